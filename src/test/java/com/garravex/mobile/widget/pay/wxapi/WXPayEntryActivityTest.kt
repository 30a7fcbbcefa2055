/*
 * Creates WXPayEntryActivity pages with Robolectric and hands each one's onResp a pay response or
 * another response type. The app's broadcast intents then show what result was reported, and
 * isFinishing shows whether the page closed. Device.checkActivities runs before each test.
 */
package com.garravex.mobile.widget.pay.wxapi

import android.app.Application
import com.evnevex.custom.testing.Device
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WXPayEntryActivityTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    /**
     * The shadow application keeps every broadcast sent so far, so this list grows across the
     * three pages of one test and last() is the newest.
     */
    private fun payResults() = shadowOf(RuntimeEnvironment.getApplication())
        .broadcastIntents.filter { it.action == "action_pay_result" }

    @Test
    fun payResultIsBroadcastAndThePageCloses() {
        val paid = Robolectric.buildActivity(WXPayEntryActivity::class.java).create().get()
        paid.onResp(PayResp().apply { errCode = 0 })
        // The default of false means a broadcast without key_result fails this check.
        assertTrue(payResults().last().getBooleanExtra("key_result", false))
        assertTrue(paid.isFinishing)

        // A cancelled payment is not paid.
        val cancelled = Robolectric.buildActivity(WXPayEntryActivity::class.java).create().get()
        // errCode -2 must still broadcast, but with key_result false; the default of true makes a
        // missing extra fail.
        cancelled.onResp(PayResp().apply { errCode = -2 })
        assertFalse(payResults().last().getBooleanExtra("key_result", true))

        // Other answers are no payment result and leave the page open.
        val other = Robolectric.buildActivity(WXPayEntryActivity::class.java).create().get()
        other.onResp(SendMessageToWX.Resp())
        // Two results in total, from the paid and cancelled pages; the SendMessageToWX response
        // adds none.
        assertEquals(2, payResults().size)
        assertFalse(other.isFinishing)
    }
}
