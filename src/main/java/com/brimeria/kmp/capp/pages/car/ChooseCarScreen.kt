/*
 * Builds a car selection page in Compose. ChooseCarScreen owns the screen state and hands it down
 * to the header, the category filter, the grouped car rows, the requirement card and the bottom
 * bar, and it mounts a modal sheet while a flag is set. A set of selected car ids is the piece of
 * state that links the parts: each CarRowItem reads it for its check mark, the row click handler
 * caps it at two entries, and ChooseCarBottomBar sums the prices of its members. The same sheet
 * flag also drives two scale animations that shrink the list while the sheet is open. Navigation
 * always goes through the passed NavController, either by popping the back stack or by navigating
 * to HRouterWantService.
 */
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
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.MutableState
import capp.shared.generated.resources.Res
import capp.shared.generated.resources.ic_arrow_left
import capp.shared.generated.resources.ic_close
import capp.shared.generated.resources.h_checkbox_normal
import capp.shared.generated.resources.h_checkbox_selected
import com.brimeria.kmp.capp.router.HRouterWantService
import org.jetbrains.compose.resources.painterResource
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import capp.shared.generated.resources.ic_car1
import capp.shared.generated.resources.ic_car2
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.unit.IntOffset
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/*
 * Car selection screen: header, category filter, car list grouped by category,
 * requirement card, bottom bar and the requirement sheet.
 */
