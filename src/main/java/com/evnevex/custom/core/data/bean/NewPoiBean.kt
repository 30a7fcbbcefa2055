/*
 * Serializable pairing of one PoiInfoBean with a list of PlayBean entries.
 */
package com.evnevex.custom.core.data.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class NewPoiBean : Serializable {
    var poiInfo: PoiInfoBean? = null
    /**
     * Gson reads this list from either a listDate key or a recommendPoi key.
     */
    @SerializedName(value = "listDate", alternate = ["recommendPoi"])
    var listDate: ArrayList<PlayBean>? = null
}
