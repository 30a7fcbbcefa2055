/*
 * Immutable, serializable record of price description text, an integer type code with its name,
 * and a list of detail strings; data-class equality compares all six fields.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

data class PriceDescription(
    val priceDescDetail: List<String>,
    val priceDescFee: String,
    val priceDescFeeName: String,
    val priceDescType: Int,
    val priceDescTypeName: String,
    val priceDescUnit: String
): Serializable
