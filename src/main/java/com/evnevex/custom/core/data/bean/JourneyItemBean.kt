/*
 * Describes one POI stop in a journey, including its location and a flag for extra out-of-town
 * pricing.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class JourneyItemBean : Serializable {

    var poiId: String? = null
    var cityId: Int? = null // poi所在城市id
    var poiName: String? = null // POI的名称
    var poiType: Int? = null // POI类型
    var poiAdress: String? = null // POI地址
    var location: String? = null // 地址的经纬度坐标
    var outTownPriceFlag: Int = 0 // 加价标示

    /**
     * Only the flag value 2 counts, so the default of 0 and any other value give false.
     */
    val isOutTownPrice: Boolean
        get() = outTownPriceFlag == 2
}
