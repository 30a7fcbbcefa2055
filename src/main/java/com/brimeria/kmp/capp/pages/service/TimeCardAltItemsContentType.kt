/*
 * Maps an index to the content type of the item at that index.
 */
package com.brimeria.kmp.capp.pages.service

class TimeCardAltItemsContentType(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
