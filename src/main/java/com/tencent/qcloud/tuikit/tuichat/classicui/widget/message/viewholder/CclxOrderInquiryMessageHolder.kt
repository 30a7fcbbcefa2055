/*
 * Renders an order-inquiry chat message as a Compose card made of an icon and title row, a content
 * line and a source line. The holder picks the card background from the send direction and display
 * mode. It then clears the bubble's own background and padding and hands the bean to
 * CclxOrderInquiryMessageView. The composable accepts a null bean, falling back to a fixed title
 * and empty text, and the preview relies on this.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder

import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.bean.message.CclxOrderInquiryMessageBean
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.tencent.qcloud.tuikit.tuichat.bean.CclxMessageOrderInquiryBean
import com.cyverix.devkit.ui.theme.hdp
import com.cyverix.devkit.ui.theme.hsp

class CclxOrderInquiryMessageHolder(itemView: View) : MessageContentHolder<TUIMessageBean>(itemView) {
    init {
        TrackInstrument.trackViewOnClick(javaClass, itemView)
    }

    private val composeView: ComposeView = itemView.findViewById(R.id.cclx_message_default_card_compose)

    override fun getVariableLayout(): Int {
        return R.layout.cclx_message_default_card_bottom_layout
    }

    override fun layoutVariableViews(msg: TUIMessageBean?, position: Int) {
        // The theme is applied before the type check, so any non-null message gets a card
        // background even when it is not an inquiry bean.
        setThemeColor(msg)
        setMessageBubbleBackground(null)
        setMessageBubbleZeroPadding()
        // For other bean types setContent is not called, so the compose view keeps whatever it
        // showed before.
        if (msg is CclxOrderInquiryMessageBean) {
            composeView.setContent {
                CclxOrderInquiryMessageView(msg.bean)
            }

            msgContentFrame.setOnClickListener { }
        }
        // Set for every message, whatever its type.
        msgContentFrame.isClickable = true
    }

    private fun setThemeColor(messageBean: TUIMessageBean?) {
        if (messageBean == null) {
            return
        }

        // Forwarded and reply-detail views always use the receive-style background, even for the
        // user's own messages. Only a live sent message gets the send style.
        if (isForwardMode || isReplyDetailMode || !messageBean.isSelf) {
            composeView.setBackgroundResource(R.drawable.hbc_im_receive_card_bg)
        } else {
            composeView.setBackgroundResource(R.drawable.hbc_im_send_card_bg)
        }
    }
}

/**
 * Every field is read through a null-safe call, so a null bean or null fields still render a card
 * with the default title and blank lines.
 */
@Composable
fun CclxOrderInquiryMessageView(bean: CclxMessageOrderInquiryBean?) {
    Column() {
        Row(
            modifier = Modifier
                .padding(start = 10.hdp, top = 10.hdp, end = 10.hdp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.h_icon_order_inquiry_icon),
                contentDescription = "image description",
                modifier = Modifier.size(13.hdp),
            )
            // When no title is provided, a fixed built-in title is used.
            val title = bean?.title ?: "已预付订金"
            Text(
                text = title,
                modifier = Modifier.padding(start = 5.hdp),
                style = TextStyle(
                    color = Color(0xFF07C160),
                    fontSize = 14.hsp,
                    fontWeight = FontWeight(500)
                )
            )
        }

        // The template turns a null content into an empty string, so the line keeps its padding
        // even with no text.
        Text(
            text = "${bean?.content ?: ""}",
            modifier = Modifier.padding(start = 10.hdp, top = 7.hdp, end = 10.hdp),
            style = TextStyle(
                color = Color(0xFF444444),
                fontSize = 16.hsp,
                fontWeight = FontWeight(500),
                lineHeight = 24.hsp,
            )
        )

        // Only this last line has bottom padding, and that padding closes off the card.
        Text(
            text = "${bean?.from ?: ""}",
            modifier = Modifier.padding(start = 10.hdp, top = 7.hdp, end = 10.hdp, bottom = 10.hdp),
            style = TextStyle(
                color = Color(0xFF757575),
                fontSize = 13.hsp,
                fontWeight = FontWeight(400),
                lineHeight = 19.5.hsp
            )
        )
    }
}

/**
 * Previews the card with a null bean, which shows the default title and empty lines.
 */
@Preview
@Composable
fun CclxOrderInquiryMessageViewPreview() {
    Column {
        CclxOrderInquiryMessageView(null)
    }
}
