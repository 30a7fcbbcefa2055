/*
 * Builds a click modifier with no visual indication that starts a load-more through
 * loadMoreOnClick.
 */
package com.brimeria.kmp.capp.pages.diyroute

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import cn.dalneza.kmp.data.repository.PoiRepository
import kotlinx.coroutines.CoroutineScope

/**
 * 无波纹点击：点击时触发加载更多
 */
internal fun Modifier.loadMoreNoRippleClickable(
    pageState: TabPageState,
    scope: CoroutineScope,
    poiRepository: PoiRepository,
    cityIdState: MutableState<Int>
): Modifier = composed {
    // composed gives each use its own remembered source, which is kept across recompositions
    // instead of being recreated.
    val interactionSource = remember { MutableInteractionSource() }
    // indication = null is what removes the ripple, and the onClick lambda is rebuilt on each
    // composition.
    this.clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = loadMoreOnClick(pageState, scope, poiRepository, cityIdState)
    )
}
