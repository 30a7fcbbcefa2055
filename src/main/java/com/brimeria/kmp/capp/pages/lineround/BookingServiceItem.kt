/*
 * Immutable record of an icon URL, title and description; tips is optional and defaults to null.
 */
package com.brimeria.kmp.capp.pages.lineround

internal data class BookingServiceItem(
    val iconUrl: String,
    val title: String,
    val desc: String,
    val tips: String? = null
)
