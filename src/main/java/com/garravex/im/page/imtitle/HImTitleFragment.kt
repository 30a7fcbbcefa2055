/*
 * A Compose title row for the message list: a heading, a clickable row holding clearIconLambda,
 * and addGroupIconLambda. Tapping that row pages through the user's conversations and clears the
 * unread count of each one that has any. Paging and clearing run on the IM SDK's callbacks, and
 * every failure is silently ignored.
 */
package com.garravex.im.page.imtitle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

/**
 * The title of the Message tab, with the icon that marks every conversation read.
 */
class HImTitleFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text("消息", fontSize = 20.sp, fontWeight = FontWeight.W600, modifier = Modifier.weight(1f))
                    Row(Modifier.clickable { clearUnread() }) { clearIconLambda() }
                    Spacer(Modifier.width(16.dp))
                    addGroupIconLambda()
                }
            }
        }

    /** Clears the unread count of each conversation of the user logged in. */
    fun clearUnread() {
        val manager = V2TIMManager.getConversationManager()
        // Starts at sequence 0 and asks for pages of 100; with 250 conversations, for example,
        // pages of 100, 100 and 50 arrive, and the last has isFinished set.
        manager.getConversationList(0, 100, object : V2TIMValueCallback<V2TIMConversationResult> {
            override fun onSuccess(result: V2TIMConversationResult) {
                result.conversationList.filter { it.unreadCount > 0 }.forEach {
                    // Each clear is sent without waiting for the one before; a failure neither
                    // stops the rest nor is reported.
                    manager.cleanConversationUnreadMessageCount(it.conversationID, 0, 0, object : V2TIMCallback {
                        override fun onSuccess() {}
                        override fun onError(code: Int, desc: String?) {}
                    })
                }
                // Passing this same callback fetches the next page from nextSeq, so the handler
                // repeats page by page until the SDK reports the list finished.
                if (!result.isFinished) manager.getConversationList(result.nextSeq, 100, this)
            }

            override fun onError(code: Int, desc: String?) {}
        })
    }

    companion object {
        fun newInstance() = HImTitleFragment()
    }
}
