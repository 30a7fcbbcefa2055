/*
 * Recommended cities nested as continents holding countries, which hold city details. cityInfoList
 * reuses the continent shape.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class SearchTuijianCityBean : Serializable {
    var cityInfoList: List<ContinentList>? = null
    var continentList: List<ContinentList>? = null

    /**
     * Because this class is inner, each instance keeps a reference to an enclosing
     * SearchTuijianCityBean, so Java serialization writes that outer bean too.
     */
    inner class ContinentList : Serializable {
        var continentId: Int = 0
        var continentName: String? = null
        var countryList: List<CountryList>? = null
    }

    inner class CountryList : Serializable {
        var countryId: Int = 0
        var cityList: List<CityDetailBean>? = null
        var countryName: String? = null
    }
}
