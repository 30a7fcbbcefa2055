/*
 * Serializable travel number and name pair; the null defaults let objects decode when either key
 * is absent.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class TravelOrderChangeOrderSummaryBean(
  val travelNo: String? = null,
  val travelName: String? = null,
)
