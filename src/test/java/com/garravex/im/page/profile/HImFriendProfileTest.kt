package com.garravex.im.page.profile

import android.content.Intent
import android.os.Bundle
import com.evnevex.custom.testing.Device
import com.garravex.im.BackendUser
import com.garravex.im.HIM
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.classicui.page.FriendProfileActivity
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
import stubs.backend.Backend

/** 群成员资料页：打开资料页，读群内身份，关注 / 取消关注。 */
@RunWith(RobolectricTestRunner::class)
class HImFriendProfileTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    @After
    fun tearDown() {
        HIM.logout { _, _ -> }
        Backend.stop()
    }

    @Test
    fun memberProfileOpens_showsTheMembersRole_andFollowToggles() {
        Backend.start(0)
        val user = BackendUser("13700000041")
        val groupId = user.call("capp-api/im/v3.0/c/customizerChatWithUser", "{}").get("timGroupId").asString
        user.loginIm(RuntimeEnvironment.getApplication())

        val page = Robolectric.buildActivity(FriendProfileActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), FriendProfileActivity::class.java)
                .putExtra("userId", "service_1").putExtra("chatId", groupId)).setup().get()
        assertTrue(page.supportFragmentManager.findFragmentById(R.id.hbc_contact_friend_profile_parent) is HImFriendProfileFragment)

        val vm = HImFriendProfileViewModel(ProfileProvider())
        vm.init(Bundle().apply { putString("userId", "service_1"); putString("chatId", groupId) })
        BackendUser.waitFor { vm.attentionState.value != null }
        assertEquals("客服", vm.groupAccountDetail.value?.memberDesc)
        assertEquals(false, vm.attentionState.value)

        vm.loadAttention()
        BackendUser.waitFor { vm.attentionState.value == true }
        assertEquals(true, vm.attentionState.value)
        vm.loadAttention()
        BackendUser.waitFor { vm.attentionState.value == false }
        assertEquals(false, vm.attentionState.value)
    }
}
