/*
 * Builds the parameter maps for car price lookups in three modes: airport pickup, airport drop-off
 * and local trips to a point of interest. Each function copies fields from flight, airport, POI
 * and place beans into a new HashMap under fixed keys. It adds channelId "18", plus serviceType
 * "1" for pickup or "2" for drop-off, and the stored user id when one exists. UserLocal is read on
 * every call, so the same inputs can give different maps depending on the current login state.
 */
package com.evnevex.custom.core.data.api.params

import android.text.TextUtils
import com.evnevex.custom.core.data.bean.FlightBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.bean.PoiDetailBean
import com.evnevex.custom.core.data.db.entity.AirPort
import com.evnevex.custom.core.data.local.UserLocal

object CarPriceParams {
    //接机价格查询,获取接机子单价格列表
    @JvmStatic
    fun getPickupParamsMap(
        flightBean: FlightBean?,
        endPoiInfo: PlayBean?
    ): Map<String, Any?> {
        // For pickup the arrival airport is the start point, so its name fills both startAddress
        // and startDetailAddress, and the destination place fills the end keys. Each let skips a
        // null value, which leaves the key out instead of storing null.
        val params = HashMap<String, Any?>()
        flightBean?.arrAirportCode?.let { params["airportCode"] = it }
        flightBean?.arrAirportName?.let { params["airportName"] = it }
        params["channelId"] = "18"
        endPoiInfo?.nameCn?.let { params["endAddress"] = it }
        endPoiInfo?.addressCn?.let { params["endDetailAddress"] = it }
        endPoiInfo?.loacation?.let { params["endLocation"] = it }
        // Unlike the let-guarded keys, this one is always present. A city id of 101 gives "101",
        // but if flightBean or arrCityId is null, Kotlin's nullable toString gives the text
        // "null".
        params["serviceCityId"] = flightBean?.arrCityId.toString()
        flightBean?.arrCityName?.let { params["serviceCityName"] = it }
        flightBean?.serviceDate?.let { params["serviceTime"] = it }
        params["serviceType"] = "1"
        flightBean?.arrAirportName?.let { params["startAddress"] = it }
        flightBean?.arrAirportName?.let { params["startDetailAddress"] = it }
        flightBean?.arrLocation?.let { params["startLocation"] = it }
        // userId is added only when the stored id is non-empty, so a query with no stored id
        // carries no userId key.
        if (!TextUtils.isEmpty(UserLocal.getUserId())) {
            UserLocal.getUserId()?.let { params["userId"] = it }
        }
        return params
    }

    //送机价格查询,获取送机子单价格列表
    @JvmStatic
    fun getSendParamsMap(
        sendDate: String?,
        startPoiInfo: PlayBean?,
        airPort: AirPort?
    ): Map<String, Any?> {
        // Drop-off mirrors pickup: the place is the start, and the airport name fills endAddress
        // and endDetailAddress.
        val params = HashMap<String, Any?>()
        airPort?.airportCode?.let { params["airportCode"] = it }
        airPort?.airportName?.let { params["airportName"] = it }
        params["channelId"] = "18"
        airPort?.airportName?.let { params["endAddress"] = it }
        airPort?.airportName?.let { params["endDetailAddress"] = it }
        airPort?.location?.let { params["endLocation"] = it }
        // Appending "" leaves the string unchanged, so a null airport or cityId still yields
        // "null".
        params["serviceCityId"] = airPort?.cityId.toString().toString() + ""
        airPort?.cityName?.let { params["serviceCityName"] = it }
        sendDate?.let { params["serviceTime"] = it }
        params["serviceType"] = "2"
        startPoiInfo?.nameCn?.let { params["startAddress"] = it }
        startPoiInfo?.addressCn?.let { params["startDetailAddress"] = it }
        startPoiInfo?.loacation?.let { params["startLocation"] = it }
        if (!TextUtils.isEmpty(UserLocal.getUserId())) {
            UserLocal.getUserId()?.let { params["userId"] = it }
        }
        return params
    }

    //当地价格查询
    @JvmStatic
    fun getSingleParamsMap(
        poiDetailBean: PoiDetailBean?,
        startData: String?,
        startPoiInfo: PlayBean?
    ): Map<String, Any?> {
        // Unlike the airport variants, values are assigned directly. A missing POI or start place
        // therefore stores null under its key instead of leaving the key out.
        val params = HashMap<String, Any?>()
        params["channelId"] = "18"
        params["endAddress"] = poiDetailBean?.nameCn
        params["endDetailAddress"] = poiDetailBean?.addressCn
        params["endLocation"] = poiDetailBean?.poiLocation
        params["serviceCityId"] = poiDetailBean?.cityId.toString().toString() + ""
        params["serviceCityName"] = poiDetailBean?.cityName
        params["startAddress"] = startPoiInfo?.nameCn
        params["startDetailAddress"] = startPoiInfo?.addressCn
        params["startLocation"] = startPoiInfo?.loacation
        params["serviceTime"] = startData
        // poiId and poiType are turned into strings the same way as serviceCityId, so a null
        // source gives "null".
        params["poiId"] = poiDetailBean?.poiId.toString().toString() + ""
        params["poiType"] = poiDetailBean?.type.toString().toString() + ""
        if (!TextUtils.isEmpty(UserLocal.getUserId())) {
            params["userId"] = UserLocal.getUserId()
        }
        return params
    }
}
