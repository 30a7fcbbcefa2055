/*
 * Serializable record pairing an integer routePlaceSort with a service start date, time and
 * description, all kept as strings.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

data class TrafficDetail(
    val routePlaceSort: Int,
    val serviceStartDate: String,
    val serviceStartDesc: String,
    val serviceStartTime: String
) : Serializable
