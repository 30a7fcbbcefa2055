package com.brimeria.kmp.capp.pages.diyroute

import cn.dalneza.kmp.data.bean.HbcPoiItem

/** 根据索引从 items 取 contentType */
internal fun itemContentType(
    items: List<HbcPoiItem>,
    contentTypeOf: (HbcPoiItem) -> Any?
): (Int) -> Any? = { index -> contentTypeOf(items[index]) }
