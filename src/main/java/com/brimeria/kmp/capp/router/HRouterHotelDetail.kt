/*
 * Serializable pair of a required poiId and an optional previewPoi, which is null when omitted.
 */
package com.brimeria.kmp.capp.router

import kotlinx.serialization.Serializable

@Serializable
data class HRouterHotelDetail(
    val poiId: String,
    val previewPoi: String? = null
)
