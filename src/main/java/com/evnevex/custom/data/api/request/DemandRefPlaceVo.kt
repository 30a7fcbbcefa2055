/*
 * Holds one referenced place of a Demand; it is Serializable so the enclosing Demand can be
 * serialized.
 */
package com.evnevex.custom.data.api.request

import java.io.Serializable

data class DemandRefPlaceVo(
        val placeCategory: Int = 1,
        val placeId: Int,
        val placeName: String,
        val placeType: Int
): Serializable
