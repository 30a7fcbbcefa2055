/*
 * Carries one extra requirement attached to a travel order as a serializable, all-nullable data
 * record.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx.serialization can decode input that omits any of
 * these keys.
 */
@Serializable
data class TravelOrderUserExtraRequirementBean(
    val id: Long? = null,
    val reqType: String? = null,
    val serviceCode: String? = null,
    val serviceName: String? = null,
    val customText: String? = null,
    val isMandatory: Int? = null,
    val orderNo: String? = null,
    val orderTravelNo: String? = null,
    val orderType: Int? = null,
    val version: Int? = null,
    val versionRemark: String? = null
)
