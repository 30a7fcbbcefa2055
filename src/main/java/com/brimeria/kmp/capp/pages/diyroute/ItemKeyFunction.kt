/*
 * Builds item keys for a lazy list from an index. ItemKeyFunction hands both index and item to a
 * key lambda; itemKey reads the item and applies keyOf to it.
 */
package com.brimeria.kmp.capp.pages.diyroute

import cn.dalneza.kmp.data.bean.HbcPoiItem

internal class ItemKeyFunction(
    private val key: (Int, Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Throws if index is outside items, so the list must match what the lazy list counts.
     */
    override fun invoke(index: Int): Any? {
        return key(index, items[index])
    }
}

/** 根据索引从 items 取 key（避免在 item 块内 capture items） */
internal fun itemKey(
    items: List<HbcPoiItem>,
    keyOf: (HbcPoiItem) -> String
): (Int) -> Any = { index -> keyOf(items[index]) }
