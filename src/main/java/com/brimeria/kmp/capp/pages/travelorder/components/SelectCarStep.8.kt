package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Color.Companion.Black
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

@Composable
private fun SelectCarPriceText(
    price: Long,
    modifier: Modifier = Modifier,
) {
    // Bottom alignment with equal 40sp line heights lines up the small labels with the large
    // price. The -1 offsets on the labels nudge them up to match.
    Row(
        modifier = modifier.height(50.hdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        Text(
            text = "预估",
            modifier = Modifier.offset(y = (-1).hdp),
            color = Black,
            fontSize = 20.hsp,
            fontWeight = FontWeight.Normal,
            lineHeight = 40.hsp,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.width(6.hdp))
        // The price is in cents and is shown without a currency symbol. The unit "元" is added as
        // its own text after it.
        val priceText = formatCentsWithoutSymbol(price)
        Text(
            text = priceText,
            color = Black,
            fontSize = 40.hsp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = travelPriceFontFamily(),
            lineHeight = 40.hsp,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.width(14.hdp))
        Text(
            text = "元",
            modifier = Modifier.offset(y = (-1).hdp),
            color = Black,
            fontSize = 20.hsp,
            fontWeight = FontWeight.Normal,
            lineHeight = 40.hsp,
            maxLines = 1,
        )
    }
}

@Composable
fun SelectCarRequirementCard(
    serviceCount: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The shadow comes before clip so the clip does not cut it off. Clickable comes after clip so
    // the touch feedback stays inside the card shape.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .travelOrderCssShadow()
            .clip(travelOrderCardShape)
            .background(travelOrderCardBackground)
            .border(travelOrderCardBorder, travelOrderCardShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.hdp, vertical = 48.hdp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "车辆要求",
                modifier = Modifier.weight(1f),
                color = Color(0xFF757575),
                fontSize = 28.hsp,
                fontWeight = FontWeight.Medium,
                lineHeight = 36.hsp,
            )
            // Zero or a negative count shows the prompt instead of "0项".
            Text(
                text = if (serviceCount > 0) "${serviceCount}项" else "选择",
                color = Color(0xFF1A1A1A),
                fontSize = 28.hsp,
                fontWeight = FontWeight.Medium,
                lineHeight = 36.hsp,
            )
        }
    }
}

@Composable
fun SelectCarSelectorBar(
    book: SelectCarBookData?,
    modifier: Modifier = Modifier,
    showSave: Boolean = false,
    showTips: Boolean,
    disableTips: Boolean = false,
    onTipsCheckedChange: (Boolean) -> Unit = {},
    onDepartureClick: () -> Unit = {},
    onArrivalClick: () -> Unit = {},
    onSwapClick: () -> Unit = {},
    enableNullCarPreview: Boolean = true,
    showNullCarActions: Boolean = false,
    emptyText: String = "请输入",
    fixedHeight: Dp? = null,
    hasCards: Boolean,
    onSaveOrder: () -> Unit = {},
    onTipsDetailClick: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .run {
                // A null fixedHeight lets the bar size to its content. Height is set before
                // background so the white fill covers the whole fixed area.
                if (fixedHeight != null) {
                    height(fixedHeight)
                } else {
                    wrapContentHeight()
                }
            }
            .background(Color.White),
    ) {
        SelectCarLocationPanel(
            book = book,
            showSave = showSave,
            enableNullCarPreview = enableNullCarPreview,
            showNullCarActions = showNullCarActions,
            emptyText = emptyText,
            onDepartureClick = onDepartureClick,
            onArrivalClick = onArrivalClick,
            onSwapClick = onSwapClick,
        )
        TipsCheckRow(
            checked = showTips,
            onCheckedChange = onTipsCheckedChange,
            enabled = !disableTips,
            onDetailClick = onTipsDetailClick,
        )
        // Uses the same flag passed to the location panel, so the save row and the panel's save
        // mode always appear together.
        if (showSave) {
            BottomSaveRow(onSaveOrder = onSaveOrder)
        }
    }
}

@Composable
private fun BottomActionArea(
    content: @Composable () -> Unit
) {
    // Needed to resolve the left and right insets, which depend on layout direction.
    val layoutDirection = LocalLayoutDirection.current
    val safeInsets = PlatformInsets.systemBars()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 32.hdp, end = 32.hdp),
        verticalArrangement = Arrangement.spacedBy(24.hdp),
    ) {
        content()
        Spacer(
            modifier = Modifier.height(
                with(LocalDensity.current) {
                    // The spacer takes the largest of the four system-bar insets rather than only
                    // the bottom one, so the content stays clear of a bar on whichever edge it
                    // sits, for example a side bar in landscape. Bottom 34 and left 48 give 48.
                    maxOf(
                        safeInsets.calculateBottomPadding().toPx(),
                        safeInsets.getTop(LocalDensity.current).toPx(),
                        safeInsets.getLeft(LocalDensity.current, layoutDirection).toPx(),
                        safeInsets.getRight(LocalDensity.current, layoutDirection).toPx(),
                    ).toDp()
                },
            ),
        )
    }
}
