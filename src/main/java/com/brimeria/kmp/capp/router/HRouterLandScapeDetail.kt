/*
 * Serializable arguments: a required poiId and an optional previewPoi that is null by default.
 */
package com.brimeria.kmp.capp.router

import kotlinx.serialization.Serializable

@Serializable
data class HRouterLandScapeDetail(
    val poiId: String,
    val previewPoi: String? = null,
)
