/*
 * A snapshot of which detail-page sections may be composed right now.
 */
package com.brimeria.kmp.capp.pages.lineround

internal data class LineRoadDetailLazyMountState(
    val showScenerySection: Boolean,
    val showEmbeddedMap: Boolean,
    val showDailyPlans: Boolean,
    val showBelowFoldSections: Boolean,
)
