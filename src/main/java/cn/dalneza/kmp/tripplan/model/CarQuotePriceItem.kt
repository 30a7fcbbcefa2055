/*
 * Serializable car quote with an ID and a Long total sale price; the three location IDs are
 * nullable and default to null.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
data class CarQuotePriceItem(
    val quoteId: String = "",
    val userSalePriceTotal: Long = 0,
    val quoteCityId: Long? = null,
    val countryId: Long? = null,
    val quoteCountryId: Long? = null,
)
