package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/** 工作室车辆信息（供应商信息、工作室车组内的车）。 */
@Serializable
data class StudioCarInfoBean(
    val carId: Int? = null,
    val carModelId: Int? = null,
    val carModel: String? = null,
    val carName: String? = null,
    val carSeatNum: Int? = null,
    val carGuestNum: Int? = null,
    val carLuggageNum: Int? = null,
    val carFrontPicMask: String? = null,
    val carBackPicMask: String? = null,
    val carInnerPic: String? = null,
    val carServerPic: String? = null,
    val carTrunkPic: String? = null,
)
