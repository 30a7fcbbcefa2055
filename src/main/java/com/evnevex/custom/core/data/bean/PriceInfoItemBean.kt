package com.evnevex.custom.core.data.bean

import java.io.Serializable

/**
 * One line of the price breakdown: its name and its shown price.
 */
class PriceInfoItemBean : Serializable {
    var itemName: String? = null
    var price: String? = null
}
