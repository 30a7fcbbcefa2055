/*
 * Reports a null content type for each index; an out-of-range index throws.
 */
package com.brimeria.kmp.capp.components.notice

private class TravelNoticeTabContentType(private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
