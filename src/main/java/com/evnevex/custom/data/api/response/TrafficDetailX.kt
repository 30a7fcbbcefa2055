/*
 * Has the same four fields as TrafficDetail but is a distinct type, so values of one cannot be
 * passed where the other is expected.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

data class TrafficDetailX(
    val routePlaceSort: Int,
    val serviceStartDate: String,
    val serviceStartDesc: String,
    val serviceStartTime: String
) : Serializable
