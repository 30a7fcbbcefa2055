/*
 * Builds the per-day fence request for a multi-day charter: the companion factory walks charter
 * days from the first up to a chosen day and turns each into a DailyFenceItemParam with start and
 * end city ids, locations and tour type. The outer object carries the one-based day number, the
 * total day count and the first day's start date as the service time.
 */
package com.evnevex.custom.core.data.api.params

import com.evnevex.custom.core.data.bean.CharterConfirmBean

import java.io.Serializable

import kotlin.jvm.JvmStatic

class CharterRangeParams: Serializable {
    var totalDays: Int? = null
    var daysIndex: Int? = null
    var priceSingleDailyFenceList: MutableList<DailyFenceItemParam>? = null
    var serviceTime :String? = null

    companion object {
        @JvmStatic
        fun getCharterParams(charterList: MutableList<CharterConfirmBean>, dayIndex: Int): CharterRangeParams {
            val params = CharterRangeParams()
            val currentDay = dayIndex + 1
            params.daysIndex = currentDay
            params.totalDays = charterList.size
            val intervals = mutableListOf<DailyFenceItemParam>()
            params.priceSingleDailyFenceList = intervals
            if (dayIndex < charterList.size) {
                for (index in 0.. dayIndex) {
                    val charterConfirmBean = charterList.get(index)
                    if (index == 0) { // 第一天
                        params.serviceTime = charterConfirmBean.startDate
                    }
                    val fenceItemParam = DailyFenceItemParam()
                    if (charterConfirmBean.startCityBean != null) {
                        fenceItemParam.startServiceCityId = charterConfirmBean.startCityBean!!.cityId
                    }
                    if (charterConfirmBean.startPoiInfo != null) {
                        // A chosen POI takes precedence over the city's own location.
                        fenceItemParam.startLocation = charterConfirmBean.startPoiInfo!!.loacation
                    } else {
                        fenceItemParam.startLocation = charterConfirmBean.startCityBean?.location
                    }

                    // If the first day is not the last requested day, its end city is kept even
                    // when it matches the start city. In every other case a day that starts and
                    // ends in the same city gets no end city.
                    if (index == 0) { // 第一天
                        if (dayIndex == 0) { // 第一天也是最后一天
                            if (charterConfirmBean.endCityBean != null && charterConfirmBean.endCityBean!!.cityId != charterConfirmBean.startCityBean?.cityId) {
                                fenceItemParam.endServiceCityId = charterConfirmBean.endCityBean!!.cityId
                            }
                        } else { // 不是最后一天
                            if (charterConfirmBean.endCityBean != null) {
                                fenceItemParam.endServiceCityId = charterConfirmBean.endCityBean!!.cityId
                            }
                        }
                    } else {
                        if (charterConfirmBean.endCityBean != null && charterConfirmBean.endCityBean!!.cityId != charterConfirmBean.startCityBean?.cityId) {
                            fenceItemParam.endServiceCityId = charterConfirmBean.endCityBean!!.cityId
                        }
                    }

                    // The end location is filled only when an end city was set, so a same-city day
                    // sends neither.
                    if (fenceItemParam.endServiceCityId != null) {
                        if (charterConfirmBean.endPoiInfo != null) {
                            fenceItemParam.endLocation = charterConfirmBean.endPoiInfo!!.loacation
                        } else {
                            fenceItemParam.endLocation = charterConfirmBean.endCityBean?.location
                        }
                    }

                    // Tour type stays null when the day has no dailyRangeBean.
                    charterConfirmBean.dailyRangeBean?.apply {
                        fenceItemParam.tourType = charterConfirmBean.dailyRangeBean!!.tourType
                    }

                    intervals.add(fenceItemParam)

                }
            }
            return params
        }
    }

    class DailyFenceItemParam: Serializable {
        var startServiceCityId: Int? = null // 当天出发城市
        var startLocation: String? = null // 当天出发地址
        var endServiceCityId: Int? = null // 当天到达城市
        var endLocation: String? = null // 当天到达地址
        var tourType: Int? = null
    }
}
