package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/** POI 在行程中的标记类型（起点/终点/途经/航班等） */
@Serializable
enum class PoiMarkType {
    /** 出发城市 */ START,
    /** 目的地城市 */ END,
    /** 途经城市 */ WAYPOINT,
    /** 航班信息 */ FLIGHTNO,
    /** 接机 */ PICKUP,
    /** 送机出发地 */ DROP_OFF,
    /** 送机目的地 */ DROP_OFF_DESTINATION,
}
