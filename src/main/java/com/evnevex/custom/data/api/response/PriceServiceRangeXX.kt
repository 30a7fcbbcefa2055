/*
 * Immutable, serializable value with the same fields as PriceServiceRangeX, though the two types
 * cannot be used in place of each other.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

data class PriceServiceRangeXX(
    val key: Int,
    val name: String,
    val serviceContainTime: Int,
    val serviceMaxDistance: Int
): Serializable
