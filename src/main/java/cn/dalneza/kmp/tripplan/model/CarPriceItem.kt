/*
 * Describes one car model's price entry as an immutable serializable record, including capacities,
 * pictures, several price totals and nested quote price items.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode input that omits any field;
 * only carId defaults to null.
 */
@Serializable
data class CarPriceItem(
    val capOfLuggage: Int = 0,
    val capOfPerson: Int = 0,
    val carModelId: Long = 0L,
    val carModelName: String = "",
    val carModelSort: Int = 0,
    val carPictures: List<String> = emptyList(),
    val carTags: String = "",
    val carId: Long? = null,
    val referenceCarModels: String = "",
    val onlyId: String = "",
    val seatNum: Int = 0,
    val userSalePriceTotal: Long = 0L,
    val originSalePriceTotal: Long = 0L,
    val channelSalePriceTotal: Long = 0L,
    val priceChannel: Long = 0L,
    val quoteIds: List<CarQuotePriceItem> = emptyList()
)
