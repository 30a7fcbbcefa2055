/*
 * Pairs a prefix string with a time string as one immutable value.
 */
package com.brimeria.kmp.capp.pages.lineround

internal data class OpenTimeLineParts(
    val prefix: String,
    val time: String,
)
