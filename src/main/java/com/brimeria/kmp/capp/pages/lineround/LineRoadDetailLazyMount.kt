/*
 * Gates the line-road detail page's heavy sections so they mount in stages, not in a single frame.
 * Four remembered flags start false. Once isDetailReady turns true, one effect coroutine flips
 * them in a fixed order: scenery, then map, then daily plans, then below-fold content. The current
 * flags are then wrapped in a LineRoadDetailLazyMountState for callers to read.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield

@Composable
internal fun rememberLineRoadDetailLazyMountState(
    isDetailReady: Boolean,
): LineRoadDetailLazyMountState {
    var showScenerySection by remember { mutableStateOf(false) }
    var showEmbeddedMap by remember { mutableStateOf(false) }
    var showDailyPlans by remember { mutableStateOf(false) }
    var showBelowFoldSections by remember { mutableStateOf(false) }

    // The effect is keyed on isDetailReady, so a change cancels any sequence still running and
    // starts again. A false value hides every section at once.
    LaunchedEffect(isDetailReady) {
        if (!isDetailReady) {
            showScenerySection = false
            showEmbeddedMap = false
            showDailyPlans = false
            showBelowFoldSections = false
            return@LaunchedEffect
        }

        // Mount the sections one after another instead of all at once.
        yield()
        showScenerySection = true

        yield()
        showEmbeddedMap = true

        // The 180 ms pause holds back daily plans and below-fold sections until scenery and map
        // have had time to appear.
        delay(180)
        showDailyPlans = true
        yield()
        showBelowFoldSections = true
    }

    // The remember is keyed on all four flags, so callers get a new state object only when some
    // flag changes.
    return remember(
        showScenerySection,
        showEmbeddedMap,
        showDailyPlans,
        showBelowFoldSections,
    ) {
        LineRoadDetailLazyMountState(
            showScenerySection = showScenerySection,
            showEmbeddedMap = showEmbeddedMap,
            showDailyPlans = showDailyPlans,
            showBelowFoldSections = showBelowFoldSections,
        )
    }
}
