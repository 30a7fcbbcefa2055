/*
 * Pairs a customer-service chat entry with a NimList and exposes its counts and emptiness. It
 * falls back to 0 or true when the list is missing.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class ImListBean : Serializable {
    var customerService: ChatBean? = null
    var imList: NimList? = null

    /**
     * Returns NimList's own size field rather than counting the list, and only when the inner list
     * is non-null.
     */
    val nimListSize: Int
        get() = if (imList != null && imList!!.list != null) imList!!.size else 0

    val totalNimListSize: Int
        get() = if (imList != null && imList!!.list != null) imList!!.total else 0

    val isEmptyImList: Boolean
        get() = imList == null || imList!!.list == null || imList!!.list!!.isEmpty()
}
