/*
 * Serializable country currency-rate record; every field defaults to null, so decoding accepts
 * input that lacks any key.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class CurrencyRateBean(
    val countryId: Int? = null,
    val countryName: String? = null,
    val currency: String? = null,
    val currencyId: Long? = null,
    val moneyRate: Double? = null,
    val rate: Double? = null,
    val skey: String? = null
)
