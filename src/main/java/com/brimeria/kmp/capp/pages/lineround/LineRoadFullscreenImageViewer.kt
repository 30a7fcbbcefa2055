/*
 * Shows a black fullscreen overlay that pages horizontally through image URLs, with pinch, pan and
 * double-tap zoom on each page, a page counter, a save-to-album button and a short toast. The
 * outer composable owns the pager, the toast text, the saving flag and the button visibility; each
 * page is a ZoomableFullscreenImage that owns its own scale and offset. A page reports its zoom
 * state upward, and the pager turns off swiping while the current page is zoomed. clampOffset
 * bounds both gesture pans and double-tap offsets so the scaled image cannot be dragged past its
 * edges.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.zIndex
import capp.shared.generated.resources.Res
import capp.shared.generated.resources.h_image_download
import cn.dalneza.kmp.base.animation.AlwaysAnimatedVisibility
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.base.net.proxyAliOss
import cn.dalneza.kmp.base.platform.SaveImageResult
import cn.dalneza.kmp.base.platform.saveImageToAlbum
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import coil3.compose.AsyncImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource

/**
 * 全屏图片查看器：HorizontalPager 横向翻页，支持双指缩放与平移。
 *
 * @param imageUrls  全部图片 URL（过滤空字符串在内部完成）
 * @param initialIndex 初始页索引
 * @param onDismiss  关闭回调（携带关闭时的页索引）
 */
