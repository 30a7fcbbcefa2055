/*
 * Serializable record of one city's ids and names, with its continent and country; numeric ids
 * stay zero until set.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class LocationCitybean : Serializable {
    var cityId = 0
    var cityName: String? = null
    var cityNameEn: String? = null
    var continentId = 0
    var continentName: String? = null
    var countryId = 0
    var countryName: String? = null
    var updateTime: String? = null
}
