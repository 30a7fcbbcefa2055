/*
 * Builds a one-city service trip from the chosen city and prepares it for display. It checks the
 * city, resets the store, creates a trip that starts and ends in that city, and saves a JSON
 * snapshot under the service type's key. It then waits for the presentation gate before calling
 * onPrepared on the main dispatcher. Any failure along the way, including that wait timing out,
 * goes to onError on the main dispatcher instead.
 */
package com.brimeria.kmp.capp.pages.travelorder

import cn.dalneza.kmp.data.bean.CityBean
import cn.dalneza.kmp.tripplan.model.CarType
import cn.dalneza.kmp.tripplan.model.PoiDraft
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.PoiType
import com.brimeria.kmp.capp.pages.home.HomeServiceType
import com.brimeria.kmp.capp.pages.home.calculateHomeTripDays
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.update
import kotlinx.serialization.encodeToString

internal suspend fun TravelOrderViewModel.prepareServiceTripBody(
    city: CityBean,
    serviceType: HomeServiceType,
    startDate: String,
    endDate: String,
    startTime: String,
    onPrepared: () -> Unit,
    onError: (Exception) -> Unit
) {
    // The checks throw IllegalArgumentException before the store is touched, so a bad city ends in
    // onError with the store unchanged.
    try {
        val destinationCityId = city.cityId
            ?: throw IllegalArgumentException("目的地城市 ID 不能为空")
        if (destinationCityId <= 0) {
            throw IllegalArgumentException("目的地城市 ID 无效")
        }
        if (city.cityName.isNullOrBlank()) {
            throw IllegalArgumentException("目的地城市名称不能为空")
        }
        if (city.location.isNullOrBlank()) {
            throw IllegalArgumentException("目的地城市坐标不能为空")
        }
        // The store is reset before the trip is created; the entry source is both set and
        // persisted.
        store.actions.reset()
        store.actions.setEntrySource(serviceType.entrySource)
        store.actions.persistEntrySource(serviceType.entrySource)
        val totalDays = calculateHomeTripDays(serviceType, startDate, endDate)
        // Location is read as "lng,lat": "116.4,39.9" gives lng "116.4" and lat "39.9". With no
        // comma, lng takes the whole string and lat becomes empty.
        val cityLng = city.location?.substringBefore(',')?.trim() ?: ""
        val cityLat = city.location?.substringAfter(',', "")?.trim() ?: ""
        // The start and end points share the same city id and coordinates. The country id and name
        // fill the cityId and cityName fields.
        val city1 = PoiDraft(id = destinationCityId.toLong(), name = city.cityName ?: "", cityId = city.countryId?.toLong(), cityName = city.countryName ?: "", type = PoiType.CITY, address = "", lng = cityLng, lat = cityLat, description = "", sort = 0, markType = PoiMarkType.START)
        val city2 = PoiDraft(id = destinationCityId.toLong(), name = city.cityName ?: "", cityId = city.countryId?.toLong(), cityName = city.countryName ?: "", type = PoiType.CITY, lng = cityLng, lat = cityLat, markType = PoiMarkType.END)
        // Routes are neither recomputed nor persisted here.
        val plan = store.actions.createTrip(
            totalDays = totalDays,
            departurePoi = city1,
            destPoi = city2,
            startDate = startDate,
            startTime = startTime,
            recomputeRoutes = false,
            persist = false,
        )
        // Only a car type other than CAR is applied, and only to cityIndex 1.
        if (serviceType.carType != CarType.CAR) {
            store.actions.updateCarType(cityIndex = 1, carType = serviceType.carType, false, false)
        }

        val snapshot = HomeDailyCarTripSnapshot(
            title = serviceType.displayName,
            order = plan,
            selectedCity = HomeDailyCarCitySnapshot(
                cityId = destinationCityId.toLong(),
                cityName = city.cityName ?: "",
                countryId = (city.countryId ?: 0).toLong(),
                countryName = city.countryName ?: "",
                location = city.location ?: "",
            ),
            selectedPoi = HomeDailyCarPoiSnapshot.from(city1),
            startDate = startDate,
            startTime = startTime,
            days = totalDays,
            entrySource = serviceType.entrySource,
        )
        bridge.setString(serviceType.snapshotKey, json.encodeToString(snapshot))
        // A null result means one second passed; it becomes an IllegalStateException, which goes
        // to onError.
        val prepared = withTimeoutOrNull(timeMillis = 1_000) {
            TravelOrderViewModelPresentationReadyGate(plan)
        }
        if (prepared == null) {
            throw IllegalStateException("行程展示数据准备超时")
        }
        withContext(Dispatchers.Main.immediate) { onPrepared() }
        // This wait runs only if the reveal animation has not played. It is capped at 750 ms, and
        // a timeout here is not an error.
        if (!hasPlayedRevealAnimation.value) {
            withTimeoutOrNull(timeMillis = 750L) {
                TravelOrderViewModelRevealAnimationGate()
            }
        }
        // The trip id is recorded, and the pending snapshot and error are cleared, only after
        // onPrepared has run.
        _editFlowState.update { it.copy(tripId = plan.tripId, pendingSnapshot = null, errorMessage = null) }
    } catch (e: Exception) {
        withContext(Dispatchers.Main.immediate) { onError(e) }
    }
}
