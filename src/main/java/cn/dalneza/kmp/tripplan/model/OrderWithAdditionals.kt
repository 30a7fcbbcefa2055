/*
 * Serializable order record holding a confirmation number, a day count (default 1) and confirmed
 * additional items; any omitted field decodes to its default.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
data class OrderWithAdditionals(
    val orderConfirmNo: String = "",
    val totalDay: Int = 1,
    val confirmAdditionalRsp: List<ConfirmAdditionalItem> = emptyList(),
)
