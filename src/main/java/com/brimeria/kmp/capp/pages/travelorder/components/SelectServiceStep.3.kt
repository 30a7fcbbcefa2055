package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import cn.dalneza.kmp.base.animation.alwaysAnimateDpAsState
import cn.dalneza.kmp.base.animation.alwaysAnimateFloatAsState
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.tripplan.model.CarPriceItem
import cn.dalneza.kmp.tripplan.model.DemandTag
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo
import kotlin.math.abs

// Service list screen: the car summary, the animated service panel and the more-demand card.
@Composable
fun ServiceList(
    groups: List<ProviderMoreServiceVo>,
    selectedCars: List<CarPriceItem>,
    selectedCarServices: List<ProviderMoreServiceVo>,
    selectedServices: List<ProviderMoreServiceVo>,
    demandTags: List<DemandTag>,
    selectedDemandTags: List<DemandTag>,
    moreText: String,
    loading: Boolean,
    confirming: Boolean,
    activeTab: ServiceTab,
    panelExpanded: Boolean,
    panelExpansionProgress: Float = if (panelExpanded) 1f else 0f,
    travelDays: Int,
    isDemandFocused: Boolean = false,
    onDemandFocusChange: (Boolean) -> Unit = {},
    modifier: Modifier = Modifier,
    onSelectTab: (ServiceTab) -> Unit = {},
    onPanelExpandedChange: (Boolean) -> Unit = {},
    onBackToCar: () -> Unit = {},
    onEditServices: () -> Unit = {},
    onToggle: (ProviderMoreServiceVo) -> Unit = {},
    onCounter: (ProviderMoreServiceVo, Int) -> Unit = { _, _ -> },
    onToggleDemandTag: (DemandTag) -> Unit = {},
    onUpdateMoreDemandText: (String) -> Unit = {},
    onShowFaq: () -> Unit = {},
    onShowServiceStandard: () -> Unit = {},
    entryProgress: () -> Float = { 1f },
    handoff: Boolean = false,
) {
    if (loading) {
        ServiceSkeleton(modifier)
        return
    }
    // More-demand groups are shown in their own card. If only those exist, the empty state is
    // shown.
    val displayStandardGroups = groups.filterNot { isMoreDemandGroup(it) }
    if (displayStandardGroups.isEmpty()) {
        EmptyService(modifier)
        return
    }

    val standardService = displayStandardGroups.findServiceChildren("标准服务")
    val upgradeService = displayStandardGroups.findServiceChildren("免费升级")
    val paidService = displayStandardGroups.findServiceChildren("付费加购")
    // Blank names are dropped. If no standard service name remains, the fixed fallback list is
    // shown instead.
    val fallbackBenefits = standardService
        .mapNotNull { item -> item.guideServiceName?.takeIf { name -> name.isNotBlank() } }
        .ifEmpty { standardServiceFallbackBenefits }
    val confirmProgress by alwaysAnimateFloatAsState(
        targetValue = if (confirming) 1f else 0f,
        animationSpec = tween(durationMillis = 600, easing = FastOutSlowInEasing),
        label = "service-confirm-progress",
    )
    val panelProgress = panelExpansionProgress.coerceIn(0f, 1f)
    // Side padding shrinks from 32.hdp to 0 as the panel expands.
    val panelLift = 32.hdp * (1f - panelProgress)
    // Handoff uses a much longer slide distance, so the panel enters from well below the visible
    // area.
    val bottomAreaHeight = if (handoff) 1_200.hdp else 20.hdp
    val density = LocalDensity.current
    var isDemandFocusedLocal by remember { mutableStateOf(false) }
    // Focus counts when either the caller or the card's own callback reports it.
    val demandFocused = isDemandFocused || isDemandFocusedLocal
    var demandHeaderHeightPx by remember { mutableFloatStateOf(0f) }
    var demandCardHeightPx by remember { mutableFloatStateOf(0f) }
    val moreDemandHeader = 126.hdp
    val demandCardExpandedHeight = demandHeaderHeightPx.dp + 152.hdp
    // Until the column top has been measured, and never below that, the header height is 152.hdp.
    val demandPanelHeaderHeight = if (demandHeaderHeightPx > 0f) {
        (demandCardExpandedHeight - moreDemandHeader).coerceAtLeast(152.hdp)
    } else {
        152.hdp
    }
    val demandPanelHeight = demandPanelHeaderHeight * panelProgress
    // Moves the focused demand card up towards the top of the list.
    val maxNavigationFitOffset = if (
        demandFocused &&
        demandHeaderHeightPx > 0f &&
        demandCardHeightPx > 0f
    ) {
        (demandHeaderHeightPx - demandCardHeightPx).coerceAtMost(0f).dp
    } else {
        0.hdp
    }
    val navigationFitOffset by alwaysAnimateDpAsState(
        targetValue = maxNavigationFitOffset,
        animationSpec = spring(
            dampingRatio = 0.92f,
            stiffness = 180f,
            visibilityThreshold = 1.0.hdp,
        ),
        label = "service-demand-navigation-offset",
    )

    Column(
        modifier = modifier
            .fillMaxWidth()
            .onGloballyPositioned { coordinates ->
                val top = with(density) { coordinates.boundsInWindow().top.toDp() }
                // Sub-pixel changes are ignored because each write here changes state read during
                // composition and would trigger another layout pass. The stored value is the
                // column's window top in dp, despite the Px name.
                if (abs(demandHeaderHeightPx - top.value) > 0.5f) {
                    demandHeaderHeightPx = top.value
                }
            }
            .padding(bottom = 36.hdp),
        verticalArrangement = Arrangement.spacedBy(20.hdp),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(132.hdp)
                .padding(horizontal = 32.hdp)
                .graphicsLayer {
                    val progress = entryProgress().coerceIn(0f, 1f)
                    // During handoff the summary fades in only over the last 30% of entry. At 0.85
                    // progress its alpha is 0.5.
                    alpha = if (handoff) ((progress - 0.7f) / 0.3f).coerceIn(0f, 1f) else 1f
                    translationY = if (!handoff) bottomAreaHeight.toPx() * (1f - progress) else 0f
                },
        ) {
            ServiceSummaryCard(
                serviceCarSummaryText(selectedCars, selectedCarServices),
                entryProgress = if (handoff) 0f else entryProgress().coerceIn(0f, 1f),
                onClick = onBackToCar,
            )
        }

        ServicePanelCard(
            confirming,
            panelExpanded,
            panelProgress,
            activeTab,
            serviceSelectedSummaryText(selectedServices),
            fallbackBenefits,
            upgradeService,
            paidService,
            selectedServices,
            travelDays,
            isDemandFocused,
            if (handoff) 0f else entryProgress().coerceIn(0f, 1f),
            Modifier
                .padding(horizontal = panelLift)
                .zIndex(1f)
                .allowVerticalOverflowFromTop()
                .graphicsLayer {
                    val progress = entryProgress().coerceIn(0f, 1f)
                    alpha = if (handoff) 1f else progress
                    // The panel is pulled up by the demand panel height, so it moves together with
                    // panel expansion.
                    translationY = bottomAreaHeight.toPx() * (1f - progress) - demandPanelHeight.toPx()
                },
            onSelectTab,
            onPanelExpandedChange,
            onEditServices,
            onToggle,
            onCounter,
            onShowServiceStandard,
        )

        // Demand content starts to appear only after 22% of the confirm animation. At 0.61 its
        // opacity is 0.5.
        val demandOpacity = ((confirmProgress - 0.22f) / 0.78f).coerceIn(0f, 1f)
        val demandCardTargetHeight = when {
            isDemandFocused -> 640.hdp
            !confirming -> 0.hdp
            else -> 912.hdp
        }
        val demandCardAnimatedHeight by alwaysAnimateDpAsState(
            targetValue = if (isDemandFocused) 640.hdp else 912.hdp * confirmProgress,
            animationSpec = spring(
                dampingRatio = 0.88f,
                stiffness = 300f,
                visibilityThreshold = 1.0.hdp,
            ),
            label = "service-demand-card-height",
        )
        // A target at or near 0 means no confirmed or focused card. Returning 0 here avoids
        // dividing by zero and hides the card while its height collapses.
        val demandRevealProgress = when {
            demandCardTargetHeight.value <= 0.5f -> 0f
            else -> (demandCardAnimatedHeight / demandCardTargetHeight).coerceIn(0f, 1f)
        }
        // The card shadow uses the smallest of confirm progress, content opacity and height
        // reveal, so it never shows ahead of the content or the height.
        val demandCardAlpha = minOf(
            confirmProgress.coerceIn(0f, 1f),
            minOf(demandOpacity, demandRevealProgress),
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.hdp)
                .height(demandCardAnimatedHeight)
                .onGloballyPositioned { coordinates ->
                    if (demandFocused) {
                        // The current offset is subtracted so the stored top stays at the card's
                        // unshifted position rather than following the card as it moves.
                        val cardTop = with(density) { coordinates.boundsInWindow().top.toDp() } - navigationFitOffset
                        if (abs(demandCardHeightPx - cardTop.value) > 0.5f) {
                            demandCardHeightPx = cardTop.value
                        }
                    }
                }
                .zIndex(if (demandFocused) 2f else 0f)
                .graphicsLayer { translationY = navigationFitOffset.toPx() }
                .travelOrderCssShadow(alpha = demandCardAlpha)
                .clip(TravelOrderCardShape),
        ) {
            // The card is only composed once confirm progress passes 1%, so it is absent while
            // unconfirmed.
            if (confirmProgress > 0.01f) {
                MoreDemandCard(
                    demandTags,
                    selectedDemandTags,
                    moreText,
                    Modifier.graphicsLayer {
                        alpha = demandOpacity
                        // The card slides up 386.hdp while fading in.
                        translationY = 386.hdp.toPx() * (1f - demandOpacity)
                    },
                    0.hdp,
                    isDemandFocused,
                    onDemandFocusChange,
                    { focused -> isDemandFocusedLocal = focused },
                    onToggleDemandTag,
                    onUpdateMoreDemandText,
                    onShowFaq,
                )
            }
        }
    }
}
