/*
 * Holds one city classification decoded with kotlinx.serialization: its name, order, picture, tags
 * and a nested list of CityBean entries, all nullable with null defaults.
 */
package cn.dalneza.kmp.data.bean

import cn.dalneza.kmp.base.net.FlexibleStringListSerializer
import cn.dalneza.kmp.base.net.FlexibleStringSerializer
import kotlinx.serialization.Serializable

/**
 * The order and tag fields use the custom serializers named in their annotations, while the other
 * fields use the default String and list serializers.
 */
@Serializable
data class ClassicalCitiesBean(
    val classification: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val classificationOrder: String? = null,
    val classificationPicture: String? = null,
    @Serializable(with = FlexibleStringListSerializer::class)
    val classificationTag: List<String>? = null,
    val hbcCitiesVOList: List<CityBean>? = null,
)
