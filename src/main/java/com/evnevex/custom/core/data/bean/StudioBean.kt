/*
 * Wraps a list of studios, which is null when absent.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class StudioBean : Serializable {
    var list: List<StudioItemBean>? = null
}
