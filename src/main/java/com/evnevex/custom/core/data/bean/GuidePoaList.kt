/*
 * Groups a list of PlayBean entries under one id and name.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class GuidePoaList : Serializable {
    var id = 0
    var name: String? = null
    var playList: List<PlayBean>? = null
}
