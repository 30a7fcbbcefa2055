/*
 * Holds a serializable copy of a point of interest's city, country, naming, location and
 * descriptive fields, filled one-to-one from a PoiDraft through the companion factory.
 */
package com.brimeria.kmp.capp.pages.travelorder

import cn.dalneza.kmp.tripplan.model.PoiDraft
import cn.dalneza.kmp.tripplan.model.PoiType
import cn.dalneza.kmp.tripplan.model.PoiTypeAsIntSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding tolerates absent keys, and poiType is written and read
 * through PoiTypeAsIntSerializer instead of the default encoding.
 */
@Serializable
internal data class HomeDailyCarPoiSnapshot(
    val poiRefCityId: Long? = null,
    val poiRefCityName: String? = null,
    val countryId: Long? = null,
    val countryName: String? = null,
    val poiId: String? = null,
    @Serializable(with = PoiTypeAsIntSerializer::class)
    val poiType: PoiType? = null,
    val poiName: String? = null,
    val nameEn: String? = null,
    val location: String? = null,
    val cityLocation: String? = null,
    val address: String? = null,
    val images: String? = null,
    val introduction: String? = null,
    val description: String? = null,
) {
    companion object {
        /**
         * Copies each draft field as is, without validation, so nulls pass straight through, and
         * later reassignments on the draft do not reach the snapshot.
         */
        fun from(poi: PoiDraft): HomeDailyCarPoiSnapshot {
            return HomeDailyCarPoiSnapshot(
                poiRefCityId = poi.poiRefCityId,
                poiRefCityName = poi.poiRefCityName,
                countryId = poi.countryId,
                countryName = poi.countryName,
                poiId = poi.poiId,
                poiType = poi.poiType,
                poiName = poi.poiName,
                nameEn = poi.nameEn,
                location = poi.location,
                cityLocation = poi.cityLocation,
                address = poi.address,
                images = poi.images,
                introduction = poi.introduction,
                description = poi.description,
            )
        }
    }
}
