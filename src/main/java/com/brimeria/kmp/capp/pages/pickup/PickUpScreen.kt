package com.brimeria.kmp.capp.pages.pickup

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController

import cn.dalneza.kmp.theme.*

import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

/**
 * 发车订单展示页面UI：
 * - 标题「发车订单展示」+右侧订单编号
 * - 数据日期tab切换：总览、07.03、07.04、07.05（每个子tab下的内容UI暂时相同）
 * - 最下方操作栏含取消按钮
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun PickUpScreen(
    navController: NavController,
    sharedTransitionScope: SharedTransitionScope,
    animatedContentScope: AnimatedContentScope,
    travelOrderViewModel: TravelOrderViewModel? = null
) {
    // 顶部tab标题
    val tabs = listOf("总览", "07.03", "07.04", "07.05")
    // Selection is kept as the tab label itself, so labels must stay unique; it starts on 总览 and,
    // held with remember, is kept across recompositions only.
    val selected = remember { mutableStateOf(tabs.first()) }

    // Background is set before padding, so the grey fills the whole screen, including the
    // 32/80.hdp margins.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color(0xFFF5F6F7)) // 参考背景
        .padding(start = 32.hdp, top = 80.hdp, end = 32.hdp, bottom = 80.hdp)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TripHeaderBar(navController)

            // Weight 1f lets the white card take all height left after the header and bottom bar,
            // keeping the bottom bar at the bottom. Clip comes before background so the white fill
            // follows the 64.hdp corners.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(64.hdp))
                    .background(Color.White)
            ) {
                TripDateTabs(days = tabs, selectedDay = selected.value, onSelect = { selected.value = it })
                HorizontalDivider(thickness = 2.hdp, color = Color(0xFFF0F1F2))
                // Content
                Box(modifier = Modifier.weight(1f)) {
                    // Takes no tab argument, so every tab shows the same list.
                    TripContentList()
                }
            }
            HorizontalDivider(thickness = 2.hdp, color = Color(0xFFE5E9EF))
            // 底部栏
            TripBottomBar(navController)
        }
    }
}

// ===== 标题栏 =====
@Composable
fun TripHeaderBar(navController: NavController) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding( bottom =  32.hdp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f pushes the order number and status to the right end.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.weight(1f)
        ) {
            Icon(
                imageVector = Icons.Comp.ArrowBack,
                contentDescription = "Back",
                tint = Color.Black,
                modifier = Modifier
                    .size(32.hdp)
                    .noRippleClickable {
                        navController.navigateUp()
                    }
                    .padding(end = 16.hdp)

            )
            Text(
                text = "发车订单展示",
                color = Color.Black,
                style = hdpTextStyle(size = 28.hdpsp, bold = true)
            )
        }

        Spacer(modifier = Modifier.width(16.hdp))
        Text(text = "订单编号", color = Color(0xFF7B8794), style = hdpTextStyle(size = 16.hdpsp))
        Spacer(modifier = Modifier.width(8.hdp))
        // Order number and status are fixed text here.
        Text(text = "M260307001", color = Color(0xFF3B4750), style = hdpTextStyle(size = 18.hdpsp))
        Spacer(modifier = Modifier.width(16.hdp))
        Text(text = "已运营", color = Color(0xFF2ECC71), style = hdpTextStyle(size = 18.hdpsp))
    }
}

// ===== 底部操作栏 =====
@Composable
fun TripBottomBar(navController: NavController) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 0.hdp, bottom = 12.hdp)
    ) {
        // Top padding comes before height, so each button takes 112.hdp (24 + 88) and only the
        // lower 88.hdp is painted white. Both buttons use weight 1f, so they split the width left
        // after the 32.hdp spacer equally.
        Row(horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(top= 24.hdp).weight(1f)
                .height(88.hdp)
                .clip(RoundedCornerShape(16.hdp))
                .background(Color.White)
                .noRippleClickable { navController.navigateUp() }
        ) {
            Text(text = "取消", color = Color(0xFF8C97A1), style = hdpTextStyle(size = 22.hdpsp, bold = true))
        }
        Spacer(modifier = Modifier.width(32.hdp))
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(top= 24.hdp).weight(1f)
                .height(88.hdp)
                .clip(RoundedCornerShape(16.hdp))
                .background(Color.White)
                .noRippleClickable { navController.navigateUp() }
        ) {
            Text(text = "保存", color = Color(0xFF3E8FF7), style = hdpTextStyle(size = 22.hdpsp, bold = true))
        }
    }
}

/**
 * This is stateless: the caller owns selectedDay and must update it in onSelect, or a tap changes
 * nothing on screen.
 */
@Composable
fun TripDateTabs(
    days: List<String>,
    selectedDay: String,
    onSelect: (String) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 40.hdp, vertical = 32.hdp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Top alignment keeps the labels on one line when the selected column grows, and
        // weight(1f) keeps the "+" pinned at the end.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(48.hdp),
            verticalAlignment = Alignment.Top
        ) {
            // Selection is matched by string equality, so duplicate labels would all highlight
            // together, and a selectedDay matching no entry leaves every tab unhighlighted.
            days.forEach { day ->
                val isSelected = selectedDay == day

                Column(
                    modifier = Modifier.clickable { onSelect(day) },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = day,
                        fontSize = 32.hsp,
                        color = if (isSelected) Color(0xFFFF4D5A) else Color(0xFF666666),
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                    )
                    // Only the selected column gains the indicator bar, making it taller than the
                    // rest.
                    if (isSelected) {
                        Box(
                            modifier = Modifier
                                .padding(top = 12.hdp)
                                .size(width = 48.hdp, height = 6.hdp)
                                .background(Color(0xFFFF4D5A), RoundedCornerShape(4.hdp))
                        )
                    }
                }
            }
        }
        Text(
            text = "+",
            fontSize = 40.hsp,
            color = Color(0xFF888888),
            modifier = Modifier.padding(start = 24.hdp).clickable {  }
        )
    }
}

@Composable
fun TripContentList() {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 40.hdp)
    ) {
        // The three cards are fixed and always appear in this order.
        item { StayItemCard() }
        item { TicketItemCard() }
        item { HotelItemCard() }
    }
}
