/*
 * Serializable country and city ids and names. Each field maps from a snake_case JSON key through
 * Gson annotations, and each stays null when its key is absent.
 */
package com.evnevex.custom.composite.action.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ActionProviderBean : Serializable {
    @SerializedName("country_id")
    var countryId: String? = null

    @SerializedName("country_name")
    var countryName: String? = null

    @SerializedName("city_id")
    var cityId: String? = null

    @SerializedName("city_name")
    var cityName: String? = null
}
