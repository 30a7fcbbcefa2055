/*
 * Shows the download indicator on every download-state change, then hides it 2.5 seconds later
 * once downloading has stopped.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * 下载指示器显隐副作用。
 * 流程：下载状态变化时先显示下载指示；若已不在下载中，延迟 2.5 秒后隐藏。
 */
internal class DownloadVisibilityEffect(
    private val isDownloadVisible: MutableState<Boolean>
) {
    suspend operator fun invoke(downloadState: Pair<Boolean, Int>) {
        val isDownloading = downloadState.first
        isDownloadVisible.value = true
        if (!isDownloading) {
            // If the coroutine is cancelled during this delay, the hide below is skipped and the
            // indicator stays visible.
            delay(2500)
            isDownloadVisible.value = false
        }
    }
}
