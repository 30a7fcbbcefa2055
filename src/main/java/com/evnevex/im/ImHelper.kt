package com.evnevex.im

import com.evnevex.im.custom.attachment.DLAppCommonAttachment
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * What a tap on a card message in the chat does: a card that carries an action hands it to the
 * action listener, any other card goes to the custom-message listener.
 */
object ImHelper {

    fun interface HbcCustomMsgClickListener {
        fun onClick(message: IMMessage)
    }

    fun interface HbcActionClickListener {
        fun onClick(message: IMMessage, actionViewName: String?, actionJson: String?, type: Int)
    }

    private var customMsgClickListener: HbcCustomMsgClickListener? = null
    private var actionClickListener: HbcActionClickListener? = null

    @JvmStatic
    fun setHbcCustomMsgClickListener(listener: HbcCustomMsgClickListener?) {
        customMsgClickListener = listener
        NimUIKit.customMessageClickListener = ::onCardClick
    }

    @JvmStatic
    fun setHbcActionClickListener(listener: HbcActionClickListener?) {
        actionClickListener = listener
        NimUIKit.customMessageClickListener = ::onCardClick
    }

    private fun onCardClick(message: IMMessage) {
        val card = message.attachment as? DLAppCommonAttachment
        val action = card?.data?.get("action")?.toString()
        if (card != null && !action.isNullOrEmpty() && actionClickListener != null) {
            actionClickListener?.onClick(message, card.data?.get("title")?.toString(), action, card.type)
        } else {
            customMsgClickListener?.onClick(message)
        }
    }
}
