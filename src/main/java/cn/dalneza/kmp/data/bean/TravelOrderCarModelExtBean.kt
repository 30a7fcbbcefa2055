/*
 * Holds one car model's capacities, pictures, count and sale price total, with every field
 * nullable and defaulting to null.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * The null defaults let kotlinx decoding succeed when the input omits any field.
 */
@Serializable
data class TravelOrderCarModelExtBean(
    val capOfLuggage: Int?=null,
    val capOfPerson: Int?=null,
    val carModelId: String?=null,
    val carModelName: String?=null,
    val carNum: Int?=null,
    val carPictures: List<String>?=null,
    val referenceCarModels: String?=null,
    val seatNum: Int?=null,
    val userSalePriceTotal: Int?=null
)
