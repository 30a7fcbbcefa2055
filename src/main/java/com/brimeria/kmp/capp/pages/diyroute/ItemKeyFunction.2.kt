package com.brimeria.kmp.capp.pages.diyroute

import cn.dalneza.kmp.data.bean.HbcPoiItem

/** 根据索引从 items 取 key（避免在 item 块内 capture items） */
internal fun itemKey(
    items: List<HbcPoiItem>,
    keyOf: (HbcPoiItem) -> String
): (Int) -> Any = { index -> keyOf(items[index]) }
