/*
 * Builds free-cancellation texts from an optional policy rule and an optional trip start date.
 * Both builders go through resolveFreeCancelDescription, which picks the first matching case in
 * order: a trip within a week, a parsed free-until date, a free rule with a description, and
 * finally a generic text. Each builder then adds its own prefix or suffix based on the returned
 * flags.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import cn.dalneza.kmp.data.bean.PolicyRuleDetailBean
import kotlin.time.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.number
import kotlinx.datetime.todayIn

/**
 * hasSpecificDate is set only when the text comes from a parsed date. nearTrigger is set only for
 * a trip starting within the coming week.
 */
internal data class FreeCancelDescription(
    val text: String,
    val hasSpecificDate: Boolean = false,
    val nearTrigger: Boolean = false,
)

internal fun buildOrderFreeCancelText(
    rule: PolicyRuleDetailBean?,
    tripStartDate: String? = null,
    today: LocalDate = Clock.System.todayIn(TimeZone.currentSystemDefault()),
): String {
    val description = resolveFreeCancelDescription(
        rule = rule,
        tripStartDate = tripStartDate,
        today = today,
    )
    /**
     * The local-time prefix is added only when the text names a concrete date.
     */
    val prefix = if (description.hasSpecificDate) "当地时间" else ""
    return "$prefix${description.text} 选完向导后，立即拉群"
}

internal fun buildPrimaryBenefitText(
    rule: PolicyRuleDetailBean?,
    tripStartDate: String? = null,
    today: LocalDate = Clock.System.todayIn(TimeZone.currentSystemDefault()),
): String {
    val description = resolveFreeCancelDescription(
        rule = rule,
        tripStartDate = tripStartDate,
        today = today,
    )
    return if (description.nearTrigger) {
        "确认向导与车辆前可免费取消，行程可随时调整"
    } else {
        "${description.text} ‧ 行程可随时调整"
    }
}

private fun resolveFreeCancelDescription(
    rule: PolicyRuleDetailBean?,
    tripStartDate: String?,
    today: LocalDate,
): FreeCancelDescription {
    val freeUntil = parsePolicyDate(rule?.startTimeLocal)
    val tripStart = parsePolicyDate(tripStartDate)
    // This is null when the trip date is missing or unparsable, and null is never in the range. If
    // the trip starts 3 days after today, the value is 3 and the near-trip case wins even when a
    // free-until date exists. Past trips give negative values and fall through to the later cases.
    val daysUntilTrip = tripStart?.let { it.toEpochDays() - today.toEpochDays() }

    // Trips starting within a week can be cancelled until the guide and car are confirmed.
    if (daysUntilTrip in 0L..7L) {
        return FreeCancelDescription(text = "确认向导与车辆前可免费取消", nearTrigger = true)
    }

    if (freeUntil != null) {
        return FreeCancelDescription(
            text = "${freeUntil.month.number}月${freeUntil.day}日前免费取消",
            hasSpecificDate = true,
        )
    }

    if (rule?.deductionRate == "免费" && !rule.cancelRuleDes.isNullOrBlank()) {
        return FreeCancelDescription(text = "${rule.cancelRuleDes}免费取消")
    }

    return FreeCancelDescription(text = "免费取消")
}

/**
 * Only the first ten characters are kept, so a date-time string is reduced to its date part. A
 * string that fails to parse yields null instead of throwing.
 */
private fun parsePolicyDate(value: String?): LocalDate? = value?.take(10)?.let { dateText ->
    runCatching { LocalDate.parse(dateText) }.getOrNull()
}