@OptIn(ExperimentalSharedTransitionApi::class, ExperimentalMaterial3Api::class)
@Composable
fun ChooseCarScreen(
    navController: NavController,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedContentScope,
    travelOrderViewModel: TravelOrderViewModel? = null
) {
    // The list is rebuilt on every recomposition, but it holds the same strings each time, so the
    // remembered selection, which starts at filters[0], keeps matching one tab by string equality.
    val filters = listOf("推荐", "性价比", "中大型车", "改装奢华")
    // The selected tab is stored as its text, not its index, and ChooseCarTopFilter highlights
    // whichever tab string equals this value.
    var selectedFilter by remember { mutableStateOf(filters[0]) }
    // Ids "1" to "5" are the only identity the screen uses: names repeat (two entries share one
    // name), selection is keyed by id, and CarRowItem picks the picture by whether the id is even.
    // The first three entries share one group and the last two share another, and groupBy later
    // keeps that first-seen order for the headers.
    val cars = listOf<CarModel>(
        CarModel(
            id = "1",
            name = "舒适5座",
            seats = 3,
            luggage = 2,
            basePrice = 1780,
            tagLabel = "性价比",
            typeName = "惠",
            group = "最多人选",
            allowance = 50
        ),
        CarModel(
            id = "2",
            name = "舒适7座",
            seats = 5,
            luggage = 2,
            basePrice = 1950,
            tagLabel = "",
            typeName = "",
            group = "最多人选",
            subTags = listOf("相对宽敞","车最多")
        ),
        CarModel(
            id = "3",
            name = "豪华7座",
            seats = 5,
            luggage = 2,
            basePrice = 2100,
            tagLabel = "",
            typeName = "",
            group = "最多人选",
            subTags = listOf("豪华车宽松享受")
        ),
        CarModel(
            id = "4",
            name = "豪华5座",
            seats = 3,
            luggage = 2,
            basePrice = 2300,
            tagLabel = "性价比",
            typeName = "豪",
            group = "豪华车",
            allowance = 50
        ),
        CarModel(
            id = "5",
            name = "豪华7座",
            seats = 5,
            luggage = 2,
            basePrice = 2300,
            tagLabel = "",
            typeName = "",
            group = "豪华车",
            subTags = listOf("相对宽敞","车最多")
        )
    )
    // An immutable Set is replaced on every change rather than mutated, so each assignment is a
    // new value that the state holder can compare and publish. The click handler below never lets
    // it grow past two ids.
    var selectedCarIds by remember { mutableStateOf(setOf<String>()) }
    // A single flag controls two things: whether the ModalBottomSheet is in the composition, and
    // the target of both scale animations.
    var showSheet by remember { mutableStateOf(false) }
    // skipPartiallyExpanded = true makes the sheet open straight to its expanded state instead of
    // stopping at a half-height position first.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The vertical scale eases to 0.97 while the sheet is shown and back to 1 when it closes, over
    // 300 ms. The horizontal scale below uses the same duration, so the two move together.
    val screenScaleY by alwaysAnimateFloatAsState(
        targetValue = if (showSheet) 0.97f else 1f,
        animationSpec = tween(300)
    )
    // The horizontal shrink is stronger than the vertical one. For example, a 600 px wide column
    // is drawn about 540 px wide at 0.90, while a 1000 px tall one is drawn about 970 px tall at
    // 0.97.
    val screenScaleX by alwaysAnimateFloatAsState(
        targetValue = if (showSheet) 0.90f else 1f,
        animationSpec = tween(300)
    )
    // The root Box stacks the page column and, after it, the optional sheet. The grey background
    // and the 32 horizontal padding apply to everything inside, including the card and the bottom
    // bar.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF5F6F7))
            .padding(horizontal = 32.hdp),
        contentAlignment = Alignment.TopStart
    ) {
        // The top and bottom padding of 80 keep the header and the bottom bar away from the screen
        // edges. Children are laid out top to bottom in call order.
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
                    // Scaling in graphicsLayer changes only how the column is drawn, not its
                    // measured size, so nothing around it reflows while the sheet animates. The
                    // default transform origin is the centre, so the column shrinks toward its
                    // middle.
                    scaleX = screenScaleX
                    scaleY = screenScaleY
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1f, fill = false) lets the white box take at most the height left after
                // the card and the bottom bar, but it may be shorter when its content is short.
                // clip comes before background, so the white fill gets the 64 rounded corners. The
                // top padding after background is inner space, inside the white area.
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
                    // The list shows the grouped cars inside the white box. It is bounded by the
                    // weighted parent above, so long content scrolls instead of pushing the card
                    // and the bottom bar off screen.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(32.hdp)
                    ) {
                        // All headers and rows are composed inside this one lazy item. They are
                        // measured as one block and scroll as one unit, rather than being created
                        // lazily one row at a time.
                        item {
                            // The grouped map iterates in first-appearance order. With the list
                            // above, that is the first group's header and its three rows, then the
                            // second group's header and its two rows.
                            groupedCars.forEach { (groupName, carList) ->
                                Text(
                                    text = groupName,
                                    modifier = Modifier.padding(horizontal = 48.hdp, vertical = 24.hdp),
                                    color = Color(0xFF666666),
                                    fontSize = 28.hsp,
                                    fontWeight = FontWeight.Bold
                                )
                                // Each row receives a fresh Boolean from the current set and a
                                // lambda that closes over its own car, so tapping one row never
                                // changes another row's entry.
                                carList.forEach { car ->
                                    CarRowItem(
                                        model = car,
                                        isChecked = selectedCarIds.contains(car.id),
                                        onClick = {
                                            selectedCarIds = if (selectedCarIds.contains(car.id)) {
                                                // Tapping a car that is already selected always
                                                // removes it, whatever the size of the set, so a
                                                // full selection can always be reduced.
                                                selectedCarIds - car.id
                                            } else if (selectedCarIds.size < 2) {
                                                // Adding is allowed only while fewer than two ids
                                                // are held. For example, from {"1"}, tapping car "4"
                                                // gives {"1","4"}.
                                                selectedCarIds + car.id
                                            } else {
                                                // With two ids already held, a third tap returns the
                                                // same set. For example, from {"1","4"}, tapping "2"
                                                // leaves {"1","4"}. Because the new value is equal
                                                // to the old one, mutableStateOf's default
                                                // structural equality publishes no change and
                                                // nothing recomposes.
                                                selectedCarIds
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
                    sharedTransitionScope = sharedTransitionScope,
                    animatedContentScope = animatedVisibilityScope,
                    onClick = { showSheet = true }
                )
                // 底部导航栏
                ChooseCarBottomBar(navController, selectedCarIds, cars)
            }
        }
        // 弹出框
        if (showSheet) {
            // The container and scrim are transparent and the drag handle is empty, so only the
            // card drawn by the content shows over the scaled page. A dismiss request (tapping
            // outside or pressing back) clears showSheet, which removes the sheet and animates the
            // scale back to 1.
            ModalBottomSheet(
                onDismissRequest = { showSheet = false },
                sheetState = sheetState,
                containerColor = Color.Transparent,
                scrimColor = Color.Transparent,
                dragHandle = {},
            ) {
                // The content's dismiss callback pops the navigation back stack first and then
                // clears the flag, so leaving through the sheet's button also leaves this screen.
                CarRequirementSheetContent(
                    onDismiss = {
                        navController.popBackStack()
                        showSheet = false
                    },
                )
            }
        }
    }
}

/**
 * Draws the top bar: a round back button, a title and a round close button. SpaceBetween spreads
 * the three children so the title sits between the two buttons. Both buttons pop the back stack,
 * so they lead to the same destination.
 */
@Composable
fun ChooseCarHeaderBar(navController: NavController) {
    // hdp and hsp scale the raw design values, so 64 here is not a literal dp size.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.hdp, vertical = 24.hdp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 64-unit white circle with a small shadow frames the back icon. Its shape is set on the
        // Surface, so the shadow follows the circle.
        Surface(
            modifier = Modifier.size(64.hdp),
            shape = CircleShape,
            color = Color.White,
            shadowElevation = 4.hdp
        ) {
            // The click handler sits on the inner Box, so only taps that land inside the Surface
            // trigger popBackStack.
            Box(
                modifier = Modifier.clickable { navController.popBackStack() },
                contentAlignment = Alignment.Center
            ) {
                // The 48-unit icon is centred in the 64-unit circle by the Box's centre alignment.
                // contentDescription is null, so no label is given to accessibility services for
                // this image.
                Image(
                    painter = painterResource(Res.drawable.ic_arrow_left),
                    contentDescription = null,
                    modifier = Modifier.size(48.hdp)
                )
            }
        }
        // The title is centred by the parent's SpaceBetween arrangement, not by its own alignment,
        // so it stays centred only while both side buttons keep the same width.
        Text(
            text = "\u9009\u7528\u8f66",
            color = Color.Black,
            fontSize = 36.hsp,
            fontWeight = FontWeight.Bold
        )
        // The right-hand circle mirrors the left one in size, colour and shadow, and that equal
        // width keeps the title centred.
        Surface(
            modifier = Modifier.size(64.hdp),
            shape = CircleShape,
            color = Color.White,
            shadowElevation = 4.hdp
        ) {
            // The close button does exactly what the back button does: it pops one entry off the
            // back stack.
            Box(
                modifier = Modifier.clickable { navController.popBackStack() },
                contentAlignment = Alignment.Center
            ) {
                // The close icon uses the same 48-unit size as the back arrow, so both buttons
                // look alike.
                Image(
                    painter = painterResource(Res.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier.size(48.hdp)
                )
            }
        }
    }
}

/**
 * Returns the state's current value. Like any MutableState read, a read during composition
 * subscribes the caller to later writes.
 */
private fun readString(value: MutableState<String>) = value.value

/**
 * Reads the whole current set. Callers that test membership and then write use the value as it was
 * at the moment of the call.
 */
private fun readSet(value: MutableState<Set<String>>) = value.value

private fun readBoolean(value: MutableState<Boolean>) = value.value

/**
 * Writing a value different from the current one schedules recomposition of the readers. Writing
 * the same Boolean publishes no change.
 */
private fun writeBoolean(value: MutableState<Boolean>, v: Boolean) {
    value.value = v
}

/**
 * Replaces the whole set. A set with the same members as before counts as no change under the
 * default structural equality.
 */
private fun setSelectedIds(value: MutableState<Set<String>>, v: Set<String>) {
    value.value = v
}

// Deselects a selected model; otherwise selects it while fewer than two are selected.
private fun toggleModel(model: CarModel, state: MutableState<Set<String>>) {
    // The branches are checked in order: membership first, then size. For example, with state
    // {"1","2"}, model "1" gives {"2"}, model "3" matches neither branch, and the state is left
    // unwritten.
    if (readSet(state).contains(model.id)) {
        setSelectedIds(state, readSet(state) - model.id)
    } else if (readSet(state).size < 2) {
        setSelectedIds(state, readSet(state) + model.id)
    }
}

/**
 * The flag is cleared before navigate is called. Both happen in one call, so the next frame sees
 * the sheet flag off and the HRouterWantService destination pushed.
 */
private fun closeAndNavigate(navController: NavController, state: MutableState<Boolean>) {
    writeBoolean(state, false)
    navController.navigate(HRouterWantService())
}

/**
 * A stateless tab strip: the caller owns the selected tab and passes a callback that receives the
 * tapped tab's string. Selecting an already selected tab calls the callback again with the same
 * value.
 */
@Composable
fun ChooseCarTopFilter(tabs: List<String>, selectedTab: String, onTabSelect: (String) -> Unit) {
    Column(modifier = Modifier.padding(horizontal = 48.hdp, vertical = 32.hdp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The heading and the hint beside it are fixed strings. They are not computed from the
            // tabs or from any car list.
            Text("15种车型可选", color = Color.Black, fontSize = 32.hsp, fontWeight = FontWeight.Bold)
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(12.hdp))
            Text("（最多可同时选2个车型）", color = Color(0xFF999999), fontSize = 24.hsp)
        }
        // A 28-unit gap separates the heading row from the tab strip below it.
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(28.hdp))

        // The grey rounded track is painted first, and the 8-unit padding after it insets the
        // tabs. That inset leaves a grey rim around the white pill of the selected tab.
        Row(
            modifier = Modifier.fillMaxWidth().background(Color(0xFFF5F6F7), RoundedCornerShape(40.hdp)).padding(8.hdp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Every tab gets weight(1f), so they share the track width equally. With four tabs,
            // each gets a quarter of the width left after the 8-unit inset.
            tabs.forEach { tab ->
                val isSelected = selectedTab == tab
                // clip comes before background and clickable, so both the white pill and the
                // ripple follow the 32 rounded corners. The vertical padding comes after
                // clickable, so the whole padded pill is tappable.
                Box(
                    modifier = Modifier.weight(1f).clip(RoundedCornerShape(32.hdp))
                        .background(if (isSelected) Color.White else Color.Transparent)
                        .clickable { onTabSelect(tab) }.padding(vertical = 16.hdp),
                    contentAlignment = Alignment.Center
                ) {
                    // The selected tab is black and bold, and the others are grey and normal
                    // weight. The choice is made by the same string comparison that picks the
                    // background.
                    Text(tab, color = if(isSelected) Color.Black else Color(0xFF666666), fontSize = 26.hsp, fontWeight = if(isSelected) FontWeight.Bold else FontWeight.Normal)
                }
            }
        }
    }
}

/**
 * 子区域：按分组展示车型列表，每组先显示组名标题，再列出该组车型
 */
@Composable
fun CarListZone(
    cars: List<CarModel>,
    selectedIds: Set<String>,
    onToggle: (String) -> Unit
) {
    // 按分组归类
    val grouped = cars.groupBy { it.group }
    // Unlike the list in ChooseCarScreen, every header and every car here is its own lazy item, so
    // rows are created only as they scroll into view. The bottom content padding adds space after
    // the last row.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 32.hdp)
    ) {
        // Items are added in group order: a header item, then that group's cars, then the next
        // group.
        grouped.forEach { (brand, brandCars) ->
            item {
                Text(
                    text = brand,
                    fontSize = 28.hsp,
                    color = Color(0xFF666666),
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(horizontal = 48.hdp, vertical = 24.hdp)
                )
            }
            // No key is given, so items are identified by position. A change to the list order
            // shifts the identities of the items below it. The toggle callback forwards only the
            // car id, and the caller decides what a toggle means.
            items(brandCars) { car ->
                CarListItem(
                    car = car,
                    isSelected = car.id in selectedIds,
                    onToggle = { onToggle(it) }
                )
            }
        }
    }
}

