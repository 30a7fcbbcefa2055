/*
 * Checks the call-members flow. HCallPhoneViewModel is initialised with the arguments that
 * HCallPhoneDialog.newInstance builds, and it must list the group members other than the logged-in
 * user. HIM.callGroupList is then called with those ids, and the call is read back from the
 * TUICallKit instance, which keeps the last callees, media type and chat group id.
 */
package com.garravex.im.ui.callphone

import android.os.Bundle
import com.garravex.im.BackendUser
import com.garravex.im.HIM
import com.tencent.cloud.tuikit.engine.call.TUICallDefine
import com.tencent.qcloud.tuikit.tuicallkit.TUICallKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.Backend

/** 发起呼叫：列出群里除自己外的成员，向选中的成员发起群语音通话。 */
@RunWith(RobolectricTestRunner::class)
class HCallPhoneViewModelTest {

    @After
    fun tearDown() {
        HIM.logout { _, _ -> }
        Backend.stop()
    }

    @Test
    fun listsTheOtherMembers_andCallsThemInTheGroup() {
        Backend.start(0)
        val user = BackendUser("13700000051")
        // This file reads the id under groupId, where the other files read timGroupId from the
        // same call.
        val groupId = user.call("capp-api/im/v3.0/c/customizerChatWithUser", "{}").get("groupId").asString
        val app = RuntimeEnvironment.getApplication()
        user.loginIm(app)

        val vm = HCallPhoneViewModel()
        vm.init(HCallPhoneDialog.newInstance(groupId).arguments)
        BackendUser.waitFor { vm.groupMember.value.isNotEmpty() }
        // Members are keyed by memberImId here, not userID as on the urge page.
        assertEquals(listOf("service_1"), vm.groupMember.value.map { it.memberImId })

        HIM.callGroupList(app, groupId, vm.groupMember.value.map { it.memberImId })
        val kit = TUICallKit.createInstance(app)
        assertEquals(listOf("service_1"), kit.lastCallees)
        assertEquals(TUICallDefine.MediaType.Audio, kit.lastMediaType)
        assertEquals(groupId, kit.lastParams.chatGroupId)
    }
}
