/*
 * Shows a bottom sheet that explains the daily car-hire packages: a title row with a close icon,
 * two short paragraphs, a two-column grid of package cards built from a fixed list, a closing note
 * and a confirm button. CarPackageDialog owns the sheet state and builds one dismiss lambda. The
 * sheet's own dismiss request, the close icon and the confirm button all use that lambda, so every
 * exit animates the sheet away before the caller's onDismiss runs. The content composables hold no
 * state and take their sizes and colors from LineRoadDetailUiSpec.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import capp.shared.generated.resources.Res
import capp.shared.generated.resources.ic_close

import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.painterResource

/**
 * Fixed package data for the grid, which places two entries per row, so these four entries make
 * two full rows.
 */
private val carPackageItems = listOf(
    CarPackageItem(main = "10小时 100KM", sub = "适合市内游玩"),
    CarPackageItem(main = "10小时 300KM", sub = "适合周边短途"),
    CarPackageItem(main = "10小时 450KM", sub = "适合省内长途"),
    CarPackageItem(main = "10小时 600KM", sub = "适合省际长途"),
)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CarPackageDialog(onDismiss: () -> Unit) {
    // With partial expansion skipped, the sheet opens straight to full height, and hide() goes
    // directly to hidden with no half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()

    // Hide the sheet with its animation first, then notify the caller.
    val dismiss: () -> Unit = remember(scope, sheetState, onDismiss) {
        {
            // hide() suspends until the hide animation ends, and invokeOnCompletion runs once that
            // launched job finishes, whether it completed or was cancelled. The remember keys
            // above rebuild this lambda when the scope, the sheet state or onDismiss change, so
            // the latest callback is the one called.
            scope.launch { sheetState.hide() }.invokeOnCompletion {
                // If another gesture cancels the hide and the sheet is still visible, onDismiss is
                // skipped, so the caller does not remove a sheet that is still on screen.
                if (!sheetState.isVisible) onDismiss()
            }
        }
    }

    // ModalBottomSheet calls onDismissRequest when the user taps the scrim, presses back or swipes
    // the sheet down, so those exits share the same hide-then-notify path.
    ModalBottomSheet(
        onDismissRequest = dismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 40.hdp, topEnd = 40.hdp),
        containerColor = Color.White,
    ) {
        // The content gets the same dismiss lambda, so the close icon and the confirm button
        // animate out exactly like an outside tap.
        CarPackageSheetContent(onDismiss = dismiss)
    }
}

@Composable
private fun CarPackageSheetContent(onDismiss: () -> Unit) {
    // navigationBarsPadding keeps the confirm button at the bottom above the system navigation
    // bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(top = 44.hdp, bottom = 40.hdp)
    ) {
        // 标题行：标题 + 关闭
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = LineRoadDetailUiSpec.pageHorizontal)
                .height(56.hdp)
        ) {
            Text(
                text = "用车套餐说明",
                modifier = Modifier.align(Alignment.CenterStart),
                color = LineRoadDetailUiSpec.colorTitle,
                fontSize = LineRoadDetailUiSpec.carPackageTitleFontSize,
                fontWeight = FontWeight.SemiBold,
                lineHeight = LineRoadDetailUiSpec.carPackageTitleLineHeight,
            )
            // The 64-unit touch box is larger than the 40-unit icon inside it, so the clickable
            // area extends past the drawn icon.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(64.hdp)
                    .clickable(onClick = onDismiss),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(Res.drawable.ic_close),
                    contentDescription = "关闭",
                    modifier = Modifier.size(40.hdp),
                )
            }
        }

        Spacer(modifier = Modifier.height(16.hdp))

        // 正文
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = LineRoadDetailUiSpec.pageHorizontal),
            verticalArrangement = Arrangement.spacedBy(24.hdp),
        ) {
            CarPackageBodyText(
                text = "包车时每日将有公里数、时长的套餐，在套餐内您可以灵活调整行程。"
            )
            CarPackageBodyText(
                text = "一般情况下，根据线路的距离和行驶时间的预估，套餐会分为如下4个类型："
            )
        }

        Spacer(modifier = Modifier.height(36.hdp))

        // 4 个套餐卡片 2x2
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = LineRoadDetailUiSpec.pageHorizontal),
            verticalArrangement = Arrangement.spacedBy(16.hdp),
        ) {
            // chunked(2) splits the list into rows of at most two items. For the four entries this
            // gives [first, second] and [third, fourth].
            carPackageItems.chunked(2).forEach { rowItems ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.hdp),
                ) {
                    // Each card's weight of 1 gives the cards in a row equal shares of the width
                    // left after the 16-unit gap.
                    rowItems.forEach { item ->
                        CarPackageItemCard(
                            item = item,
                            modifier = Modifier.weight(1f),
                        )
                    }
                    // With an odd count, the last row holds one card. For example, three items
                    // leave one card in the second row, and this weighted spacer keeps that card
                    // at half width instead of stretching across the row.
                    if (rowItems.size == 1) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(40.hdp))

        // The horizontal padding is passed in, and CarPackageBodyText adds fillMaxWidth after it,
        // so the text fills the width inside the padding.
        CarPackageBodyText(
            text = "你确定行程后，系统将自动为您匹配合适的行程套餐",
            modifier = Modifier.padding(horizontal = LineRoadDetailUiSpec.pageHorizontal),
        )

        Spacer(modifier = Modifier.height(40.hdp))

        // 知道了按钮
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = LineRoadDetailUiSpec.pageHorizontal)
                .height(LineRoadDetailUiSpec.footerButtonHeight)
                .clip(RoundedCornerShape(LineRoadDetailUiSpec.footerButtonRadius))
                .background(LineRoadDetailUiSpec.colorCarPackageBtnBg)
                .clickable(onClick = onDismiss),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "知道了",
                color = LineRoadDetailUiSpec.colorPrimary,
                fontSize = 32.hsp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

@Composable
private fun CarPackageBodyText(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, so any padding it carries is inside the full-width
    // measurement.
    Text(
        text = text,
        modifier = modifier.fillMaxWidth(),
        color = LineRoadDetailUiSpec.colorTextHelp,
        fontSize = LineRoadDetailUiSpec.carPackageBodyFontSize,
        fontWeight = FontWeight.Normal,
        lineHeight = LineRoadDetailUiSpec.carPackageBodyLineHeight,
    )
}

@Composable
private fun CarPackageItemCard(
    item: CarPackageItem,
    modifier: Modifier = Modifier,
) {
    // clip comes before background, so the fill gets rounded corners. The padding is added last,
    // so it lies inside the colored area.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(16.hdp))
            .background(LineRoadDetailUiSpec.colorCarPackageCardBg)
            .padding(horizontal = 20.hdp, vertical = 16.hdp),
        verticalArrangement = Arrangement.Center,
    ) {
        // The main line is semi-bold and the sub line below it uses a light weight, so the package
        // name stands out over its description.
        Text(
            text = item.main,
            color = LineRoadDetailUiSpec.colorCarPackageCardMain,
            fontSize = LineRoadDetailUiSpec.carPackageCardMainFontSize,
            fontWeight = FontWeight.SemiBold,
            lineHeight = LineRoadDetailUiSpec.carPackageCardMainLineHeight,
        )
        Text(
            text = item.sub,
            color = LineRoadDetailUiSpec.colorCarPackageCardSub,
            fontSize = LineRoadDetailUiSpec.carPackageCardSubFontSize,
            fontWeight = FontWeight.Light,
            lineHeight = LineRoadDetailUiSpec.carPackageCardSubLineHeight,
        )
    }
}
