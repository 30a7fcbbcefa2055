package com.evnevex.custom.business.order.trip

import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.db.entity.CityBean
import java.io.Serializable

/**
 * The travel-demand page of another version (only its binding is left, and nothing opens it):
 * what stands here is its params, which TripDaysViewModel builds from the charter form.
 */
class TripTravelActivity {

    class TripTravelParams : Serializable {
        var startCityBean: CityBean? = null
        var startPoiInfo: PlayBean? = null
        var dayCount = 0
        var startDate: String? = null
        var adult = 0
        var child = 0
        var areaCode: String? = null
        var phoneNumber: String? = null
        var pathwayPoi: String? = null
        var remark: String? = null
        var remarkTags: String? = null
        var createOrderDate: String? = null
    }
}
