/*
 * Play results from a search, with size and total counts kept beside the list.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class SearchPlayListBean : Serializable {
    var list: List<PlayBean>? = null
    var size: Int = 0
    var total: Int = 0
}
