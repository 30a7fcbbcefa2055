/*
 * Draws one white rounded card holding a row of five remote icons, each tied to one of five click
 * callbacks from the caller. The composable walks the private URL list with forEachIndexed and
 * turns each position into a callback, so the list order decides which icon fires which handler.
 * Every callback defaults to a no-op, so callers and the preview can pass only the ones they need.
 * All sizes go through hdp.
 */
package com.brimeria.kmp.capp.pages.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.theme.hdp
import coil3.compose.AsyncImage

// ── 配置 ──────────────────────────────────────────────────────────────────────
/** 5 个业务功能图标 URL */
private val FEATURE_ICONS = listOf(
    "https://assets.example/capp/cappHome/jieji.png",
    "https://assets.example/capp/cappHome/songji.png",
    "https://assets.example/capp/cappHome/jiesong.png",
    "https://assets.example/capp/cappHome/dingzhi.png",
    "https://assets.example/capp/cappHome/xianlu.png"
)


// ── 主尺寸规格 ─────────────────────────────────────────────────────────────────

    // 容器
    private val CONTAINER_MH = 32

/**
 * 5 个业务功能统一容器
 */
@Composable
fun HomeFeaturesView(
    onPickupClick: () -> Unit = {},
    onTransferClick: () -> Unit = {},
    onStationClick: () -> Unit = {},
    onCustomClick: () -> Unit = {},
    onRouteClick: () -> Unit = {}
) {
    // Padding before clip and background leaves the 32 side and 20 top margins outside the white
    // card, while the later 20/24 padding sits inside it; SpaceEvenly gives equal gaps around the
    // icons.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = CONTAINER_MH.hdp, top = 20.hdp, end = CONTAINER_MH.hdp)
            .clip(RoundedCornerShape(32.hdp))
            .background(Color.White)
            .padding(horizontal = 20.hdp, vertical = 24.hdp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 5 个功能图标
        FEATURE_ICONS.forEachIndexed { index, iconUrl ->
            // 按图标位置选择点击回调，超出范围时不响应
            val onClick: () -> Unit = when (index) {
                // The mapping is positional only: index 0 fires onPickupClick and index 4 fires
                // onRouteClick, so reordering the URL list moves the taps with the images.
                0 -> onPickupClick
                1 -> onTransferClick
                2 -> onStationClick
                3 -> onCustomClick
                4 -> onRouteClick
                else -> { {} }
            }
            // Each icon is loaded asynchronously into a 96×96 hdp box, and Fit scales the whole
            // image to fit inside that box.
            AsyncImage(
                model = iconUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(width = 96.hdp, height = 96.hdp)
                    .clip(RoundedCornerShape(0.hdp))
                    .noRippleClickable(onClick),
                contentScale = ContentScale.Fit
            )
        }
    }
}

// ── 预览 ──────────────────────────────────────────────────────────────────────
@Preview
@Composable
fun HomeFeaturesViewPreview() {
    // With every default kept, the preview icons do nothing when tapped.
    HomeFeaturesView()
}
