/*
 * Draws a chat input bar in a disabled state, used to show a notice where the user would normally
 * type. It is a full-width row with a faded voice icon, a rounded pill holding the notice text and
 * a faded emoji icon, then a faded "more" icon. It holds no state and has no click handlers, so
 * only the text passed in changes what is shown.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.input

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.tencent.qcloud.tuikit.tuichat.R

/**
 * Callers can pass their own notice; otherwise the built-in default text is shown.
 */
@Composable
fun InputStopContent(msg: String = "报价已失效，无法发消息") {
    // Vertical padding is zero, so the bar's height comes from the 32dp icons and the pill's
    // padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFF5F7F8))
            .padding(horizontal = 16.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Alpha 0.1 makes the icon look inactive, and a null contentDescription keeps
        // accessibility services from announcing it.
        Image(
            modifier = Modifier.alpha(0.1f).width(32.dp).height(32.dp),
            painter = painterResource(R.drawable.chat_input_voice),
            contentDescription = null
        )

        // In a Row, weight(1f) lets the pill take all the width left by the two 32dp side icons.
        // Modifier order matters here: the 7dp padding before background sits outside the grey
        // pill, and the padding after it sits inside.
        Row(
            modifier = Modifier
                .fillMaxWidth().weight(1f)
                .padding(horizontal = 7.dp)
                .background(color = Color(0xFFF0F0F0), shape = RoundedCornerShape(40.dp))
                .padding(start = 17.dp, top = 6.dp, end = 6.dp, bottom = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) pushes the emoji icon to the pill's end, and long text wraps instead of
            // overlapping it.
            Text(
                modifier = Modifier.weight(1f),
                text = msg,
                style = TextStyle(
                    color = Color(0xFFCCCCCC),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500),
                    textAlign = TextAlign.Start,
                    lineHeight = 16.sp
                )
            )
            // This 6dp adds to the pill's own 6dp end padding, giving a 12dp inset.
            Image(
                modifier = Modifier.padding(end = 6.dp)
                    .alpha(0.1f).width(32.dp).height(32.dp),
                painter = painterResource(R.drawable.chat_input_face),
                contentDescription = null
            )
        }

        Image(
            modifier = Modifier.alpha(0.1f).width(32.dp).height(32.dp),
            painter = painterResource(R.drawable.chat_input_more),
            contentDescription = null
        )
    }
}
