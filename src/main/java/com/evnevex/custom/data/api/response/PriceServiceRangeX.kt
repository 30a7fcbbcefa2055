/*
 * Immutable, serializable pairing of an integer key and name with two integer service limits.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

data class PriceServiceRangeX(
    val key: Int,
    val name: String,
    val serviceContainTime: Int,
    val serviceMaxDistance: Int
): Serializable