/**
 * 子区域：单个车型列表项
 */
@Composable
private fun CarListItem(
    car: CarModel,
    isSelected: Boolean,
    onToggle: (String) -> Unit
) {
    // The whole row is the tap target because padding comes after clickable. With no
    // interactionSource and no indication, no pressed visuals are drawn. Each tap reports car.id
    // to the caller.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = null,
                indication = null,        // 不显示点击波纹效果
                onClick = { onToggle(car.id) }
            )
            .padding(32.hdp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = car.name,
            fontSize = 30.hsp,
            color = Color(0xFF333333)
        )

        // The check box image is picked from two drawables by isSelected alone. The row keeps no
        // state of its own.
        Image(
            painter = painterResource(if (isSelected) Res.drawable.h_checkbox_selected else Res.drawable.h_checkbox_normal),
            contentDescription = null,
            modifier = Modifier.size(36.hdp),
            colorFilter = null
        )
    }
}

// Draws a single selectable car row
// (picture, name, seats and luggage, tags, price and allowance, and a check mark).
@Composable
fun CarRowItem(
    model: CarModel,
    isChecked: Boolean,
    onClick: () -> Unit
) {
    // The entire row, including its 48 and 24 padding, is one tap target that calls the caller's
    // onClick. The row does not decide whether a tap selects or clears the car.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 48.hdp, vertical = 24.hdp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 车辆图片
        Box(
            modifier = Modifier.size(144.hdp, 112.hdp),
            contentAlignment = Alignment.TopStart
        ) {
            // Even numeric ids use the first picture; odd or non-numeric ids use the second
            val id = model.id.toIntOrNull()
            // In the screen's list, ids "2" and "4" get the first picture and "1", "3" and "5" get
            // the second. An id such as "A1" does not parse, so it falls to the second picture.
            val carImage = if (id != null && id % 2 == 0) Res.drawable.ic_car1 else Res.drawable.ic_car2

            // The padding shrinks the layout area to 112 by 80 inside the 144 by 112 box.
            // scale(2f) then doubles only the drawing, to about 224 by 160 around the centre,
            // without changing layout. Crop fills the padded area before the scaling.
            Image(
                painter = painterResource(carImage),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.hdp)
                    .scale(2f),
                contentScale = ContentScale.Crop
            )

            // The round badge is drawn only for a non-empty typeName. In the screen's list, that
            // is cars "1" and "4".
            if (model.typeName.isNotEmpty()) {
                // Only the exact value "惠" gets green. Any other non-empty value, such as "豪",
                // gets orange.
                val bgColor = if (model.typeName == "惠") Color(0xFF00CC99) else Color(0xFFFFA500)
                // The badge is laid over the picture at the top-right corner of the Box.
                // padding(end) comes before size, so the 40-unit circle sits 24 units in from the
                // right edge. Its background comes after size, so the circle fill matches the 40
                // units.
                Box(
                    modifier = Modifier
                        .padding(end = 24.hdp)
                        .size(40.hdp)
                        .align(Alignment.TopEnd)
                        .background(bgColor, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = model.typeName,
                        color = Color.White,
                        fontSize = 20.hsp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    
        // The fixed 24-unit gap separates the picture from the info column. The info column takes
        // all remaining width through weight(1f), which pushes the price block to the right edge.
        Spacer(Modifier.width(24.hdp))
        // 车辆信息
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The name is shown as given. Equal names on different ids look identical here.
            Text(
                text = model.name,
                color = Color.Black,
                fontSize = 32.hsp,
                fontWeight = FontWeight.Bold
            )
            // Builds the subtitle from the two counts. For example, seats 3 and luggage 2 give "3人
            // · 2行李".
            Text(
                text = "${model.seats}人 · ${model.luggage}行李",
                modifier = Modifier.padding(top = 4.hdp),
                color = Color(0xFF999999),
                fontSize = 24.hsp
            )
            // The tag row puts tagLabel first and then the subTags in list order, 8 units apart.
            // If both are empty, the row is still laid out with its top padding.
            Row(
                modifier = Modifier.padding(top = 8.hdp),
                horizontalArrangement = Arrangement.spacedBy(8.hdp),
                verticalAlignment = Alignment.Top
            ) {
                // An empty tagLabel is skipped. For example, car "2" shows only its two subTags.
                if (model.tagLabel.isNotEmpty()) {
                    CarSubTagBorder(model.tagLabel)
                }
                // 次标签
                for (s in model.subTags) {
                    CarSubTagBorder(s)
                }
            }
        }
        // 车辆价格
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The price and the allowance are stacked and right-aligned. The end padding keeps
            // them 24 units from the check box.
            Column(
                modifier = Modifier.padding(end = 24.hdp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // Bottom alignment lines up the small prefix and suffix with the bottom of the
                // larger number.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Bottom
                ) {
                    Text(text = "预估 ", color = Color(0xFF999999), fontSize = 22.hsp)
                    // The integer is printed without grouping separators. For example, 1780 is
                    // shown as "1780".
                    Text(
                        text = model.basePrice.toString(),
                        color = Color.Black,
                        fontSize = 36.hsp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(text = " 元", color = Color.Black, fontSize = 22.hsp)
                }
                // The allowance badge appears only for a positive value. For example, cars "1" and
                // "4" pass 50 and show "平台补贴 50元". Zero or a negative value hides the badge.
                if (model.allowance > 0) {
                    // The border is applied before the pale background in the chain, and the
                    // border modifier draws after its content, so the pink outline lies on top of
                    // the fill.
                    Box(
                        modifier = Modifier
                            .padding(top = 8.hdp)
                            .border(BorderStroke(2.hdp, Color(0xFFFFD5D9)), RoundedCornerShape(8.hdp))
                            .background(Color(0xFFFFFAFA))
                            .padding(horizontal = 8.hdp, vertical = 4.hdp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(text = "平台补贴 ${model.allowance}元", color = Color(0xFFFF4D5A), fontSize = 18.hsp)
                    }
                }
            }
            // 车辆选择
            Box(
                modifier = Modifier
                    .size(48.hdp)
                    .border(
                        BorderStroke(2.hdp, if (isChecked) Color(0xFFFF4D5A) else Color(0xFFCCCCCC)),
                        RoundedCornerShape(12.hdp)
                    )
                    .background(if (isChecked) Color(0xFFFF4D5A) else Color.White),
                contentAlignment = Alignment.Center
            ) {
                // The tick character is drawn only when checked. The unchecked state is the empty
                // white square.
                if (isChecked) {
                    Text(text = "✓", color = Color.White, fontSize = 24.hsp, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

/**
 * A small grey-outlined label used for both tagLabel and each sub-tag. Its border width is passed
 * as the Double 1.0 to hdp, where the other calls pass Int values.
 */
@Composable
fun CarSubTagBorder(
    text: String,
) {
    // The border is applied before the padding, so the outline wraps the padded text with 8 units
    // of horizontal space and 2 units of vertical space.
    Box(
        modifier = Modifier
            .border(
                BorderStroke(1.0.hdp, Color(0XFFDEDEDE)),
                RoundedCornerShape(4.hdp),
            )
            .padding(
                horizontal = 8.hdp,
                vertical = 2.hdp,
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = text,
            color = Color(0XFF999999),
            fontSize = 20.hsp,
        )
    }
}

/**
 * A white rounded card that is tied to a shared-bounds transition and reports taps to its caller.
 * ChooseCarScreen passes a callback that opens the requirement sheet.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun CarRequirementCard(
    sharedTransitionScope: SharedTransitionScope,
    animatedContentScope: AnimatedContentScope,
    onClick: () -> Unit,
) {
    // with(sharedTransitionScope) brings sharedBounds and rememberSharedContentState into scope.
    // Elements under the same key, "choose-car-screen", are matched across destinations, so the
    // card's bounds animate within the given AnimatedContentScope.
    with(sharedTransitionScope) {
        // sharedBounds is applied before clickable, so the tap target is the same element whose
        // bounds take part in the transition.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .sharedBounds(
                    rememberSharedContentState("choose-car-screen"),
                    animatedContentScope,
                )
                .clickable { onClick() },
            shape = RoundedCornerShape(48.hdp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.hdp),
        ) {
        }
    }
}

/**
 * The requirement sheet's card. All of its selections live in remember state local to this
 * composable. ChooseCarScreen removes the sheet from composition when showSheet turns false, so
 * these values start again from their initial values each time the sheet reopens.
 */
@Composable
fun CarRequirementSheetContent(
    onDismiss: () -> Unit,
) {
    // 是否已展开
    var isOpen by remember { mutableStateOf(false) }
    // This flag is stored for the agreement check box. It is flipped only through CheckBox's
    // callback.
    var isChecked by remember { mutableStateOf(false) }
    var isSelected by remember { mutableStateOf(false) }

    // Each index points into the options list of its TextField. 0 selects the first entry, so
    // budgetIndex starts at "12以下" and carTypeIndex and powerTypeIndex start at "全部".
    var budgetIndex by remember { mutableStateOf(0) }
    var carTypeIndex by remember { mutableStateOf(0) }
    var powerTypeIndex by remember { mutableStateOf(0) }
    var index4 by remember { mutableStateOf(0) }

    // The top padding of 176 pushes the card down inside the transparent sheet. The side and
    // bottom padding of 32 keep it off the sheet edges.
    Card(
        modifier = Modifier
            .padding(
                top = 176.hdp,
                start = 32.hdp,
                end = 32.hdp,
                bottom = 32.hdp,
            )
            .fillMaxWidth(),
        shape = RoundedCornerShape(48.hdp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.hdp),
    ) {

        // 输入框背景
        val fieldBackgroundModifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 4.hdp,
            )
            .clip(RoundedCornerShape(8.hdp))
            .background(Color.LightGray)
        // 展开按钮背景
        val openButtonBackgroundModifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.hdp, bottom = 16.hdp)
            .clip(RoundedCornerShape(50))
            .background(Color.LightGray)
            .clickable {
                // Toggling isOpen feeds three things at once: the triangle rotation, the label
                // offset animation and the "展开"/"收起" label text.
                isOpen = !isOpen
            }

        // The outer column centres its children horizontally. That is how the divider and the
        // bottom button row end up centred.
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 48.hdp,
                    ),
            ) {
                // The budget field and its hint are grouped together, with 14 units of vertical
                // padding around the group.
                Column(
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .padding(vertical = 14.hdp)
                        .fillMaxWidth()
                ) {
                    // The fixed modifier value is shared by three fields. Each TextField adds its
                    // own padding after it, so the grey rounded area lies outside the 20-unit
                    // inner padding. Tapping the third option, for example, stores 2 in
                    // budgetIndex.
                    TextField(
                        name = "预算范围（万元）",
                        index = budgetIndex,
                        options = listOf(
                            "12以下",
                            "12-16",
                            "16-20",
                            "20-30",
                            "30以上",
                        ),
                        modifier = fieldBackgroundModifier,
                        onValueChange = {
                            budgetIndex = it
                        }
                    )
                    // The hint under the budget field is fixed text. It does not change with the
                    // chosen index.
                    Text(
                        text = "2万元起，无上限",
                        color = Color(0XFF808080),
                        fontSize = 20.hsp,
                        modifier = Modifier.padding(vertical = 8.hdp)
                    )
                }
                // The car-type field, the power-type field and the expandable area share this
                // column, spaced 14 units apart.
                Column(
                    verticalArrangement = Arrangement.spacedBy(14.hdp),
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .padding(
                            vertical = 14.hdp,
                        )
                        .fillMaxWidth()
                ) {
                    // The five options give indices 0 to 4. Each tap replaces carTypeIndex with
                    // the tapped position.
                    TextField(
                        name = "偏好的车型",
                        index = carTypeIndex,
                        options = listOf(
                            "全部",
                            "SUV",
                            "轿车",
                            "MVP",
                            "皮卡",
                        ),
                        modifier = fieldBackgroundModifier,
                        onValueChange = {
                            carTypeIndex = it
                        }
                    )
                    // The eight options give indices 0 to 7, all laid out in one row by TextField.
                    TextField(
                        name = "动力类型",
                        index = powerTypeIndex,
                        options = listOf(
                            "全部",
                            "纯电动",
                            "增程式",
                            "混合动力",
                            "插电式混合动力",
                            "氢燃料电池电动",
                            "汽油",
                            "柴油",
                        ),
                        modifier = fieldBackgroundModifier,
                        onValueChange = {
                            powerTypeIndex = it
                        }
                    )
                    // The dropdown label, the notice and the agreement rows are stacked 12 units
                    // apart.
                    Column(
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.spacedBy(12.hdp)
                    ) {
                        // Both animations are read through .value during composition, so this
                        // block recomposes on every animation frame. Opening rotates the triangle
                        // from 0 to 180 over 300 ms with no delay and slides the label from offset
                        // (1, -25) to (0, 0) over 400 ms. Closing runs both animations in reverse.
                        DropdownLabel(
                            triangleRotation = animateFloatAsState(
                                if (isOpen) 180f else 0f,
                                tween(300, 0)
                            ).value,
                            surface = animateIntOffsetAsState(
                                if (isOpen) IntOffset(0, 0) else IntOffset(1, -25),
                                tween(400)
                            ).value,
                            isOpen = isOpen,
                            modifier = openButtonBackgroundModifier
                        )
                        // The notice text is fixed. It is shown whether the dropdown is open or
                        // closed.
                        Text(
                            text = "请如实填写您的行驶城市和熟悉区域，方便我们向您推荐。您填写的信息不会被其它用户看到。",
                            color = Color(0XFF808080),
                            fontSize = 20.hsp,
                        )
                        // The check box row and the two agreement links are stacked 8 units apart.
                        Column(
                            verticalArrangement = Arrangement.spacedBy(8.hdp)
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(16.hdp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // CheckBox passes back the negation of the value it was given, and
                                // this lambda stores that value, so each tap flips isChecked.
                                CheckBox(
                                    isChecked = isChecked,
                                    onCheckedChange = { isChecked = it }
                                )
                                Text(
                                    text = "我已阅读并同意",
                                    fontSize = 22.hsp,
                                    color = Color(0XFF555555),
                                )
                            }
                            // The start padding of 36 lines the links up roughly under the text
                            // that follows the 36-unit check box image.
                            Row(
                                modifier = Modifier.padding(start = 36.hdp),
                            ) {
                                // Each link is a separate blue Text, placed side by side in the
                                // row.
                                AgreementText(
                                    text = "《隐私政策》",
                                )
                                AgreementText(
                                    text = "《服务协议》",
                                )
                            }
                        }
                    }
                }
            }
            // The grey divider separates the form from the action row, with 14 units of space
            // above and below.
            HorizontalDivider(
                color = Color.Gray,
                modifier = Modifier.padding(
                    vertical = 14.hdp
                )
            )
            // The action row holds the single green button, inset 16 units horizontally and 14
            // units vertically.
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.hdp),
                modifier = Modifier.padding(
                    horizontal = 16.hdp,
                    vertical = 14.hdp,
                )
            ) {
                // The button calls the caller's dismiss callback. From ChooseCarScreen, that pops
                // the back stack and hides the sheet.
                Button(
                    onClick = { onDismiss() },
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0XFF79C06E)),
                ) {
                    Text(text = "点击查看智能推荐车型")
                }
            }
        }
    }
}

