/*
 * Builds the placeholder detail shown before real data is present: missing text is empty or "--",
 * the review count is "0", and lists are empty.
 */
@file:JvmName("LineRoadDineDetailUiDataKt")

package com.brimeria.kmp.capp.pages.lineround

import kotlin.jvm.JvmName

/**
 * The placeholder uses this shared description, so the guide section has text even with no guide
 * items.
 */
internal const val DINE_GUIDE_DESC: String = "基于当地华人向导长期实地服务反馈，这个地点的以下经验可以作为参考："

/**
 * Returns a new instance on each call. isOpenToday, latitude and longitude keep their constructor
 * defaults.
 */
internal fun emptyDineDetailUiData(): LineRoadDineDetailUiData = LineRoadDineDetailUiData(
    poiName = "",
    nameEn = "",
    rating = "--",
    ratingImageUrl = null,
    numReviews = "0",
    rankingString = "",
    subRating = "",
    introduction = "",
    tags = emptyList(),
    imageUrls = emptyList(),
    region = "--",
    address = "--",
    reservation = "--",
    phone = "--",
    website = "",
    features = emptyList(),
    openTimes = emptyList(),
    guideTitle = "向导经验",
    guideDesc = DINE_GUIDE_DESC,
    guideItems = emptyList(),
    tripTypes = emptyList(),
)
