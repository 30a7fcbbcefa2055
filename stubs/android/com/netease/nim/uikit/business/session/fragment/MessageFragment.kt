// Stand-in for the NetEase NIM UIKit's chat fragment (com.netease.nim.uikit.business.session.fragment.MessageFragment,
// a source module that is not served): the messages of one session (arguments "account" and
// "type"), kept by the NIM stand-in's MsgService, with a text input and a send button; new
// messages of the session are added as the observers report them. The host activity implements
// OnFragmentInteractionListener.
package com.netease.nim.uikit.business.session.fragment

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

class MessageFragment : Fragment() {

    interface OnFragmentInteractionListener {
        fun firstLoadComplete()
        fun isAllowSendGroupMessage(): Boolean
        fun isAllowMessage(): Boolean
        fun onSendMessageSuccess()
        fun checkSensitiveWords(content: String?): String?
        fun onSendMessageFailed(code: Int, msg: String)
    }

    private var sessionId: String? = null
    private var sessionType: SessionTypeEnum? = null
    private lateinit var messageList: LinearLayout
    private lateinit var scrollView: ScrollView
    private lateinit var actionLayout: FrameLayout
    lateinit var inputView: EditText
        private set
    lateinit var sendButton: Button
        private set

    private val listener get() = activity as? OnFragmentInteractionListener

    private val receiveObserver = Observer<List<IMMessage>> { messages ->
        messages.filter { it.sessionId == sessionId }.forEach { addMessageView(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        sessionId = arguments?.getString("account")
        sessionType = arguments?.getSerializable("type") as SessionTypeEnum?
        val context = requireContext()
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        messageList = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, arguments?.getInt("key_place_view_height") ?: 0, 0, 0)
        }
        scrollView = ScrollView(context).apply { addView(messageList) }
        root.addView(scrollView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        actionLayout = FrameLayout(context)
        root.addView(actionLayout)
        val inputRow = LinearLayout(context)
        inputView = EditText(context)
        inputRow.addView(inputView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        sendButton = Button(context).apply { text = "发送" }
        sendButton.setOnClickListener {
            val text = inputView.text.toString()
            if (text.isNotBlank()) {
                inputView.setText("")
                sendMessage(MessageBuilder.createTextMessage(sessionId, sessionType, text))
            }
        }
        inputRow.addView(sendButton)
        root.addView(inputRow)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val allowed = listener?.isAllowMessage() != false &&
            (sessionType != SessionTypeEnum.Team || listener?.isAllowSendGroupMessage() != false)
        inputView.isEnabled = allowed
        sendButton.isEnabled = allowed
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(receiveObserver, true)
        NIMClient.getService(MsgService::class.java).queryMessageList(sessionId).forEach { addMessageView(it) }
        view.post { listener?.firstLoadComplete() }
    }

    override fun onDestroyView() {
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(receiveObserver, false)
        super.onDestroyView()
    }

    /** Shows the message in the list and sends it; the host hears whether it went. */
    fun sendMessage(message: IMMessage) {
        val view = addMessageView(message)
        NIMClient.getService(MsgService::class.java).sendMessage(message, false)
        view.text = textOf(message)
        if (message.status == MsgStatusEnum.success) {
            listener?.onSendMessageSuccess()
        } else {
            listener?.onSendMessageFailed(NOT_LOGGED_IN, "not logged in to IM")
        }
    }

    /** The messages shown, oldest first. */
    fun messages(): List<IMMessage> = (0 until messageList.childCount).map { messageList.getChildAt(it).tag as IMMessage }

    fun addCustomActionLayout(view: View) {
        actionLayout.removeAllViews()
        actionLayout.addView(view)
    }

    fun removeCustomActionLayout() {
        actionLayout.removeAllViews()
    }

    /**
     * This stub always returns false, so Back is left to the host; the UIKit fragment first tries
     * to collapse its input panel and then its message list.
     */
    fun onBackPressed(): Boolean = false

    fun onInputPanelExpand() {
        inputView.requestFocus()
    }

    private fun addMessageView(message: IMMessage): TextView {
        val view = TextView(requireContext()).apply {
            tag = message
            text = textOf(message)
            gravity = when {
                message.msgType == MsgTypeEnum.tip -> Gravity.CENTER
                message.fromAccount != null && message.fromAccount == message.sessionId -> Gravity.START
                else -> Gravity.END
            }
        }
        if (message.msgType == MsgTypeEnum.custom) {
            view.setOnClickListener { NimUIKit.customMessageClickListener?.invoke(message) }
        }
        messageList.addView(view)
        scrollView.post { scrollView.fullScroll(View.FOCUS_DOWN) }
        return view
    }

    private fun textOf(message: IMMessage): String {
        val body = if (message.msgType == MsgTypeEnum.custom) "[卡片]" else message.content.orEmpty()
        return if (message.status == MsgStatusEnum.fail) "$body (!)" else body
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /** The code a send gets while not logged in to IM. */
        const val NOT_LOGGED_IN = 1000
    }
}
