/*
 * Holds one payment quote, with its car details and additional items; every field defaults to
 * null, so absent serialized keys are allowed.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class PaymentQuoteBean(
    val quoteId: String? = null,
    val quoteType: String? = null,
    val quoteCityId: Int? = null,
    val quoteDetail: PaymentCarInfoBean? = null,
    val quoteAdditionalList: List<PaymentAdditionalBean>? = null,
)
