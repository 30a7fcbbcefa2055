/*
 * Lists up to 100 IM conversations as plain text rows in a vertical layout inside a ScrollView. A
 * conversation listener reloads the whole list whenever a conversation is new or changed; it is
 * added once the view exists and removed with the view. Each row shows the name, the last
 * message's text and an unread count, and a tap opens the chat through HIM.
 */
package com.tencent.qcloud.tuikit.tuiconversation.classicui.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garravex.im.HIM
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationGroupBean

/**
 * The project's conversation list (one group of conversations): each row shows the name, the last
 * message (a custom card by its display text) and the unread count; a tap opens the chat.
 */
class HConversationFragment : Fragment() {
    /**
     * Created in onCreateView; show draws into it, so loads only draw while the view exists.
     */
    private lateinit var list: LinearLayout

    private val listener = object : V2TIMConversationListener() {
        override fun onNewConversation(conversationList: MutableList<V2TIMConversation>?) = load()
        override fun onConversationChanged(conversationList: MutableList<V2TIMConversation>?) = load()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(requireContext()).apply { addView(list) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The listener is added only after list exists, so a callback can never reach show before
        // the layout is built.
        V2TIMManager.getConversationManager().addConversationListener(listener)
        load()
    }

    override fun onDestroyView() {
        V2TIMManager.getConversationManager().removeConversationListener(listener)
        super.onDestroyView()
    }

    private fun load() {
        // Asks for one page from offset 0 with 100 items, so any later conversations are not
        // shown. An error leaves the current rows unchanged.
        V2TIMManager.getConversationManager().getConversationList(0, 100, object : V2TIMValueCallback<V2TIMConversationResult> {
            override fun onSuccess(result: V2TIMConversationResult) {
                // The reply can arrive after onDestroyView; checking view skips drawing into a
                // layout that is gone.
                if (view != null) show(result.conversationList)
            }

            override fun onError(code: Int, desc: String?) {}
        })
    }

    private fun show(conversations: List<V2TIMConversation>) {
        // Rows are rebuilt from scratch on every load.
        list.removeAllViews()
        conversations.forEach { c ->
            val row = TextView(requireContext())
            // For example, 3 unread appends "  (3)", and 0 appends nothing.
            val unread = if (c.unreadCount > 0) "  (${c.unreadCount})" else ""
            row.text = "${c.showName}\n${displayText(c.lastMessage)}$unread"
            row.setPadding(32, 24, 32, 24)
            row.setOnClickListener {
                // A group conversation opens by its groupID; any other falls back to its userID.
                HIM.openChat(requireActivity(), c.type == V2TIMConversation.V2TIM_GROUP, c.groupID ?: c.userID)
            }
            list.addView(row)
        }
    }

    private fun displayText(msg: V2TIMMessage?): String = when {
        msg == null -> ""
        // A text message shows its own text. Any other kind is parsed by TUIChatService and shows
        // its display string, or an empty string when parsing gives null.
        msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> msg.textElem.text
        else -> TUIChatService.parseMessage(msg)?.onGetDisplayString() ?: ""
    }

    companion object {
        /**
         * The bean is stored in the arguments under "groupBean" as a Serializable.
         */
        fun newInstance(bean: ConversationGroupBean): HConversationFragment = HConversationFragment().apply {
            arguments = Bundle().apply { putSerializable("groupBean", bean) }
        }
    }
}
