/*
 * Per-date payment record whose pickup and transfer parts stay untyped JSON elements.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every field defaults to null, so JSON without those keys still decodes.
 */
@Serializable
data class PaymentDailyBean(
    val localDate: String? = null,
    val travelPriceItemId: String? = null,
    val carRsp: PaymentCarInfoBean? = null,
    val pickupRsp: JsonElement? = null,
    val transferRsp: JsonElement? = null,
)
