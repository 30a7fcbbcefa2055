/*
 * Two composables draw the full-screen map's overlay buttons: a close button aligned toward the
 * end edge and a back button at the start edge, both raised above sibling content with zIndex.
 * Each wraps a Coil-loaded remote icon in a box that first pads below the status bar, then takes
 * its offsets and size from LineRoadDetailUiSpec, and calls the caller's callback on click without
 * a ripple.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.zIndex
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.base.net.proxyAliOss
import coil3.compose.AsyncImage

/**
 * Both icon URLs below are built from this prefix, so changing it moves both icons.
 */
private const val CAPP_CDN_PREFIX: String = "https://static.oss.example"
private const val POI_MAP_CLOSE_ICON_URL: String = "$CAPP_CDN_PREFIX/capp/travel/common/close-map.png"
private const val POI_MAP_BACK_ICON_URL: String = "$CAPP_CDN_PREFIX/capp/btnBack.png"

/** 全屏地图关闭按钮。 */
@Composable
internal fun PoiMapCloseButtonContent(
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // noRippleClickable comes last in the chain, so the status bar inset and the padding fall
    // outside the tappable area, which is only the fixed-height, at-least-minimum-width box.
    Box(
        modifier = modifier
            .statusBarsPadding()
            .zIndex(2f)
            .padding(
                top = LineRoadDetailUiSpec.poiMapCloseTop,
                end = LineRoadDetailUiSpec.poiMapCloseEnd,
            )
            .height(LineRoadDetailUiSpec.poiMapCloseHeight)
            .widthIn(min = LineRoadDetailUiSpec.poiMapCloseMinWidth)
            .noRippleClickable(onClick = onClose),
        contentAlignment = Alignment.CenterEnd,
    ) {
        // FillHeight scales the icon to the box height and lets its width follow the aspect ratio,
        // while CenterEnd keeps it at the end edge when the minimum width is wider than the icon.
        AsyncImage(
            model = proxyAliOss(POI_MAP_CLOSE_ICON_URL),
            contentDescription = "关闭地图",
            modifier = Modifier.fillMaxHeight(),
            contentScale = ContentScale.FillHeight,
        )
    }
}

/** 地图左上角返回按钮。 */
@Composable
internal fun PoiMapBackButtonContent(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // size fixes both dimensions here rather than a minimum width, so the tappable area stays
    // constant.
    Box(
        modifier = modifier
            .statusBarsPadding()
            .zIndex(2f)
            .padding(start = LineRoadDetailUiSpec.poiMapBackStart, top = LineRoadDetailUiSpec.poiMapBackTop)
            .size(LineRoadDetailUiSpec.poiMapBackSize)
            .noRippleClickable(onClick = onBack),
        contentAlignment = Alignment.Center,
    ) {
        // Fit keeps the whole icon inside the fixed box without cropping.
        AsyncImage(
            model = proxyAliOss(POI_MAP_BACK_ICON_URL),
            contentDescription = "返回",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit,
        )
    }
}
