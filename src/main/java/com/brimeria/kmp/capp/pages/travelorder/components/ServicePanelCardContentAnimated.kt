/*
 * Builds the content of a service panel card as a column: a header area, a tab row, and a
 * scrolling service list with a white fade at its foot. A swipe observer on the whole column asks
 * for expand or collapse through onExpandedChange, and swipeLocked turns it off. The progress
 * value drives the header's cross-fade between a plain title and ServiceExpandedPanelHeader. Tab
 * taps go through servicePanelCardTabSelected, which also gets the scope, indexes and list state.
 * The list rows come from servicePanelCardList.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import kotlinx.coroutines.CoroutineScope

/**
 * Added to the list's bottom content padding only while panelExpanded is true.
 */
private val ServiceFooterReservedHeight = 256.hdp

private val ServiceListEdgePadding = 32.hdp

@Composable
private fun AnimatedVisibilityScope.servicePanelCardContent(
    swipeLocked: Boolean,
    panelExpanded: Boolean,
    listState: LazyListState,
    onExpandedChange: (Boolean) -> Unit,
    tab: ServiceTab,
    onTabChange: (ServiceTab) -> Unit,
    scope: CoroutineScope,
    pageIndex: Int,
    progress: Float,
    tabIndex: Int,
    hotServices: List<HotServiceUi>,
    onEmptyAction: () -> Unit,
    primaryServices: List<ServiceListUi>,
    recentServices: List<RecentServiceUi>,
    listKey: Int,
    onItemSelect: (String) -> Unit,
    onItemAction: (String, String) -> Unit,
    extraServices: List<ServiceListUi>,
) {
    // The swipe observer reads listState and panelExpanded, and is disabled while swipeLocked is
    // true, so gestures then never change the expanded state.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .servicePanelSwipeObserver(
                listState = listState,
                panelExpanded = panelExpanded,
                onExpand = { onExpandedChange(true) },
                onCollapse = { onExpandedChange(false) },
                enabled = !swipeLocked,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val immersiveHeaderHeight = 160.hdp
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(immersiveHeaderHeight),
            contentAlignment = Alignment.TopStart,
        ) {
            // The collapsed title fades out while the expanded header fades in as the panel opens.
            Text(
                text = "想要的服务",
                color = Color(0xFF0A0A0A),
                fontSize = 48.hsp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 64.hsp,
                modifier = Modifier
                    .padding(horizontal = 40.hdp, vertical = 48.hdp)
                    .graphicsLayer {
                        // The title moves opposite to progress: at 0 it is fully opaque and in
                        // place, at 0.5 it has alpha 0.5 and is raised by 6.hdp, and at 1 it is
                        // invisible and raised by 12.hdp.
                        alpha = 1f - progress
                        translationY = -12.hdp.toPx() * progress
                    },
            )

            // The expanded header is composed only once progress passes 0.001, so when fully
            // collapsed it is absent and its collapse action cannot be triggered.
            if (progress > 0.001f) {
                ServiceExpandedPanelHeader(
                    modifier = Modifier.graphicsLayer {
                        alpha = progress
                        // The header slides up from 12.hdp below its place as progress goes from 0
                        // to 1, mirroring the title's upward exit.
                        translationY = 12.hdp.toPx() * (1f - progress)
                    },
                    onCollapse = { onExpandedChange(false) },
                )
            }
        }

        // The new tab is not applied directly but handed to servicePanelCardTabSelected together
        // with scope, tabIndex, pageIndex and listState.
        ServiceTabs(
            tab = tab,
            onTabChange = { servicePanelCardTabSelected(onTabChange, scope, tabIndex, pageIndex, listState, it) },
        )

        Spacer(modifier = Modifier.height(32.hdp))

        // weight(1f) gives the list area all height left after the header, tabs and spacer.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(bottom = ServiceListEdgePadding + if (panelExpanded) ServiceFooterReservedHeight else 0.hdp),
            ) {
                servicePanelCardList(
                    hotServices = hotServices,
                    onEmptyAction = onEmptyAction,
                    primaryServices = primaryServices,
                    recentServices = recentServices,
                    listKey = listKey,
                    onItemSelect = onItemSelect,
                    onItemAction = onItemAction,
                    extraServices = extraServices,
                )
            }

            // Declared after the LazyColumn so it draws over the list's bottom 56.hdp, fading from
            // transparent to opaque white.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(56.hdp)
                    .background(
                        brush = Brush.verticalGradient(
                            colorStops = *arrayOf(
                                0f to Color.White.copy(alpha = 0f),
                                1f to Color.White,
                            ),
                        ),
                    ),
            )
        }
    }
}
