package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * 购买卡片
 */
@Serializable
data class TravelChannelPurchaseCardBean(
    val anchorOrderConfirmNo: String? = null,
    val purchaseNo: String? = null,
    val orderTravelNo: String? = null,
    val productType: Int? = null,
    val productTypeName: String? = null,
    val title: String? = null,
    val purchaseTitle: String? = null,
    val serviceStartTimeLocal: String? = null,
    val serviceEndTimeLocal: String? = null,
    val payDeadline: String? = null,
    val priceInfo: TravelChannelPriceInfoBean? = null,
    val cancelRuleHistoryList: List<PaymentCancelRuleHistoryBean>? = null,
    val resourceDetailList: List<TravelChannelResourceDetailBean>? = null,
)
