/*
 * Before each test a user logs in on LegacyBackend, the chat client connects, and the test waits
 * for the chat login; after each test the chat logs out before the backend stops. The test first
 * awaits a target-info call, then opens /message/list, lays out the list by hand so that rows get
 * view holders, and taps the second row.
 */
package com.evnevex.custom.business.im

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.im.utils.ImUtils
import com.evnevex.custom.core.data.api.IIMService
import com.evnevex.custom.core.data.bean.ChatBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.garravex.mobile.widget.list.CCList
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
 * The message list (/message/list): customer service pinned above the user's conversations, and a
 * tap on a conversation opens its chat.
 */
@RunWith(RobolectricTestRunner::class)
class MessageActivityTest {

    @get:Rule
    val activities = OpenedActivities()

    @Before
    fun start() {
        LegacyBackend.start()
        AppRoutes.load()
        LegacyBackend.logIn("13800000072")
        ImUtils.getInstance()!!.connect()
        // connect returns before the chat login completes, so the test must not go on until
        // isLogined reports true.
        LegacyBackend.idleUntil { ImUtils.getInstance()!!.isLogined() }
    }

    @After
    fun stop() {
        // Logs the chat out before the backend stops, so the next test's connect starts from a
        // logged-out client.
        ImUtils.getInstance()!!.logoutNim()
        LegacyBackend.stop()
    }

    @Test
    fun listsConversationsAndOpensOne() {
        // Awaited, so this call has finished on the backend before the message list is opened and
        // loaded.
        LegacyBackend.await(NetManager.of(IIMService::class.java).getTargetInfo(UserLocal.getUserId(), 1, "G1001", 1, 0)
            .compose(Transformer.setDefault<ChatBean>()))
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/message/list").navigation(app)
        val page = activities.open(MessageActivity::class.java, shadowOf(app).nextStartedActivity)
        val list = page.findViewById<CCList>(R.id.recent_contact_listview).recyclerView
        LegacyBackend.idleUntil { (list.adapter?.itemCount ?: 0) == 2 }
        // The list has no size in Robolectric, so it is measured and laid out at 1080 by 1920 to
        // create view holders for rows 0 and 1.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals("皇包车客服", (list.findViewHolderForAdapterPosition(0) as RecyclerView.ViewHolder)
            .itemView.findViewById<android.widget.TextView>(R.id.letter_item_username).text.toString())

        val guide = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("佐藤 健", guide.findViewById<android.widget.TextView>(R.id.letter_item_username).text.toString())
        guide.performClick()
        val started = mutableListOf<android.content.Intent>()
        var chat: android.content.Intent? = null
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds of real time, recording every start, and stops at the first
        // one aimed at NIMChatActivity.
        while (chat == null && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { started += it }
            chat = started.firstOrNull { it.component?.className == NIMChatActivity::class.java.name }
            Thread.sleep(10)
        }
        // The recorded class names go into the failure message, so a failure shows what started
        // instead.
        assertEquals("started: " + started.map { it.component?.className }, true, chat != null)
        assertEquals("佐藤 健", (chat!!.getSerializableExtra("params_chatBean") as ChatBean).providerName)
    }
}
