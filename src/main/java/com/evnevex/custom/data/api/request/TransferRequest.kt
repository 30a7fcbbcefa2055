/*
 * Bundles user, airport, channel, city, time and start and end locations as mutable non-null
 * strings.
 */
package com.evnevex.custom.data.api.request

data class TransferRequest(
        //用户id
        var userId: String,
        var airportCode: String,
        var channelId: String,
        var endLocation: String,
        var serviceCityId: String,
        var serviceTime: String,
        var startLocation: String
)
