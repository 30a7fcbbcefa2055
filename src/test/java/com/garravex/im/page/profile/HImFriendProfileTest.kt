/*
 * Runs the group member profile flow end to end against a backend started inside the test. A user
 * opens a customer-service group, and the service member's greeting is tapped on the chat page
 * that HIM.openChat starts, which must show HImFriendProfileFragment. A separately built
 * HImFriendProfileViewModel then gets the same userId and chatId. With it the test reads the
 * member's role, toggles attention twice and resolves the online customer-service group. Teardown
 * logs out, stops the backend and empties the map-typed fields of LocalImServer, so groups and
 * messages from this run do not reach the next.
 */
package com.garravex.im.page.profile

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.evnevex.custom.testing.Device
import com.garravex.im.BackendUser
import com.garravex.im.HIM
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.classicui.page.FriendProfileActivity
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIGroupChatActivity
import com.tencent.qcloud.tuikit.tuichat.model.ProfileProvider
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

/** 群成员资料页：在群聊里点成员打开资料页，读群内身份，关注 / 取消关注，联系在线客服。 */
@RunWith(RobolectricTestRunner::class)
class HImFriendProfileTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    /** The IM stand-in outlives the test and the next backend numbers its groups alike: what was said here goes. */
    @After
    fun tearDown() {
        HIM.logout { _, _ -> }
        Backend.stop()
        // Each field whose type is a Map is made accessible and cleared; get is called with a null
        // receiver, so only static fields are expected here.
        Class.forName("com.tencent.imsdk.v2.LocalImServer").declaredFields.filter { Map::class.java.isAssignableFrom(it.type) }
            .forEach { it.isAccessible = true; (it.get(null) as MutableMap<*, *>).clear() }
    }

    @Test
    fun memberProfileOpens_showsTheMembersRole_andFollowToggles() {
        Backend.start(0)
        val user = BackendUser("13700000041")
        // The group id comes back under timGroupId, and the profile's customer-service lookup must
        // later return the same id.
        val groupId = user.call("capp-api/im/v3.0/c/customizerChatWithUser", "{}").get("timGroupId").asString
        // The greeting is posted before login, so it is already in the group when the chat page
        // loads and gives a row to tap.
        BackendUser.serviceSays(groupId, "您好")
        user.loginIm(RuntimeEnvironment.getApplication())

        // A tap on the member in the group chat, as HIM opens it, opens his profile there.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(HIM.openChat(host, true, groupId))
        // The chat page is built from the intent the host started, so it carries the extras
        // openChat put there.
        val chat = Robolectric.buildActivity(TUIGroupChatActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Idling the main looper lets the message list render before its rows are searched.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if the greeting row is missing or found twice; the row text is the sender
        // id, a colon and the message.
        ArrayList<View>().also { chat.window.decorView.findViewsWithText(it, "service_1: 您好", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        val page = Robolectric.buildActivity(FriendProfileActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        assertTrue(page.supportFragmentManager.findFragmentById(R.id.hbc_contact_friend_profile_parent) is HImFriendProfileFragment)

        // The view model is built on its own, so these checks go through init and ProfileProvider
        // directly rather than through the page.
        val vm = HImFriendProfileViewModel(ProfileProvider())
        vm.init(Bundle().apply { putString("userId", "service_1"); putString("chatId", groupId) })
        // attentionState stays null until init's lookups finish, so the wait is on non-null before
        // the values are checked.
        BackendUser.waitFor { vm.attentionState.value != null }
        assertEquals("客服", vm.groupAccountDetail.value?.memberDesc)
        assertEquals(false, vm.attentionState.value)

        // Each loadAttention call flips the follow state: false to true here, then back to false
        // below.
        vm.loadAttention()
        BackendUser.waitFor { vm.attentionState.value == true }
        assertEquals(true, vm.attentionState.value)
        vm.loadAttention()
        BackendUser.waitFor { vm.attentionState.value == false }
        assertEquals(false, vm.attentionState.value)

        // 在线客服 opens the customer-service group: the one the chat page above is of.
        vm.loadUserCustomer()
        // showCustomerLiveData is null until the lookup answers.
        BackendUser.waitFor { vm.showCustomerLiveData.value != null }
        assertEquals(groupId, vm.showCustomerLiveData.value?.groupId)
    }
}
