/*
 * Holds one process-wide Compose state flag that callers set through setCollapsing and read
 * through collapsing.
 */
package com.brimeria.kmp.capp.pages.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Home 侧「半屏关闭扩散动画播放中」的轻量状态。
 */
internal object HomeCircularRevealHost {
    val collapsing: MutableState<Boolean> = mutableStateOf(false)

    fun setCollapsing(value: Boolean) {
        // Writes only when the value differs, so repeating the current value causes no state
        // write.
        if (collapsing.value != value) collapsing.value = value
    }
}
