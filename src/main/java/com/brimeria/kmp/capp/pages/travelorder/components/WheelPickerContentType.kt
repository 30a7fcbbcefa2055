package com.brimeria.kmp.capp.pages.travelorder.components

// Default content type for itemsIndexed: every item shares the null type.
private class WheelPickerContentType(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The value is discarded, so this line only checks that index is in range.
        items[index]
        return null
    }
}
