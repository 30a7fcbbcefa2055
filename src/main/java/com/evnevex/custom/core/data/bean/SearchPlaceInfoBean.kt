/*
 * One place returned by search, with its id, spelling, local and English names, country and type.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class SearchPlaceInfoBean : Serializable {

    var placeId: String? = null
    var placeSpell: String? = null
    var placeName: String? = null
    var placeNameEn: String? = null
    var countryName: String? = null
    var type: String? = null
}
