/*
 * Collects one booking's start and end cities or points, outbound and return times, and return-leg
 * endpoints. singleType chooses which kind of service these describe.
 */
package com.evnevex.custom.core.data.bean

import com.evnevex.custom.core.data.db.entity.CityBean
import java.io.Serializable

class SingleParams : Serializable {
    var singleType: Int = 0 // 0：包车，1：指定POI接送，2：接送机/站
    var startCity: CityBean? = null// 包车出发地
    var endCity: CityBean? = null // 包车目的地
    var startPoi: PlayBean? = null// 用车去程点
    var endPoi: PlayBean? = null // 用车返程点
    var time: String? = null
    var backTime: String? = null
    var backStartCity: CityBean? = null// 用车回程地
    var backEndCity: CityBean? = null
    var backStartPoi: PlayBean? = null // 进站口数据
    var backEndPoi: PlayBean? = null // 出站口数据

    /**
     * True only when singleType is 1, the designated-POI transfer. Types 0 and 2, and any other
     * value, give false.
     */
    val isBack: Boolean
        get() = singleType == 1
}
