/*
 * Holds fixed composable lambdas that HOrderMsgActivity passes to its top bar and bottom button: a
 * white label asking the user to contact online customer service, a centred title reading message
 * reminders, and the back-arrow image. Keeping each one as a val gives the caller the same lambda
 * instance on every recomposition.
 */
package com.garravex.im.ui.msg

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garravex.im.R

/**
 * The title's 48dp end padding balances the navigation icon on its left, so the centred text sits
 * in the middle of the whole bar.
 */
object ComposableSingletonsHOrderMsgActivityKt {
    // Label of the customer service button
    internal val contactServiceLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "遇到问题？联系在线客服",
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.W500
        )
    }

    // Title bar text
    internal val titleText: @Composable () -> Unit = {
        Text(
            text = "消息提醒",
            modifier = Modifier
                .padding(end = 48.dp)
                .fillMaxWidth(),
            fontSize = 17.sp,
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.Center
        )
    }

    /**
     * Draws nothing when invoked.
     */
    internal val emptyContent: @Composable () -> Unit = {
    }

    // Title bar back icon
    internal val backIcon: @Composable () -> Unit = {
        Image(
            painterResource(id = R.drawable.h_default_titlebar_back),
            contentDescription = null
        )
    }
}
