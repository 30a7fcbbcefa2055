/*
 * Describes a car model with its capacities, pictures, tags and total sale price.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode input that omits any field.
 */
@Serializable
data class CarPrice(
    val capOfLuggage: Int = 0,
    val capOfPerson: Int = 0,
    val carModelId: Long = 0L,
    val carModelName: String = "",
    val carModelSort: Int = 0,
    val carPictures: List<String> = emptyList(),
    val carTags: String = "",
    val referenceCarModels: String = "",
    val seatNum: Int = 0,
    val userSalePriceTotal: Long = 0L,
)
