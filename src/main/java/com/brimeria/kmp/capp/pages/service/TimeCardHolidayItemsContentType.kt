/*
 * Looks up the item at the index and returns contentType applied to it.
 */
package com.brimeria.kmp.capp.pages.service

class TimeCardHolidayItemsContentType(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
