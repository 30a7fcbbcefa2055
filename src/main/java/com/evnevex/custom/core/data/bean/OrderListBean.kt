/*
 * Holds a list of order items together with size and total counts.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class OrderListBean : Serializable {

    var list: List<OrderListItemBean>? = null
    var size: Int = 0
    var total: Int = 0
}
