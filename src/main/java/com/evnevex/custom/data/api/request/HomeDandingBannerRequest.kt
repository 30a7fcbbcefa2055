/*
 * Carries city, country and paging values for a banner request, ten per page by default.
 */
package com.evnevex.custom.data.api.request

class HomeDandingBannerRequest {
    /**
     * Lateinit, so reading it before assignment throws an exception.
     */
    lateinit var cityId: String
    var pageNo: Int = 0
    var pageSize: Int = 10
    lateinit var countryId: String
}
