/*
 * Holds one serializable group of provider services with its classification, tags and sort value.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Null defaults let kotlinx.serialization decode input that omits any of these keys.
 */
@Serializable
data class ProviderMoreServiceGroupBean(
    val classification: String? = null,
    val classificationTag: List<String>? = null,
    val serviceAddItemVOList: List<ProviderMoreServiceBean>? = null,
    val sorting: Double? = null
)
