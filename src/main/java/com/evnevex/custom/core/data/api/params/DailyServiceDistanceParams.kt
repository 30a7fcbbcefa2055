/*
 * Serializable request body for one service day's distance: start and end city ids and locations,
 * channel, pricing city, and an optional list of POIs to pass through, each given by type and id.
 */
package com.evnevex.custom.core.data.api.params

import java.io.Serializable

class DailyServiceDistanceParams : Serializable {
    // 出发城市id
    var startServiceCityId: Int = 0
    // 出发地址
    var startLocation: String? = null
    // 抵达城市id
    var endServiceCityId: Int = 0
    // 抵达地点
    var endLocation: String? = null
    // 渠道id
    var channelId: String? = null
    // 计价城市id
    var priceCity: Int = 0

    // poi地点列表
    var passPOIInfoList: List<PoiItemBean>? = null

    class PoiItemBean : Serializable {
        var poiType: Int = 0
        var poiId: String? = null
    }

}
