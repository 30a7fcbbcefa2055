/*
 * Shows a full-size box in the spec image background colour with one marker image centred on it,
 * which Coil loads asynchronously.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import cn.dalneza.kmp.base.net.proxyAliOss

import coil3.compose.AsyncImage

/** 地图占位：在背景色上居中显示标记图。 */
@Composable
fun RouteEmbeddedMapFallback(modifier: Modifier = Modifier) {
    // Caller modifiers come first and fillMaxSize follows, so the box fills whatever constraints
    // the caller leaves.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(LineRoadDetailUiSpec.colorImageBg),
        contentAlignment = Alignment.Center,
    ) {
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it.
        AsyncImage(
            model = proxyAliOss("https://static.example/capp/Frame%20157.png"),
            contentDescription = null,
            modifier = Modifier.size(LineRoadDetailUiSpec.routeEmbeddedMapMarkerSize),
        )
    }
}
