package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.dalneza.kmp.data.bean.PaymentPolicyBean
import cn.dalneza.kmp.data.bean.PolicyRuleDetailBean
import com.brimeria.kmp.capp.pages.service.WantServiceDetailsBottomSheet
import kotlinx.datetime.LocalDate
import kotlinx.datetime.number

private fun resolveFreeCancelDescription(
    rule: PolicyRuleDetailBean?,
    tripStartDate: String?,
    today: LocalDate,
): FreeCancelDescription {
    val freeUntil = parsePolicyDate(rule?.startTimeLocal)
    val tripStart = parsePolicyDate(tripStartDate)
    // Stays null when the trip date is missing or unparseable; a null or past (negative) value
    // fails the week check below.
    val daysUntilTrip = tripStart?.let { it.toEpochDays() - today.toEpochDays() }

    // Trips starting within a week can be cancelled until the guide and car are confirmed.
    if (daysUntilTrip in 0L..7L) {
        return FreeCancelDescription(text = "确认向导与车辆前可免费取消", isStatic = true)
    }

    // This runs only after the week check, so a near trip hides a known free-until date.
    if (freeUntil != null) {
        return FreeCancelDescription(
            text = "${freeUntil.month.number}月${freeUntil.day}日前免费取消",
            isActive = true,
        )
    }

    if (rule?.deductionRate == "免费" && !rule.cancelRuleDes.isNullOrBlank()) {
        return FreeCancelDescription(text = "${rule.cancelRuleDes}免费取消")
    }

    return FreeCancelDescription(text = "免费取消")
}

/**
 * Keeps only the first ten characters, the ISO date part, so any trailing time is dropped; null or
 * unparseable text yields null.
 */
private fun parsePolicyDate(value: String?): LocalDate? = value?.take(10)?.let { dateText ->
    runCatching { LocalDate.parse(dateText) }.getOrNull()
}

@Composable
fun RefundPolicySheet(
    visible: Boolean,
    modifier: Modifier = Modifier,
    policyData: PaymentPolicyBean? = null,
    onDismiss: () -> Unit = {},
) {
    WantServiceDetailsBottomSheet(
        visible = visible,
        detailUrl = "refund_policy",
        policyData = policyData,
        onDismissRequest = onDismiss,
    )
}
