/*
 * Describes one gallery image by URL and type; subType defaults empty.
 */
package com.brimeria.kmp.capp.pages.lineround

data class HotelGalleryImage(
    val url: String,
    val type: String,
    val subType: String = "",
)
