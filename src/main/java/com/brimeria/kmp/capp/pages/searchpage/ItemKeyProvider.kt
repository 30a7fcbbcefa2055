/*
 * Resolves an index to a key by applying key to items[index].
 */
package com.brimeria.kmp.capp.pages.searchpage

private class ItemKeyProvider(private val key: ((Any?) -> Any?), private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
