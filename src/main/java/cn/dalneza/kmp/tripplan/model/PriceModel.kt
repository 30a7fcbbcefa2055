/*
 * Serializable choice of who sets the settlement price, or that the item is free.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
enum class PriceModel {
    // 供应商直接提供结算价（供应商模式）
    PROVIDER,

    // 供应商不提供结算价，由平台计算结算价（平台模式）
    PLATFORM,

    // 免费
    FREE
}
