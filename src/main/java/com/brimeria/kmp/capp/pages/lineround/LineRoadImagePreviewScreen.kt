/*
 * Renders an image preview page with a title, an optional English subtitle, a rating row and a
 * square image pager, and lets a tap on any image open a fullscreen viewer. Blank URLs are dropped
 * first. With a single image the pager is static. With several images it spans 200 copies of the
 * list, and each virtual page maps back to an image by modulo, so swiping and the arrow buttons
 * seem endless. The pager click handler and the viewer's dismiss callback share `isPreviewOpen`
 * and `previewIndex`. On dismiss, `nearestLoopPage` turns the viewer's image index back into a
 * nearby virtual page.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.zIndex
import androidx.navigation.NavHostController

import capp.shared.generated.resources.Res
import capp.shared.generated.resources.h_preview_arrow_left
import capp.shared.generated.resources.h_preview_arrow_right

import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.base.net.proxyAliOss
import cn.dalneza.kmp.data.local.CONST_OSS_RESIZE
import cn.dalneza.kmp.theme.hsp

import coil3.compose.AsyncImage

import kotlin.math.abs

import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * 线路推荐 POI 图片预览页：图片轮播 + 全屏查看。
 *
 * - 展示 [LineRoadImagePreviewUiData.imageUrls] 中的非空地址；多于一张时循环翻页。
 */
