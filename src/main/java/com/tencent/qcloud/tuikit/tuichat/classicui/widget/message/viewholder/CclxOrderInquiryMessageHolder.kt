package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder

import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.bean.message.CclxOrderInquiryMessageBean

/**
 * Shows an order-inquiry card with a send or receive background.
 */
class CclxOrderInquiryMessageHolder(itemView: View) : MessageContentHolder<TUIMessageBean>(itemView) {
    init {
        TrackInstrument.trackViewOnClick(javaClass, itemView)
    }

    private val composeView: ComposeView = itemView.findViewById(R.id.cclx_message_default_card_compose)

    override fun getVariableLayout(): Int {
        return R.layout.cclx_message_default_card_bottom_layout
    }

    override fun layoutVariableViews(msg: TUIMessageBean?, position: Int) {
        // Runs before the type check, so the bubble background and padding are cleared for any
        // message.
        setThemeColor(msg)
        setMessageBubbleBackground(null)
        setMessageBubbleZeroPadding()
        if (msg is CclxOrderInquiryMessageBean) {
            composeView.setContent {
                CclxOrderInquiryMessageView(msg.bean)
            }

            msgContentFrame.setOnClickListener { }
        }
        // Set for every message type, not only inquiry beans.
        msgContentFrame.isClickable = true
    }

    private fun setThemeColor(messageBean: TUIMessageBean?) {
        if (messageBean == null) {
            return
        }

        // Forward and reply-detail views always use the receive background, as do other users'
        // messages. Only own messages in the normal view get the send background.
        if (isForwardMode || isReplyDetailMode || !messageBean.isSelf) {
            composeView.setBackgroundResource(R.drawable.hbc_im_receive_card_bg)
        } else {
            composeView.setBackgroundResource(R.drawable.hbc_im_send_card_bg)
        }
    }
}
