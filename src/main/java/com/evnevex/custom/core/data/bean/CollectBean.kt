/*
 * Groups collected items into point types, cities and places, with each list null until set.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class CollectBean : Serializable {
    var poiTypeList: ArrayList<PlayType>? = null
    var cityList: ArrayList<PlayCity>? = null
    var playListRspList: ArrayList<PlayBean>? = null
}
