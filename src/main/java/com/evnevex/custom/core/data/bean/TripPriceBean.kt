/*
 * Holds a trip's daily ranges and nested lists of price descriptions.
 */
package com.evnevex.custom.core.data.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TripPriceBean: Serializable {
    /**
     * Gson fills this from the JSON key dailyFenceResponseVoList.
     */
    @SerializedName("dailyFenceResponseVoList")
    var dailyFenceList: List<DailyRangeBean>?=null
    var priceDescriptionList: List<List<CarPriceListBean.PriceDescBean>>?=null
}
