package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties

/**
 * Android：[usePlatformDefaultWidth] = false 后，对话框占满窗口；
 * 配合 [decorFitsSystemWindows] = false，交给内容层处理系统栏 inset。
 */
internal fun serviceStandardDialogProperties(): DialogProperties =
    DialogProperties(
        usePlatformDefaultWidth = false,
        decorFitsSystemWindows = false,
    )

/**
 * 为底部面板内容加上导航栏 inset 的 padding。
 */
internal fun serviceStandardSheetContentModifier(): Modifier =
    Modifier.navigationBarsPadding()
