/*
 * Checks the urge-reply flow in a group shared with the customer-service member. The 催回复 action on
 * the group chat page that HIM opens must show HImUrgeDialog. An HImUrgeViewModel given the same
 * group as a ChatInfo must list only the other member, under the name the backend holds. The urge
 * is then sent through the view model and confirmed by urging again directly, which the backend
 * refuses while the first urge stands.
 */
package com.garravex.im.page.urge

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.evnevex.custom.testing.Device
import com.garravex.im.BackendUser
import com.garravex.im.HIM
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIGroupChatActivity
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

/** 催回复：群聊右上角打开催回复面板，列出除自己外的群成员（后台开群时给的成员及其名字），催其中一位回复。 */
@RunWith(RobolectricTestRunner::class)
class HImUrgeViewModelTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    @After
    fun tearDown() {
        HIM.logout { _, _ -> }
        Backend.stop()
    }

    @Test
    fun urgeTheOtherMemberOnce() {
        Backend.start(0)
        val user = BackendUser("13700000021")
        val groupId = user.call("capp-api/im/v3.0/c/customizerChatWithUser", "{}").get("timGroupId").asString
        val imId = user.loginIm(RuntimeEnvironment.getApplication())
        // The same group id as the page, handed to the view model below as a serialized ChatInfo
        // under KEY_FROM_DATA.
        val chat = ChatInfo().apply { id = groupId; type = 2 }

        // The group chat's top-right urge action, on the chat page as HIM opens it.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(HIM.openChat(host, true, groupId))
        val page = Robolectric.buildActivity(TUIGroupChatActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        ArrayList<View>().also { page.window.decorView.findViewsWithText(it, "催回复", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        // Idling lets the dialog transaction commit before it is looked up by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(page.supportFragmentManager.findFragmentByTag("HImUrgeDialog") is HImUrgeDialog)

        val vm = HImUrgeViewModel()
        vm.init(Bundle().apply { putSerializable(KEY_FROM_DATA, chat) })
        // groupMember starts empty, so a non-empty list means the member query has returned.
        BackendUser.waitFor { vm.groupMember.value.isNotEmpty() }
        assertEquals(listOf("service_1"), vm.groupMember.value.map { it.userID })
        // Each row shows the member's name as the backend holds it (the group's memberName).
        assertEquals(listOf("客服"), vm.groupMember.value.map { it.nickName })
        // Shows the list holds one member because the logged-in user was left out, not because its
        // own id was service_1.
        assertTrue(imId != "service_1")

        vm.queryUrgeReply(vm.groupMember.value.single())
        // queryUrgeReply gives nothing to wait on, so a one-second pause lets its request reach
        // the backend before the check.
        Thread.sleep(1000)
        // The backend takes one urge per member until they answer: the page's urge went through.
        val again = user.call("capp-api/im/v3.0/v1.0/urgeReply", """{"groupId":"$groupId","imId":"service_1","optUserId":"${user.userId}"}""")
        assertEquals("已催促过，请耐心等待", again.get("message").asString)
    }
}
