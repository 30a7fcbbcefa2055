/*
 * Shows a modal bottom sheet that explains a free booking service offered by a guide, including a
 * fixed list of three kinds of things the guide can book. BookingServiceDialog owns the sheet
 * state and builds one dismiss lambda. That lambda first animates the sheet closed and only then
 * calls the caller's onDismiss. The same lambda handles the sheet's own dismiss request, the close
 * icon and the confirm button. BookingServiceSheetContent stacks the header, two notice
 * paragraphs, the range section and the button in a scrollable column, and BookingServiceListItem
 * draws each entry of bookingServiceItems.
 */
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
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

import coil3.compose.AsyncImage

import kotlinx.coroutines.launch

/**
 * Base path for every image in this file; the close icon and all three list icons are built by
 * appending a file name to it.
 */
private const val OSS_DETAIL = "https://static.example/capp/travel/detail"

// 底部弹窗顶部圆角
private val BookingSheetTopRadius = 20.hdp

// 内容区内边距
private val BookingSheetPaddingTop = 44.hdp
private val BookingSheetPaddingHorizontal = 40.hdp
/**
 * This bottom padding sits inside the scrolling column, so it scrolls with the content and adds to
 * the navigation bar inset rather than replacing it.
 */
private val BookingSheetPaddingBottom = 68.hdp

/**
 * BookingPrimary colors only the button label, and BookingBtnBg fills only the button's pill
 * background.
 */
private val BookingPrimary = Color(0xFFFF4E5A)
private val BookingBtnBg = Color(0xFFFFEDF0)
private val BookingSectionBg = Color(0xFFF5F7FA)
private val BookingTitleColor = Color(0xFF1A1A1A)
private val BookingDescColor = Color(0xFF999999)
private val BookingSectionTitleColor = Color(0xFF444444)
private val BookingTipsColor = Color(0xFF595959)
private val BookingTipsBorderColor = Color(0xFFABABAB)

