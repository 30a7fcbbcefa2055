/*
 * Serializable holder for an id mapped from the poi_id JSON key.
 */
package com.evnevex.custom.composite.action.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ActionPoiBean : Serializable {

    @SerializedName("poi_id")
    var poiId: String? = null
}
