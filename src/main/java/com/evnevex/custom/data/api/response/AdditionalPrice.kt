/*
 * Holds one additional charge type with its code, name, description and two integer channel price
 * values, Java-serializable.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

data class AdditionalPrice(
        val additionalType: Int,
        val additionalTypeDesc: String,
        val additionalTypeName: String,
        val priceChannelAdditional: Int,
        val priceChannelAdditionalSingle: Int
):Serializable
