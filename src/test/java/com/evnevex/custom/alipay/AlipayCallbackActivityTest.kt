package com.evnevex.custom.alipay

import android.content.Intent
import android.net.Uri
import com.cyverix.devkit.utils.DataBus
import com.evnevex.custom.testing.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The Alipay return lands here: its URI goes unchanged to the bridge's result channel, and the
 * activity never stays on screen. The result is what Alipay said (here: not paid).
 */
@RunWith(RobolectricTestRunner::class)
class AlipayCallbackActivityTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    @Test
    fun returnUriIsHandedOnAndActivityCloses() {
        val uri = Uri.parse("cclxpay://alipay/result?resultStatus=6001")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val activity = Robolectric.buildActivity(AlipayCallbackActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(uri.toString(), DataBus.with<String>("event_alipay_result", false).value)
        assertTrue(activity.isFinishing)
    }
}
