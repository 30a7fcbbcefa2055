/*
 * Serializable value record linking a provider quote to a studio and a studio car.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx decoding accepts input with missing fields.
 */
@Serializable
data class OrderCreateOrderExtInfoReqExtInfoDetailReqList(
    val providerId: String = "",
    val quoteId: String = "",
    val studioCarId: Long = 0,
    val studioId: String = "",
    val studioName: String = ""
)
