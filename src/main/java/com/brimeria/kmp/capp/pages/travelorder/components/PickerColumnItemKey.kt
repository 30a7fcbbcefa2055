/*
 * Key provider that maps a list index to key(index, item) for that position.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

private class PickerColumnItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
