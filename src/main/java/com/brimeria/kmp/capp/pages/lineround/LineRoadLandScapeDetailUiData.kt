/*
 * Holds the display-ready fields of a landscape point-of-interest detail page, mostly as
 * preformatted strings, and reports whether its latitude and longitude strings form a usable
 * coordinate pair.
 */
package com.brimeria.kmp.capp.pages.lineround

/**
 * isOpenToday defaults to null, which is kept distinct from false.
 */
data class LineRoadLandScapeDetailUiData(
    val poiName: String,
    val nameEn: String,
    val rating: String,
    val ratingImageUrl: String?,
    val numReviews: String,
    val rankingString: String,
    val introduction: String,
    val imageUrls: List<String>,
    val region: String,
    val address: String,
    val phone: String,
    val website: String,
    val openTimes: List<String>,
    val isOpenToday: Boolean? = null,
    val guideTitle: String,
    val guideDesc: String,
    val guideItems: List<PoiDetailGuideItem>,
    val tripTypes: List<String>,
    val latitude: String,
    val longitude: String
) {
    /**
     * True only when parseCoordinatePair returns non-null for the stored latitude and longitude
     * strings.
     */
    fun hasMapCoordinates(): Boolean = parseCoordinatePair(latitude, longitude) != null
}
