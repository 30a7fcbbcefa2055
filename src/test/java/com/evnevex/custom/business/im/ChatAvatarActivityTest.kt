/*
 * Builds a group-chat avatar row in code with no backend, taps it, catches the activity it starts
 * and opens that intent through the OpenedActivities rule. Routes are loaded before each test so
 * that the tap can resolve /chat/avatar.
 */
package com.evnevex.custom.business.im

import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.im.widget.GroupChatAvatarView
import com.evnevex.custom.core.data.bean.ChatBean
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A group chat's avatar row opens /chat/avatar, which lists all the group's members. */
@RunWith(RobolectricTestRunner::class)
class ChatAvatarActivityTest {

    @get:Rule
    val activities = OpenedActivities()

    @Before
    fun start() {
        AppRoutes.load()
    }

    @Test
    fun avatarRowOpensMemberList() {
        val chat = ChatBean()
        // chatType is set to 2 for the group case, and the four names give both counts checked on
        // the member page.
        chat.chatType = 2
        chat.memberVoList = listOf("我", "佐藤 健", "客服", "铃木").map { name ->
            ChatBean.MemberItem().also { it.accountName = name }
        }
        val app = RuntimeEnvironment.getApplication()
        val row = GroupChatAvatarView(app)
        row.setData(chat)
        row.performClick()

        var opened: android.content.Intent? = null
        // The start arrives asynchronously; opened keeps the first intent it sees, so a later poll
        // that returns null cannot clear it.
        LegacyBackend.idleUntil { opened = opened ?: shadowOf(app).nextStartedActivity; opened != null }
        val page = activities.open(ChatAvatarActivity::class.java, opened)
        assertEquals("群成员(4)", page.findViewById<Toolbar>(R.id.chat_avatar_toolbar).title)
        assertEquals(4, page.findViewById<LinearLayout>(R.id.chat_avatar_list).childCount)
    }
}
