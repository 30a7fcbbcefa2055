/*
 * Turns an item-based contentType function into an index lookup over a fixed list.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

class TripListItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
