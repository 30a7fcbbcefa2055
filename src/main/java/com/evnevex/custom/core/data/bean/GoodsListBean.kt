/*
 * Serializable holder for total and size counts and a nullable list of PlayBean entries.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class GoodsListBean : Serializable {
    var total: Int = 0
    var size: Int = 0
    var list: List<PlayBean>? = null
}
