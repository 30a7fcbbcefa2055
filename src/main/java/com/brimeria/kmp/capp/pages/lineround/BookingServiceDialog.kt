package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.theme.getHdp
import cn.dalneza.kmp.theme.getHsp

import coil3.compose.AsyncImage

import kotlinx.coroutines.launch

/**
 * This is the base for every icon URL in this file: the item icons and close.svg.
 */
private const val OSS_DETAIL = "https://static.example/capp/travel/detail"

// 底部弹窗顶部圆角
private val BookingSheetTopRadius = getHdp(20)

// 内容区内边距
private val BookingSheetPaddingTop = getHdp(44)
private val BookingSheetPaddingHorizontal = getHdp(40)
private val BookingSheetPaddingBottom = getHdp(68)

/**
 * These are ARGB literals, and all of them are fully opaque (alpha FF).
 */
private val BookingPrimary = Color(0xFFFF4E5A)
private val BookingBtnBg = Color(0xFFFFEDF0)
private val BookingSectionBg = Color(0xFFF5F7FA)
private val BookingTitleColor = Color(0xFF1A1A1A)
private val BookingDescColor = Color(0xFF999999)
private val BookingSectionTitleColor = Color(0xFF444444)
private val BookingTipsColor = Color(0xFF595959)
private val BookingTipsBorderColor = Color(0xFFABABAB)

private val bookingServiceItems = listOf(
    BookingServiceItem(
        iconUrl = "$OSS_DETAIL/food.svg",
        title = "代订当地餐厅",
        desc = "想吃什么，向导帮你预订",
        tips = "需现付向导代订成本"
    ),
    BookingServiceItem(
        iconUrl = "$OSS_DETAIL/ticket.svg",
        title = "代订门票",
        desc = "景点/博物馆/各类体验验票券"
    ),
    BookingServiceItem(
        iconUrl = "$OSS_DETAIL/play.svg",
        title = "代订玩乐活动",
        desc = "各类当地体验项目的代订"
    )
)

