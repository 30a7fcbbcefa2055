/*
 * Holds a dining place's detail as display-ready strings and lists. Latitude and longitude stay
 * raw strings and are only checked when asked.
 */
package com.brimeria.kmp.capp.pages.lineround

data class LineRoadDineDetailUiData(
    val poiName: String,
    val nameEn: String,
    val rating: String,
    val ratingImageUrl: String?,
    val numReviews: String,
    val rankingString: String,
    val subRating: String,
    val introduction: String,
    val tags: List<String>,
    val imageUrls: List<String>,
    val region: String,
    val address: String,
    val reservation: String,
    val phone: String,
    val website: String,
    val features: List<String>,
    val openTimes: List<String>,
    val isOpenToday: Boolean? = null,
    val guideTitle: String,
    val guideDesc: String,
    val guideItems: List<PoiDetailGuideItem>,
    val tripTypes: List<String>,
    val latitude: String = "",
    val longitude: String = "",
) {
    /**
     * True only when parseCoordinatePair returns a non-null result for the two raw strings. The
     * empty-string defaults go through the same check.
     */
    fun hasMapCoordinates(): Boolean =
        parseCoordinatePair(latitude, longitude) != null
}
