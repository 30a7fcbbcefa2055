/*
 * Compose UI for a route map area: a bordered map box with a notice strip underneath, and a
 * full-width "浏览地图" pill button below, optionally under a title. H5RouteMapSection only adds a
 * title above H5RouteMapBlock and passes every parameter through unchanged. When debounceClicks is
 * true, H5RouteMapBlock wraps each click callback in rememberDebouncedMapClick, so repeated taps
 * within three seconds are dropped. The map box shows PlatformRouteEmbeddedMap only when
 * loadEmbeddedMap is true, and a skeleton-coloured fill otherwise. rememberDeferredEmbeddedMap
 * returns a Boolean that turns true only after a yield following its input becoming true.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.theme.hdp

import kotlinx.coroutines.yield
import kotlin.time.Clock

/**
 * 小地图 + 下方提示条 + 「浏览地图」按钮。
 */
@Composable
fun H5RouteMapBlock(
    latitude: Double,
    longitude: Double,
    onBrowseMapClick: () -> Unit,
    modifier: Modifier = Modifier,
    onMapPreviewClick: (() -> Unit)? = null,
    debounceClicks: Boolean = true,
    interactive: Boolean = true,
    loadEmbeddedMap: Boolean = true,
    mapButtonFontWeight: FontWeight = LineRoadDetailUiSpec.mapButtonFontWeight,
) {
    // Each debounced wrapper keeps its own last-click time, so the button and the map preview are
    // throttled separately. A button tap does not block a preview tap one second later.
    val onBrowseClick =
        if (debounceClicks) rememberDebouncedMapClick(onClick = onBrowseMapClick) else onBrowseMapClick
    // 未单独指定预览点击时，沿用「浏览地图」的点击
    val previewClick = onMapPreviewClick ?: onBrowseMapClick
    // When onMapPreviewClick is null, this wraps the same onBrowseMapClick a second time, but with
    // its own debounce state separate from onBrowseClick.
    val onEmbedClick =
        if (debounceClicks) rememberDebouncedMapClick(onClick = previewClick) else previewClick

    Column(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = LineRoadDetailUiSpec.mapWrapBottom)
                    .border(
                        width = 2.hdp,
                        color = LineRoadDetailUiSpec.mapWrapBorderColor,
                        shape = RoundedCornerShape(LineRoadDetailUiSpec.mapWrapRadius),
                    ),
        ) {
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(LineRoadDetailUiSpec.mapHeight)
                        .background(LineRoadDetailUiSpec.colorImageBg),
            ) {
                if (loadEmbeddedMap) {
                    // In interactive mode the embedded map takes the click itself. Otherwise it
                    // gets null, and the overlay below handles taps.
                    PlatformRouteEmbeddedMap(
                        latitude = latitude,
                        longitude = longitude,
                        modifier = Modifier.fillMaxSize(),
                        interactive = interactive,
                        onMapPreviewClick = if (interactive) onEmbedClick else null,
                    )
                    // The overlay is declared after the map inside the same Box, so it is drawn on
                    // top and receives pointer input before the map does.
                    if (!interactive) {
                        // 非交互模式下用透明层接收点击
                        Box(
                            modifier =
                                Modifier
                                    .fillMaxSize()
                                    .noRippleClickable(onEmbedClick),
                        )
                    }
                } else {
                    // The placeholder fills the fixed mapHeight box, so the layout keeps the same
                    // height whether or not the map is loaded.
                    Box(
                        modifier =
                            Modifier
                                .fillMaxSize()
                                .background(LineRoadDetailUiSpec.colorSkeleton),
                    )
                }
            }
            // Only the bottom corners are clipped because the strip is the last child of the
            // bordered column, directly under the map box.
            Text(
                text = "行程中需参考实时路况，交通管制等情况",
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .clip(
                            RoundedCornerShape(
                                bottomStart = LineRoadDetailUiSpec.mapWrapRadius,
                                bottomEnd = LineRoadDetailUiSpec.mapWrapRadius,
                            ),
                        )
                        .background(Color.White)
                        .padding(
                            horizontal = LineRoadDetailUiSpec.mapDescPaddingH,
                            vertical = LineRoadDetailUiSpec.mapDescPaddingV,
                        ),
                style = RouteMapUi.descStyle,
            )
        }
        // padding(top) comes before clickable, so the top gap is not part of the tap area. clip
        // comes before background, so the white fill follows the 200.hdp rounded shape, which
        // gives a pill when that radius exceeds half the height.
        Box(
            modifier =
                Modifier
                    .padding(top = LineRoadDetailUiSpec.mapButtonTop)
                    .fillMaxWidth()
                    .height(LineRoadDetailUiSpec.mapButtonHeight)
                    .clip(RoundedCornerShape(200.hdp))
                    .background(Color.White)
                    .border(
                        border = BorderStroke(2.hdp, LineRoadDetailUiSpec.mapWrapBorderColor),
                        shape = RoundedCornerShape(200.hdp),
                    )
                    .noRippleClickable(onBrowseClick),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "浏览地图",
                style =
                    RouteMapUi.buttonStyle.copy(
                        fontWeight = mapButtonFontWeight,
                    ),
            )
        }
    }
}

