/*
 * Each test logs a user in, connects the chat client and waits for its login; teardown logs out,
 * clears the message store and stops the backend. A chat opens in two hops: NIMChatActivity.start
 * is called from an opened MessageActivity, and the intent it starts is then opened through the
 * OpenedActivities rule. Messages are read from the session's MessageFragment, which is looked up
 * afresh each time because it is added after the activity opens.
 */
package com.evnevex.custom.business.im

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.im.utils.ImUtils
import com.evnevex.custom.business.im.widget.RequisitionFormDialog
import com.evnevex.im.custom.attachment.DLAppCommonAttachment
import com.netease.nim.uikit.business.session.fragment.MessageFragment
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The legacy chat: a chat with a guide opens on the guide's session with the first-visit tip,
 * sends what the user types, and sends one of the user's demands with the guide's studio as a card.
 */
@RunWith(RobolectricTestRunner::class)
class NIMChatActivityTest {

    @get:Rule
    val activities = OpenedActivities()

    @Before
    fun start() {
        LegacyBackend.start()
        LegacyBackend.logIn("13800000071")
        ImUtils.getInstance()!!.connect()
        LegacyBackend.idleUntil { ImUtils.getInstance()!!.isLogined() }
    }

    @After
    fun stop() {
        ImUtils.getInstance()!!.logoutNim()
        // Empties the message store so that the next test's session starts with no old messages.
        MsgService.INSTANCE.clearAll()
        LegacyBackend.stop()
    }

    @Test
    fun chatWithGuideSendsTextAndDemandCard() {
        val app = RuntimeEnvironment.getApplication()
        NIMChatActivity.start(activities.open(MessageActivity::class.java), "G1001", 1, "测试")
        val page = activities.open(NIMChatActivity::class.java, shadowOf(app).nextStartedActivity)
        // A lambda rather than a value, because the fragment may not exist yet when this line
        // runs.
        val fragment = { page.supportFragmentManager.fragments.filterIsInstance<MessageFragment>().firstOrNull() }
        // Ready once the session shows at least one message and the order-menu button is in the
        // view tree.
        LegacyBackend.idleUntil { fragment()?.messages()?.isNotEmpty() == true && page.findViewById<View?>(R.id.ll_bottom_order_menu) != null }
        assertEquals("佐藤 健", page.findViewById<Toolbar>(R.id.chat_toolbar).title)
        assertEquals(MsgTypeEnum.tip, fragment()!!.messages()[0].msgType)

        fragment()!!.inputView.setText("明天几点见？")
        fragment()!!.sendButton.performClick()
        val sent = fragment()!!.messages().last()
        assertEquals("明天几点见？", sent.content)
        // The send completes without a wait: right after the click, the sent message is already
        // last and marked success.
        assertEquals(MsgStatusEnum.success, sent.status)

        page.findViewById<View>(R.id.ll_bottom_order_menu).performClick()
        // Drains the looper so the dialog fragment that the click adds is attached; single() fails
        // if there is none or more than one.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<RequisitionFormDialog>().single()
        // The demand item appears only after the dialog's content loads.
        LegacyBackend.idleUntil { dialog.requireDialog().findViewById<View?>(R.id.item_send_demand_layout) != null }
        dialog.requireDialog().findViewById<View>(R.id.item_send_demand_layout).performClick()
        // The card is sent asynchronously; the wait ends when the last message is a custom one.
        LegacyBackend.idleUntil { fragment()!!.messages().last().msgType == MsgTypeEnum.custom }
        val card = fragment()!!.messages().last().attachment as DLAppCommonAttachment
        assertEquals("东京5日亲子游", card.data!!["title"])
        assertEquals(MsgStatusEnum.success, fragment()!!.messages().last().status)
    }

    @Test
    fun kickedOutChatShowsTheLoginNotice() {
        NIMChatActivity.start(activities.open(MessageActivity::class.java), "G1001", 1, "测试")
        val page = activities.open(NIMChatActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        // Called directly with KICKOUT, with no real kick from the chat client; the page must
        // answer by showing its empty view with the login notice.
        page.onPostUserStatus(StatusCode.KICKOUT)
        val notice = page.findViewById<TextView>(R.id.im_emptyview)
        assertEquals(View.VISIBLE, notice.visibility)
        assertEquals("账号已下线，请重新登录", notice.text.toString())
    }
}
