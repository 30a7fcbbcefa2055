/*
 * Kotlinx-serializable record of purchase and studio fields, each nullable and null when absent
 * from input.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class TravelOrderProviderInfoBean(
    val purchaseNo: String? = null,
    val studioId: String? = null,
    val studioName: String? = null,
    val studioCarInfoRsp: StudioCarInfoBean? = null,
)
