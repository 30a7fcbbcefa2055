package com.brimeria.kmp.capp.pages.car

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavController
import cn.dalneza.kmp.base.animation.alwaysAnimateFloatAsState
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel

/*
 * Car selection screen: header, category filter, car list grouped by category,
 * requirement card, bottom bar and the requirement sheet.
 */
@OptIn(ExperimentalSharedTransitionApi::class, ExperimentalMaterial3Api::class)
@Composable
fun ChooseCarScreen(
    navController: NavController,
    sharedTransitionScope: SharedTransitionScope,
    animatedContentScope: AnimatedContentScope,
    travelOrderViewModel: TravelOrderViewModel? = null
) {
    val filters = listOf("推荐", "性价比", "中大型车", "改装奢华")
    var selectedFilter by remember { mutableStateOf(filters[0]) }
    // This list is rebuilt on every recomposition. Selection is keyed by id, so ids must stay
    // unique. Two entries share the name "豪华7座" and are told apart only by id.
    val cars = listOf<CarModel>(
        CarModel(
            id = "1",
            name = "舒适5座",
            passengers = 3,
            baggages = 2,
            price = 1780,
            tag = "性价比",
            tagColor = "惠",
            group = "最多人选",
            leftCount = 50
        ),
        CarModel(
            id = "2",
            name = "舒适7座",
            passengers = 5,
            baggages = 2,
            price = 1950,
            tag = "",
            tagColor = "",
            group = "最多人选",
            extraInfo = listOf("相对宽敞","车最多")
        ),
        CarModel(
            id = "3",
            name = "豪华7座",
            passengers = 5,
            baggages = 2,
            price = 2100,
            tag = "",
            tagColor = "",
            group = "最多人选",
            extraInfo = listOf("豪华车宽松享受")
        ),
        CarModel(
            id = "4",
            name = "豪华5座",
            passengers = 3,
            baggages = 2,
            price = 2300,
            tag = "性价比",
            tagColor = "豪",
            group = "豪华车",
            leftCount = 50
        ),
        CarModel(
            id = "5",
            name = "豪华7座",
            passengers = 5,
            baggages = 2,
            price = 2300,
            tag = "",
            tagColor = "",
            group = "豪华车",
            extraInfo = listOf("相对宽敞","车最多")
        )
    )
    // Several cars can be selected at once. The set starts empty.
    var selectedCarIds by remember { mutableStateOf(setOf<String>()) }
    var showSheet by remember { mutableStateOf(false) }
    // With the partial state skipped, the sheet opens fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val screenScaleY by alwaysAnimateFloatAsState(
        targetValue = if (showSheet) 0.97f else 1f,
        animationSpec = tween(300)
    )
    // X shrinks more than Y (0.90 vs 0.97) over the same 300 ms, so the content narrows while the
    // sheet is shown.
    val screenScaleX by alwaysAnimateFloatAsState(
        targetValue = if (showSheet) 0.90f else 1f,
        animationSpec = tween(300)
    )
    // The padding comes after background, so the grey fill reaches the screen edges.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF5F6F7))
            .padding(horizontal = 32.hdp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 80.hdp, bottom = 80.hdp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 顶部导航栏
            ChooseCarHeaderBar(navController)
            // 中部内容（列表）区域
            Column(
                modifier = Modifier.graphicsLayer {
                    // graphicsLayer scales only at draw time, so the layout size is unchanged and
                    // nothing around it moves. The header sits outside this column and stays
                    // unscaled.
                    scaleX = screenScaleX
                    scaleY = screenScaleY
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1f, fill = false) caps the white box at the space left over and lets it
                // shrink to its content. This keeps the requirement card and bottom bar on screen
                // below it. The clip comes before background so the white fill gets the rounded
                // corners.
                Column(
                    modifier = Modifier
                        .padding(bottom = 32.hdp) // 与底部卡片间距
                        .fillMaxWidth()
                        .weight(1f, fill = false)
                        .clip(RoundedCornerShape(64.hdp))
                        .background(Color.White)
                        .padding(top = 32.hdp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // 顶部分类条
                    ChooseCarTopFilter(filters, selectedFilter) { selectedFilter = it }
                    // 车型列表
                    val groupedCars = cars.groupBy { it.group }
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(32.hdp)
                    ) {
                        // All groups are emitted inside a single item, so every row is composed at
                        // once. The spacedBy(32.hdp) gap only applies between items, so these rows
                        // get no gap from it.
                        item {
                            groupedCars.forEach { (groupName, carList) ->
                                Text(
                                    text = groupName,
                                    modifier = Modifier.padding(horizontal = 48.hdp, vertical = 24.hdp),
                                    color = Color(0xFF666666),
                                    fontSize = 28.hsp,
                                    fontWeight = FontWeight.Bold
                                )
                                carList.forEach { car ->
                                    CarRowItem(
                                        car = car,
                                        isSelected = selectedCarIds.contains(car.id),
                                        onClick = {
                                            selectedCarIds = if (selectedCarIds.contains(car.id)) {
                                                // Set minus and plus return a new set, so assigning
                                                // it changes the state and triggers recomposition.
                                                // Adding an id already present adds nothing.
                                                selectedCarIds - car.id
                                            } else {
                                                selectedCarIds + car.id
                                            }
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
                // 底部卡片，独立于白色圆角框，始终显示在底部
                CarRequirementCard(
                    containerSharedTransitionScope = sharedTransitionScope,
                    containerAnimatedVisibilityScope = animatedContentScope,
                    onClick = { showSheet = true }
                )
                // 底部导航栏
                ChooseCarBottomBar(navController, selectedCarIds, cars)
            }
        }
        // 弹出框
        if (showSheet) {
            // The container, scrim and drag handle are all blank, so the sheet's look comes only
            // from CarRequirementSheetContent.
            ModalBottomSheet(
                onDismissRequest = { showSheet = false },
                sheetState = sheetState,
                containerColor = Color.Transparent,
                scrimColor = Color.Transparent,
                dragHandle = {},
            ) {
                // Closing from inside the sheet also pops this screen off the back stack. A plain
                // dismiss through onDismissRequest only hides the sheet.
                CarRequirementSheetContent(
                    onClose = {
                        navController.popBackStack()
                        showSheet = false
                    },
                )
            }
        }
    }
}
