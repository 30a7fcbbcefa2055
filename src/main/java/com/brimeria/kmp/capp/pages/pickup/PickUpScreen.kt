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
                TripDateTabs(tabs = tabs, selected = selected.value, onSelect = { selected.value = it })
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
