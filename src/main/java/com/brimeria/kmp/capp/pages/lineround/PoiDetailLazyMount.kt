/*
 * Staggers mounting of the detail page. Once content is ready, a coroutine sets the embedded-map
 * flag and then the below-fold flag, each after its own yield. When content is not ready, both
 * flags are reset. poiDetailShowSkeleton separately decides when a loading skeleton is shown.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.yield

/**
 * 内容就绪后用两轮 [yield] 分帧依次挂载内嵌地图与首屏以下区块；内容未就绪时两者均隐藏。
 */
@Composable
internal fun rememberPoiDetailLazyMountState(
    contentReady: Boolean,
    hasMapCoordinates: Boolean,
): PoiDetailLazyMountState {
    val showBelowFold = remember { mutableStateOf(false) }
    val showEmbeddedMap = remember { mutableStateOf(false) }
    LaunchedEffect(contentReady, hasMapCoordinates) {
        if (!contentReady) {
            showBelowFold.value = false
            showEmbeddedMap.value = false
            return@LaunchedEffect
        }
        yield()
        showEmbeddedMap.value = hasMapCoordinates
        yield()
        showBelowFold.value = true
    }
    val belowFoldValue = showBelowFold.value
    val embeddedValue = showEmbeddedMap.value
    // Keyed on both flags, the state object is rebuilt only when a flag actually changes, so
    // readers see a stable instance between changes.
    return remember(belowFoldValue, embeddedValue) {
        PoiDetailLazyMountState(belowFoldValue, embeddedValue)
    }
}

/** 仍在加载、poiId 非空白，且既无预览种子也无可见内容时显示骨架。 */
internal fun poiDetailShowSkeleton(
    isLoading: Boolean,
    poiId: String,
    hasPreviewSeed: Boolean,
    hasVisibleContent: Boolean,
): Boolean =
    isLoading &&
        poiId.isNotBlank() &&
        !hasPreviewSeed &&
        !hasVisibleContent
