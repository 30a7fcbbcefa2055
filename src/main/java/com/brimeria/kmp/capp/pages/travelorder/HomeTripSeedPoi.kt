/*
 * A serializable data class for one point-of-interest record, with optional nested distance and
 * detail objects.
 */
package com.brimeria.kmp.capp.pages.travelorder

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization treats each field as optional and
 * decoding succeeds when keys are absent: strings become empty, nested objects null, poiIndex 0
 * and poiType 10.
 */
@Serializable
data class HomeTripSeedPoi(
    val address: String = "",
    val countryId: String = "",
    val countryName: String = "",
    val distanceToNext: HomeTripSeedDistance? = null,
    val images: String = "",
    val introduction: String = "",
    val location: String = "",
    val nameEn: String = "",
    val poiDetail: HomeTripSeedPoiDetail? = null,
    val poiId: String = "",
    val poiIndex: Int = 0,
    val poiItemId: String = "",
    val poiName: String = "",
    val poiRefCityId: String = "",
    val poiRefCityName: String = "",
    val poiType: Int = 10,
    val remark: String = ""
)
