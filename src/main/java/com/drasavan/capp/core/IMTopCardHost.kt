/*
 * Hosts the shared IMTopCard inside an Android ComposeView and reports its height in pixels back
 * to the view-based caller. bindIMTopCard sets how the composition is disposed and its content,
 * collecting k2Flow so that each new value recomposes the host. IMTopCardHost writes heights from
 * both its own box measurement and the card's callback into pendingHeightPx. A LaunchedEffect
 * keyed on that height and on the pin flag then decides when to call onContentHeightChanged.
 */
package com.drasavan.capp.core

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.brimeria.kmp.capp.pages.im.IMTopCard
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlin.math.abs
import kotlin.ranges.coerceAtLeast

/**
 * 群聊顶部卡片：把 KMP [IMTopCard] 挂到 [ComposeView] 上，并通过 [onContentHeightChanged] 上报内容高度（px）。
 */
fun bindIMTopCard(
    composeView: ComposeView,
    groupId: String?,
    k2Flow: StateFlow<String?>,
    onItineraryClick: (coverUrl: String, day: String, title: String) -> Unit = { _, _, _ -> },
    onViewDetailsClick: (itineraryId: Int, title: String, imageUrls: List<String>) -> Unit = { _, _, _ -> },
    onContentHeightChanged: (Int) -> Unit = {},
) {
    // The composition is disposed only when the view tree's lifecycle is destroyed, not on window
    // detach, so a detach and reattach keeps the card's state.
    composeView.setViewCompositionStrategy(
        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
    )
    composeView.setContent {
        val k2 by k2Flow.collectAsState()
        IMTopCardHost(
            groupId = groupId,
            k2 = k2,
            onItineraryClick = onItineraryClick,
            onViewDetailsClick = onViewDetailsClick,
            onContentHeightChanged = onContentHeightChanged,
        )
    }
}

@Composable
fun IMTopCardHost(
    groupId: String?,
    k2: String? = null,
    onItineraryClick: (coverUrl: String, day: String, title: String) -> Unit = { _, _, _ -> },
    onViewDetailsClick: (itineraryId: Int, title: String, imageUrls: List<String>) -> Unit = { _, _, _ -> },
    onContentHeightChanged: (Int) -> Unit = {},
) {
    /** 上次已上报的高度；不作为 Compose 状态，修改时不触发重组 */
    val lastReportedPx = remember { intArrayOf(-1) }
    /** 最近一次测得的高度，-1 表示尚未测量 */
    var pendingHeightPx by remember { mutableIntStateOf(-1) }
    /** 由 [IMTopCard] 告知固定区高度是否已发布；为 false 时高度变化立即上报，不做延迟过滤 */
    var canPinHeight by remember { mutableStateOf(false) }

    // A change to either key cancels the running effect and starts a new one. A height of zero, or
    // any height while pinning is not allowed, is reported at once. Otherwise a newer height
    // arriving within the delay cancels the older one: 300 then 302 within 48 ms reports only 302.
    LaunchedEffect(pendingHeightPx, canPinHeight) {
        if (pendingHeightPx < 0) return@LaunchedEffect
        if (pendingHeightPx == 0 || !canPinHeight) {
            // Skips repeated measurements of an already reported height.
            if (lastReportedPx[0] != pendingHeightPx) {
                lastReportedPx[0] = pendingHeightPx
                onContentHeightChanged(pendingHeightPx)
            }
            return@LaunchedEffect
        }
        // 短暂延迟，过滤连续的小幅 layout 抖动
        delay(48)
        // lastReportedPx starts at -1, so the first measured height always passes this check and
        // is reported.
        if (abs(pendingHeightPx - lastReportedPx[0]) >= 1) {
            lastReportedPx[0] = pendingHeightPx
            onContentHeightChanged(pendingHeightPx)
        }
    }

    // Both this box's onSizeChanged and the card's own callback write pendingHeightPx, clamped to
    // zero or more. Whichever fires last wins.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(Color(0xFFF5F5F5))
                .onSizeChanged { size ->
                    pendingHeightPx = size.height.coerceAtLeast(0)
                },
        contentAlignment = Alignment.TopStart,
    ) {
        // Flipping canPinHeight restarts the effect and switches between immediate and delayed
        // reporting.
        IMTopCard(
            modifier = Modifier.fillMaxWidth(),
            groupId = groupId,
            k2 = k2,
            onItineraryClick = onItineraryClick,
            onViewDetailsClick = onViewDetailsClick,
            onContentHeightChanged = { h ->
                pendingHeightPx = h.coerceAtLeast(0)
            },
            onPinHeightAllowedChanged = { canPinHeight = it },
        )
    }
}
