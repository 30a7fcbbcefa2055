package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import coil3.compose.AsyncImage

// The header of the expanded service panel, the swipe gesture observer that opens
// and closes it, and the summary row of the selected service.
// Used here, declared elsewhere in this file:
// @Composable private fun ChevronRight(size: Dp, color: Color, thickness: Dp)
@Composable
private fun ServiceExpandedPanelHeader(
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {}
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(160.hdp)
            .padding(horizontal = 40.hdp, vertical = 48.hdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(64.hdp)
                .clip(CircleShape)
                .background(Color.White)
                .noRippleClickable(onBack),
            contentAlignment = Alignment.Center
        ) {
            AsyncImage(
                modifier = Modifier.size(48.hdp),
                model = "https://static.example/codexOutUpload/2026-06-05/codex-select-service-header/service-panel-arrow-left.png",
                contentDescription = "返回",
                contentScale = ContentScale.Fit
            )
        }
        Spacer(Modifier.width(24.hdp))
        Text(
            text = "想要的服务",
            color = Color(0xFF0A0A0A),
            fontSize = 32.hsp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 44.hsp
        )
    }
}

private fun Modifier.servicePanelSwipeObserver(
    enabled: Boolean,
    panelExpanded: Boolean,
    listState: LazyListState,
    onExpand: () -> Unit,
    onCollapse: () -> Unit,
): Modifier {
    // When disabled, the modifier comes back unchanged, so no pointer handler is installed, and
    // one installed earlier is dropped with its gesture.
    if (!enabled) return this
    // Keyed on panelExpanded and listState so the gesture block restarts when either changes;
    // otherwise the running block would keep the values it captured first.
    return pointerInput(panelExpanded, listState) {
        // Converted inside the pointer scope because toPx needs its Density; both distances are
        // recomputed only when the keys change.
        val expandDistancePx = 56.hdp.toPx()
        // The collapse threshold is longer than the expand threshold.
        val collapseDistancePx = 84.hdp.toPx()
        awaitEachGesture {
            servicePanelSwipeGesture(
                panelExpanded = panelExpanded,
                expandDistancePx = expandDistancePx,
                onExpand = onExpand,
                listState = listState,
                collapseDistancePx = collapseDistancePx,
                onCollapse = onCollapse,
            )
        }
    }
}
@Composable
private fun ServiceSelectionSummary(text: String, modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    // The click is applied before the padding, so the horizontal padding is tappable too.
    Row(
        modifier = modifier
            .fillMaxSize()
            .noRippleClickable(onClick)
            .padding(horizontal = 40.hdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text only the width left over after the spacer and chevron, so long
        // text is ellipsized instead of pushing the chevron off the row.
        Text(
            modifier = Modifier.weight(1f),
            text = text,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            color = Color(0xFF1A1A1A), fontSize = 28.hsp, fontWeight = FontWeight.Medium,
            lineHeight = 36.hsp,
        )
        Spacer(modifier = Modifier.width(24.hdp))
        ChevronRight(size = 32.hdp, color = Color(0xFF757575), thickness = 4.hdp)
    }
}
