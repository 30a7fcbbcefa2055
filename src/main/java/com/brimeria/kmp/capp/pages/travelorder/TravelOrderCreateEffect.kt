/*
 * Each effect is handled once by TravelOrderCreateEffectCollector.
 */
package com.brimeria.kmp.capp.pages.travelorder

// Screen / Collector 层的一次性副作用：导航与提示
sealed interface TravelOrderCreateEffect {

    /**
     * amountCents is in cents; shouldConfirm defaults to false.
     */
    data class NavigatePaymentResult(
        val requestId: String,
        val orderNo: String,
        val amountCents: Long,
        val isSuccess: Boolean,
        val shouldConfirm: Boolean = false,
    ) : TravelOrderCreateEffect

    data class Toast(val message: String) : TravelOrderCreateEffect

}
