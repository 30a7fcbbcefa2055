/*
 * Keeps the circular reveal underlay retained while the reveal is collapsing, and releases it two
 * frames after collapsing ends.
 */
package com.brimeria.kmp.capp

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.updateRetainCircularRevealUnderlay(
    retainCircularRevealUnderlay: MutableState<Boolean>,
    revealCollapsing: MutableState<Boolean>,
) {
    if (revealCollapsing.value) {
        retainCircularRevealUnderlay.value = true
        return
    }
    // There is nothing to release if the underlay was never retained.
    if (!retainCircularRevealUnderlay.value) return
    // 等待两帧后再释放垫底层
    withFrameNanos { }
    withFrameNanos { }
    retainCircularRevealUnderlay.value = false
}
