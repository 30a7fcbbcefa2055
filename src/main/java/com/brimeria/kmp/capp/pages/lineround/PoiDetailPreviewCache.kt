/*
 * Passes one TripPoiBean from setPreview to the next consumePreview call. Each consume clears the
 * slot, even when the id does not match, and a newer setPreview overwrites it.
 */
package com.brimeria.kmp.capp.pages.lineround

import cn.dalneza.kmp.data.bean.TripPoiBean

/**
 * POI 详情页首屏预览缓存：取出一次后即清空，id 不匹配时返回 null。
 */
object PoiDetailPreviewCache {
    private var previewPoi: TripPoiBean? = null

    fun setPreview(poi: TripPoiBean) {
        previewPoi = poi
    }

    fun consumePreview(expectedPoiId: String): TripPoiBean? {
        val preview = previewPoi
        previewPoi = null
        return preview?.takeIf { it.poiId == expectedPoiId }
    }
}