// Card content of the car requirement sheet: the requirement tags, the child seat and
// passenger counters, and the row with "clear all" and the confirm button.
@Composable
private fun CarRequirementSheetCardContent(
    wifiChecked: MutableState<Boolean>,
    noSmokingChecked: MutableState<Boolean>,
    commercialChecked: MutableState<Boolean>,
    childSeatCount: MutableState<Int>,
    adultCount: MutableState<Int>,
    childCount: MutableState<Int>,
    seniorCount: MutableState<Int>,
    onSubmit: () -> Unit
){
    // The caller owns every MutableState passed in, and this composable writes to them directly.
    // Its values therefore outlive this composable for as long as the caller keeps them. The
    // height fill, together with the weighted spacer further down, places the action row at the
    // bottom.
    Column(
        modifier = Modifier
            .padding(horizontal = 48.hdp)
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(top = 72.hdp, bottom = 48.hdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title and the fixed subtitle under it head the sheet card.
        Text(
            text = "车辆要求",
            color = Color.Black,
            fontSize = 48.hsp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(8.hdp))
        Text(
            text = "向导将视情况尽力满足、不同地区可能存在差异",
            color = Color(0xFF999999),
            fontSize = 24.hsp
        )
        Spacer(modifier = Modifier.height(40.hdp))
        // The three tags sit in one row, 20 units apart.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(20.hdp),
            verticalAlignment = Alignment.Top
        ) {
            // Each tag flips only its own flag, so any combination of the three can be on at once.
            RequirementTag("车载WIFI", wifiChecked.value) {
                wifiChecked.value = !wifiChecked.value
            }
            RequirementTag("无烟车", noSmokingChecked.value) {
                noSmokingChecked.value = !noSmokingChecked.value
            }
            RequirementTag("运营车辆", commercialChecked.value) {
                commercialChecked.value = !commercialChecked.value
            }
        }
        Spacer(modifier = Modifier.height(32.hdp))
        // Dividers with 32-unit gaps separate the sections.
        HorizontalDivider(Modifier, 2.hdp, Color(0xFFF0F1F2))
        Spacer(modifier = Modifier.height(32.hdp))
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            // The child seat label and its pricing note are stacked on the left, and the counter
            // sits on the right.
            Column {
                Text(
                    text = "儿童座椅",
                    color = Color.Black,
                    fontSize = 32.hsp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = "首个免费，额外增加150元/个",
                    modifier = Modifier.padding(top = 4.hdp),
                    color = Color(0xFF999999),
                    fontSize = 24.hsp
                )
            }
            // The counter sends -1 or +1. coerceAtLeast(0) keeps the count from going below zero,
            // for example 0 + (-1) gives 0. There is no upper cap here.
            RequirementCounter(childSeatCount.value) {
                childSeatCount.value = (childSeatCount.value + it).coerceAtLeast(0)
            }
        }
        Spacer(modifier = Modifier.height(32.hdp))
        HorizontalDivider(Modifier, 2.hdp, Color(0xFFF0F1F2))
        Spacer(modifier = Modifier.height(32.hdp))
        // The traveller section follows, with three counter rows for adults, children and seniors.
        Text(
            text = "出行人",
            color = Color.Black,
            fontSize = 36.hsp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(24.hdp))
        // Each traveller row puts the label on the left and the counter on the right through
        // SpaceBetween.
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.hdp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            Column {
                Text(
                    text = "成人",
                    color = Color.Black,
                    fontSize = 32.hsp,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    text = "13岁及以上",
                    modifier = Modifier.padding(top = 4.hdp),
                    color = Color(0xFF999999),
                    fontSize = 24.hsp
                )
            }
            // Adults use the same clamp as the seats. For example, 2 + 1 gives 3, and 0 - 1 stays
            // 0.
            RequirementCounter(adultCount.value) {
                adultCount.value = (adultCount.value + it).coerceAtLeast(0)
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.hdp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            Column {
                Text(
                    text = "儿童",
                    color = Color.Black,
                    fontSize = 32.hsp,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    text = "2岁-12岁",
                    modifier = Modifier.padding(top = 4.hdp),
                    color = Color(0xFF999999),
                    fontSize = 24.hsp
                )
            }
            // Children use the same lower bound of zero.
            RequirementCounter(childCount.value) {
                childCount.value = (childCount.value + it).coerceAtLeast(0)
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.hdp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            Column {
                Text(
                    text = "老人",
                    color = Color.Black,
                    fontSize = 32.hsp,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    text = "60岁以上",
                    modifier = Modifier.padding(top = 4.hdp),
                    color = Color(0xFF999999),
                    fontSize = 24.hsp
                )
            }
            // Seniors use the same lower bound of zero. The four counts are independent of each
            // other.
            RequirementCounter(seniorCount.value) {
                seniorCount.value = (seniorCount.value + it).coerceAtLeast(0)
            }
        }
        // Pushes the bottom action row to the end of the sheet
        Spacer(modifier = Modifier.fillMaxHeight().weight(1f, false))
        // The divider marks the action row at the bottom of the card.
        HorizontalDivider(Modifier, 2.hdp, Color(0xFFF0F1F2))
        Spacer(modifier = Modifier.height(48.hdp))
        // The clear text and its underline sit on the left, and the confirm button sits on the
        // right.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            Column {
                Text(
                    text = "清除全部",
                    modifier = Modifier.clickable { },
                    color = Color.Black,
                    fontSize = 32.hsp,
                    fontWeight = FontWeight.Bold
                )
                // The underline is a separate 128 by 2 box drawn below the text, not a text
                // decoration, so its width does not follow the text length.
                Box(
                    modifier = Modifier.size(128.hdp, 2.hdp).background(Color.Black)
                )
            }
            // A corner radius of 56 is half the 112 height, so the button is a full pill. onSubmit
            // is passed straight through as the click handler.
            Button(
                modifier = Modifier
                    .size(360.hdp, 112.hdp),
                shape = RoundedCornerShape(56.hdp),
                colors = ButtonDefaults.buttonColors(Color(0xFFFF4D5A)),
                onClick = onSubmit
            ) {
                Text(
                    modifier = Modifier,
                    text = "已选 0 个条件",
                    color = Color.White,
                    fontSize = 44.hsp
                )
            }
        }
    }
}

