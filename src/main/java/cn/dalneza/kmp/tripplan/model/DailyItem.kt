package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/** 每日行程详情的单日条目。 */
@Serializable
data class DailyItem(
    val dayIndex: Int = 0,
    val serviceStartTimeLocal: String = "",
    val goodsType: Int? = null,
    val orderConfirmNo: String = "",
    val carRsp: CarDailyRsp? = null,
    val peruseRsp: PointDailyRsp? = null,
    val pickupPointsRsp: PointDailyRsp? = null,
    val pickupRsp: PickupDailyRsp? = null,
    val transferRsp: PointDailyRsp? = null,
)
