/*
 * Describes one refund rule stage for kotlinx serialization; every field is nullable and defaults
 * to null.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Because of the defaults, decoding still succeeds when any key is missing from the input.
 */
@Serializable
data class RefundRuleDetailBean(
    val cancelStage : Int? = null ,
    val containHolidays : Boolean? = null ,
    val deductionRate : String? = null ,
    val holidayRate : Int? = null ,
    val startTimeLocal : String? = null ,
    val cancelRuleDes : String? = null ,

)
