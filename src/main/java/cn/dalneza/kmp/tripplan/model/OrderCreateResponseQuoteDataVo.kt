/*
 * Holds one car-model quote parsed by kotlinx.serialization; since every field has a default, keys
 * missing from the JSON take the default instead of failing decoding.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * carPictures keeps each entry as a raw JsonElement, so pictures of any JSON shape parse without
 * their own type.
 */
@Serializable
data class OrderCreateResponseQuoteDataVo(
    val capOfLuggage: Int = 0,
    val capOfPerson: Int = 0,
    val carModelId: Long = 0L,
    val carModelName: String = "",
    val carModelSort: Int = 0,
    val carPictures: List<JsonElement> = emptyList(),
    val carTags: String = "",
    val referenceCarModels: String = "",
    val seatNum: Int = 0,
    val userSalePriceTotal: Long = 0L
)
