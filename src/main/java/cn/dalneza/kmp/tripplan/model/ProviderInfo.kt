/*
 * Carries studio details for a purchase; defaults let kotlinx.serialization decode input lacking
 * any field.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
data class ProviderInfo(
    val purchaseNo: String = "",
    val studioId: String = "",
    val studioName: String = "",
    val studioCarInfoRsp: StudioCarInfoRsp? = null
)
