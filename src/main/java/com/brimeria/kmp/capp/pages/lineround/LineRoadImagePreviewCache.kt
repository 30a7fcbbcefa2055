/*
 * Holds one pending preview payload in memory: setPreviewData overwrites it, and
 * consumePreviewData returns it once and leaves null, so a second read gets nothing.
 */
package com.brimeria.kmp.capp.pages.lineround

/**
 * 图片预览的大列表数据缓存。
 *
 * 路由 [com.brimeria.kmp.capp.router.HRouterImagePreview] 只导航轻量字段，进入前 set、页面消费时清空。
 */
object LineRoadImagePreviewCache {
    private var previewData: LineRoadImagePreviewUiData? = null

    fun setPreviewData(data: LineRoadImagePreviewUiData) {
        previewData = data
    }

    fun consumePreviewData(): LineRoadImagePreviewUiData? {
        val data = previewData
        previewData = null
        return data
    }
}
