package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/**
 *  "carLuggageNum": 1,
 *  "carGuestNum": 6,
 *  "carModelId": 10,
 *  "carModel": "国六|丰田格拉维亚|舒适商务(丰田专线)",
 *  "carSeatNum": null,
 *  "carId": 26
 */
@Serializable
data class StudioCarInfoRsp(
    val carLuggageNum: Int? = null,
    val carGuestNum: Int? = null,
    val carModelId: Long? = null,
    val carModel: String? = null,
    val carSeatNum: Int? = null,
    val carId: Long? = null
)
