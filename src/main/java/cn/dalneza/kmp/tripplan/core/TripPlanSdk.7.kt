package cn.dalneza.kmp.tripplan.core

import cn.dalneza.kmp.tripplan.model.CityInfo
import cn.dalneza.kmp.tripplan.model.PoiDraft
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.PoiType

class TripPlanSdk {

    suspend fun updateDayStartEndCity(
        tripId: String,
        dayIndex: Int,
        markType: PoiMarkType,
        cityInfo: PoiDraft,
    ) {
        // The local step runs first; if it throws, the remote step never runs.
        updateDayStartEndCityLocal(tripId, dayIndex, markType, cityInfo)
        updateDayStartEndCityRemote(tripId, dayIndex, markType, cityInfo)
    }

    suspend fun updateDayStartEndCityRemote(
        tripId: String,
        dayIndex: Int,
        markType: PoiMarkType,
        cityInfo: PoiDraft,
    ) {
        val day = getDay(tripId, dayIndex)
        // Any mark other than START only recomputes the route and keeps the day's service
        // settings.
        if (markType != PoiMarkType.START) {
            recomputeRoute(day)
            return
        }
        // A new start city changes which car services are available for the day.
        val minLevelInfo = fetchServiceMaxDistanceByCity(cityInfo.poiRefCityId)

        day.serviceMaxDistance = minLevelInfo
        // The default service is picked from the distance just fetched, so the two fields stay
        // consistent.
        day.carServiceType = chooseDefaultService(minLevelInfo)
        recomputeRoute(day)
    }

    suspend fun updatePoiCityInfo(
        tripId: String,
        dayIndex: Int,
        poiId: String,
        cityInfo: CityInfo,
    ) {
        updatePoiCityInfoLocal(tripId, dayIndex, poiId, cityInfo)
        updatePoiCityInfoRemote(tripId, dayIndex, poiId, cityInfo)
    }

    suspend fun updatePoiCityInfoLocal(
        tripId: String,
        dayIndex: Int,
        poiId: String,
        cityInfo: CityInfo,
    ) {
        val day = getDay(tripId, dayIndex)

        val target = day.poiList.firstOrNull { it.poiId == poiId }
            ?: throw TripPlanError("第 $dayIndex 天中不存在 POI $poiId")

        // -1 marks "no city". This is checked after the POI lookup but before any field is
        // written, so a bad city leaves the day unchanged.
        if (cityInfo.cityId == -1L) {
            throw TripPlanError("城市 ID 不能为空或无效")
        }

        target.poiRefCityId = cityInfo.cityId
        target.poiRefCityName = cityInfo.cityName
        target.countryId = cityInfo.countryId
        target.countryName = cityInfo.countryName
        target.location = cityInfo.location

        // A POI counts as the day's city POI only if it is of type CITY and all four city fields
        // are set.
        val cityPoi = day.poiList.firstOrNull { poi ->
            poi.poiRefCityId != -1L &&
                poi.poiRefCityName.isNotBlank() &&
                poi.countryId != -1L &&
                poi.countryName.isNotBlank() &&
                poi.poiType == PoiType.CITY
        }

        // When the day's city POI points to another city, the whole day moves to the new city.
        val changed = cityPoi != null && (
            cityPoi.poiRefCityId != cityInfo.cityId ||
                cityPoi.poiRefCityName != cityInfo.cityName ||
                cityPoi.countryId != cityInfo.countryId ||
                cityPoi.countryName != cityInfo.countryName
            )

        // With no qualifying city POI, only the target POI is updated.
        if (changed) {
            day.poiList.forEach { poi ->
                poi.poiRefCityId = cityInfo.cityId
                poi.poiRefCityName = cityInfo.cityName
                poi.countryId = cityInfo.countryId
                poi.countryName = cityInfo.countryName
                // A blank location keeps each POI's own location, although the target above takes
                // it unconditionally.
                if (cityInfo.location.isNotBlank()) {
                    poi.location = cityInfo.location
                }
            }

            day.highLight = "第 $dayIndex 天：游览 ${cityInfo.cityName.ifBlank { "城市" }}"
        }

        // Airport POIs are checked after the rewrite so the check sees the new city fields.
        validateAirportPois(day)
        day.loading = true
    }

    suspend fun updatePoiCityInfoRemote(
        tripId: String,
        dayIndex: Int,
        poiId: String,
        cityInfo: CityInfo,
    ) {
        val day = getDay(tripId, dayIndex)
        val cityPoi = day.poiList.firstOrNull { poi ->
            poi.poiRefCityId != -1L &&
                poi.poiRefCityName.isNotBlank() &&
                poi.countryId != -1L &&
                poi.countryName.isNotBlank() &&
                poi.poiType == PoiType.CITY
        }
        val changed = cityPoi != null && (
            cityPoi.poiRefCityId != cityInfo.cityId ||
                cityPoi.poiRefCityName != cityInfo.cityName ||
                cityPoi.countryId != cityInfo.countryId ||
                cityPoi.countryName != cityInfo.countryName
            )
        if (changed) {
            val minLevelInfo = fetchServiceMaxDistanceByCity(cityInfo.cityId)
            day.serviceMaxDistance = minLevelInfo
            day.carServiceType = chooseDefaultService(day.serviceMaxDistance)
        }
        recomputeRoute(day)
    }
}
