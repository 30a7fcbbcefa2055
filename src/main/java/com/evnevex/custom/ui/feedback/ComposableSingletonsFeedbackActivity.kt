/*
 * Keeps the feedback screen's fixed UI pieces as composable lambdas in one object, so each lambda
 * is created once and can be passed to slot parameters such as a title bar icon and title, a text
 * field placeholder and button content.
 */
package com.evnevex.custom.ui.feedback

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.garravex.im.R

internal object ComposableSingletonsFeedbackActivity {

    // Title bar back icon
    val backIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.h_default_titlebar_back),
            contentDescription = null
        )
    }
    val titleText: @Composable () -> Unit = {
        Text(
            "问题汇报",
            color = Color(0xFF111111),
            fontSize = 19.sp,
            fontWeight = FontWeight.Bold
        )

    }
    val placeholderText: @Composable () -> Unit = {
        Text("输入问题描述", color = Color.LightGray)
    }
    /**
     * The RowScope receiver lets this lambda be passed as a Button's content slot.
     */
    val submitButtonText: @Composable RowScope.() -> Unit = {
        Text(
            "提交反馈",
        )
    }

}
