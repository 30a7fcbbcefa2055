/*
 * Serializable arguments for opening the travel order creation screen, each defaulting to an empty
 * string.
 */
package com.brimeria.kmp.capp.router

import kotlinx.serialization.Serializable

@Serializable
data class HRouterTravelOrderCreate(
    val orderTravelNo: String = "",
    val entrySource: String = "",
)
