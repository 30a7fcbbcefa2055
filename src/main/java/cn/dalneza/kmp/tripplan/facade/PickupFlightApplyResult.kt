package cn.dalneza.kmp.tripplan.facade

import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo

/**
 * 申请接机的结果。
 */
data class PickupFlightApplyResult(
    val poiInfo: TripPlanRouteDayPoiVo,
    val localDate: String,
    val dateTime: String
)
