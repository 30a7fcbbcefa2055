package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * 报价单数据 回显
 */
@Serializable
data class QuotatePlanPurchaseItem(
    val serviceStartTimeBeijing:String?=null,
    val serviceEndTimeBeijing:String?=null,
    val cityName:String?=null,
    val productTypeName:String?=null,
    val segmentIndex:Int?=null,
)
