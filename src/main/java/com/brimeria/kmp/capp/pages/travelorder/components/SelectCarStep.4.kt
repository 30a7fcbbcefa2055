package com.brimeria.kmp.capp.pages.travelorder.components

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.model.CarPriceItem
import cn.dalneza.kmp.tripplan.model.CarPriceList
import cn.dalneza.kmp.tripplan.model.CouponVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun selectCarPanelSelectTab(
    groups: List<CarPriceList>,
    onSelectTab: (Int) -> Unit,
    scope: CoroutineScope,
    listState: LazyListState,
    tabScrolling: MutableState<Boolean>,
    index: Int
) {
    // The upper bound is raised to 0 because coerceIn(0, -1) on an empty list would throw. With no
    // groups the target is 0.
    val target = index.coerceIn(0, (groups.lastIndex).coerceAtLeast(0))
    onSelectTab(target)
    scope.launch {
        // Stays true only while the animated scroll runs, marking that motion as tab-driven.
        tabScrolling.value = true
        // Every earlier group takes a title item, its cars and a spacer item
        listState.animateScrollToItem(groups.take(target).sumOf { it.carPriceList.size + 2 })
        tabScrolling.value = false
    }
}

@Composable
private fun selectCarPanelContent(
    groups: List<CarPriceList>,
    selectedTabIndex: Int,
    loading: Boolean,
    selectedCars: List<CarPriceItem>,
    maxCount: Int,
    listState: LazyListState,
    contentWidth: Dp?,
    userCoupons: List<CouponVo>,
    dayCount: Int,
    primaryBenefitText: String,
    onOpenGuarantee: () -> Unit,
    onOpenPriceDetail: () -> Unit,
    onSelectTab: (Int) -> Unit,
    onToggleCar: (CarPriceItem) -> Unit
) {
    // Arguments are passed by position, so their order must match SelectCarPanelBody's parameter
    // list.
    SelectCarPanelBody(
        groups,
        selectedTabIndex,
        loading,
        selectedCars,
        maxCount,
        listState,
        contentWidth,
        userCoupons,
        dayCount,
        primaryBenefitText,
        onOpenGuarantee,
        onOpenPriceDetail,
        onSelectTab,
        onToggleCar
    )
}

@Composable
private fun SelectCarPanelBody(
    groups: List<CarPriceList>,
    selectedTabIndex: Int,
    loading: Boolean,
    selectedCars: List<CarPriceItem>,
    maxCount: Int,
    listState: LazyListState,
    contentWidth: Dp?,
    userCoupons: List<CouponVo>,
    dayCount: Int,
    primaryBenefitText: String,
    onOpenGuarantee: () -> Unit,
    onOpenPriceDetail: () -> Unit,
    onSelectTab: (Int) -> Unit,
    onToggleCar: (CarPriceItem) -> Unit
) {
    val sectionModifier = if (contentWidth != null) Modifier.width(contentWidth) else Modifier.fillMaxWidth()
    // While loading, only the skeleton is shown, without the tab nav.
    if (loading) {
        Box(modifier = sectionModifier, contentAlignment = Alignment.TopStart) {
            SelectCarSkeleton()
        }
        return
    }
    Column(
        modifier = sectionModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CarNav(
            groups = groups,
            selectedTabIndex = selectedTabIndex,
            maxCount = maxCount,
            onSelectTab = onSelectTab
        )
        // This is also true when groups is empty, so an empty result shows the message below the
        // nav instead of a blank list.
        val allCarEmpty = groups.all { it.carPriceList.isEmpty() }
        if (allCarEmpty) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(text = "暂无可选车型", color = Color(0xFF999999), fontSize = 28.hsp)
            }
            return
        }
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(
                    start = 20.hdp,
                    top = 32.hdp,
                    end = 20.hdp,
                    bottom = 0.hdp
                ),
                verticalArrangement = Arrangement.spacedBy(0.hdp)
            ) {
                // The item order (title, cars, then a spacer after every group but the last) must
                // match the offset sum in selectCarPanelSelectTab. Otherwise tab taps land on the
                // wrong item.
                groups.forEachIndexed { index, group ->
                    item(key = "car-group-title-$index") {
                        Text(
                            text = renderGroupTitle(group, index),
                            modifier = Modifier.fillMaxWidth().padding(start = 20.hdp),
                            color = Color(0xFF444444),
                            fontSize = 24.hsp,
                            fontWeight = FontWeight.W500,
                            lineHeight = 40.hsp
                        )
                    }
                    val list = group.carPriceList
                    itemsIndexed(
                        items = list,
                        key = { i, car -> car.carUniqueKey().ifBlank { "$index-$i" } }
                    ) { _, car ->
                        val isSelectedCar = selectedCars.any { it.carUniqueKey() == car.carUniqueKey() }
                        carPriceItemContent(
                            car = car,
                            isSelectedCar = isSelectedCar,
                            userCoupons = userCoupons,
                            group = group,
                            dayCount = dayCount,
                            primaryBenefitText = primaryBenefitText,
                            onOpenGuarantee = onOpenGuarantee,
                            onOpenPriceDetail = onOpenPriceDetail,
                            onToggleCar = onToggleCar
                        )
                    }
                    // The last group gets no spacer. Since only earlier groups are summed when
                    // jumping, this keeps the offset formula exact.
                    if (index != groups.lastIndex) {
                        item(key = "car-group-space-$index") {
                            Spacer(modifier = Modifier.height(44.hdp))
                        }
                    }
                }
                item(key = "car-list-bottom-space") {
                    Spacer(modifier = Modifier.height(40.hdp))
                }
            }
            // Declared after the list, so the fade draws over its bottom edge.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(56.hdp)
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                Color.White
                            )
                        )
                    )
            )
        }
    }
}
