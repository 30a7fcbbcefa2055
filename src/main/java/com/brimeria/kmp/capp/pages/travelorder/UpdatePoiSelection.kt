/*
 * Turns the POIs picked in a selector into trip store updates for one day. The first item decides
 * the path: a type-23 pick for a non-waypoint slot becomes a city-only start or end draft, and
 * another pick for a START or END slot becomes a full POI start or end. Anything else adds every
 * item as a waypoint. Only the waypoint path catches errors, showing them as a toast.
 */
package com.brimeria.kmp.capp.pages.travelorder

import cn.dalneza.kmp.base.widget.HToast
import cn.dalneza.kmp.data.bean.HbcPoiItem
import cn.dalneza.kmp.tripplan.facade.KmpTripStore
import cn.dalneza.kmp.tripplan.model.PoiDraft
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.PoiType
import java.util.concurrent.CancellationException

internal suspend fun updatePoiSelection(
    selectedPois: List<HbcPoiItem>,
    poiSelectDayIndex: Int?,
    poiSelectMarkTypeName: String?,
    store: KmpTripStore?
) {
    // selectedPois must be non-empty, since first() throws on an empty list.
    val item = selectedPois.first()
    // A type-23 item picked for a start/end mark becomes the day's start/end city
    if (item.type == 23 && poiSelectDayIndex != null && poiSelectMarkTypeName != PoiMarkType.WAYPOINT.name) {
        // A null mark name defaults to START, so a type-23 item with day index 2 and no mark name
        // sets day 2's start city; an unknown name makes valueOf throw.
        val type = poiSelectMarkTypeName?.let { PoiMarkType.valueOf(it) } ?: PoiMarkType.START
        // City id tries cityId, then poiId parsed as Long, then -1; lat 31.2 and lng 121.5 give
        // "31.2,121.5" for both location fields, and the POI fields are blanked.
        store?.actions?.updateDayStartEndCity(
            poiSelectDayIndex, if (type == PoiMarkType.WAYPOINT) PoiMarkType.START else type,
            PoiDraft(
                poiRefCityId = item.cityId?.toLong() ?: item.poiId?.toLongOrNull() ?: -1L,
                poiRefCityName = item.cityName ?: item.poiName ?: "",
                location = if (item.lat != null && item.lng != null) "${item.lat},${item.lng}" else "",
                cityLocation = if (item.lat != null && item.lng != null) "${item.lat},${item.lng}" else "",
                countryId = item.countryId?.toLong(),
                countryName = item.countryName,
                poiId = "",
                poiName = "",
                address = "",
                markType = if (type == PoiMarkType.WAYPOINT) PoiMarkType.START else type,
            )
        )
    } else if (poiSelectDayIndex != null && poiSelectMarkTypeName != null && PoiMarkType.valueOf(poiSelectMarkTypeName) != PoiMarkType.WAYPOINT) {
        // Reached only for a non-type-23 item with a START or END name; only the first item is
        // used, as a full POI.
        val markType = PoiMarkType.valueOf(poiSelectMarkTypeName)
        val item = selectedPois.first()
        // Type codes other than 1, 3 and 6 map to OTHER, a blank nameEn falls back to addressEn
        // and an unparsable score becomes null; the waypoint drafts below follow the same rules.
        store?.actions?.updateDayStartEndCity(
            poiSelectDayIndex,
            markType,
            PoiDraft(
                poiRefCityId = item.cityId?.toLong(),
                poiRefCityName = item.cityName,
                countryId = item.countryId?.toLong(),
                countryName = item.countryName,
                poiId = item.poiId,
                poiType = when (item.type) {
                    1 -> PoiType.FOOD
                    3 -> PoiType.SCENIC
                    6 -> PoiType.HOTEL
                    else -> PoiType.OTHER
                },
                markType = markType,
                poiName = item.poiName,
                nameEn = item.nameEn?.takeIf { it.isNotBlank() } ?: item.addressEn,
                location = if (item.lat != null && item.lng != null) "${item.lat},${item.lng}" else null,
                address = item.addressCn,
                images = item.poiPics.orEmpty().joinToString(","),
                score = item.score?.toDoubleOrNull(),
            )
        )
    } else {
        // Otherwise every selected item is added as a waypoint
        val list = selectedPois.map { p ->
            PoiDraft(
                poiRefCityId = p.cityId?.toLong(),
                poiRefCityName = p.cityName,
                countryId = p.countryId?.toLong(),
                countryName = p.countryName,
                poiId = p.poiId,
                poiType = when (p.type) {
                    1 -> PoiType.FOOD
                    3 -> PoiType.SCENIC
                    6 -> PoiType.HOTEL
                    else -> PoiType.OTHER
                },
                poiName = p.poiName,
                nameEn = p.nameEn?.takeIf { it.isNotBlank() } ?: p.addressEn,
                location = if (p.lat != null && p.lng != null) "${p.lat},${p.lng}" else null,
                address = p.addressCn,
                images = p.poiPics.orEmpty().joinToString(","),
                score = p.score?.toDoubleOrNull(),
            )
        }
        if (store != null) {
            try {
                // With no day index, the waypoints go to the trip's current day.
                store.actions.addWaypoints(list, poiSelectDayIndex ?: store.state.value.trip.currentDayIndex)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine still stops instead of showing a
                // toast.
                throw e
            } catch (e: Throwable) {
                // Any other failure is shown with its message, or with a fixed text when the
                // message is null.
                HToast.show(e.message ?: "行程地点更新失败，请重试")
            }
        }
    }

}