/**
 * Items render in list order. Only the first sets tips, and BookingServiceListItem draws the
 * bordered tag only when tips is non-null.
 */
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

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BookingServiceDialog(onDismiss: () -> Unit) {
    // With skipPartiallyExpanded set, the sheet opens straight to full height with no half-open
    // stop, so taller content is reached by scrolling the column.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // This scope is tied to the dialog's composition, so a hide animation still running when the
    // dialog leaves composition is cancelled with it.
    val scope = rememberCoroutineScope()
    // 先收起弹窗，动画结束后再通知关闭
    val dismissSheet: () -> Unit = {
        scope.launch { sheetState.hide() }.invokeOnCompletion {
            // invokeOnCompletion runs after both normal completion and cancellation. Checking
            // isVisible means onDismiss fires only if the sheet actually ended up hidden.
            if (!sheetState.isVisible) onDismiss()
        }
    }
    // Routing onDismissRequest through dismissSheet gives system-triggered closes the same
    // hide-then-notify order as the in-sheet buttons; the scrim is black at 0x80 alpha.
    ModalBottomSheet(
        onDismissRequest = dismissSheet,
        sheetState = sheetState,
        shape = RoundedCornerShape(BookingSheetTopRadius, BookingSheetTopRadius),
        containerColor = Color.White,
        scrimColor = Color(0x80000000)
    ) {
        // The content gets dismissSheet rather than the raw onDismiss, so the close icon and
        // button also animate out before the caller is told.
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
    // verticalScroll comes before padding, so the padding is part of the scrolled content. The
    // caller's fillMaxWidth and navigationBarsPadding stay outside the scroll.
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
                .padding(bottom = 40.hdp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "免费代订服务",
                color = BookingTitleColor,
                fontSize = 44.hsp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 58.hsp
            )
            // The close icon is a 32 hdp square at the far end of the SpaceBetween row, and
            // tapping it calls the shared dismiss lambda.
            AsyncImage(
                model = "$OSS_DETAIL/close.svg",
                contentDescription = "关闭",
                modifier = Modifier
                    .size(32.hdp)
                    .noRippleClickable(onDismiss)
            )
        }

        // 说明段落
        Text(
            text = "向导在服务中可以帮你代订一些旅行中需要的服务，如您需要，可在预订时勾选“代订服务”。",
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 40.hdp),
            color = BookingDescColor,
            fontSize = 28.hsp,
            fontWeight = FontWeight.Normal,
            lineHeight = 38.hsp
        )

        // This paragraph uses the same 40 hdp bottom gap as the header and the first paragraph,
        // keeping the spacing even above the range section.
        Text(
            text = "需注意的是：向导代订服务本身免费，您需要自行支付代订订单的实际必要费用（包含不限于票务平台的价格、预订费用、超改退等）。实际预订可不保证一定预订成功，以实际预订结果为准。",
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 40.hdp),
            color = BookingDescColor,
            fontSize = 28.hsp,
            fontWeight = FontWeight.Normal,
            lineHeight = 38.hsp
        )

        // 可代订范围区块
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(24.hdp))
                .background(BookingSectionBg)
                .padding(horizontal = 20.hdp, vertical = 30.hdp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "可代订范围",
                modifier = Modifier.padding(bottom = 20.hdp),
                color = BookingSectionTitleColor,
                fontSize = 24.hsp,
                fontWeight = FontWeight.Medium,
                lineHeight = 32.hsp
            )
            // Each item is followed by an empty Box whose only size is its 34 hdp top padding,
            // which acts as a spacer. The spacer is skipped after lastIndex, so the three items
            // get two gaps and no trailing one.
            bookingServiceItems.forEachIndexed { index, item ->
                BookingServiceListItem(item = item)
                if (index != bookingServiceItems.lastIndex) {
                    Box(modifier = Modifier.padding(top = 34.hdp))
                }
            }
        }

        // 按钮
        Box(
            modifier = Modifier
                .padding(top = 40.hdp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(200.hdp))
                .background(BookingBtnBg)
                .noRippleClickable(onDismiss)
                .padding(vertical = 20.hdp),
            contentAlignment = Alignment.Center
        ) {
            // In the enclosing pill the order is clip, background, click, then inner padding, so
            // the whole pill, including its 20 hdp vertical padding, is tappable. Its 200 hdp
            // corner radius exceeds half its height, so both ends render fully round.
            Text(
                text = "知道了",
                color = BookingPrimary,
                fontSize = 32.hsp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
private fun BookingServiceListItem(item: BookingServiceItem) {
    // The row has a fixed 130 hdp icon slot, then a text column weighted to take whatever width
    // remains, then the free label at its natural width. All three are centered vertically.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 左侧图标 130×56
        Box(
            modifier = Modifier
                .width(130.hdp)
                .height(56.hdp),
            contentAlignment = Alignment.CenterStart
        ) {
            // The 56 hdp icon sits at the start of the 130×56 slot, which leaves 74 hdp of blank
            // space before the text column.
            AsyncImage(
                model = item.iconUrl,
                contentDescription = null,
                modifier = Modifier.size(56.hdp)
            )
        }
        // 标题 + 描述 + 标签
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 16.hdp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.title,
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                fontSize = 28.hsp,
                fontWeight = FontWeight.Medium,
                lineHeight = 38.hsp
            )
            Text(
                text = item.desc,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.hdp),
                color = BookingDescColor,
                fontSize = 20.hsp,
                fontWeight = FontWeight.Light,
                lineHeight = 26.hsp
            )
            // The tag is drawn only for a non-null tips value. The border is applied before the
            // inner padding, so the outline encloses the padded text.
            item.tips?.let { tips ->
                Box(
                    modifier = Modifier
                        .padding(top = 4.hdp)
                        .border(
                            width = 1.0.hdp,
                            color = BookingTipsBorderColor,
                            shape = RoundedCornerShape(4.hdp)
                        )
                        .padding(horizontal = 12.hdp, vertical = 4.hdp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = tips,
                        color = BookingTipsColor,
                        fontSize = 20.hsp,
                        fontWeight = FontWeight.Light,
                        textAlign = TextAlign.Center,
                        lineHeight = 26.hsp
                    )
                }
            }
        }
        // Because this label has no weight, it is measured first at its natural width. The
        // column's 16 hdp end padding keeps long titles from touching it.
        Text(
            text = "免费",
            color = Color.Black,
            fontSize = 20.hsp,
            fontWeight = FontWeight.Normal,
            lineHeight = 26.hsp
        )
    }
}
