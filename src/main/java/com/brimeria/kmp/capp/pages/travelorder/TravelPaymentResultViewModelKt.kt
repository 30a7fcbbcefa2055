@file:JvmName("TravelPaymentResultViewModelKt")

package com.brimeria.kmp.capp.pages.travelorder

import cn.dalneza.kmp.data.bean.TravelChannelOrderDetailBean

/**
 * Total requests including the first; values below 1 still make one request.
 */
internal const val PAYMENT_STATUS_RETRY_COUNT = 3

/**
 * Pause before each repeat request, not before the first.
 */
internal const val PAYMENT_STATUS_RETRY_DELAY_MILLIS = 800L

// A known pay status decides on its own; otherwise the order status tab is used.
internal fun TravelChannelOrderDetailBean.isPaymentConfirmed(): Boolean =
    (orderDetail?.orderTravel?.payStatus ?: payStatus)?.let { payStatus ->
        payStatus != 0
    } ?: (
        orderStatusTab != null &&
            orderStatusTab != 2 &&
            orderStatusTab != 3 &&
            orderStatusTab != 8
        )
