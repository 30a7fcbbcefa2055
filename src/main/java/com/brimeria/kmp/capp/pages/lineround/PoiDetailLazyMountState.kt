/*
 * Holds two flags that decide whether below-fold content and the embedded map are shown.
 */
package com.brimeria.kmp.capp.pages.lineround

internal data class PoiDetailLazyMountState(
    val showBelowFold: Boolean,
    val showEmbeddedMap: Boolean,
)
