/*
 * Represents one route-list row: the raw trip bean together with its precomputed display texts and
 * card data.
 */
package com.brimeria.kmp.capp.pages.lineround

import cn.dalneza.kmp.data.bean.ClassicTripBean

data class LineRoadListItem(
    val travelNo: String,
    val bean: ClassicTripBean,
    val cardData: LineRoadRouteCardData,
    val averageText: String,
    val commentText: String,
    val tourInfoText: String,
    val dealCountText: String,
    val startPointText: String,
    val endPointText: String,
    val tagLabel: String?
) {
    /**
     * Returns the same instance when the status is unchanged. Otherwise it updates the bean and
     * the card flag together. Only status 1 counts as collected, so null or 0 clears it.
     */
    fun withCollectionStatus(status: Int?): LineRoadListItem {
        if (bean.collectionStatus == status) return this
        return copy(
            bean = bean.copy(collectionStatus = status),
            cardData = cardData.copy(isCollected = status == 1)
        )
    }
}
