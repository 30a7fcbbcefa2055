package com.brimeria.kmp.capp.pages.travelorder.components

// Key provider for itemsIndexed: passes the index and its item to the key lambda.
private class WheelPickerKeyFactory(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // key should give a distinct value per item, since Compose rejects duplicate keys.
        return key(index, items[index])
    }
}
