/*
 * Declares a kotlinx-serializable data class of nullable rule fields, each defaulting to null.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Property names serve as the serialized keys, and the null defaults let decoding succeed when any
 * key is absent.
 */
@Serializable
data class PolicyRuleDetailBean(
    val cancelRuleDes: String? = null,
    val cancelStage: Int? = null,
    val containHolidays: Boolean? = null,
    val dayBeforeEnd: Int? = null,
    val dayBeforeStart: Int? = null,
    val deductionRate: String? = null,
    val deductionRateInt: Int? = null,
    val holidayName: String? = null,
    val holidayRate: Int? = null,
    val startTimeLocal: String? = null
) {

}
