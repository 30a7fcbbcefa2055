/*
 * Serializable extra charge line on an order, with its type, name, channel price and actual price.
 */
package com.evnevex.custom.core.data.api.params

import java.io.Serializable

class OrderAdditionalParams(
    var additionalType: Int,
    var additionalTypeName : String,
    var priceChannel: Int,
    var priceActual: Int
) : Serializable
