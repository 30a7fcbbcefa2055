/*
 * Turns a per-item key function into a lookup by list index.
 */
package com.brimeria.kmp.capp.pages.service

class ItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val rawItem = items[index]
        return key(rawItem)
    }
}
