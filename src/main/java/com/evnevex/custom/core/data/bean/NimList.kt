/*
 * Serializable page of ChatBean entries, carrying total and size counts.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable
import java.util.ArrayList

class NimList : Serializable {
    var list: ArrayList<ChatBean>? = null
    var total: Int = 0
    var size: Int = 0

    /**
     * Counts a null list as empty, as well as an empty one.
     */
    fun isEmptyImIist(): Boolean = list == null || list?.isEmpty() == true
}
