/*
 * Turns a two-argument key lambda into an index-based one by reading the item at that index.
 */
package com.brimeria.kmp.capp.pages.citysearch

private class CityCategorySidebarKeyFunction(
    private val key: (index: Int, item: Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(index, items[index])
}
