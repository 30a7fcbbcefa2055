/*
 * Supplies the placeholder detail used as the default screen content and the fixed guide
 * description text, with the JvmName annotation pinning the JVM facade class name.
 */
@file:JvmName("LineRoadLandScapeDetailUiDataKt")

package com.brimeria.kmp.capp.pages.lineround

import kotlin.jvm.JvmName

/**
 * Text fields get "--", "0" or empty-string placeholders and lists stay empty, so the page can
 * render before real data is set.
 */
internal fun emptyLandScapeDetailUiData(): LineRoadLandScapeDetailUiData = LineRoadLandScapeDetailUiData(
    poiName = "",
    nameEn = "",
    rating = "--",
    ratingImageUrl = null,
    numReviews = "0",
    rankingString = "",
    introduction = "",
    imageUrls = emptyList(),
    region = "--",
    address = "--",
    phone = "--",
    website = "",
    openTimes = emptyList(),
    isOpenToday = null,
    guideTitle = "向导经验",
    guideDesc = "",
    guideItems = emptyList(),
    tripTypes = emptyList(),
    latitude = "",
    longitude = ""
)

/**
 * Fixed introduction for the guide section.
 */
internal const val LANDSCAPE_GUIDE_DESC = "基于当地华人向导长期实地服务反馈，这个地点的以下经验可以作为参考："
