/*
 * Maps a lazy-list index to a content type, and every index yields null.
 */
package com.brimeria.kmp.capp.pages.im

private class IMQuoteItemContentType(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = items[index]?.let { null }
}
