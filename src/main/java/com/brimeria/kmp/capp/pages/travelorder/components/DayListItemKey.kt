/*
 * Keys each list row by applying the key function to its index and item.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

private class DayListItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = key(index, items[index])
}
