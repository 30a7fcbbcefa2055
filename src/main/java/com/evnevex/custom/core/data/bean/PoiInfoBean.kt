/*
 * Holds a serializable list of PlayBean items together with total and size counts.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class PoiInfoBean : Serializable {
    var total = 0
    var size = 0
    var list: List<PlayBean>? = null
}
