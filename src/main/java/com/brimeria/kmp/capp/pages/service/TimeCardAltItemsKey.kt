/*
 * Maps an index to the key of the item at that index.
 */
package com.brimeria.kmp.capp.pages.service

class TimeCardAltItemsKey(
    private val key: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