/**
 * The opt-in is needed because ModalBottomSheet and its sheet state are experimental Material3
 * APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BookingServiceDialog(onDismiss: () -> Unit) {
    // Skipping the partial state makes the sheet open fully expanded, and hide() moves it straight
    // to hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    // 先收起弹窗，动画结束后再通知关闭
    val dismissSheet: () -> Unit = {
        scope.launch { sheetState.hide() }.invokeOnCompletion {
            // invokeOnCompletion also fires when the hide is cancelled, for example when the user
            // drags the sheet back up. The visibility check makes onDismiss run only once the
            // sheet has really reached the hidden state.
            if (!sheetState.isVisible) onDismiss()
        }
    }
    // The two-argument RoundedCornerShape rounds only topStart and topEnd, leaving the bottom
    // corners square. The scrim alpha 0x80 is about 50% black.
    ModalBottomSheet(
        onDismissRequest = dismissSheet,
        sheetState = sheetState,
        shape = RoundedCornerShape(BookingSheetTopRadius, BookingSheetTopRadius),
        containerColor = Color.White,
        scrimColor = Color(0x80000000)
    ) {
        // The close icon and the button reuse dismissSheet, so they animate out the same way as a
        // swipe or a scrim tap, instead of leaving the sheet at once.
        BookingServiceSheetContent(
            onDismiss = dismissSheet,
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
        )
    }
}

@Composable
private fun BookingServiceSheetContent(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // navigationBarsPadding comes from the caller before verticalScroll, so the bar inset stays
    // fixed outside the scroll. The inner padding comes after the scroll and moves with the
    // content.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(
                start = BookingSheetPaddingHorizontal,
                top = BookingSheetPaddingTop,
                end = BookingSheetPaddingHorizontal,
                bottom = BookingSheetPaddingBottom
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 标题 + 关闭
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = getHdp(40)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "免费代订服务",
                color = BookingTitleColor,
                fontSize = getHsp(44),
                fontWeight = FontWeight.SemiBold,
                lineHeight = getHsp(58)
            )
            // SpaceBetween in the row pushes this icon to the end, opposite the title.
            AsyncImage(
                model = "$OSS_DETAIL/close.svg",
                contentDescription = "关闭",
                modifier = Modifier
                    .size(getHdp(32))
                    .noRippleClickable(onDismiss)
            )
        }

        // 说明段落
        Text(
            text = "向导在服务中可以帮你代订一些旅行中需要的服务，如您需要，可在预订时勾选“代订服务”。",
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = getHdp(40)),
            color = BookingDescColor,
            fontSize = getHsp(28),
            fontWeight = FontWeight.Normal,
            lineHeight = getHsp(38)
        )

        Text(
            text = "需注意的是：向导代订服务本身免费，您需要自行支付代订订单的实际必要费用（包含不限于票务平台的价格、预订费用、超改退等）。实际预订可不保证一定预订成功，以实际预订结果为准。",
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = getHdp(40)),
            color = BookingDescColor,
            fontSize = getHsp(28),
            fontWeight = FontWeight.Normal,
            lineHeight = getHsp(38)
        )

        // 可代订范围区块
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(getHdp(24)))
                .background(BookingSectionBg)
                .padding(horizontal = getHdp(20), vertical = getHdp(30)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "可代订范围",
                modifier = Modifier.padding(bottom = getHdp(20)),
                color = BookingSectionTitleColor,
                fontSize = getHsp(24),
                fontWeight = FontWeight.Medium,
                lineHeight = getHsp(32)
            )
            // The order of this list is the display order. The gap logic depends on lastIndex, so
            // adding or removing items needs no other change.
            bookingServiceItems.forEachIndexed { index, item ->
                BookingServiceListItem(item = item)
                if (index != bookingServiceItems.lastIndex) {
                    // This empty box only adds height, giving a 34 gap between items and none
                    // after the last one.
                    Box(modifier = Modifier.padding(top = getHdp(34)))
                }
            }
        }

        // 按钮
        Box(
            modifier = Modifier
                .padding(top = getHdp(40))
                .fillMaxWidth()
                .clip(RoundedCornerShape(getHdp(200)))
                .background(BookingBtnBg)
                .noRippleClickable(onDismiss)
                .padding(vertical = getHdp(20)),
            contentAlignment = Alignment.Center
        ) {
            // The 200 corner radius is larger than half the button height, so the button is drawn
            // as a pill. The clip comes before background so the fill is rounded, and the click
            // comes before the inner padding so the whole padded area responds.
            Text(
                text = "知道了",
                color = BookingPrimary,
                fontSize = getHsp(32),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
private fun BookingServiceListItem(item: BookingServiceItem) {
    // The icon slot is 130 wide, while the 56 icon inside it is start-aligned, leaving the rest as
    // the gap. The weighted column takes whatever width remains after the trailing "免费" label.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 左侧图标 130×56
        Box(
            modifier = Modifier
                .width(getHdp(130))
                .height(getHdp(56)),
            contentAlignment = Alignment.CenterStart
        ) {
            // There is no content description, since the title text next to it already names the
            // item.
            AsyncImage(
                model = item.iconUrl,
                contentDescription = null,
                modifier = Modifier.size(getHdp(56))
            )
        }
        // 标题 + 描述 + 标签
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = getHdp(16)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.title,
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                fontSize = getHsp(28),
                fontWeight = FontWeight.Medium,
                lineHeight = getHsp(38)
            )
            Text(
                text = item.desc,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = getHdp(4)),
                color = BookingDescColor,
                fontSize = getHsp(20),
                fontWeight = FontWeight.Light,
                lineHeight = getHsp(26)
            )
            // tips is optional. Only items that set it show the bordered tag, and here that is
            // just the first one.
            item.tips?.let { tips ->
                Box(
                    modifier = Modifier
                        .padding(top = getHdp(4))
                        .border(
                            width = getHdp(1.0),
                            color = BookingTipsBorderColor,
                            shape = RoundedCornerShape(getHdp(4))
                        )
                        .padding(horizontal = getHdp(12), vertical = getHdp(4)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = tips,
                        color = BookingTipsColor,
                        fontSize = getHsp(20),
                        fontWeight = FontWeight.Light,
                        textAlign = TextAlign.Center,
                        lineHeight = getHsp(26)
                    )
                }
            }
        }
        Text(
            text = "免费",
            color = Color.Black,
            fontSize = getHsp(20),
            fontWeight = FontWeight.Normal,
            lineHeight = getHsp(26)
        )
    }
}
