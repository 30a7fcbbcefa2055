/*
 * Maps a list index to its item's content type by applying the supplied function.
 */
package com.brimeria.kmp.capp.pages.service

class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val rawItem = items[index]
        return contentType(rawItem)
    }
}
