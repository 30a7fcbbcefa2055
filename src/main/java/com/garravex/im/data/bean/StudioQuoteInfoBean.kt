package com.garravex.im.data.bean

/**
 * 工作室报价消息卡片
 */
data class StudioQuoteInfoBean(
    val quoteType: Int? = 2,// 报价类型 2=我的报价 1=拒单重新报价
    val quoteTypeDesc: String? = "",// 报价类型文案
    val tripName: String? = "",// 行程标题
    val studioId: String? = "",//报价工作室id
    val purchaseNo: String? = "",// 采购单号
    val priceNetIncome: Int? = 0,// 报价-到手价
    val priceQuote: Int? = 0,// 报价-快照接单价格

    val commissionInfo: StudioQuoteCommissionInfo? = StudioQuoteCommissionInfo(),// 提成信息 ---->StudioQuoteCommissionInfo
    val contactContentInfo: StudioQuoteContactContentInfo? = StudioQuoteContactContentInfo(),// 通知内容
    val securityDepositInfo: StudioQuoteSecurityDepositInfo? = StudioQuoteSecurityDepositInfo(),// 工作室保证金信息
    val serviceCarInfo: StudioQuoteServiceCarInfo? = StudioQuoteServiceCarInfo(),// 服务车信息
    val serviceProviderInfo: StudioQuoteServiceProviderInfo? = StudioQuoteServiceProviderInfo(),// 导游（领队）信息

    val technicalServiceFeeInfo: StudioQuoteTechnicalServiceFeeInfo? = null,// 导游技术服务费
    val zktBenefitInfo: StudioQuoteZktBenefitInfo? = null,// 权益信息
)
