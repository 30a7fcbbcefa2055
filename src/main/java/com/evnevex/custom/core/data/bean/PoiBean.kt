/*
 * Holds one map search result: place name, address, coordinates, a poi type and city, and a
 * location string that falls back to the coordinates.
 */
package com.evnevex.custom.core.data.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.evnevex.custom.core.data.db.entity.CityBean
import java.io.Serializable

// 地图检索的实体
class PoiBean : Serializable {

    /**
     * Gson also accepts the key adress for this field.
     */
    @SerializedName(value = "placeName", alternate = ["adress"])
    var placeName: String = ""
    @SerializedName(value = "placeAddress", alternate = ["adressDetail"])
    var placeAddress: String = ""
    var placeLat: Double = 0.0
    var placeLng: Double = 0.0
    var location: String = ""
        get() {
            // An empty stored location is replaced by "lat,lng", so 31.2 and 121.5 give
            // "31.2,121.5".
            if (TextUtils.isEmpty(field)) {
                return placeLat.toString() + "," + placeLng
            } else {
                return field
            }
        }

    var poiType: Int = 0
    var cityBean: CityBean? = null

    constructor(placeName: String, placeAddress: String, location: String) {
        this.placeName = placeName
        this.placeAddress = placeAddress
        this.location = location
    }
}
