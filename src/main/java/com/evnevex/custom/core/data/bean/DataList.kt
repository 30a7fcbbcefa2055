package com.evnevex.custom.core.data.bean

import java.io.Serializable

/**
 * One page of a paged list and the total count of the whole list.
 */
class DataList<T> : Serializable {
    var list: MutableList<T>? = null
    var total: Int = 0
}
