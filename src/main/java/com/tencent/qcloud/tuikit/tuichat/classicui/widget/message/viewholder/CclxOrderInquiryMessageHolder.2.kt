package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder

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

import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.bean.CclxMessageOrderInquiryBean
import com.cyverix.devkit.ui.theme.hdp
import com.cyverix.devkit.ui.theme.hsp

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
            // The elvis operator replaces only null, so an empty title is shown as empty text,
            // while a missing bean or title falls back to the fixed label.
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

        // The line height is 1.5 times the font size, 24 for 16, matching the 19.5 used for 13
        // below.
        Text(
            text = "${bean?.content}",
            modifier = Modifier.padding(start = 10.hdp, top = 7.hdp, end = 10.hdp),
            style = TextStyle(
                color = Color(0xFF444444),
                fontSize = 16.hsp,
                fontWeight = FontWeight(500),
                lineHeight = 24.hsp,
            )
        )

        // This is the only block with bottom padding, so it sets the 10 gap at the foot of the
        // view.
        Text(
            text = "${bean?.from}",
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

@Preview
@Composable
fun CclxOrderInquiryMessageViewPreview() {
    Column {
        // A null bean exercises the fallback title.
        CclxOrderInquiryMessageView(null)
    }
}
