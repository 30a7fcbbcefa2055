/*
 * Holds the serializable request body for a charter price lookup and builds it from a list of
 * per-day charter selections. getCharterParams turns each CharterConfirmBean into one
 * DailyItemParam in list order, takes serviceTime from the first day, and sets channelId to "18"
 * and userId from UserLocal. A day's end city falls back to its start city. Each end of the trip
 * uses POI details when present and only the city location otherwise.
 */
package com.evnevex.custom.core.data.api.params

import com.evnevex.custom.core.data.bean.CharterConfirmBean
import com.evnevex.custom.core.data.local.UserLocal
import java.io.Serializable

class CharterPriceParams : Serializable {
    var channelId: String? = null
    var userId: String? = null
    var serviceTime: String? = null
    var singleDailyParamList: MutableList<DailyItemParam>? = null

    /**
     * One entry per charter day. The address fields stay null when that end of the day is a city
     * rather than a POI.
     */
    class DailyItemParam: Serializable {
        var tourType: Int? = null
        var startAddress: String? = null
        var startDetailAddress: String? = null
        var startLocation: String? = null
        var endLocation: String? = null
        var endAddress: String? = null
        var endDetailAddress: String? = null
        var startServiceCityId: Int? = null
        var startServiceCityName: String? = null
        var endServiceCityId: Int? = null
        var endserviceCityName: String? = null
    }


    companion object {
        @JvmStatic
        fun getCharterParams(charterList: MutableList<CharterConfirmBean>?): CharterPriceParams {
            val params = CharterPriceParams()
            params.channelId = "18"
            params.userId = UserLocal.getUserId()
            params.singleDailyParamList = mutableListOf()
            // The !! throws a NullPointerException when charterList is null. An empty list yields
            // an empty singleDailyParamList and leaves serviceTime null.
            for (i in 0 until charterList!!.size) {
                val charterBean = charterList.get(i)
                if (i == 0) {
                    params.serviceTime = charterBean.startDate
                }
                val param = DailyItemParam()
                // The item is added before its fields are set. This still works because the list
                // holds the same object that the following lines fill in.
                params.singleDailyParamList?.add(param)
                param.startServiceCityId = charterBean.startCityBean?.cityId
                param.startServiceCityName = charterBean.startCityBean?.name
                // Worked case: a day with start city 101 and no end city gets endServiceCityId 101
                // as well.
                val endCityBean = if (charterBean.endCityBean == null) {
                    charterBean.startCityBean
                } else {
                    charterBean.endCityBean
                }
                endCityBean?.let {
                    param.endServiceCityId = it.cityId
                    param.endserviceCityName = it.name
                }
                param.tourType = charterBean.dailyRangeBean?.tourType
                if (charterBean.startPoiInfo != null) { //起点为POI
                    param.startAddress = charterBean.startPoiInfo!!.nameCn
                    param.startDetailAddress = charterBean.startPoiInfo!!.addressCn
                    param.startLocation = charterBean.startPoiInfo!!.loacation
                } else { //起点为城市
                    // A city start sets only the location, so startAddress and startDetailAddress
                    // remain null.
                    param.startLocation = charterBean.startCityBean?.location
                }
                if (charterBean.endPoiInfo != null) { //终点为POI
                    param.endAddress = charterBean.endPoiInfo!!.nameCn
                    param.endDetailAddress = charterBean.endPoiInfo!!.addressCn
                    param.endLocation = charterBean.endPoiInfo!!.loacation
                } else { //终点为城市
                    // This uses the fallback endCityBean, so a day without an end city takes its
                    // end location from the start city.
                    param.endLocation = endCityBean?.location
                }
            }
            return params
        }
    }
}
