/*
 * Turns a key function of index and item into a key lookup by index.
 */
package com.brimeria.kmp.capp.components.notice

private class TravelNoticeTabKey(
    private val keyFunction: (Int, Any?) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyFunction(index, items[index])
}
