package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset

import cn.dalneza.kmp.base.animation.alwaysAnimateDpAsState
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

// Service tab row of the travel order step: a rounded, shadowed indicator
// slides under the active tab, behind a row of tab labels.

@Suppress("DEPRECATION")
@Composable
private fun ServiceTabs(
    activeTab: ServiceTab,
    modifier: Modifier = Modifier,
    onSelectTab: (ServiceTab) -> Unit = {},
) {
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 40.hdp)
            .height(82.hdp)
            .clip(RoundedCornerShape(48.hdp))
            .background(Color(0xFFF5F7F8))
            .padding(8.hdp),
    ) {
        // maxWidth is measured inside both paddings, so the tabs share only the inner width. For
        // example, 600 wide over three entries gives 200 per tab.
        val tabWidth = maxWidth / ServiceTab.entries.size
        // The target relies on ordinal, so the indicator lines up only while the enum's
        // declaration order matches the order in which the Row draws the tabs.
        val indicatorOffset by alwaysAnimateDpAsState(
            targetValue = tabWidth * activeTab.ordinal,
            animationSpec = tween(durationMillis = 280, easing = FastOutSlowInEasing),
            label = "service-tab-indicator-x",
        )

        // This is declared before the Row so it draws behind the labels. The offset is read inside
        // the graphicsLayer block, so each animation frame moves the layer without relayout. Its
        // height of 66 is 82 minus twice the 8 of padding.
        Box(
            modifier = Modifier
                .width(tabWidth)
                .height(66.hdp)
                .graphicsLayer { translationX = indicatorOffset.toPx() }
                .dropShadow(
                    RoundedCornerShape(48.hdp),
                    shadow = Shadow(
                        radius = 4.hdp,
                        color = Color(0x1F000000),
                        offset = DpOffset(0.hdp, 2.hdp),
                    ),
                )
                .clip(RoundedCornerShape(48.hdp))
                .background(Color.White),
        )
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(2.hdp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each tab takes an equal weight, in entries order, which is the same order the
            // indicator offset uses.
            ServiceTab.entries.forEach { item ->
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(66.hdp)
                        .clip(RoundedCornerShape(48.hdp))
                        .noRippleClickable { onSelectTab(item) },
                    contentAlignment = Alignment.Center,
                ) {
                    // Keeping the label to a single line with an ellipsis stops long text from
                    // growing past the fixed 66 tab height.
                    Text(
                        text = item.label,
                        modifier = Modifier.padding(horizontal = 28.hdp),
                        color = Color(0xFF0A0A0A),
                        fontSize = 26.hsp,
                        lineHeight = 34.hsp,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}
