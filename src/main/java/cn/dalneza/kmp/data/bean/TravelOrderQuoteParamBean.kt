/*
 * Groups optional trip details (car type, point IDs, stops, POI list, service start date and time,
 * flight detail) into one serializable value.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx.serialization accepts input that leaves any field
 * out, and callers may set only the fields they need.
 */
@Serializable
data class TravelOrderQuoteParamBean(

    val carType: Int? = null,

    /**
     * 行程结束下车点
     */
    val inCarPoiItemId: String? = null,
    /**
     * 行程开始上车点
     */
    val outCarPoiItemId: String? = null,
    /**
     * 途经点列表
     */
    val passPlaceList: List<TravelOrderPassPlaceBean>? = null,

    val poiList: List<TravelOrderPoiBean>? = null,
    val serviceStartDate: String? = null,
    val serviceStartTime: String? = null,
    val detail: TravelOrderFlightInfoBean? = null
)
