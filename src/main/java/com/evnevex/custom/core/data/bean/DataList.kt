package com.evnevex.custom.core.data.bean

import java.io.Serializable

/**
 * One page of a paged list.
 */
class DataList<T> : Serializable {
    var list: MutableList<T>? = null
}
