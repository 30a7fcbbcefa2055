package com.garravex.im.data.bean

// Zkt权益相关信息的JavaBean类
data class StudioQuoteZktBenefitInfo(
    val benefitContent: String,
    val statusDesc: String,
    val validUntil: String
)
