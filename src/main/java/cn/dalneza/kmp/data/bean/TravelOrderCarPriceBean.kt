/*
 * Holds one car model's price quote for a travel order as a kotlinx-serializable record, carrying
 * capacity, pictures, several price totals, quote identifiers and nested lists of multi-model
 * options and extra user requirements.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a payload that omits a key still decodes,
 * and that field reads as null.
 */
@Serializable
data class TravelOrderCarPriceBean(
    val capOfLuggage: Int? = null,
    val capOfPerson: Int? = null,
    val carModelId: Int? = null,
    val carModelName: String? = null,
    val carModelSort: Int? = null,
    val carPictures: List<String>? = null,
    val carTags: String? = null,
    val carId: Int? = null,
    val referenceCarModels: String? = null,
    val onlyId: String? = null,
    val seatNum: Int? = null,
    val userSalePriceTotal: Int? = null,
    val originSalePriceTotal: Int? = null,
    val channelSalePriceTotal: Int? = null,
    val priceChannel: Int? = null,
    val quoteIds: List<TravelOrderCarQuotePriceBean>? = null,
    val quoteId: String? = null,
    val quoteType: String? = null,
    val multiModelList: List<TravelOrderCarMultiModelBean>?  = null,
    val userExtraRequirementsReqList: List<TravelOrderUserExtraRequirementBean>? = null
)