/**
 * 标题 + 地图块。
 */
@Composable
fun H5RouteMapSection(
    title: String,
    latitude: Double,
    longitude: Double,
    onBrowseMapClick: () -> Unit,
    modifier: Modifier = Modifier,
    onMapPreviewClick: (() -> Unit)? = null,
    debounceClicks: Boolean = true,
    interactive: Boolean = true,
    loadEmbeddedMap: Boolean = true,
    mapButtonFontWeight: FontWeight = LineRoadDetailUiSpec.mapButtonFontWeight,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text = title,
            modifier = Modifier.padding(bottom = LineRoadDetailUiSpec.sectionTitleBottom),
            style = RouteMapUi.titleStyle,
        )
        H5RouteMapBlock(
            latitude = latitude,
            longitude = longitude,
            onBrowseMapClick = onBrowseMapClick,
            onMapPreviewClick = onMapPreviewClick,
            debounceClicks = debounceClicks,
            interactive = interactive,
            loadEmbeddedMap = loadEmbeddedMap,
            mapButtonFontWeight = mapButtonFontWeight,
        )
    }
}

/**
 * ready 为 true 后让出一帧再返回 true；ready 为 false 时立即返回 false。
 */
@Composable
fun rememberDeferredEmbeddedMap(ready: Boolean): Boolean {
    val loaded = remember { mutableStateOf(false) }
    // The effect restarts whenever ready changes. If ready turns false before yield resumes, the
    // running coroutine is cancelled, and the new run resets loaded to false.
    LaunchedEffect(ready) {
        if (!ready) {
            loaded.value = false
            return@LaunchedEffect
        }
        // Suspending once lets the true value reach a later recomposition instead of the one in
        // which ready became true.
        yield()
        loaded.value = true
    }
    return loaded.value
}

/**
 * 在 intervalMillis 内只响应第一次点击。
 */
@Composable
fun rememberDebouncedMapClick(
    intervalMillis: Long = 3_000L,
    onClick: () -> Unit,
): () -> Unit {
    // rememberUpdatedState lets the remembered lambda call the latest onClick without being
    // rebuilt when the caller passes a new lambda.
    val onClickState = rememberUpdatedState(onClick)
    // The initial value is 0, so the first click always passes, because the current epoch time
    // minus 0 far exceeds any normal interval. This state is not keyed on intervalMillis, so
    // changing the interval keeps the stored time.
    val lastClickTimeMillis = remember { mutableStateOf(0L) }
    return remember(intervalMillis) {
        {
            val now = Clock.System.now().toEpochMilliseconds()
            // With an interval of 3000, a click at 10_000 fires and stores 10_000. A click at
            // 12_500 gives 2_500, which is under 3000, so it is ignored without updating the
            // stored time. A click at 13_000 gives exactly 3000 and fires, so ignored clicks never
            // extend the window.
            if (now - lastClickTimeMillis.value >= intervalMillis) {
                lastClickTimeMillis.value = now
                onClickState.value.invoke()
            }
        }
    }
}
