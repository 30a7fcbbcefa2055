/*
 * Logs one user into group g10 and hosts the group chat fragment in a plain FragmentActivity. It
 * goes from the location button and share entry to SharingLocationActivity, then waits for the
 * page's sharer count. The group's messages are read back as business IDs from their custom data.
 * A start message must follow opening, and a stop message must follow cancelling and confirming
 * the dialog. tearDown logs out.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page

import android.Manifest
import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.evnevex.custom.testing.BackendLogin
import com.evnevex.custom.testing.Device
import com.garravex.im.HIM
import com.garravex.im.R
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuichat.bean.GroupChatInfo
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Sharing one's live location in a group: the chat's share action, the start told to the group, leaving it. */
@RunWith(RobolectricTestRunner::class)
class SharingLocationActivityTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    private val app: Application get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun tearDown() {
        HIM.logout { _, _ -> }
        idle()
    }

    /**
     * Fetches up to 20 messages of the group, reverses the list so that the start message comes
     * before the stop message, and takes businessID from each custom element's data.
     */
    private fun sharingBusinessIds(groupId: String): List<String> {
        var history: List<V2TIMMessage> = emptyList()
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(groupId, 20, null, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(t: List<V2TIMMessage>) { history = t }
            override fun onError(code: Int, desc: String?) = throw AssertionError(desc)
        })
        idle()
        // find!! throws for any message whose custom data has no businessID, so every message in
        // the group must carry one.
        return history.reversed().map { Regex("\"businessID\":\"([^\"]+)\"").find(String(it.customElem.data))!!.groupValues[1] }
    }

    @Test
    fun shareFromGroupChat_tellsTheGroup_andLeavingStopsIt() {
        val imId = "u1001"
        // The signature is base64url, without padding, of "id:expiry:hex", with hex the lower-case
        // HMAC-SHA256 of "id:expiry" and expiry one hour on in seconds.
        val expiry = System.currentTimeMillis() / 1000 + 3600
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec("im-stand-in".toByteArray(), "HmacSHA256")) }
        val hex = mac.doFinal("$imId:$expiry".toByteArray()).joinToString("") { "%02x".format(it) }
        val sig = Base64.getUrlEncoder().withoutPadding().encodeToString("$imId:$expiry:$hex".toByteArray())
        HIM.init(app, app.resources.getInteger(R.integer.im_sdk_app_id), imId, sig, imId, false) { ok, msg -> assertTrue(msg, ok) }
        V2TIMManager.getInstance().joinGroup("g10", "", object : V2TIMCallback {
            override fun onSuccess() {}
            override fun onError(code: Int, desc: String?) = throw AssertionError(desc)
        })
        idle()

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, TUIGroupChatFragment().apply { setChatInfo(GroupChatInfo().apply { id = "g10" }) }).commitNow()
        idle()
        val buttons = ArrayList<View>()
        host.window.decorView.findViewsWithText(buttons, "位置", View.FIND_VIEWS_WITH_TEXT)
        (buttons.single() as Button).performClick()
        // This time the dialog's share entry is clicked, which starts the sharing page instead of
        // the picker.
        ShadowDialog.getLatestDialog().findViewById<TextView>(com.tencent.qcloud.tuikit.tuichat.R.id.shareLocation).performClick()

        // The location permission is granted before the sharing page is created and set up.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val page = Robolectric.buildActivity(SharingLocationActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val tips = page.findViewById<TextView>(com.tencent.qcloud.tuikit.tuichat.R.id.cclx_sharing_person_tips)
        // waitFor blocks until the tips text is filled, and the text must then report exactly one
        // person sharing.
        BackendLogin.waitFor { tips.text.isNotEmpty() }
        assertEquals("1人正在共享位置", tips.text.toString())
        // Opening the page must have sent exactly one message to the group, the start.
        assertEquals(listOf("cclx_shareLocation_start"), sharingBusinessIds("g10"))

        // cancelTv opens a confirmation dialog; its positive button confirms leaving.
        page.findViewById<TextView>(com.tencent.qcloud.tuikit.tuichat.R.id.cancelTv).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(page.isFinishing)
        // Leaving must add the stop message after the start.
        assertEquals(listOf("cclx_shareLocation_start", "cclx_shareLocation_stop"), sharingBusinessIds("g10"))
    }
}
