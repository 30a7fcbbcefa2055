package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * 用车订单: 乘车人行李箱信息
 */
@Serializable
data class TravelOrderContactLuggageInfoBean(
    val contactId: Int? = null, // 乘车人ID
    val id: Long? = null, // ID
    val luggageNum: Int? = null, // 行李箱数量
    val orderTravelNo: String? = null, // 用车订单号
    val size: Int? = null, // 行李箱尺寸类型
) {
}
