/*
 * Wraps one nullable name as a serializable route argument.
 */
package com.brimeria.kmp.capp.router

import kotlinx.serialization.Serializable

/**
 * Because name has no default, decoding requires its key, though it may be null.
 */
@Serializable
data class HRouterFeedback(
    val name: String?
)
