package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cn.dalneza.kmp.base.animation.alwaysAnimateDpAsState
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

private val ServicePanelExpansionEasing = CubicBezierEasing(0.22f, 1f, 0.36f, 1f)

@Composable
private fun ServicePanelCard(
    confirming: Boolean,
    panelExpanded: Boolean,
    panelExpansionProgress: Float,
    activeTab: ServiceTab,
    selectedSummary: String,
    standardBenefits: List<String>,
    freeServices: List<ProviderMoreServiceVo>,
    paidServices: List<ProviderMoreServiceVo>,
    selectedServices: List<ProviderMoreServiceVo>,
    travelDays: Int,
    isDemandFocused: Boolean = false,
    shadowAlpha: Float = 1f,
    modifier: Modifier = Modifier,
    onSelectTab: (ServiceTab) -> Unit = {},
    onPanelExpandedChange: (Boolean) -> Unit = {},
    onEditServices: () -> Unit = {},
    onToggle: (ProviderMoreServiceVo) -> Unit = {},
    onCounter: (ProviderMoreServiceVo, Int) -> Unit = { _, _ -> },
    onShowServiceStandard: () -> Unit = {}
) {
    // Confirming wins over panelExpanded, shrinking the panel to 132.hdp whatever its expanded
    // state.
    val targetHeight = when {
        confirming -> 132.hdp
        panelExpanded -> 1498.hdp
        else -> 982.hdp
    }
    // Collapsing for confirm takes 600 ms with the default easing; expand and collapse take 420 ms
    // with ServicePanelExpansionEasing.
    val panelHeight by alwaysAnimateDpAsState(
        targetValue = targetHeight,
        animationSpec = if (confirming) tween(durationMillis = 600) else tween(durationMillis = 420, easing = ServicePanelExpansionEasing),
        label = "service-panel-height"
    )
    val panelRadius by alwaysAnimateDpAsState(
        targetValue = if (confirming) TravelOrderCardRadius else 48.hdp,
        animationSpec = spring(dampingRatio = 0.88f, stiffness = 300f, visibilityThreshold = 1.0.hdp),
        label = "service-panel-radius"
    )
    // Bottom corners flatten as expansion progresses; at progress 0.5 with a 48.hdp radius they
    // are 24.hdp.
    val panelShape = RoundedCornerShape(panelRadius, panelRadius, panelRadius * (1f - panelExpansionProgress), panelRadius * (1f - panelExpansionProgress))
    // Shadow grows with the height animation, e.g. 491 of 982 gives half of shadowAlpha, and fades
    // out as expansion reaches 1. A target at or below 0.5 gives no shadow instead of dividing by
    // a near-zero height.
    val animatedShadowAlpha = (
        if (targetHeight.value <= 0.5f) 0f else (panelHeight / targetHeight).coerceIn(0f, 1f)
    ) * shadowAlpha * (1f - panelExpansionProgress.coerceIn(0f, 1f))

    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Index from which the list counts as the Paid section; with no free services it is still 4,
    // and with 2 it is 5.
    val freeStart = 3 + freeServices.size.coerceAtLeast(1)
    // Maps the first visible list item to the tab its section belongs to.
    val computedTab by remember {
        // Reading the scroll index inside derivedStateOf means readers are invalidated only when
        // the resulting tab changes, not on every scroll step.
        androidx.compose.runtime.derivedStateOf {
            val first = listState.firstVisibleItemIndex
            when {
                first < 1 -> ServiceTab.Standard
                first < freeStart -> ServiceTab.Free
                else -> ServiceTab.Paid
            }
        }
    }
    // Reports a tab only when it differs from activeTab, so scrolling within one section does not
    // call onSelectTab again.
    androidx.compose.runtime.LaunchedEffect(computedTab) {
        if (computedTab != activeTab) onSelectTab(computedTab)
    }

    Box(modifier = modifier.fillMaxWidth().height(panelHeight).travelOrderCssShadow(alpha = animatedShadowAlpha), contentAlignment = Alignment.TopStart) {
        Surface(
            modifier = Modifier.fillMaxWidth().height(panelHeight),
            shape = panelShape,
            color = TravelOrderCardBackground,
            border = TravelOrderCardBorder,
            shadowElevation = 0.hdp
        ) {
            LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize().background(Color.White),
                userScrollEnabled = !confirming
            ) {
                item(key = "standard") {
                    Standa(selectedSummary = selectedSummary, expanded = panelExpanded, onExpandedChange = onPanelExpandedChange, onEdit = onEditServices, confirming = confirming,
                        listState = listState, onSelectTab = onSelectTab, activeTab = activeTab, scope = scope, freeStart = freeStart,
                        transitionProgress = panelExpansionProgress, travelDays = travelDays, benefits = standardBenefits, onShowStandard = onShowServiceStandard)
                }
                item(key = "free-tip") { FreeTipCard() }
                item(key = "free-group") { ServiceGroupCard(title = "免费服务", services = freeServices, selected = selectedServices, travelDays = travelDays, onToggle = onToggle, onCounter = onCounter) }
                item(key = "paid-tip") { PaidTipCard() }
                item(key = "paid-group") { ServiceGroupCard(title = "收费服务", services = paidServices, selected = selectedServices, travelDays = travelDays, onToggle = onToggle, onCounter = onCounter) }
                item(key = "submit-space") { Spacer(modifier = Modifier.height(24.hdp)) }
            }
            // Entering confirm jumps to item 0, as user scrolling is disabled while confirming.
            androidx.compose.runtime.LaunchedEffect(confirming) {
                if (confirming) {
                    listState.scrollToItem(0)
                }
            }
        }
    }
}
