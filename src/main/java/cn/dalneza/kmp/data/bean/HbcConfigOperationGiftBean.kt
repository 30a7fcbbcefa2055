/*
 * Holds one gift configuration entry as a serializable data class, and every property is nullable
 * so JSON null values decode without error.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * The generated serializer matches JSON keys to these property names exactly.
 */
@Serializable
data class HbcConfigOperationGiftBean(
    val appShow: Int?,
    val bakImgUrl: String?,
    val buttonContent: String?,
    val buttonUrl: String?,
    val giftPackageId: String?,
    val id: String?,
    val keywordGroup: String?,
    val keywordGroupDescription: String?,
    val subtitleContent: String?,
    val titleContent: String?
)
