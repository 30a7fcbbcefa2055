/*
 * Holds one trip tag decoded with kotlinx.serialization; every field is nullable and defaults to
 * null, so a missing key leaves that field null.
 */
package cn.dalneza.kmp.data.bean

import cn.dalneza.kmp.base.net.FlexibleIntSerializer
import cn.dalneza.kmp.base.net.FlexibleStringSerializer
import kotlinx.serialization.Serializable

/**
 * Only tagCode, tagType and tagLevel go through the imported custom serializers.
 */
@Serializable
data class ClassicTripTagBean(
    @Serializable(with = FlexibleStringSerializer::class)
    val tagCode: String? = null,
    val tagCodeName: String? = null,
    @Serializable(with = FlexibleIntSerializer::class)
    val tagType: Int? = null,
    val tagTypeName: String? = null,
    @Serializable(with = FlexibleIntSerializer::class)
    val tagLevel: Int? = null,
)