@Composable
internal fun LineRoadFullscreenImageViewer(
    imageUrls: List<String>,
    initialIndex: Int,
    onDismiss: (currentIndex: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Blank entries are dropped, so initialIndex and the index given to onDismiss both refer to
    // positions in this filtered list, not in imageUrls.
    val urls = remember(imageUrls) { imageUrls.filter { it.isNotBlank() } }
    // With nothing to show, nothing is composed and onDismiss is never called.
    if (urls.isEmpty()) return

    // initialIndex is clamped into the filtered range; for example, 7 with three URLs opens page
    // 2.
    val pagerState = rememberPagerState(
        initialPage = initialIndex.coerceIn(0, urls.lastIndex),
        pageCount = { urls.size }
    )
    // Clamped again because the pager can report a page outside a list that has just shrunk; the
    // counter and the save action both read this value.
    val currentPage = pagerState.currentPage.coerceIn(0, urls.lastIndex)

    val scope = rememberCoroutineScope()
    var toastMessage by remember { mutableStateOf<String?>(null) }
    var isSaving by remember { mutableStateOf(false) }
    var isDownloadVisible by remember { mutableStateOf(true) }
    // 当前页是否处于缩放状态（可平移时禁用 Pager 横向滚动）
    var currentPageZoomed by remember { mutableStateOf(false) }

    // The pager's page lambdas call through this holder, so they always invoke the newest
    // onDismiss without being recreated.
    val latestOnDismiss = rememberUpdatedState(onDismiss)

    // Keyed on the message, so a different message restarts the 2 s timer; setting null ends the
    // effect without waiting.
    LaunchedEffect(toastMessage) {
        if (toastMessage != null) {
            delay(2000)
            toastMessage = null
        }
    }

    // Keying on the pair also re-emits when the page changes. collectLatest cancels a pending 500
    // ms delay as soon as scrolling resumes, so the button stays hidden during quick repeated
    // swipes and reappears only after the pager rests.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.isScrollInProgress to pagerState.currentPage }
            .collectLatest { (isScrolling, _) ->
                if (isScrolling) {
                    // 翻页时立即隐藏
                    if (isDownloadVisible) isDownloadVisible = false
                } else {
                    // 停稳后再显示按钮
                    delay(500L)
                    isDownloadVisible = true
                }
            }
    }

    // zIndex lifts the viewer above siblings in the same parent so it covers the page underneath.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black)
            .zIndex(20f)
    ) {
        // ── 图片轮播 ────────────────────────────────────────
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = 1,
            // 放大状态下禁用横向翻页，避免与平移冲突
            userScrollEnabled = urls.size > 1 && !currentPageZoomed,
        ) { page ->
            val imageUrl = urls[page]
            // A fixed resize query is appended to the raw URL before proxying, and the result is
            // cached per URL. Saving uses the unmodified URL instead.
            val imageModel = remember(imageUrl) {
                (imageUrl + "?x-oss-process=image/resize,l_1080").proxyAliOss()
            }
            // With beyondViewportPageCount = 1, the neighbouring pages are composed but inactive,
            // so they ignore gestures and keep their zoom reset.
            val isCurrentPage = page == pagerState.currentPage
            ZoomableFullscreenImage(
                imageModel = imageModel,
                isActive = isCurrentPage,
                // 关闭时携带当前页索引（可能已切换到相邻页）
                onDismiss = {
                    val finalPage = pagerState.currentPage.coerceIn(0, urls.lastIndex)
                    latestOnDismiss.value(finalPage)
                },
                onZoomedChanged = { zoomed ->
                    if (page == pagerState.currentPage) {
                        // Only the settled current page may change the flag, so a neighbour
                        // resetting its zoom cannot re-enable or block swiping for the page in
                        // view.
                        currentPageZoomed = zoomed
                    }
                },
            )
        }

        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .statusBarsPadding()
                .padding(top = LineRoadImagePreviewUiSpec.fullscreenIndicatorTop)
                .width(LineRoadImagePreviewUiSpec.fullscreenIndicatorWidth)
                .height(LineRoadImagePreviewUiSpec.fullscreenIndicatorHeight)
                .background(
                    Color.Black.copy(alpha = 0.45f),
                    RoundedCornerShape(LineRoadImagePreviewUiSpec.fullscreenIndicatorHeight / 2),
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The counter receives a 1-based position; index 0 of 5 is passed as current 1, total
            // 5.
            ImagePageCountIndicatorText(
                current = currentPage + 1,
                total = urls.size,
                fontSize = LineRoadImagePreviewUiSpec.fullscreenIndicatorFontSize,
            )
        }

        // Hidden while the pager scrolls and shown again 500 ms after it stops, with fade
        // transitions.
        AlwaysAnimatedVisibility(
            visible = isDownloadVisible,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .navigationBarsPadding()
                .padding(
                    end = LineRoadImagePreviewUiSpec.fullscreenSaveButtonEnd,
                    bottom = LineRoadImagePreviewUiSpec.fullscreenSaveButtonBottom,
                ),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Image(
                painter = painterResource(Res.drawable.h_image_download),
                contentDescription = "保存到相册",
                modifier = Modifier
                    .width(LineRoadImagePreviewUiSpec.fullscreenSaveButtonWidth)
                    .height(LineRoadImagePreviewUiSpec.fullscreenSaveButtonHeight)
                    .noRippleClickable {
                        // 保存中忽略重复点击
                        if (isSaving) return@noRippleClickable
                        // isSaving is set only inside the coroutine, and it guards the whole save
                        // so the result toast describes the single save in progress.
                        scope.launch {
                            isSaving = true
                            // Every SaveImageResult case listed here maps to a message, and the
                            // toast effect clears it after 2 s.
                            toastMessage = when (saveImageToAlbum(urls[currentPage])) {
                                SaveImageResult.Success -> "已保存到相册"
                                SaveImageResult.Failed -> "保存失败，请稍后重试"
                            }
                            isSaving = false
                        }
                    },
            )
        }

        // Drawn last, so the toast sits above the pager, the counter and the button.
        toastMessage?.let { message ->
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .background(Color(0xCC000000), RoundedCornerShape(16.hdp))
                    .padding(horizontal = 32.hdp, vertical = 20.hdp),
            ) {
                Text(text = message, color = Color.White, fontSize = 28.hsp)
            }
        }
    }
}

/**
 * One pager page. Its scale and offset are local state that resets whenever the page stops being
 * current. While active, it reports whether it is zoomed past zoomedThreshold.
 */
