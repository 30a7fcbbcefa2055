/*
 * Each test builds WXEntryActivity under Robolectric and calls onResp directly with a WeChat
 * response object. It then runs the main looper and checks two things: what the DataBus channel
 * holds and that the activity finished. A login answer must reach its channel as the same object.
 * A mini-program answer reaches its channel only as its extMsg string.
 */
package com.evnevex.custom.wxapi

import com.cyverix.devkit.utils.DataBus
import com.evnevex.custom.testing.Device
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * WeChat's answers reach the app through <package>.wxapi.WXEntryActivity: each kind goes to its
 * own DataBus channel (read by the JS bridge) and the activity closes.
 */
@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    @Test
    fun loginAnswerGoesToLoginChannelAndCloses() {
        // setup() takes the activity through create, start and resume, so onResp reaches a live
        // activity.
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        val resp = SendAuth.Resp()
        resp.code = "auth-code"
        activity.onResp(resp)
        // This runs any main-thread work that onResp queued before the channel and finishing are
        // read.
        ShadowLooper.idleMainLooper()
        // assertSame rather than assertEquals: the channel must hold this very instance, auth code
        // included.
        assertSame(resp, DataBus.with<SendAuth.Resp>("event_wx_login", false).value)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun miniProgramAnswerCarriesItsExtMsg() {
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        val resp = WXLaunchMiniProgram.Resp()
        resp.extMsg = "{\"payStatus\":\"unpaid\"}"
        activity.onResp(resp)
        ShadowLooper.idleMainLooper()
        // Only the extMsg text travels on this channel, and it must match character for character.
        assertEquals("{\"payStatus\":\"unpaid\"}", DataBus.with<String>("event_wx_mini_back", false).value)
        assertTrue(activity.isFinishing)
    }
}
