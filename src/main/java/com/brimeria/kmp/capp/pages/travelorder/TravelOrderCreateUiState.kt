/*
 * Holds the immutable state of a travel order screen, with defaults for a blank draft, and derives
 * the pay button label from the order mode and payment status.
 */
package com.brimeria.kmp.capp.pages.travelorder

import cn.dalneza.kmp.tripplan.model.CouponVo

/**
 * Amounts are whole cents in Long fields, and nullable fields such as selectedPayCategory,
 * payDeadline and loadError use null for no value.
 */
data class TravelOrderCreateUiState(
    val mode: TravelOrderCreateMode = TravelOrderCreateMode.Draft,
    val orderTravelNo: String = "",
    val entrySource: String = "",
    val isLoading: Boolean = false,
    val isSubmitting: Boolean = false,
    val loadError: String? = null,
    val contactName: String = "",
    val customerMobile: String = "",
    val customerAreaCode: String = "",
    val phoneDisplay: String = "",
    val email: String = "",
    val emailError: String? = null,
    val title: String = "订单填写",
    val summaryText: String = "",
    val serviceTags: List<String> = emptyList(),
    val serviceCount: Int = 0,
    val freeCancelText: String = "免费取消 选完向导后，立即拉群",
    val tripStartDate: String = "",
    val routeNotice: String = "行程路线可在选完向导后，随时补充或灵活调整",
    val dayCount: Int = 1,
    val baseAmountCents: Long = 0L,
    val couponAmountCents: Long = 0L,
    val payableAmountCents: Long = 0L,
    val additionalPriceLines: List<TravelOrderPriceLineUi> = emptyList(),
    val coupons: List<CouponVo> = emptyList(),
    val selectedCoupon: CouponVo? = null,
    val couponSelectable: Boolean = true,
    val payMethods: List<TravelOrderPayMethodUi> = emptyList(),
    val selectedPayCategory: TravelOrderPayCategory? = null,
    val payDeadline: String? = null,
    val payDeadlineMillis: Long? = null,
    val canContinuePayment: Boolean = true,
    val paymentUnavailableText: String? = null,
) {
    /**
     * Computed on each read rather than stored, so a copy() with a new mode or flag changes the
     * label with no separate update.
     */
    val payButtonText: String
        get() = when {
            // Checked first, so an active submission shows this label even for a Created order.
            isSubmitting -> "支付中..."
            // A null paymentUnavailableText falls back to the fixed label here.
            mode == TravelOrderCreateMode.Created && !canContinuePayment -> paymentUnavailableText ?: "订单已支付"
            mode == TravelOrderCreateMode.Created -> "继续支付"
            else -> "立即支付"
        }
}