/**
 * A stateless pill toggle. The caller passes the selected flag and flips it in onClick. When
 * selected, the border turns black and the text turns semibold.
 */
@Composable
fun RequirementTag(text: String, isSelected: Boolean, onClick: () -> Unit) {
    // The border comes before clickable and the padding comes after it, so the whole padded pill
    // inside the outline is tappable.
    Box(
        modifier = Modifier
            .border(
                BorderStroke(2.hdp, if (isSelected) Color.Black else Color(0xFFE0E0E0)),
                RoundedCornerShape(40.hdp)
            )
            .background(Color.White)
            .clickable { onClick() }
            .padding(horizontal = 40.hdp, vertical = 20.hdp)
    ) {
        Text(text, color = if (isSelected) Color.Black else Color(0xFF666666), fontSize = 28.hsp, fontWeight = if(isSelected) FontWeight.SemiBold else FontWeight.Normal)
    }
}

/**
 * A stateless stepper that reports a change of -1 or +1 rather than a new value. The caller
 * applies the change and clamps the result.
 */
@Composable
fun RequirementCounter(value: Int, onValueChange: (Int) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // minus button
        val canDecrease = value > 0
        // At value 0, canDecrease is false: the minus button turns grey and clickable(enabled =
        // false) ignores taps, so no -1 is reported below zero.
        Box(
            modifier = Modifier.size(64.hdp)
                .border(BorderStroke(2.hdp, if (canDecrease) Color(0xFF666666) else Color(0xFFE0E0E0)), CircleShape)
                .background(Color.White)
                .clickable(enabled = canDecrease) { onValueChange(-1) },
            contentAlignment = Alignment.Center
        ) {
            // The minus glyph turns light grey together with the border when decreasing is
            // disabled.
            Text("−", color = if (canDecrease) Color.Black else Color(0xFFCCCCCC), fontSize = 32.hsp, fontWeight = FontWeight.Bold)
        }
        
        // The value is shown between the buttons with 32 units of padding on each side. Its width
        // grows with the number of digits.
        Text(value.toString(), modifier = Modifier.padding(horizontal = 32.hdp), color = Color.Black, fontSize = 32.hsp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        
        // plus button
        Box(
            modifier = Modifier.size(64.hdp)
                .border(BorderStroke(2.hdp, Color(0xFF666666)), CircleShape)
                .background(Color.White)
                .clickable { onValueChange(1) },
            contentAlignment = Alignment.Center
        ) {
            // The plus button is always enabled, so the stepper itself sets no upper limit.
            Text("+", color = Color.Black, fontSize = 32.hsp, fontWeight = FontWeight.Bold)
        }
    }
}

