/*
 * Describes one banner record that kotlinx.serialization decodes, with every field nullable.
 */
package cn.dalneza.kmp.data.bean

import cn.dalneza.kmp.base.net.FlexibleStringSerializer
import kotlinx.serialization.Serializable

/**
 * Only additionalData and cityId have defaults, so under default settings the other keys must be
 * present in the input, though their values may be null.
 */
@Serializable
data class HbcConfigBannerItemBean(
    @Serializable(with = FlexibleStringSerializer::class)
    val additionalData: String? = null,
    val bannerOrder: Int?,
    val bannerType: String?,
    val bannerUrl: String?,
    @Serializable(with = FlexibleStringSerializer::class)
    val cityId: String? = null,
    val createBy: String?,
    val createTime: String?,
    val id: String?,
    val keywordGroup: String?,
    val keywordGroupDescription: String?,
    val validValue: Int?
)
