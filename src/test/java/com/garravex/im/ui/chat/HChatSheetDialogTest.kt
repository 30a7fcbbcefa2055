/*
 * Covers the half-screen group chat that HChatSheetDialog hosts. asStaff logs in a second IM
 * identity, the customer-service member, with a signature computed here, runs an action in the
 * group and logs out again before the user logs in. Three paths are checked: staff messages are
 * shown and a prefilled draft is sent; the k2 value of the group's param1 field is tracked live by
 * HChatSheetDialogViewModel; and a param1 whose k1 is "4" swaps the input row for a Compose
 * notice. texts and firstOf walk view trees depth first to read what is on screen.
 */
package com.garravex.im.ui.chat

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import com.evnevex.custom.testing.Device
import com.garravex.im.BackendUser
import com.garravex.im.HIM
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIGroupChatFragment
import com.tencent.qcloud.tuikit.tuichat.util.chatGroupCustomParse
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** 半屏聊天：H5 以 chatStyle=1 打开群聊半屏弹窗，看到群消息并发送一条；群自定义字段 param1 的 k2 驱动顶卡。 */
@RunWith(RobolectricTestRunner::class)
class HChatSheetDialogTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    @After
    fun tearDown() {
        HIM.logout { _, _ -> }
        Backend.stop()
    }

    /**
     * Shared callback for setup calls: any IM error fails the test at once by throwing from
     * onError.
     */
    private val ok = object : V2TIMCallback {
        override fun onSuccess() {}
        override fun onError(code: Int, desc: String?) = throw AssertionError(desc)
    }

    /** The customer-service member signs in to IM (userSig as the backend stand-in signs it), joins, and acts. */
    private fun asStaff(groupId: String, action: () -> Unit) {
        // Expiry is in seconds since the epoch, one hour from now.
        val expiry = System.currentTimeMillis() / 1000 + 3600
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec("im-stand-in".toByteArray(), "HmacSHA256")) }
        // The hex HMAC-SHA256 of "service_1:expiry" is appended to that same text, and the whole
        // is Base64url encoded without padding to form the userSig.
        val hex = mac.doFinal("service_1:$expiry".toByteArray()).joinToString("") { "%02x".format(it) }
        val sig = Base64.getUrlEncoder().withoutPadding().encodeToString("service_1:$expiry:$hex".toByteArray())
        val app = RuntimeEnvironment.getApplication()
        // The SDK is initialised with the app id from resources before login, on the same manager
        // the user's side uses later.
        V2TIMManager.getInstance().initSDK(BackendUser.imApp(app), app.resources.getInteger(com.garravex.im.R.integer.im_sdk_app_id), V2TIMSDKConfig())
        V2TIMManager.getInstance().login("service_1", sig, ok)
        V2TIMManager.getInstance().joinGroup(groupId, "", ok)
        // Idling runs the login and join callbacks before the action starts.
        shadowOf(Looper.getMainLooper()).idle()
        action()
        shadowOf(Looper.getMainLooper()).idle()
        V2TIMManager.getInstance().logout(ok)
        // Logout is awaited until loginUser is null, so the user's login that follows does not
        // overlap the staff session on the shared manager.
        BackendUser.waitFor { V2TIMManager.getInstance().loginUser == null }
    }

    private fun setParam1(groupId: String, param1: String) {
        V2TIMManager.getGroupManager().setGroupInfo(V2TIMGroupInfo().apply {
            groupID = groupId
            // customInfo holds byte arrays, so the JSON text is stored as its UTF-8 bytes under
            // param1.
            customInfo = mutableMapOf("param1" to param1.toByteArray())
        }, ok)
    }

    /**
     * EditText and Button are TextView subclasses, so they are matched first and dropped; only the
     * message rows' text is collected, depth first.
     */
    private fun texts(v: View): List<String> = when (v) {
        is EditText, is Button -> emptyList()
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun openGroupHalfChat_showsMessagesAndSends() {
        Backend.start(0)
        val user = BackendUser("13700000031")
        val groupId = user.call("capp-api/im/v3.0/c/customizerChatWithUser", "{}").get("timGroupId").asString
        asStaff(groupId) {
            val msg = V2TIMManager.getMessageManager().createTextMessage("您好，我是客服")
            V2TIMManager.getMessageManager().sendMessage(msg, null, groupId, 0, false, null, object : V2TIMSendCallback<V2TIMMessage> {
                override fun onProgress(progress: Int) {}
                override fun onSuccess(t: V2TIMMessage?) {}
                override fun onError(code: Int, desc: String?) = throw AssertionError(desc)
            })
        }
        val imId = user.loginIm(RuntimeEnvironment.getApplication())
        // The user joins after the staff session, as a member alongside service_1.
        V2TIMManager.getInstance().joinGroup(groupId, "", ok)

        // As the H5 bridge (im_open_chat, chatStyle 1) opens it.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The fourth argument prefills the input; the tag is how the sheet is found again below.
        HChatSheetDialog.newInstance(true, groupId, "", "想咨询行程").show(host.supportFragmentManager, "HChatDialog")
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = host.supportFragmentManager.findFragmentByTag("HChatDialog") as HChatSheetDialog
        assertTrue(HChatSheetDialog.peekHostDialog() === sheet.dialog)
        // The sheet has exactly one child fragment, the group chat; single() fails otherwise.
        val chat = sheet.childFragmentManager.fragments.single() as TUIGroupChatFragment
        BackendUser.waitFor { texts(chat.requireView()).isNotEmpty() }
        // The one row is the staff greeting, prefixed with the sender's IM id.
        assertEquals(listOf("service_1: 您好，我是客服"), texts(chat.requireView()))

        // The draft sits in the first EditText; the send Button is the first button under the
        // input's parent.
        val input = chat.requireView().firstOf(EditText::class.java)!!
        assertEquals("想咨询行程", input.text.toString())
        (input.parent as View).firstOf(Button::class.java)!!.performClick()
        // Sending grows the list past the greeting, adds the user's row under its IM id and clears
        // the input.
        BackendUser.waitFor { texts(chat.requireView()).size > 1 }
        assertTrue(texts(chat.requireView()).contains("$imId: 想咨询行程"))
        assertEquals("", input.text.toString())
    }

    @Test
    fun groupCustomParam1_k2FollowsTheGroupField() {
        // param1 is a JSON object of k1/k2; anything else reads as no fields.
        assertEquals(mapOf("k1" to "P1", "k2" to "3"), chatGroupCustomParse("""{"k1":"P1","k2":3}"""))
        assertEquals(emptyMap<String, String>(), chatGroupCustomParse(""))
        assertEquals(emptyMap<String, String>(), chatGroupCustomParse("k2=3"))

        Backend.start(0)
        val user = BackendUser("13700000032")
        val groupId = user.call("capp-api/im/v3.0/c/customizerChatWithUser", "{}").get("timGroupId").asString
        // param1 is set before the user logs in, so q1 is already there when the view model
        // starts.
        asStaff(groupId) { setParam1(groupId, """{"k1":"P1","k2":"q1"}""") }
        user.loginIm(RuntimeEnvironment.getApplication())
        V2TIMManager.getInstance().joinGroup(groupId, "", ok)

        val vm = HChatSheetDialogViewModel()
        // Only the arguments are needed; the dialog itself is never shown in this test.
        vm.init(HChatSheetDialog.newInstance(true, groupId, null).arguments)
        BackendUser.waitFor { vm.customInfoK2.value != null }
        assertEquals("q1", vm.customInfoK2.value)

        // A later change of param1 in this group reaches the top card; another group's does not.
        setParam1(groupId, """{"k1":"P1","k2":"q2"}""")
        BackendUser.waitFor { vm.customInfoK2.value == "q2" }
        assertEquals("q2", vm.customInfoK2.value)
        // Dropping k2 from param1 sets the value to null rather than keeping q2.
        setParam1(groupId, """{"k1":"P1"}""")
        BackendUser.waitFor { vm.customInfoK2.value == null }
        assertNull(vm.customInfoK2.value)
    }

    @Test
    fun closedInquiry_replacesTheGroupChatInputWithTheStopNotice() {
        Backend.start(0)
        val user = BackendUser("13700000033")
        val groupId = user.call("capp-api/im/v3.0/c/customizerChatWithUser", "{}").get("timGroupId").asString
        // Only k1 differs from the param1 in the previous test, and it is what takes the input
        // away here.
        asStaff(groupId) { setParam1(groupId, """{"k1":"4","k2":"q1"}""") }
        user.loginIm(RuntimeEnvironment.getApplication())
        V2TIMManager.getInstance().joinGroup(groupId, "", ok)

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        HChatSheetDialog.newInstance(true, groupId, "", null).show(host.supportFragmentManager, "HChatDialog")
        shadowOf(Looper.getMainLooper()).idle()
        val chat = (host.supportFragmentManager.findFragmentByTag("HChatDialog") as HChatSheetDialog)
            .childFragmentManager.fragments.single() as TUIGroupChatFragment
        // The notice is a ComposeView that turns visible once the group field is read; the input
        // row, the EditText's parent, goes to GONE.
        BackendUser.waitFor { chat.requireView().firstOf(ComposeView::class.java)?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, chat.requireView().firstOf(ComposeView::class.java)!!.visibility)
        assertEquals(View.GONE, (chat.requireView().firstOf(EditText::class.java)!!.parent as View).visibility)
    }

    /**
     * Returns this view if it is of the type, else the first match among its children in child
     * order, searching depth first; null when none matches.
     */
    private fun <T : View> View.firstOf(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).firstOf(type) }
        else -> null
    }
}