// Bottom bar of the car selection screen: estimated price and the button to the next page.

@Composable
fun ChooseCarBottomBar(
    navController: NavController,
    selectedIds: Set<String>,
    cars: List<CarModel>
){
    // Calculate total price; a fixed estimate is shown while nothing is selected
    val totalPrice = if (selectedIds.isEmpty()) 2409 else cars.filter { selectedIds.contains(it.id) }.sumOf { it.basePrice }

    // The total used below is 2409 when nothing is selected. Otherwise, it is the sum of basePrice
    // over the cars whose ids are in the set. For example, ids "1" and "4" give 1780 + 2300 =
    // 4080, and "3" and "5" give 2100 + 2300 = 4400. Ids that are not in cars add nothing.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 32.hdp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Price
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                // The price line is label, number, unit, aligned on their bottom edges.
                Text(
                    text = "预估价 ",
                    color = Color.Black,
                    fontSize = 26.hsp
                )
                // The total is printed as a plain integer, for example "4080".
                Text(
                    text = "$totalPrice",
                    color = Color.Black,
                    fontSize = 48.hsp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = " 元",
                    color = Color.Black,
                    fontSize = 26.hsp
                )
            }
            // A 250 by 2 black box is drawn under the price as an underline. Its width is fixed,
            // not measured from the text.
            Box(modifier = Modifier
                .size(250.hdp, 2.hdp)
                .background(Color.Black))
        }
        // The button pushes the HRouterWantService destination through navigate. The selection is
        // not passed along with it.
        Button(
            onClick = { navController.navigate(HRouterWantService()) },
            modifier = Modifier.size(360.hdp, 112.hdp),
            shape = RoundedCornerShape(56.hdp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFFFF4D5A)
            )
        ) {
            Text("换车")
        }
    }
}

