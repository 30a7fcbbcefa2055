package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import cn.dalneza.kmp.theme.hdp

// The small rows of the classic route list and of the route detail's daily plan.

/** One route card of the list; only the card that is most in view runs its image carousel. */
@Composable
internal fun LineRoadScreenItem(
    item: LineRoadListItem,
    autoScrollRouteKey: String?,
    sharedTransitionScope: SharedTransitionScope,
    animatedContentScope: AnimatedContentScope,
    onRouteClick: (LineRoadListItem) -> Unit,
) {
    LineRoadRouteCard(
        item = item,
        sharedTransitionScope = sharedTransitionScope,
        animatedContentScope = animatedContentScope,
        onClick = onRouteClick,
        imageAutoScrollEnabled = item.travelNo == autoScrollRouteKey,
        modifier = Modifier.padding(horizontal = LineRoadUiSpec.pageHorizontal),
    )
    Spacer(modifier = Modifier.height(LineRoadUiSpec.listCardSpacing))
}

/** Space above the first card (also the loading list's header). */
@Composable
internal fun RouteListHeaderSkeleton() {
    Spacer(modifier = Modifier.height(LineRoadUiSpec.listTopSpacer))
}

/** Space below the last card, clear of the floating consult button. */
@Composable
internal fun RouteListFooterSkeleton() {
    Spacer(modifier = Modifier.height(LineRoadUiSpec.listBottomSpacer))
}

/** A grey card while the first page loads. */
@Composable
internal fun RouteCardSkeleton() {
    LineRoadRouteCardSkeleton(modifier = Modifier.padding(horizontal = LineRoadUiSpec.pageHorizontal))
    Spacer(modifier = Modifier.height(LineRoadUiSpec.listCardSpacing))
}

@Composable
internal fun LineRoadDetailDailyPlanDivider() {
    SectionDivider()
}

@Composable
internal fun LineRoadDetailDailyPlanEmpty() {
    Text(
        text = "暂无行程安排",
        color = LineRoadDetailUiSpec.colorTextHelp,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth().padding(vertical = 48.hdp),
    )
}
