package com.brimeria.kmp.capp.pages.travelorder.components

// 把按 item 计算 key 的函数转换成按 index 读取。
class TripListItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * items is indexed at call time, so it must match the lazy list's items.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
