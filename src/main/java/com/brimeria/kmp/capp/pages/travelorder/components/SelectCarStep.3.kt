package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.tripplan.model.CarPriceItem
import cn.dalneza.kmp.tripplan.model.CarPriceList
import cn.dalneza.kmp.tripplan.model.CouponVo
import kotlinx.coroutines.launch

/**
 * Car selection panel: keeps the tab row and the car list scroll position in sync
 * and renders the panel body, optionally inside a shadowed card shell.
 */
@Composable
fun SelectCarPanel(
    groups: List<CarPriceList>,
    selectedTabIndex: Int,
    loading: Boolean,
    selectedCars: List<CarPriceItem>,
    maxCount: Int,
    userCoupons: List<CouponVo>,
    dayCount: Int,
    primaryBenefitText: String,
    onOpenGuarantee: () -> Unit,
    onOpenPriceDetail: () -> Unit,
    modifier: Modifier = Modifier,
    drawShell: Boolean = true,
    shadowAlpha: Float = 1f,
    shadowAlphaProvider: (() -> Float)? = null,
    contentWidth: Dp? = null,
    onSelectTab: (Int) -> Unit = {},
    onToggleCar: (CarPriceItem) -> Unit = {}
) {
    val listState = rememberLazyListState()
    val tabAnchorIndexes = remember(groups) { carTabAnchorIndexes(groups) }
    val coroutineScope = rememberCoroutineScope()
    val isTabClickScrolling = remember { mutableStateOf(false) }
    val latestSelectedTabIndex = rememberUpdatedState(selectedTabIndex)
    LaunchedEffect(groups) {
        // When the groups change, jump to the selected tab's anchor. An out-of-range index or
        // empty anchors falls back to item 0.
        listState.scrollToItem(tabAnchorIndexes.getOrNull(selectedTabIndex) ?: 0)
    }
    // Keep the selected tab in sync with the list while the user scrolls.
    LaunchedEffect(listState, tabAnchorIndexes) {
        // Pairing the index with isScrollInProgress makes the flow emit again when scrolling
        // starts or stops, not only when the first visible item changes. The tab is the last
        // anchor at or before the first visible item. With anchors [0, 3, 7] and item 5 visible,
        // tab 1 is chosen. A result of -1 from an empty anchor list is raised to 0.
        snapshotFlow { listState.firstVisibleItemIndex to listState.isScrollInProgress }
            .collect { (firstVisibleIndex, _) ->
                val tabIndex = tabAnchorIndexes.indexOfLast { it <= firstVisibleIndex }.coerceAtLeast(0)
                // The flag keeps the animated scroll from a tab click from reselecting the tabs it
                // passes over. The selected index is read through updated state so this long-lived
                // collector sees the current value without restarting.
                if (!isTabClickScrolling.value && tabIndex != latestSelectedTabIndex.value) {
                    onSelectTab(tabIndex)
                }
            }
    }
    // Returns Unit so the handler is (Int) -> Unit rather than returning the launched Job.
    val onClickTab = { tabIndex: Int ->
        coroutineScope.launch {
            // Set before selecting, so collector emissions during the animation are ignored until
            // the scroll returns.
            isTabClickScrolling.value = true
            onSelectTab(tabIndex)
            listState.animateScrollToItem(tabAnchorIndexes.getOrElse(tabIndex) { 0 })
            isTabClickScrolling.value = false
        }
        Unit
    }
    val contentModifier = modifier
        .fillMaxWidth()
        .height(982.hdp)
    if (drawShell) {
        val cardShape = RoundedCornerShape(40.hdp)
        Surface(
            modifier = contentModifier.travelOrderCssShadow(
                shadowAlpha = shadowAlpha,
                shadowAlphaProvider = shadowAlphaProvider
            ),
            shape = cardShape,
            color = travelOrderCardBackground,
            shadowElevation = 0.hdp,
            border = travelOrderCardBorder
        ) {
            SelectCarPanelBody(
                groups = groups,
                selectedTabIndex = selectedTabIndex,
                loading = loading,
                selectedCars = selectedCars,
                maxCount = maxCount,
                listState = listState,
                contentWidth = contentWidth,
                userCoupons = userCoupons,
                dayCount = dayCount,
                primaryBenefitText = primaryBenefitText,
                onOpenGuarantee = onOpenGuarantee,
                onOpenPriceDetail = onOpenPriceDetail,
                onClickTab = onClickTab,
                onToggleCar = onToggleCar
            )
        }
    } else {
        // Without the shell, only the rounded clip is kept. There is no background, border or
        // shadow.
        Box(
            modifier = contentModifier
                .clip(RoundedCornerShape(40.hdp))
        ) {
            SelectCarPanelBody(
                groups = groups,
                selectedTabIndex = selectedTabIndex,
                loading = loading,
                selectedCars = selectedCars,
                maxCount = maxCount,
                listState = listState,
                contentWidth = contentWidth,
                userCoupons = userCoupons,
                dayCount = dayCount,
                primaryBenefitText = primaryBenefitText,
                onOpenGuarantee = onOpenGuarantee,
                onOpenPriceDetail = onOpenPriceDetail,
                onClickTab = onClickTab,
                onToggleCar = onToggleCar
            )
        }
    }
}
