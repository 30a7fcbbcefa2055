/*
 * Route arguments as a kotlinx.serialization data class in which every field has a default.
 */
package com.brimeria.kmp.capp.router

import kotlinx.serialization.Serializable

/**
 * Keys missing from the input decode to false or null instead of failing.
 */
@Serializable
data class HRouterDiyRoute(
    val showCheck: Boolean = false,
    val from: String? = null,
    val postNotificationKey: String? = null,
    val markType: Int? = null,
    val cityId: String? = null,
    val cityName: String? = null,
    val location: String? = null,
)
