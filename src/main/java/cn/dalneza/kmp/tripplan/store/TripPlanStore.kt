package cn.dalneza.kmp.tripplan.store

import cn.dalneza.kmp.tripplan.model.CarType
import cn.dalneza.kmp.tripplan.model.CityInfo
import cn.dalneza.kmp.tripplan.model.PoiDraft
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo

class TripPlanStore {
    /**
     * Every action writes through sdk and then calls syncFromSdk for the same trip and day, so the
     * store reflects the sdk state after each write.
     */
    inner class Actions {
        suspend fun updateCarType(tripId: String, dayIndex: Int, carType: CarType, preloadServiceOptions: Boolean, recomputeRoutes: Boolean) {
            // One sdk call followed by one sync; the two flags are passed through unchanged.
            sdk.updateCarType(tripId, dayIndex, carType, preloadServiceOptions, recomputeRoutes)
            syncFromSdk(tripId, dayIndex)
        }

        // Apply the change locally and sync, then push it remotely and sync again.
        suspend fun updatePoiCityInfo(tripId: String, dayIndex: Int, poiId: String, cityInfo: CityInfo) {
            sdk.updatePoiCityInfoLocal(tripId, dayIndex, poiId, cityInfo)
            syncFromSdk(tripId, dayIndex)
            sdk.updatePoiCityInfoRemote(tripId, dayIndex, poiId, cityInfo)
            syncFromSdk(tripId, dayIndex)
        }

        suspend fun updateDayStartEndCity(tripId: String, dayIndex: Int, markType: PoiMarkType, cityInfo: PoiDraft) {
            sdk.updateDayStartEndCityLocal(tripId, dayIndex, markType, cityInfo)
            syncFromSdk(tripId, dayIndex)
            sdk.updateDayStartEndCityRemote(tripId, dayIndex, markType, cityInfo)
            syncFromSdk(tripId, dayIndex)
        }

        suspend fun updatePoi(tripId: String, dayIndex: Int, poiItemId: String, poiData: PoiDraft) {
            // The first sync shows the local edit before the remote call returns. If the remote
            // call throws, the second sync never runs and the store keeps the local-only state.
            sdk.updatePoiLocal(tripId, dayIndex, poiItemId, poiData)
            syncFromSdk(tripId, dayIndex)
            sdk.updatePoiRemote(tripId, dayIndex, poiItemId, poiData)
            syncFromSdk(tripId, dayIndex)
        }

        suspend fun updateDayPoi(tripId: String, dayIndex: Int, poiList: List<TripPlanRouteDayPoiVo>) {
            sdk.updateDayPoi(tripId, dayIndex, poiList)
            syncFromSdk(tripId, dayIndex)
        }

        suspend fun removePoiInfoByStartEnd(tripId: String, dayIndex: Int, markType: PoiMarkType) {
            sdk.removePoiInfoByStartEndLocal(tripId, dayIndex, markType)
            syncFromSdk(tripId, dayIndex)
            sdk.removePoiInfoByStartEndRemote(tripId, dayIndex)
            syncFromSdk(tripId, dayIndex)
        }

        suspend fun removePoi(tripId: String, dayIndex: Int, poiItemId: String) {
            sdk.removePoiLocal(tripId, dayIndex, poiItemId)
            syncFromSdk(tripId, dayIndex)
            sdk.removePoiRemote(tripId, dayIndex)
            syncFromSdk(tripId, dayIndex)
        }
    }
}