@Composable
fun LineRoadImagePreviewScreen(
    navController: NavHostController,
    data: LineRoadImagePreviewUiData,
) {
    // The filtered list is keyed on `imageUrls`, so it is rebuilt only when the input list
    // changes, not on every recomposition.
    val images = remember(data.imageUrls) { data.imageUrls.filter { it.isNotBlank() } }
    // The early return keeps `count` above zero for the code below. With `count` 0, `coerceIn(0,
    // -1)` would throw because its range is empty.
    if (images.isEmpty()) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(androidx.compose.ui.graphics.Color.White),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "暂无图片",
                color = LineRoadImagePreviewUiSpec.colorReviewCount,
                fontSize = 28.hsp,
            )
            // The bar is layered at the top with zIndex 2 over the centered text, so the user can
            // still go back when there is nothing to show.
            ImagePreviewNavBar(
                onBack = { navController.popBackStack() },
                modifier = Modifier.align(Alignment.TopCenter).zIndex(2f),
            )
        }
        return
    }

    val count = images.size
    // An out-of-range initial index is clamped. For example, 7 with 3 images becomes 2, and -1
    // becomes 0.
    val startIndex = data.initialIndex.coerceIn(0, count - 1)
    val loop = count > 1
    // In loop mode 3 images give 600 virtual pages. A single image gives exactly 1 page.
    val pageCount = if (loop) count * 200 else count
    val startPage = remember(count, startIndex, loop) {
        if (!loop) {
            startIndex
        } else {
            // `pageCount` is count × 200, so `center` is already a multiple of `count` and the
            // start lands mid-range on the requested image. For example, count 3 and startIndex 2
            // give 300 − 0 + 2 = 302, and 302 % 3 = 2.
            val center = pageCount / 2
            center - (center % count) + startIndex
        }
    }

    // The page count is passed as a lambda, and the state survives recomposition, so the pager
    // keeps its position while the rest of the screen redraws.
    val pagerState = rememberPagerState(initialPage = startPage) { pageCount }
    val scope = rememberCoroutineScope()
    // `previewIndex` always holds a real image index into `images`, never a virtual page. The
    // viewer both receives it and reports it back through it.
    var isPreviewOpen by remember { mutableStateOf(false) }
    var previewIndex by remember { mutableIntStateOf(startIndex) }

    // This value is the image the pager currently shows. The dismiss lambda compares against the
    // value from the latest composition to decide whether the pager must move.
    val realIndex = if (loop) pagerState.currentPage % count else pagerState.currentPage

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(androidx.compose.ui.graphics.Color.White),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding(),
        ) {
            ImagePreviewNavBar(onBack = { navController.popBackStack() })
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = LineRoadImagePreviewUiSpec.pageHorizontal,
                        top = LineRoadImagePreviewUiSpec.contentMarginTop,
                        end = LineRoadImagePreviewUiSpec.pageHorizontal,
                        bottom = LineRoadImagePreviewUiSpec.contentMarginBottom,
                    ),
            ) {
                Text(
                    text = data.poiName,
                    style = LineRoadImagePreviewUiSpec.titleStyle,
                )
                if (data.nameEn.isNotBlank()) {
                    Text(
                        text = data.nameEn,
                        style = LineRoadImagePreviewUiSpec.subTitleStyle,
                    )
                }
                ImagePreviewScoreRow(data)

                Box(
                    modifier = Modifier
                        .padding(top = LineRoadImagePreviewUiSpec.imageTop)
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(LineRoadImagePreviewUiSpec.imageRadius))
                        .background(LineRoadImagePreviewUiSpec.colorImageBg),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Swiping is off with a single image. One page beyond the viewport is composed
                    // on each side, so neighbouring images begin loading before they scroll in.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.fillMaxSize(),
                        beyondViewportPageCount = 1,
                        userScrollEnabled = loop,
                    ) { page ->
                        val dataIndex = if (loop) page % count else page
                        // A virtual page maps back to an image. For example, page 302 with 3
                        // images reads `images[2]`.
                        val raw = images[dataIndex]
                        // `CONST_OSS_RESIZE` is appended to the raw URL before it goes through
                        // `proxyAliOss`. The result is cached per raw URL, so recomposition does
                        // not rebuild it.
                        val url = remember(raw) { proxyAliOss(raw + CONST_OSS_RESIZE) }
                        AsyncImage(
                            model = url,
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize()
                                .background(LineRoadImagePreviewUiSpec.colorImagePlaceholder)
                                .noRippleClickable {
                                    // The viewer receives the real index, not the virtual page,
                                    // because it is handed the plain `images` list.
                                    previewIndex = dataIndex
                                    isPreviewOpen = true
                                },
                            contentScale = ContentScale.Crop,
                        )
                    }
                }

                // The arrows appear only in loop mode, matching the disabled swipe when there is
                // just one image.
                if (loop) {
                    Row(
                        modifier = Modifier
                            .padding(top = LineRoadImagePreviewUiSpec.controlTop)
                            .width(LineRoadImagePreviewUiSpec.controlWidth)
                            .height(LineRoadImagePreviewUiSpec.controlHeight)
                            .align(Alignment.CenterHorizontally),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // This button steps back one virtual page, which wraps cyclically over the
                        // images. For example, page 300 shows image 0 with 3 images, and page 299
                        // shows image 2.
                        ImagePreviewArrowButton(
                            icon = Res.drawable.h_preview_arrow_left,
                            onClick = {
                                scope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) }
                            },
                        )
                        ImagePreviewArrowButton(
                            icon = Res.drawable.h_preview_arrow_right,
                            onClick = {
                                scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                            },
                        )
                    }
                }
            }
        }
    }

    // The viewer is composed after the main Box, so it draws above the whole page while open.
    if (isPreviewOpen) {
        LineRoadFullscreenImageViewer(
            imageUrls = images,
            initialIndex = previewIndex,
            onDismiss = { index ->
                previewIndex = index
                isPreviewOpen = false
                if (index != realIndex) {
                    // The pager jumps without animation, and only when the viewer was closed on a
                    // different image than the one the pager shows.
                    scope.launch {
                        if (loop) {
                            pagerState.scrollToPage(nearestLoopPage(pagerState.currentPage, index, count))
                        } else {
                            pagerState.scrollToPage(index)
                        }
                    }
                }
            },
        )
    }
}

/** 循环模式下，取离当前页最近、且对应 [targetIndex] 张图的页码。 */
internal fun nearestLoopPage(currentPage: Int, targetIndex: Int, imageCount: Int): Int {
    // This guard avoids a modulo by zero.
    if (imageCount <= 0) return currentPage
    // `base` is the page for `targetIndex` inside the block of `count` pages that contains
    // `currentPage`. The same slot in the previous and next blocks is also considered, so
    // wrap-around takes the shortest route. For example, from page 302 with 3 images to image 0,
    // the candidates 297, 300 and 303 are 5, 2 and 1 away, so 303 wins. `minBy` keeps the first
    // candidate on ties.
    val base = currentPage - (currentPage % imageCount) + targetIndex
    return listOf(base - imageCount, base, base + imageCount).minBy { abs(it - currentPage) }
}

