/*
 * Pins how TravelChannelOrderDetailBean.isPaymentConfirmed decides: when payStatus is given it
 * settles the answer alone, and without it only some orderStatusTab values count as paid. These
 * are pure bean checks with no backend.
 */
package com.brimeria.kmp.capp.pages.travelorder

import cn.dalneza.kmp.data.bean.TravelChannelOrderDetailBean
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentConfirmationRuleTest {

    @Test
    fun payStatusDecidesBeforeTheStatusTab() {
        // payStatus 0 gives false despite tab 5, and payStatus 1 gives true despite tab 2.
        assertFalse(TravelChannelOrderDetailBean(payStatus = 0, orderStatusTab = 5).isPaymentConfirmed())
        assertTrue(TravelChannelOrderDetailBean(payStatus = 1, orderStatusTab = 2).isPaymentConfirmed())
    }

    @Test
    fun withoutPayStatusUnpaidTabsAreNotConfirmed() {
        // Of the tabs tried, only 4 confirms payment; the default, 2 and 8 do not.
        assertFalse(TravelChannelOrderDetailBean().isPaymentConfirmed())
        assertFalse(TravelChannelOrderDetailBean(orderStatusTab = 2).isPaymentConfirmed())
        assertFalse(TravelChannelOrderDetailBean(orderStatusTab = 8).isPaymentConfirmed())
        assertTrue(TravelChannelOrderDetailBean(orderStatusTab = 4).isPaymentConfirmed())
    }
}
