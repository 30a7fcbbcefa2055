/*
 * Adapts a single-argument key lambda to the index-based form by applying it to the item at that
 * index.
 */
package com.brimeria.kmp.capp.pages.citysearch

private class CitySearchResultKeyFunction(
    private val key: (item: Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
