/*
 * Carries quote identifiers, a sale price total and city and country IDs as a data class that
 * kotlinx.serialization can read and write.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding accepts input that omits any of these fields.
 */
@Serializable
data class TravelOrderCarQuotePriceBean(
    val quoteId: String? = null,                 // 报价ID
    val userSalePriceTotal: Int? = null,         // 用户销售总价
    val quoteCityId: Int? = null,                // 报价城市ID
    val countryId: Int? = null,                  // 国家ID
    val quoteCountryId: Int? = null,             // 报价国家ID
)