@Composable
private fun ZoomableFullscreenImage(
    imageModel: Any?,
    isActive: Boolean,
    onDismiss: () -> Unit,
    onZoomedChanged: (Boolean) -> Unit,
) {
    val minScale = 1f
    val maxScale = 3f
    // 超过该缩放比例视为已放大
    val zoomedThreshold = 1.01f
    val doubleTapScale = 2.5f
    var scale by remember { mutableFloatStateOf(minScale) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    var containerSize by remember { mutableStateOf(IntSize.Zero) }
    val scope = rememberCoroutineScope()
    val latestOnDismiss = rememberUpdatedState(onDismiss)
    val latestOnZoomedChanged = rememberUpdatedState(onZoomedChanged)

    fun resetZoom() {
        scale = minScale
        offset = Offset.Zero
    }

    // Leaving the current page resets zoom, so swiping back shows the image at 1x and centred.
    LaunchedEffect(isActive) {
        if (!isActive) {
            resetZoom()
        }
    }

    // Reports on every scale change while active, and again when the page becomes active, so the
    // pager learns the state of the page that has just settled.
    LaunchedEffect(scale, isActive) {
        if (isActive) {
            latestOnZoomedChanged.value(scale > zoomedThreshold)
        }
    }

    // Pinch zoom multiplies the current scale and clamps it to 1..3; for example, 2.8 × 1.2 = 3.36
    // becomes 3. The pan is added to the offset and then clamped for the new scale.
    val transformState = rememberTransformableState { zoomChange, panChange, _ ->
        val newScale = (scale * zoomChange).coerceIn(minScale, maxScale)
        scale = newScale
        // Back at 1x the offset is cleared, so the image re-centres rather than staying shifted.
        if (newScale <= minScale) {
            offset = Offset.Zero
        } else {
            offset = clampOffset(minScale, containerSize, offset + panChange, newScale)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .onSizeChanged { containerSize = it }
            .pointerInput(isActive) {
                // Keyed on isActive: inactive pages install no tap handling, and the detector
                // restarts when the page becomes current.
                if (!isActive) return@pointerInput
                detectTapGestures(
                    onTap = { latestOnDismiss.value() },
                    onDoubleTap = { tapOffset ->
                        scope.launch {
                            // Double tap toggles the zoom: if already zoomed it resets, otherwise
                            // it zooms to 2.5x.
                            if (scale > zoomedThreshold) {
                                resetZoom()
                            } else {
                                scale = doubleTapScale
                                val center = Offset(containerSize.width / 2f, containerSize.height / 2f)
                                // Because scaling is about the centre, an offset of (centre − tap)
                                // × (s − 1) keeps the tapped point under the finger. For a
                                // 1000×2000 box tapped at (200, 1000), the offset is (300, 0) ×
                                // 1.5 = (450, 0), which stays within the ±750 horizontal limit.
                                offset = clampOffset(
                                    minScale,
                                    containerSize,
                                    (center - tapOffset) * (doubleTapScale - minScale),
                                    doubleTapScale,
                                )
                            }
                        }
                    },
                )
            }
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
                translationX = offset.x
                translationY = offset.y
            }
            .transformable(
                state = transformState,
                lockRotationOnZoomPan = false,
                enabled = isActive,
                canPan = { scale > zoomedThreshold },
            ),
        contentAlignment = Alignment.Center,
    ) {
        // Fit keeps the whole image visible at 1x; zooming scales the entire box, including any
        // letterbox area.
        AsyncImage(
            model = imageModel,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * Limits the translation so that the image, scaled about its centre, cannot be dragged further
 * than its extra size on each side.
 */
internal fun clampOffset(
    minScale: Float,
    containerSize: IntSize,
    offset: Offset,
    zoom: Float,
): Offset {
    // Before the first layout the size is zero, so no offset is allowed; at or below minScale the
    // image stays centred.
    if (zoom <= minScale || containerSize == IntSize.Zero) return Offset.Zero
    // Derived from 1 rather than minScale. At zoom 2.5 in a 1080×1920 box, the limits are ±810
    // horizontally and ±1440 vertically.
    val extraZoom = zoom - 1f
    val maxX = containerSize.width * extraZoom / 2f
    val maxY = containerSize.height * extraZoom / 2f
    return Offset(offset.x.coerceIn(-maxX, maxX), offset.y.coerceIn(-maxY, maxY))
}
