/*
 * Hosts the shared IMTripSummaryCard inside an Android ComposeView and reports the card's height
 * in pixels to the caller. bindIMTripSummaryCard installs the composition, and
 * IMTripSummaryCardHost gathers heights from the outer Box and from the card's own callback into
 * one pending value. A LaunchedEffect keyed on that value and on the pin flag reports zero or
 * unpinned heights at once. It reports pinned non-zero heights after a short delay, and it skips
 * any value equal to the last one reported.
 */
package com.drasavan.capp.core

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import cn.dalneza.kmp.base.platform.hlog
import com.brimeria.kmp.capp.pages.im.IMTripSummaryCard
import kotlinx.coroutines.delay
import kotlin.math.abs

/**
 * 在 [ComposeView] 中承载 KMP [IMTripSummaryCard]。
 * **高度上报**：经 [onContentHeightChanged] 回传卡片测量高度（px）。
 */
fun bindIMTripSummaryCard(
    composeView: ComposeView,
    groupId: String,
    orderTravelNo: String,
    onOpenOrderDetail: ((orderNo: String) -> Unit)? = null,
    onContentHeightChanged: (heightPx: Int) -> Unit = {},
) = with(composeView) {
    // 随视图树生命周期销毁释放组合。
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    setContent {
        IMTripSummaryCardHost(
            groupId = groupId,
            orderTravelNo = orderTravelNo,
            onViewItineraryClick = onOpenOrderDetail,
            onContentHeightChanged = onContentHeightChanged,
        )
    }
}

@Composable
fun IMTripSummaryCardHost(
    groupId: String,
    orderTravelNo: String,
    onViewItineraryClick: ((orderNo: String) -> Unit)? = null,
    onContentHeightChanged: (heightPx: Int) -> Unit = {},
) {
    // Substitutes a no-op when no handler is given, so the card always gets a non-null lambda,
    // re-created only when the handler instance changes.
    val cb = remember(onViewItineraryClick) { onViewItineraryClick ?: { _: String -> } }
    /** 最近一次已上报的高度；`-1` 表示从未上报。 */
    val lastReportedPx = remember { intArrayOf(-1) }
    /** 待上报的测量高度；`< 0` 表示尚未测得。 */
    var pendingHeightPx by remember { mutableIntStateOf(-1) }
    /** 标题区文本是否已固定；为 true 时非零高度经防抖后再上报。 */
    var canPinHeight by remember { mutableStateOf(false) }

    // A change to either key cancels the running effect, including a pending delay, so rapid
    // pinned changes collapse. For example, 300 then 320 px within 48 ms reports only 320.
    LaunchedEffect(pendingHeightPx, canPinHeight) {
        // Nothing has been measured yet, so there is nothing to report.
        if (pendingHeightPx < 0) return@LaunchedEffect
        if (pendingHeightPx == 0 || !canPinHeight) {
            if (lastReportedPx[0] != pendingHeightPx) {
                lastReportedPx[0] = pendingHeightPx
                hlog("[HBCIMTripSummary] Android height report immediate px=$pendingHeightPx canPin=$canPinHeight")
                onContentHeightChanged(pendingHeightPx)
            }
            return@LaunchedEffect
        }
        // Debounce window; a newer height arriving during it restarts the effect.
        delay(48L)
        // For integers this reports whenever the height differs from the last report.
        if (abs(pendingHeightPx - lastReportedPx[0]) >= 1) {
            lastReportedPx[0] = pendingHeightPx
            hlog("[HBCIMTripSummary] Android height report pinned px=$pendingHeightPx")
            onContentHeightChanged(pendingHeightPx)
        }
    }

    // Both the Box's size and the card's callback write the same pending state, and whichever
    // fires last wins.
    Box(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color(0xFFF5F7F8))
            .onSizeChanged { size ->
                pendingHeightPx = size.height.coerceAtLeast(0)
            },
    ) {
        // The card decides when its title area is fixed, which switches reporting between
        // immediate and debounced.
        IMTripSummaryCard(
            modifier = Modifier.fillMaxWidth(),
            groupId = groupId,
            orderTravelNo = orderTravelNo,
            onViewItineraryClick = cb,
            onContentHeightChanged = { h ->
                pendingHeightPx = h.coerceAtLeast(0)
            },
            onPinHeightAllowedChanged = { pinned ->
                canPinHeight = pinned
            },
        )
    }
}
