/*
 * Creates the share helper for a test app id on a Robolectric device without WeChat and checks
 * that sharing a mini program shows the not-installed toast.
 */
package com.garravex.wxshare

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WXShareUtilsTest {

    @Test
    fun shareWithoutWeChatTellsTheUser() {
        val context: Context = RuntimeEnvironment.getApplication()
        val share = WXShareUtils.getOrCreate(context, "wx-test")!!
        assertFalse(share.checkWxInstalled())
        // No WeChat: the mini program is not sent and the user is told why.
        share.shareMiniProgram(ActionWechatShareSmallBean().apply { title = "Trip" })
        // ShadowToast returns the text of the newest toast, which must be the message shown by
        // shareMiniProgram.
        assertEquals("手机未安装微信", ShadowToast.getTextOfLatestToast())
    }
}
