/*
 * Serializable holder of one nullable name; callers must pass it explicitly, even as null, since
 * it has no default.
 */
package com.brimeria.kmp.capp.router

import kotlinx.serialization.Serializable

@Serializable
data class HRouterHome(
    val name: String?
)
