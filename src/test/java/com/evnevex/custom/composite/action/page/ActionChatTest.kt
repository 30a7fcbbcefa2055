/*
 * Checks two IM actions dispatched through WebAgent.doAction against the stub backend. Before each
 * test the user is logged in and the IM client is connected. start logs in before connecting and
 * waits until ImUtils reports the IM login. stop logs out of IM and clears the message store.
 * Guide ids given as targets appear in the IM layer with a "p_" prefix, as the asserted imIds
 * show.
 */
package com.evnevex.custom.composite.action.page

import android.app.Activity
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.im.MessageActivity
import com.evnevex.custom.business.im.NIMChatActivity
import com.evnevex.custom.business.im.utils.ImUtils
import com.evnevex.custom.composite.activity.WebAgent
import com.evnevex.custom.core.data.bean.ChatBean
import com.netease.nimlib.sdk.msg.MsgService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The IM actions an H5 page or a push hands to ActionUtils: open a chat (im_chat), send messages (send_im_message). */
@RunWith(RobolectricTestRunner::class)
class ActionChatTest {

    @get:Rule
    val activities = OpenedActivities()

    @Before
    fun start() {
        LegacyBackend.start()
        AppRoutes.load()
        LegacyBackend.logIn("13800000073")
        ImUtils.getInstance()!!.connect()
        LegacyBackend.idleUntil { ImUtils.getInstance()!!.isLogined() }
    }

    @After
    fun stop() {
        ImUtils.getInstance()!!.logoutNim()
        // MsgService.INSTANCE is a single shared store, so without clearAll the next test would
        // see this test's messages.
        MsgService.INSTANCE.clearAll()
        LegacyBackend.stop()
    }

    @Test
    fun imChatFromH5OpensTheGuidesChat() {
        // From a page of the app, which shows its loading view while the target is looked up.
        val page = activities.open(MessageActivity::class.java)
        // target_type 1 with target_id G1001 must open a chat whose ChatBean carries the provider
        // looked up for that id.
        WebAgent(page).doAction("""{"event":"im_chat","data":{"target_id":"G1001","target_type":1}}""")
        var chat: android.content.Intent? = null
        // The elvis keeps the first started intent, since nextStartedActivity removes it from the
        // queue.
        LegacyBackend.idleUntil { chat = chat ?: shadowOf(page).nextStartedActivity; chat != null }
        assertEquals(NIMChatActivity::class.java.name, chat!!.component!!.className)
        val bean = chat!!.getSerializableExtra("params_chatBean") as ChatBean
        assertEquals("p_G1001", bean.imId)
        assertEquals("佐藤 健", bean.providerName)
    }

    @Test
    fun sendImMessageSendsEachCompleteEntryToItsChat() {
        val page = activities.open(Activity::class.java)
        // There are three entries. The G1001 entry with an empty message must be skipped, so that
        // chat ends with only the non-empty one. target_type is a string here, while the im_chat
        // test sends a number.
        WebAgent(page).doAction("""{"event":"send_im_message","data":{"messageList":[
            {"target_id":"G1002","target_type":"1","message":"想问下行程"},
            {"target_id":"G1001","target_type":"1","message":""},
            {"target_id":"G1001","target_type":"1","message":"你好"}]}}""")
        val msgs = MsgService.INSTANCE
        // Waits for both chats, since the two sends may finish after doAction returns and in
        // either order.
        LegacyBackend.idleUntil { msgs.queryMessageList("p_G1001").isNotEmpty() && msgs.queryMessageList("p_G1002").isNotEmpty() }
        assertEquals(listOf("你好"), msgs.queryMessageList("p_G1001").map { it.content })
        assertEquals(listOf("想问下行程"), msgs.queryMessageList("p_G1002").map { it.content })
    }
}
