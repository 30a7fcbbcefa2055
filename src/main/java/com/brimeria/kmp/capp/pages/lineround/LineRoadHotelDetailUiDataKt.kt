/*
 * Provides constants and an empty starting value for the hotel detail page, and the icon URLs add
 * file names to one private base path.
 */
@file:JvmName("LineRoadHotelDetailUiDataKt")

package com.brimeria.kmp.capp.pages.lineround

private const val HOTEL_OSS = "https://cdn.example/capp/travel/detail"

/**
 * emptyHotelDetailUiData uses this as its default guide description.
 */
const val HOTEL_GUIDE_DESC = "基于当地华人向导长期实地服务反馈，这个地点的以下经验可以作为参考："

const val HOTEL_RUZHU_ICON_URL = "$HOTEL_OSS/ruzhu.svg"
const val HOTEL_CHECK_ICON_URL = "$HOTEL_OSS/check.svg"
const val HOTEL_SPECIAL_ICON_URL = "$HOTEL_OSS/special.svg"

/**
 * Blanks every field except three: rating shows "--" and the guide heading and description stay
 * filled. ratingImageUrl is null, and hasMapCoordinates() returns false.
 */
fun emptyHotelDetailUiData(): LineRoadHotelDetailUiData =
    LineRoadHotelDetailUiData(
        poiName = "",
        nameEn = "",
        rating = "--",
        ratingImageUrl = null,
        numReviews = "",
        introduction = "",
        introductionFull = "",
        galleryImages = emptyList(),
        imageUrls = emptyList(),
        enabledGalleryTabs = emptyList(),
        hotelType = "",
        phone = "",
        region = "",
        address = "",
        features = emptyList(),
        guideTitle = "向导经验",
        guideDesc = HOTEL_GUIDE_DESC,
        guideItems = emptyList(),
        mapLatitude = "",
        mapLongitude = "",
        checkInInstructions = "",
        checkInSpecialInstructions = "",
    )
