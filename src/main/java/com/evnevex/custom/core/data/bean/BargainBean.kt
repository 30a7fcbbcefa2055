/*
 * Serializable page of bargain orders with size, total and the list.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class BargainBean : Serializable {

    var size: Int = 0
    var total: Int = 0
    var list: MutableList<BargainStartBean>? = null

}
