/*
 * Turns a partly filled PoiDraft into a TripPlanRouteDayPoiVo, putting a default (empty string,
 * -1, 0, false) in place of each missing field. The mark type falls back to the caller's default,
 * and it decides both the fallback POI type and the POI id. A missing or blank item id is replaced
 * with one from Ids.generateId.
 */
package cn.dalneza.kmp.tripplan.mapper

import cn.dalneza.kmp.tripplan.model.PoiDraft
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.PoiType
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo
import cn.dalneza.kmp.tripplan.util.Ids

object TripPlanPoiFactory {

    fun generateTripPlanRouteDayPoiVo(
        poiData: PoiDraft,
        fallbackMarkType: PoiMarkType = PoiMarkType.WAYPOINT,
    ): TripPlanRouteDayPoiVo {
        // The draft's own mark type wins over the fallback; resolvePoiId repeats this same choice.
        val markType = poiData.markType ?: fallbackMarkType
        return TripPlanRouteDayPoiVo(
            poiRefCityId = poiData.poiRefCityId ?: -1L,
            poiRefCityName = poiData.poiRefCityName ?: "",
            countryId = poiData.countryId ?: -1L,
            countryName = poiData.countryName ?: "",
            poiId = resolvePoiId(poiData, fallbackMarkType),
            poiType = poiData.poiType
                ?: when (markType) {
                    // A missing POI type becomes OTHER for waypoints and CITY for any other mark
                    // type.
                    PoiMarkType.WAYPOINT -> PoiType.OTHER
                    else -> PoiType.CITY
                },
            poiName = poiData.poiName ?: "",
            nameEn = poiData.nameEn ?: "",
            location = poiData.location ?: "",
            cityLocation = poiData.cityLocation ?: "",
            address = poiData.address ?: "",
            poiIndex = poiData.poiIndex ?: 0,
            poiItemId = poiData.poiItemId?.takeIf { it.isNotBlank() } ?: Ids.generateId(),
            description = poiData.description ?: "",
            images = poiData.images ?: "",
            introduction = poiData.introduction ?: "",
            markType = markType,
            distanceToNext = poiData.distanceToNext,
            flightInfo = poiData.flightInfo,
            isPickup = poiData.isPickup ?: false,
            isDropOff = poiData.isDropOff ?: false,
            flightDate = poiData.flightDate,
            score = poiData.score ?: 0.0,
        )
    }

    /**
     * A non-blank explicit poiId always wins. Otherwise waypoints get "", and other marks use the
     * city id as text, so poiRefCityId 123 gives "123" and a missing city gives "".
     */
    private fun resolvePoiId(poiData: PoiDraft, fallbackMarkType: PoiMarkType): String {
        poiData.poiId?.takeIf { it.isNotBlank() }?.let { return it }
        val markType = poiData.markType ?: fallbackMarkType
        if (markType == PoiMarkType.WAYPOINT) {
            return ""
        }
        return poiData.poiRefCityId?.toString() ?: ""
    }
}
