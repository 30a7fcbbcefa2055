/*
 * Serializable request body carrying a list of route entries, plus optional abandon line and step
 * that default to null.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

@Serializable
data class RequestRouteBatch(
  val abandonLine: Int? = null,
  val abandonStep: String? = null,
  val list: List<RequestMapRouteInfo>
)
