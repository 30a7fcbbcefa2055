/*
 * Serializable order-creation body carrying a travel number, required extension info and an
 * additional-service list that may be null.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

@Serializable
data class RequestOrderCreate(
    val additionalVoList: List<RequestOrderAdditionalService>?,
    val orderTravelCreateOrderExtInfoReq: RequestOrderCreateExtInfo,
    val travelNo: String,
)
