/*
 * Holds one quote plan's summary decoded with kotlinx.serialization, together with its nested
 * guide groups and items. Every scalar property is nullable and defaults to null, and both lists
 * default to empty, so a JSON object missing any of these keys still decodes. Callers must
 * null-check the values before use, and an absent list and an empty list look the same.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class QuotatePlanSummary(
    val boundaryHash: String? = null,
    val boundaryNo: String? = null,
    val boundarySnapshot: String? = null,
    val createTime: String? = null,
    val selectAction: String? = null,
    val finalAmount: Int? = null,
    val generationEventId: String? = null,
    @JsonNames("guideServiceText", "guide_service_text")
    val guideServicetext: String? = null,
    val guaranteeFee: Int? = null,
    val guaranteeRate: Double? = null,
    val guideGroupList: List<QuotatePlanGuideGroup> = emptyList(),
    val isDelete: Int? = null,
    val itemList: List<QuotatePlanItem> = emptyList(),
    val matchScore: Int? = null,
    val orderTravelNo: String? = null,
    val orderTravelStatus: Int? = null,
    val overLimit: Int? = null,
    val planNo: String? = null,
    val planStatus: Int? = null,
    val planStatusName: String? = null,
    val planType: Int? = null,
    val planTypeName: String? = null,
    val planValidTime: String? = null,
    val planVersion: Int? = null,
    val priceChannelTotal: Int? = null,
    val priceDeliverTotal: Int? = null,
    val priceDiffTotal: Int? = null,
    val priceLimitThreshold: Double? = null,
    val pricePayTotal: Int? = null,
    val priceQuoteRatio: Double? = null,
    val priceQuoteTotal: Int? = null,
    val purchaseGroup: String? = null,
    val receiptFlag: Int? = null,
    val sourceType: Int? = null,
    val sourceTypeName: String? = null,
    val transactionFee: Int? = null,
    val transactionRate: Double? = null,
    val updateTime: String? = null
)
