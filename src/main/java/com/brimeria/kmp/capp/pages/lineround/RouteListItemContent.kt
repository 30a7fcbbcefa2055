/*
 * Renders one LazyColumn row: it looks up the route by index, draws a route card with horizontal
 * page padding, and appends a spacer unless the index is the last. Image auto-scroll is enabled
 * only for the route whose travelNo equals autoScrollRouteKey, and clicks go to onRouteClick.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * LazyColumn 中单个行程项的内容：行程卡片，非末项时追加卡片间距。
 */
internal class RouteListItemContent(
    private val items: List<LineRoadListItem>,
    private val autoScrollRouteKey: String,
    private val sharedTransitionScope: SharedTransitionScope,
    private val animatedContentScope: AnimatedContentScope,
    private val onRouteClick: (LineRoadListItem) -> Unit,
    private val routes: List<LineRoadListItem>,
) {

    @OptIn(ExperimentalSharedTransitionApi::class)
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must be within items, because an out-of-range index throws.
        val route = items[index]
        // 是否为自动滚动的目标行程
        val isAutoScrollTarget = route.travelNo == autoScrollRouteKey
        val cardModifier =
            Modifier.padding(horizontal = LineRoadUiSpec.pageHorizontal)

        LineRoadRouteCard(
            item = route,
            sharedTransitionScope = sharedTransitionScope,
            animatedContentScope = animatedContentScope,
            onClick = onRouteClick,
            imageAutoScrollEnabled = isAutoScrollTarget,
            modifier = cardModifier,
        )

        // The last index is taken from routes, not items. For example, with three routes, indexes
        // 0 and 1 get a spacer and index 2 does not.
        if (index != routes.lastIndex) {
            Spacer(modifier = Modifier.height(LineRoadUiSpec.listCardSpacing))
        }
    }
}
