package cn.dalneza.kmp.tripplan.core

import cn.dalneza.kmp.tripplan.model.CarType
import cn.dalneza.kmp.tripplan.model.PoiDraft
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.PoiType
import cn.dalneza.kmp.tripplan.model.TripPlanSdkConfig

class TripPlanSdk(
    private val config: TripPlanSdkConfig
) {
    suspend fun updateCarType(
        tripId: String,
        dayIndex: Int,
        carType: CarType,
        preloadServiceOptions: Boolean,
        autoRecompute: Boolean
    ) {
        val day = getDay(tripId, dayIndex)
        // 取第一个城市与国家信息都有效的POI作为参考城市
        val refPoi = day.poiList.firstOrNull {
            it.poiRefCityId != -1L &&
                it.poiRefCityName.isNotBlank() &&
                it.countryId != -1L &&
                it.countryName.isNotBlank()
        }
        val refCityId = refPoi?.poiRefCityId ?: config.defaultCity.cityId
        val refCityName = refPoi?.poiRefCityName ?: config.defaultCity.cityName
        val refCountryId = refPoi?.countryId ?: config.defaultCity.countryId
        val refCountryName = refPoi?.countryName ?: config.defaultCity.countryName
        // With no matching POI, the location is left empty.
        val refLocation = refPoi?.location ?: ""
        val refCityDraft = PoiDraft(
            poiRefCityName = refCityName,
            poiRefCityId = refCityId,
            countryName = refCountryName,
            countryId = refCountryId,
            location = refLocation,
            poiType = PoiType.CITY
        )

        // This check runs before any change to day, so a failure leaves the day untouched. The
        // match above guarantees a valid ID, so this only fails when the configured default city
        // ID is -1.
        if (refCityDraft.poiRefCityId == null || refCityDraft.poiRefCityId == -1L) {
            throw TripPlanError("城市 ID 不能为空或无效")
        }

        // 按城市拉取服务档位，否则使用默认档位
        val serviceMaxDistance = if (preloadServiceOptions) {
            fetchServiceMaxDistanceByCity(refCityDraft.poiRefCityId)
        } else {
            config.defaultServiceOptions.copyList()
        }

        day.carType = carType
        // 清空POI，重新创建该车型所需POI
        day.poiList = when (carType) {
            CarType.TD_BY_CAR -> mutableListOf(
                createPoi(
                    refCityDraft.copy(
                        poiName = "",
                        poiSortIndex = 0,
                        markType = PoiMarkType.START
                    )
                ),
                createPoi(
                    refCityDraft.copy(
                        poiName = "",
                        poiSortIndex = 1,
                        markType = PoiMarkType.WAYPOINT
                    )
                ),
                createPoi(
                    refCityDraft.copy(
                        poiName = "",
                        poiSortIndex = 2,
                        markType = PoiMarkType.END
                    )
                )
            )
            CarType.AIRPORT_TRANSFER_PICKUP -> mutableListOf(
                createPoi(
                    refCityDraft.copy(
                        poiName = "",
                        poiSortIndex = 0,
                        markType = PoiMarkType.FLIGHTNO,
                        flightNo = null,
                        isFixed = true
                    )
                ),
                createPoi(
                    refCityDraft.copy(
                        poiName = "",
                        poiSortIndex = 1,
                        markType = PoiMarkType.PICKUP,
                        isFixed = true
                    )
                )
            )
            CarType.AIRPORT_TRANSFER_DROPOFF -> mutableListOf(
                createPoi(
                    refCityDraft.copy(
                        poiName = "",
                        poiSortIndex = 0,
                        markType = PoiMarkType.DROP_OFF,
                        isDropOffFixed = true
                    )
                ),
                createPoi(
                    refCityDraft.copy(
                        poiName = "",
                        poiSortIndex = 1,
                        markType = PoiMarkType.DROP_OFF_DESTINATION,
                        flightNo = null,
                        isDropOffFixed = true
                    )
                )
            )
            else -> mutableListOf(
                createPoi(
                    refCityDraft.copy(
                        poiName = "",
                        poiSortIndex = 0,
                        markType = PoiMarkType.START
                    )
                ),
                createPoi(
                    refCityDraft.copy(
                        poiName = "",
                        poiSortIndex = 1,
                        markType = PoiMarkType.END
                    )
                )
            )
        }
        // poiSize is kept equal to the rebuilt list's length, for example 3 for TD_BY_CAR.
        day.poiSize = day.poiList.size
        day.serviceMaxDistance = serviceMaxDistance

        // The default service is picked from the same options just stored on the day.
        day.carServiceType = chooseDefaultService(serviceMaxDistance)

        val refCityNameText = refCityDraft.poiRefCityName ?: ""
        val refCityNameLabel = if (refCityNameText.isNotBlank()) refCityNameText else "城市"
        day.highLight = "第 ${dayIndex} 天：游览 ${refCityNameLabel}"

        // Validation runs only after the new POIs are in place.
        validateAirportPois(day)

        // 切换车型时发起路径规划
        if (autoRecompute) recomputeRoute(day)
    }

}
