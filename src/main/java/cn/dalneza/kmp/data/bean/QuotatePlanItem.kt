/*
 * Models one quote plan entry as a serializable record. Every property is optional or has a
 * default, so JSON with missing keys still decodes, and the purchase item list falls back to empty
 * rather than null. The single method picks an avatar, preferring the nested studio quotes
 * response over the flat provider avatar field, which may also arrive under alternative JSON keys.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * The alternative names from JsonNames are applied only when the decoding Json instance keeps
 * useAlternativeNames enabled.
 */
@Serializable
data class QuotatePlanItem(
    val cityName: String? = null,
    val createTime: String? = null,
    val deliverInfoNo: String? = null,
    val guaranteeFee: Int? = null,
    val guaranteeRate: Double? = null,
    val planNo: String? = null,
    val priceChannel: Int? = null,
    val priceDeliver: Int? = null,
    val priceDiff: Int? = null,
    val pricePay: Int? = null,
    val priceQuote: Int? = null,
    val productTypeName: String? = null,
    val purchaseGroup: String? = null,
    val purchaseQuoteItemVOList: List<QuotatePlanPurchaseItem> = emptyList(),
    val purchaseMatchScoreSnapshot: String? = null,
    val purchaseNo: String? = null,
    val quoteExpireTime: String? = null,
    val quoteRecordId: String? = null,
    val quoteVersion: Int? = null,
    val receiptFlag: Int? = null,
    val receiptRate: Double? = null,
    val segmentIndex: Int? = null,
    val serviceEndTimeBeijing: String? = null,
    /** 解析时也接受字段名 avatar、serviceProviderAvatar、studioAvatar */
    @JsonNames("avatar", "serviceProviderAvatar", "studioAvatar")
    val providerAvatar: String? = null,
    val serviceProviderId: String? = null,
    val serviceProviderName: String? = null,
    val serviceProviderNo: String? = null,
    val serviceStartTimeBeijing: String? = null,
    val studioCarId: Int? = null,
    val studioId: String? = null,
    val studioServiceQuotesRsp: StudioServiceQuotesRsp? = null,
    val transactionFee: Int? = null,
    val transactionRate: Double? = null,
    val updateTime: String? = null
) {
    /**
     * 获取工作室头像：优先 studioServiceQuotesRsp.resolveAvatar()，其次非空白的 providerAvatar。
     */
    fun resolveProviderAvatar(): String? {
        // Any non-null result from resolveAvatar is returned as is, with no blank check here, and
        // wins over providerAvatar.
        studioServiceQuotesRsp?.resolveAvatar()?.let { return it }
        // A blank value such as "  " becomes null, so callers get either a non-blank string or
        // null.
        return providerAvatar?.takeIf { it.isNotBlank() }
    }
}
