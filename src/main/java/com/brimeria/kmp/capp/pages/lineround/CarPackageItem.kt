/*
 * Immutable pair of required main and sub strings, compared by value as a data class.
 */
package com.brimeria.kmp.capp.pages.lineround

internal data class CarPackageItem(
    val main: String,
    val sub: String
)