// 需求表单的单选项：标题下一排可点选项，选中项高亮，点选回传其下标。
@Composable
private fun TextField(
    name: String,
    index: Int,
    options: List<String>,
    modifier: Modifier = Modifier,
    onValueChange: (Int) -> Unit,
) {
    // The caller's modifier comes first and the 20-unit padding after it. The caller's background
    // and clip therefore surround the label and the options, for example the grey rounded field
    // from fieldBackgroundModifier.
    Column(modifier = modifier.padding(20.hdp), verticalArrangement = Arrangement.spacedBy(12.hdp)) {
        Text(text = name, color = Color(0xFF333333), fontSize = 24.hsp)
        Row(horizontalArrangement = Arrangement.spacedBy(12.hdp)) {
            // The option whose position equals index is highlighted in blue. An index outside 0
            // until options.size highlights nothing. A tap reports the tapped position, and the
            // caller stores it as the new index.
            options.forEachIndexed { i, option ->
                Text(
                    text = option,
                    color = if (i == index) Color.White else Color(0xFF555555),
                    fontSize = 20.hsp,
                    modifier = Modifier
                        .clip(RoundedCornerShape(24.hdp))
                        .background(if (i == index) Color(0xFF3E8FF7) else Color.White)
                        .clickable { onValueChange(i) }
                        .padding(horizontal = 16.hdp, vertical = 8.hdp)
                )
            }
        }
    }
}

