/*
 * Shows a cloud-review message in the chat list as a Jetpack Compose tip card hosted inside the
 * classic view-based message holder. The ComposeView is looked up in itemView when the holder is
 * built. On each bind, layoutViews runs the base layout, removes the bubble padding and, only when
 * the message is a CclxCloudReviewMessageBean, sets the card as the ComposeView content. For any
 * other message type, the ComposeView keeps whatever content it already had.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder

import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageBaseHolder
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.bean.message.CclxCloudReviewMessageBean

class CclxCloudReviewMessageHolder(itemView: View) : MessageBaseHolder<TUIMessageBean>(itemView) {

    init {
        // Registers itemView for click tracking with the RUM SDK, once per holder instance, keyed
        // by this class.
        TrackInstrument.trackViewOnClick(javaClass, itemView)
    }

    /**
     * This runs during construction, so itemView must already contain this id; a missing view
     * yields null and fails the non-null property type.
     */
    private val composeView: ComposeView = itemView.findViewById(R.id.cclx_message_cloud_review_compose)


    override fun getVariableLayout(): Int {
        return R.layout.cclx_message_cloud_review_layout
    }

    override fun layoutViews(msg: TUIMessageBean?, position: Int) {
        super.layoutViews(msg, position)
        // Runs after super.layoutViews, so the card's own 12 dp padding and rounded background set
        // the spacing instead of the bubble.
        setMessageBubbleZeroPadding()
        if (msg is CclxCloudReviewMessageBean) {
            // setContent replaces the earlier composition, so a recycled holder shows only the
            // current message.
            composeView.setContent {
                CclxCloudReviewMessageView(msg)
            }
        }
    }

    @Composable
    fun CclxCloudReviewMessageView(msg: CclxCloudReviewMessageBean) {
        // The card fills the width on a light rounded background, with the icon and the text
        // column aligned to the top.
        Row(modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFFFF8F2), RoundedCornerShape(8.dp))
            .padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {
            // A null contentDescription marks the icon as decorative for accessibility services.
            Image(painter = painterResource(id = R.drawable.cclx_cloud_review_tips), contentDescription = null, modifier = Modifier.size(16.dp))
            Column (modifier = Modifier.padding(start = 4.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
                // The fixed header stays on one line and is ellipsized if it is too long.
                Text(text = "安全提示", color = Color(0xFF333333), fontSize = 12.sp, fontWeight = FontWeight.W600, overflow = TextOverflow.Ellipsis, maxLines = 1)
                // When cloudReviewBean or its title is null, the body shows empty text.
                // The body has no line limit, unlike the header.
                Text(text = msg.cloudReviewBean?.title?.toString() ?: "", modifier = Modifier.padding(top = 2.dp), color = Color(0xFF444444), fontSize = 12.sp)
            }
        }
    }
}
