/*
 * Serializable request body that names one trip plan by its trip number.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

@Serializable
data class RequestGetTripPlanByNo(
    // 行程编号
    val tripNo: String,
)
