/*
 * Serializable payment data: order and additional numbers, category and integer actual price.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class AddPayBean : Serializable {

    var payOrderCategory: Int = 0
    var priceActual: Int = 0

    var orderNo: String? = null
    var additionalNo: String? = null

}
