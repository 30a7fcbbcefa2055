/*
 * Query result holding a total count and a list whose entries may themselves be null.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class QueryClassicTravelBean(
  val total: Int?,
  val list:List<ClassicTravelBean?>?
)
