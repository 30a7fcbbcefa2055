/*
 * Wraps an (index, item) key function as an index-only lookup over items.
 */
package com.brimeria.kmp.capp.pages.im

private class IMQuoteItemKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
