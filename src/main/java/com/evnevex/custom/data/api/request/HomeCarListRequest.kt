/*
 * Holds a city id and keyword group for a home car list request.
 */
package com.evnevex.custom.data.api.request

class HomeCarListRequest {
    var cityId: Int = 0
    /**
     * 1.风景 2.用车 3.特色
     */
    var keywordGroup: String = ""
}
