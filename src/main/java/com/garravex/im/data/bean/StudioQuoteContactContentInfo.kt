/*
 * Pairs nullable content and recordUrl, both null when omitted, so no-arg construction works.
 */
package com.garravex.im.data.bean

data class StudioQuoteContactContentInfo(
    val content: String? = null,
    val recordUrl: String? = null
)
