/*
 * Shows trip comments in a modal bottom sheet, with a header giving the average rating and review
 * count, and reveals the list in pages of COMMENT_PAGE_SIZE as the user scrolls.
 * LineRoadCommentDialog owns the sheet state and builds one dismiss lambda. Both the sheet's
 * dismiss request and the close icon use that lambda, so the sheet animates down before onDismiss
 * runs. LineRoadCommentDialogContent maps the bean's comments to UI items and keeps a visible
 * count, which a snapshotFlow over the list layout raises. formatRouteDetailGoodNumber builds the
 * bracketed count text for the header.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import capp.shared.generated.resources.Res
import capp.shared.generated.resources.Barlow_SemiBold

import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.data.bean.TripCommentListBean
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

import coil3.compose.AsyncImage

import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.Font

/** 分页 20 条 */
private const val COMMENT_PAGE_SIZE = 20

/**
 * 评论底部抽屉。
 */
@Composable
fun LineRoadCommentDialog(
    commentData: TripCommentListBean,
    onDismiss: () -> Unit,
) {
    // skipPartiallyExpanded makes the sheet open straight to full height with no half-expanded
    // stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    // 先收起抽屉，动画结束后再回调关闭
    val dismissSheet: () -> Unit = remember(scope, sheetState, onDismiss) {
        {
            // The completion handler also fires if the hide coroutine is cancelled, so the
            // isVisible check makes onDismiss run only when the sheet has actually finished
            // hiding.
            scope.launch { sheetState.hide() }.invokeOnCompletion {
                if (!sheetState.isVisible) onDismiss()
            }
        }
    }
    ModalBottomSheet(
        onDismissRequest = dismissSheet,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 40.hdp, topEnd = 40.hdp),
        containerColor = Color.White,
    ) {
        LineRoadCommentDialogContent(
            commentData = commentData,
            onClose = dismissSheet,
        )
    }
}

@Composable
private fun LineRoadCommentDialogContent(
    commentData: TripCommentListBean,
    onClose: () -> Unit,
) {
    // Keyed on commentData so a new bean rebuilds the list, and a null commentList yields an empty
    // list.
    val list = remember(commentData) {
        commentData.commentList.orEmpty().map { it.toRouteReviewUi() }
    }
    // Keyed on list so a new list restarts at the first page; for example 45 comments start at 20
    // and an empty list starts at 0.
    var visibleCount by remember(list) { mutableIntStateOf(minOf(COMMENT_PAGE_SIZE, list.size)) }
    val listState = rememberLazyListState()

    // 滚动到距底部 3 条以内时再加载一页
    LaunchedEffect(listState, list) {
        // The flow reads layoutInfo inside snapshotFlow, so it recomputes the near-end flag
        // whenever scrolling or layout changes it. For example, with 20 items shown, the last
        // visible index is compared against 20 - 3 = 17, so index 17 counts as near the end.
        snapshotFlow {
            val layout = listState.layoutInfo
            val last = layout.visibleItemsInfo.lastOrNull()
            (last?.index ?: 0) >= layout.totalItemsCount - 3
        }.collect { nearEnd ->
            if (nearEnd && visibleCount < list.size) {
                // minOf caps growth at the list size; for example 45 comments go 20, then 40, then
                // 45.
                visibleCount = minOf(visibleCount + COMMENT_PAGE_SIZE, list.size)
            }
        }
    }

    // The column has a fixed height, and the LazyColumn's weight(1f) gives the list whatever space
    // the header leaves.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(LineRoadDetailUiSpec.commentDialogHeight)
            .padding(bottom = LineRoadDetailUiSpec.commentDialogPaddingBottom),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(LineRoadDetailUiSpec.commentDialogTitleHeight)
                .padding(bottom = LineRoadDetailUiSpec.commentDialogTitleBottom),
            contentAlignment = Alignment.TopStart,
        ) {
            // The close icon sits in the header's top-end corner, and its click goes through
            // onClose, so closing here also waits for the hide animation.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(
                        top = LineRoadDetailUiSpec.commentDialogClosePaddingTop,
                        end = LineRoadDetailUiSpec.pageHorizontal,
                        bottom = LineRoadDetailUiSpec.commentDialogClosePaddingBottom,
                    )
                    .noRippleClickable(onClose),
            ) {
                AsyncImage(
                    model = "https://cdn.example/capp/travel/detail/close.svg",
                    contentDescription = "关闭",
                    modifier = Modifier.size(LineRoadDetailUiSpec.commentDialogCloseSize),
                )
            }
            Row(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(horizontal = LineRoadDetailUiSpec.pageHorizontal),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                AsyncImage(
                    model = "https://cdn.example/capp/travel/detail/Star.svg",
                    contentDescription = null,
                    modifier = Modifier.size(LineRoadDetailUiSpec.commentDialogStarSize),
                )
                // A null or blank average is shown as "--".
                val avgText = commentData.average?.takeIf { it.isNotBlank() } ?: "--"
                Text(
                    text = avgText,
                    modifier = Modifier.padding(start = 8.hdp),
                    color = LineRoadDetailUiSpec.colorPrimary,
                    fontSize = 32.hsp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(Res.font.Barlow_SemiBold, weight = FontWeight.SemiBold)),
                )
                Text(
                    text = formatRouteDetailGoodNumber(commentData.goodNumber),
                    modifier = Modifier.padding(start = 16.hdp),
                    color = LineRoadDetailUiSpec.colorTextHelp,
                    fontSize = 28.hsp,
                )
            }
        }

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = LineRoadDetailUiSpec.pageHorizontal),
            state = listState,
        ) {
            // Only the first visibleCount items are handed to the list, so raising visibleCount
            // appends the next page. Position keys stay stable because items are only ever
            // appended.
            itemsIndexed(
                items = list.take(visibleCount),
                key = { index, _ -> index },
            ) { index, item ->
                LineRoadReviewCardBordered(
                    review = item,
                    modifier = Modifier.padding(
                        bottom = if (index < visibleCount - 1) LineRoadDetailUiSpec.commentDialogItemGap else 0.hdp,
                    ),
                )
            }
        }
    }
}

/**
 * Turns a null or blank count into "--" and wraps the value, so "12" becomes "(12条评价)" and null
 * becomes "(--条评价)".
 */
fun formatRouteDetailGoodNumber(goodNumber: String?): String {
    val num = goodNumber?.takeIf { it.isNotBlank() } ?: "--"
    return "(${num}条评价)"
}
