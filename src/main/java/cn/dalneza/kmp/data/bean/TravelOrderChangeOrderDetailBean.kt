/*
 * Serializable detail pairing a nested summary and confirm detail list with travel number and
 * name; every field defaults to null.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class TravelOrderChangeOrderDetailBean(
  val orderTravel: TravelOrderChangeOrderSummaryBean? = null,
  val confirmDetailList: List<TravelOrderConfirmDetailBean>? = null,
  val travelNo: String? = null,
  val travelName: String? = null,
)
