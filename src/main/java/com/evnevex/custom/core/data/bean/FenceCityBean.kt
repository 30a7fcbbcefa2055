/*
 * Serializable record of one fence: its ids, city, country and continent, type, description,
 * status and creation time. The boundary is kept as the raw points string that FenceBean parses.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class FenceCityBean : Serializable {
    var id: Int = 0
    var fenceId: String? = null
    var cityId: Int = 0
    var cityName: String? = null
    var countryId: Int = 0
    var countryName: String? = null
    var continentId: Int = 0
    var continentName: String? = null
    var fenceType: Int = 0
    var fenceDesc: String? = null
    var fenceStatus: Int = 0
    var createTime: String? = null
    var points: String? = null
}
