/*
 * Carries a TravelDay list in a Serializable data class.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

data class HomeFrontInitTravelResponse(
    val travelDayList: List<TravelDay>
) : Serializable
