/*
 * Holds one car model's seat and luggage capacities, pictures, quote type and price total as a
 * kotlinx.serialization data class.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input that omits a key still decodes, leaving that property
 * null.
 */
@Serializable
data class TravelOrderCarMultiModelBean(
    val capOfLuggage: Int? = null,
    val capOfPerson: Int? = null,
    val carModelId: String? = null,
    val carModelName: String? = null,
    val carPictures: List<String>? = null,
    val carTypeDesc: String? = null,
    val quoteType: String? = null,
    val referenceCarModels: String? = null,
    val seatNum: Int? = null,
    val userSalePriceTotal: Int? = null
)
