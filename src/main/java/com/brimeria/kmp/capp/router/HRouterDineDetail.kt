/*
 * A serializable value with a required poiId and an optional previewPoi; previewPoi defaults to
 * null, so callers and decoded input may omit it.
 */
package com.brimeria.kmp.capp.router

import kotlinx.serialization.Serializable

@Serializable
data class HRouterDineDetail(
    val poiId: String,
    val previewPoi: String? = null,
)
