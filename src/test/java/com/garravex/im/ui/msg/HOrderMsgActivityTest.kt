/*
 * Exercises the system-message centre reached from HImNoticeFragment, against a backend started in
 * setUp. The first test posts feedback so that the backend holds one reply, and checks the count
 * on the notice entry. It then opens HOrderMsgActivity on the feedback tab and marks the reply
 * read, which also reports the reply's link to the listener set with
 * HIM.setOnSystemMsgClickListener. The second test checks that the page's online-service button
 * starts a chat on the same group id the backend gives for customer service.
 */
package com.garravex.im.ui.msg

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.evnevex.custom.testing.ComposeTesting
import com.evnevex.custom.testing.Device
import com.garravex.im.BackendUser
import com.garravex.im.HIM
import com.garravex.im.ui.notice.HImNoticeFragment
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
import stubs.backend.Backend

/** 消息提醒：从消息页的系统消息入口打开，按类型列出后台的系统消息，点开即已读并交给宿主处理链接。 */
@RunWith(RobolectricTestRunner::class)
class HOrderMsgActivityTest {

    @Before
    fun setUp() {
        Device.checkActivities()
        Backend.start(0)
    }

    @After
    fun tearDown() {
        HIM.logout { _, _ -> }
        Backend.stop()
    }

    @Test
    fun noticeEntryOpensTheMessageCentre_feedbackReplyListedUnderItsTab_andReadOnTap() {
        val user = BackendUser("13700000011")
        // Submitting feedback is what gives the backend the one system message, the 反馈已收到 reply.
        user.call("capp-api/individual/v2.0/addUserFeedback", """{"feedback":"行程安排太赶"}""")
        user.loginIm(RuntimeEnvironment.getApplication())

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val notice = HImNoticeFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, notice).commitNow()
        // The fragment's root view is itself the TextView; its bracketed count is 1 for the single
        // reply.
        BackendUser.waitFor { notice.requireView().let { (it as android.widget.TextView).text.toString() == "系统消息  (1)" } }
        notice.requireView().performClick()
        val started: Intent = shadowOf(host).nextStartedActivity
        assertEquals(HOrderMsgActivity::class.java.name, started.component?.className)

        // Screen type 2 picks the feedback tab; showType echoes it, and the reply lands in
        // hSysMsgFeedback while hSysMsgTravel stays empty.
        val page = Robolectric.buildActivity(HOrderMsgActivity::class.java, started.putExtra(PARAMS_KEY_SCREEN_TYPE, 2)).setup().get()
        val vm = ViewModelProvider(page)[HMsgViewModel::class.java]
        BackendUser.waitFor { vm.hSysMsgFeedback.value.isNotEmpty() }
        assertEquals(2, vm.showType.value)
        val reply = vm.hSysMsgFeedback.value.single()
        assertEquals("反馈已收到", reply.title)
        assertEquals(0, reply.readStatus)
        assertTrue(vm.hSysMsgTravel.value.isEmpty())

        // "none" tells a listener that never ran apart from one that ran with a null link, which
        // is what this reply carries.
        var opened: String? = "none"
        HIM.setOnSystemMsgClickListener { opened = it }
        vm.changeSysMsgRead(reply, 2)
        BackendUser.waitFor { vm.hSysMsgFeedback.value.single().readStatus == 1 && opened != "none" }
        assertEquals(1, vm.hSysMsgFeedback.value.single().readStatus)
        assertEquals(null, opened)
    }

    @Test
    fun onlineServiceOpensTheCustomerServiceGroup_theOneTheComposeSideOpens() {
        val user = BackendUser("13700000012")
        val timGroupId = user.call("capp-api/im/v3.0/c/customizerChatWithUser", "{}").get("timGroupId").asString
        user.loginIm(RuntimeEnvironment.getApplication())
        val page = Robolectric.buildActivity(HOrderMsgActivity::class.java).setup().get()
        ComposeTesting.click(page, "遇到问题？联系在线客服")
        // The chat starts only after the backend answers; peek waits without taking the intent, so
        // the read below still finds it.
        BackendUser.waitFor { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals(timGroupId, shadowOf(page).nextStartedActivity.getStringExtra("chatId"))
    }
}
