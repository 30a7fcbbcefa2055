package com.garravex.im.data.bean

// 技术服务费相关信息的JavaBean类
data class StudioQuoteTechnicalServiceFeeInfo(
    val priceServiceFee: Int?,
    val serviceFeeDesc: String?,
    val serviceFeeRate: Float?
)