/**
 * The button reads raw pointer gestures. A click fires only when the press ends in an up event
 * rather than a cancellation, and the box cannot take focus. `rememberUpdatedState` lets the
 * `pointerInput(Unit)` block, which never restarts, still call the newest `onClick`.
 */
@Composable
private fun ImagePreviewArrowButton(
    icon: DrawableResource,
    onClick: () -> Unit,
) {
    val latestOnClick by rememberUpdatedState(onClick)
    Box(
        modifier = Modifier
            .size(LineRoadImagePreviewUiSpec.controlHeight)
            .background(androidx.compose.ui.graphics.Color.White)
            .focusProperties { canFocus = false }
            .pointerInput(Unit) {
                awaitEachGesture {
                    awaitFirstDown()
                    if (waitForUpOrCancellation() != null) {
                        latestOnClick()
                    }
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
        )
    }
}

/**
 * The `modifier` parameter lets the empty-state caller align and layer the bar. The bar applies
 * its own fixed height, white background and padding on top.
 */
@Composable
private fun ImagePreviewNavBar(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(LineRoadImagePreviewUiSpec.navBarHeight)
            .background(androidx.compose.ui.graphics.Color.White)
            .padding(horizontal = LineRoadImagePreviewUiSpec.navBarPaddingH),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AsyncImage(
            model = "https://cdn.example/static/icon/back.svg",
            contentDescription = "返回",
            modifier = Modifier
                .size(LineRoadImagePreviewUiSpec.backIconSize)
                .noRippleClickable(onClick = onBack),
        )
    }
}

/**
 * The whole row is skipped when the rating text, the rating image URL and the review count are all
 * blank or null.
 */
@Composable
private fun ImagePreviewScoreRow(uiData: LineRoadImagePreviewUiData) {
    val hasRating = uiData.rating.isNotBlank() ||
        !uiData.ratingImageUrl.isNullOrBlank() ||
        uiData.numReviews.isNotBlank()
    if (!hasRating) return

    Row(
        modifier = Modifier.padding(top = LineRoadImagePreviewUiSpec.scoreRowTop),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Route previews show a star icon followed by the rating padded on both sides. Poi
        // previews show the rating followed by an optional rating image. The review count is
        // appended after either layout.
        when (uiData.previewType) {
            LineRoadImagePreviewType.Route -> {
                AsyncImage(
                    model = "https://cdn.example/static/route/star.svg",
                    contentDescription = null,
                    modifier = Modifier.size(LineRoadImagePreviewUiSpec.routeStarSize),
                )
                if (uiData.rating.isNotBlank()) {
                    Text(
                        text = uiData.rating,
                        modifier = Modifier.padding(
                            start = LineRoadImagePreviewUiSpec.scoreValueEndGap,
                            end = LineRoadImagePreviewUiSpec.scoreValueEndGap,
                        ),
                        style = LineRoadImagePreviewUiSpec.scoreValueStyle,
                    )
                }
            }
            LineRoadImagePreviewType.Poi -> {
                if (uiData.rating.isNotBlank()) {
                    Text(
                        text = uiData.rating,
                        modifier = Modifier.padding(end = LineRoadImagePreviewUiSpec.scoreValueEndGap),
                        style = LineRoadImagePreviewUiSpec.scoreValueStyle,
                    )
                }
                val ratingImg = uiData.ratingImageUrl?.takeIf { it.isNotBlank() }
                if (ratingImg != null) {
                    // Unlike the pager images, this URL gets no resize suffix before
                    // `proxyAliOss`. It is cached per URL.
                    val url = remember(ratingImg) { proxyAliOss(ratingImg) }
                    AsyncImage(
                        model = url,
                        contentDescription = null,
                        modifier = Modifier
                            .width(LineRoadImagePreviewUiSpec.ratingImageWidth)
                            .height(LineRoadImagePreviewUiSpec.ratingImageHeight),
                        contentScale = ContentScale.Fit,
                    )
                }
            }
        }
        if (uiData.numReviews.isNotBlank()) {
            Text(
                text = uiData.numReviews,
                modifier = Modifier.padding(start = LineRoadImagePreviewUiSpec.scoreCountStartGap),
                style = LineRoadImagePreviewUiSpec.reviewCountStyle,
            )
        }
    }
}
