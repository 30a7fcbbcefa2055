/*
 * Renders the service panel card body as two stacked layers, a compact selection summary and the
 * full service selector, and chooses between them with the showSummary flag. Panel height arrives
 * as a State, so this composable recomposes whenever the height changes. Nearly all parameters
 * pass straight through to ServicePanelCardSelector.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import cn.dalneza.kmp.base.animation.AlwaysAnimatedVisibility
import cn.dalneza.kmp.theme.hdp
import kotlinx.coroutines.CoroutineScope

// Content of the service panel card: once the panel is taller than 1 hdp it cross-fades
// between the selection summary and the service selector.
@Composable
private fun ServicePanelCardContent(
    panelHeight: State<Dp>,
    showSummary: Boolean,
    summaryText: String,
    onSummaryClick: () -> Unit,
    leftScrollable: Boolean,
    leftListState: LazyListState,
    onSelectService: (Service) -> Unit,
    currentTab: ServiceTab,
    onTabChange: (ServiceTab) -> Unit,
    dynamicScope: CoroutineScope,
    selectedTabIndex: Int,
    panelWidthPx: Float,
    columnCount: Int,
    filteredServices: List<Service>,
    onConfirm: () -> Unit,
    serviceGroups: List<Service.Group>,
    selectedServices: List<Service>,
    selectedCount: Int,
    onRemoveService: (Service) -> Unit,
    onQuantityChange: (Service, Int) -> Unit,
    recommendedServices: List<Service>,
) {
    // Reading panelHeight.value here subscribes to height changes; at or below 1.0.hdp nothing is
    // emitted, so the card is empty at that height.
    if (panelHeight.value > 1.0.hdp) {
        // Both layers share this Box at TopStart, so they overlap and one can fade out while the
        // other fades in.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // tween(220, 120) is 220 ms with a 120 ms delay, matching the 120 ms undelayed exit,
            // so the incoming layer starts once the outgoing one has faded; a full switch takes
            // 340 ms.
            AlwaysAnimatedVisibility(
                visible = showSummary,
                enter = fadeIn(tween(220, 120)),
                exit = fadeOut(tween(120, 0)),
            ) {
                // onSummaryClick is handed over as onExpand; the summary receives only its text
                // and that callback.
                ServiceSelectionSummary(
                    summaryText,
                    onExpand = onSummaryClick,
                )
            }

            // Visibility is the negation of showSummary, so at any moment only one layer is
            // targeted as visible.
            AlwaysAnimatedVisibility(
                visible = !showSummary,
                enter = fadeIn(tween(220, 120)),
                exit = fadeOut(tween(120, 0)),
            ) {
                // Arguments are positional, so their order must match the selector's parameter
                // list; showSummary is false while this layer shows and true during its fade-out.
                ServicePanelCardSelector(
                    showSummary,
                    leftScrollable,
                    leftListState,
                    onSelectService,
                    currentTab,
                    onTabChange,
                    dynamicScope,
                    selectedTabIndex,
                    panelWidthPx,
                    columnCount,
                    filteredServices,
                    onConfirm,
                    serviceGroups,
                    selectedServices,
                    selectedCount,
                    onRemoveService,
                    onQuantityChange,
                    recommendedServices,
                )
            }
        }
    }
}
