/*
 * Carries a hotel detail page's display values as ready-made strings and lists, with coordinates
 * kept as text so whether to show the map is judged from them.
 */
package com.brimeria.kmp.capp.pages.lineround

data class LineRoadHotelDetailUiData(
    val poiName: String,
    val nameEn: String,
    val rating: String,
    val ratingImageUrl: String?,
    val numReviews: String,
    val introduction: String,
    val introductionFull: String,
    val galleryImages: List<HotelGalleryImage>,
    val imageUrls: List<String>,
    val enabledGalleryTabs: List<String>,
    val hotelType: String,
    val phone: String,
    val region: String,
    val address: String,
    val features: List<String>,
    val guideTitle: String,
    val guideDesc: String,
    val guideItems: List<PoiDetailGuideItem>,
    val mapLatitude: String,
    val mapLongitude: String,
    val checkInInstructions: String,
    val checkInSpecialInstructions: String,
) {
    /**
     * Needs both strings non-blank, so latitude "48.1" with longitude "  " gives false.
     */
    fun hasMapCoordinates(): Boolean = mapLatitude.isNotBlank() && mapLongitude.isNotBlank()
}
