/*
 * Caches the feedback screen's fixed Composable lambdas in one object, so every recomposition
 * reuses the same instances instead of creating new ones. None of them reads outside state, so
 * sharing them is enough.
 */
package com.brimeria.kmp.capp.pages.feedback

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import capp.shared.generated.resources.Res
import capp.shared.generated.resources.h_default_back

import org.jetbrains.compose.resources.painterResource

// 反馈页中不变的 Composable lambda 缓存为单例
internal object FeedbackScreenSingletons {
    /**
     * contentDescription is null, so accessibility services get no label for this icon.
     */
    internal val backIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(Res.drawable.h_default_back),
            contentDescription = null,
        )
    }

    internal val contentPlaceholder: @Composable () -> Unit = {
        Text(
            text = "请输入反馈内容...",
            color = Color(0xFFBBBBBB),
        )
    }

    /**
     * The RowScope receiver lets this lambda fill row-scoped content slots, such as a button body.
     */
    internal val submitButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "提交",
            color = Color.White,
            fontSize = 16.sp
        )
    }
}
