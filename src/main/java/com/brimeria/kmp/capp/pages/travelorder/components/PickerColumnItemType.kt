/*
 * Content-type provider that always returns null after reading the indexed item.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

private class PickerColumnItemType(
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
