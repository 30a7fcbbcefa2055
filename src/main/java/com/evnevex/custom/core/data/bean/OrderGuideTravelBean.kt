/*
 * Holds one travel quote or order as a flat Serializable bean with no logic. Each id, such as the
 * city, country, continent, vehicle type and status, sits beside its display name. Numeric fields
 * default to 0 and text fields to null, so unset values are read as those defaults.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class OrderGuideTravelBean : Serializable {

    var createTime: String? = null
    var customizeTip: String? = null
    var demandId: Int = 0
    var departureDate: String? = null
    /**
     * Kept as a Long, while expiredTime is held as a String.
     */
    var effectiveTime: Long = 0
    var expiredTime: String? = null
    var opUserId: String? = null
    var opUserName: String? = null
    var orderNo: String? = null
    var planName: String? = null
    var providerId: String? = null
    var qiyuUserId: String? = null
    var qiyuUserName: String? = null
    var quoteId: Int = 0
    var quoteNo: String? = null
    var retreatRule: String? = null
    var sellPrice: Int = 0
    var startCityId: Int = 0
    var startCityName: String? = null
    var startContinentId: Int = 0
    var startContinentName: String? = null
    var startCountryId: Int = 0
    var startCountryName: String? = null
    var status: Int = 0
    var statusName: String? = null
    var tripDay: Int = 0
    var tripPlan: String? = null
    var userId: String? = null
    var userName: String? = null
    var vehicleTypeId: Int = 0
    var vehicleTypeName: String? = null
}