// 展开/收起标签：三角随 triangleRotation 旋转，面板按 surface 偏移。
@Composable
private fun DropdownLabel(
    triangleRotation: Float,
    surface: IntOffset,
    isOpen: Boolean,
    modifier: Modifier = Modifier,
) {
    // The label is moved by the offset in graphicsLayer, in pixels and only when drawn, so layout
    // does not shift. For example, the closed offset (1, -25) draws it 1 px right and 25 px up.
    Row(
        modifier = modifier.graphicsLayer {
            translationX = surface.x.toFloat()
            translationY = surface.y.toFloat()
        },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.hdp)
    ) {
        // The text follows isOpen directly, without animation. Only the offset and the triangle
        // animate.
        Text(text = if (isOpen) "收起" else "展开", color = Color(0xFF333333), fontSize = 24.hsp)
        // The triangle is rotated around its centre: 0 degrees leaves it pointing down, and 180
        // degrees, when open, points it up.
        Text(text = "▼", color = Color(0xFF333333), fontSize = 20.hsp, modifier = Modifier.graphicsLayer { rotationZ = triangleRotation })
    }
}

/**
 * A stateless check box image. Each tap reports the opposite of the value passed in, and the
 * caller must store it for the image to change.
 */
@Composable
private fun CheckBox(
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // The click handler is on the 36-unit image itself, so only taps on the image toggle it. The
    // text next to it is not part of the tap area.
    Image(
        painter = painterResource(if (isChecked) Res.drawable.h_checkbox_selected else Res.drawable.h_checkbox_normal),
        contentDescription = null,
        modifier = Modifier.size(36.hdp).clickable { onCheckedChange(!isChecked) }
    )
}

/**
 * Draws one agreement title in the same blue used for selected options in TextField.
 */
@Composable
private fun AgreementText(text: String) {
    // The text is shown as given, at 22 units.
    Text(text = text, color = Color(0xFF3E8FF7), fontSize = 22.hsp)
}
