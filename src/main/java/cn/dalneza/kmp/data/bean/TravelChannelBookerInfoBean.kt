package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * TravelChannelBookerInfoBean
 *
 * 渠道订单预订人信息
 *
 */
@Serializable
data class TravelChannelBookerInfoBean(
    val name: String? = null, //预订人姓名
    val mobile: String? = null, //预订人联系电话
    val areaCode: String? = null, //联系电话区号
)
