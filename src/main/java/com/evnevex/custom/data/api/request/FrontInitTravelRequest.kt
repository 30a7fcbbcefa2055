/*
 * Holds a mutable travel-start request in which location and type are nullable but default to
 * empty strings, not null.
 */
package com.evnevex.custom.data.api.request

data class FrontInitTravelRequest(
        var cityId: String,
        var cityName: String,
        var location: String? = "",
        var imgUrl: String,
        var type: String? = "",
        var startDate: String,
        var startTime: String
)
