package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/** 变更订单详情。*/
@Serializable
data class ChangeOrderDetail(
    val orderTravel: OrderTravelSummary = OrderTravelSummary(),
    val confirmDetailList: List<OrderWithAdditionals> = emptyList(),
)
