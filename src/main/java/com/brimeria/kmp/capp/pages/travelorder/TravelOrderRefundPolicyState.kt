/*
 * Tracks loading of the refund policy: the fetched data, an in-progress flag and an error message,
 * all empty or false by default.
 */
package com.brimeria.kmp.capp.pages.travelorder

import cn.dalneza.kmp.data.bean.PaymentPolicyBean

data class TravelOrderRefundPolicyState(
    val data: PaymentPolicyBean? = null,
    val loading: Boolean = false,
    val errorMessage: String? = null,
)
