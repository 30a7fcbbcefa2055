/*
 * Chooses which style bundle PoiDetailH5Styles.forKind returns for a detail page.
 */
package com.brimeria.kmp.capp.pages.lineround

/** POI 类型：风景、餐饮、住宿 */
enum class PoiDetailKind {
    Landscape,
    Dine,
    Hotel,
}
