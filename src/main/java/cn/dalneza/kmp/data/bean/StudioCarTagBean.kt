/*
 * Describes one tag linked to a car and a studio as a flat serializable record whose fields are
 * all optional.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Each null default lets kotlinx.serialization decode input that lacks that key instead of
 * failing.
 */
@Serializable
data class StudioCarTagBean(
    val id: Int? = null,
    val carId: Int? = null,
    val studioId: String? = null,
    val tagId: Int? = null,
    val tagName: String? = null,
    val tagType: String? = null,
    val applyScenario: String? = null,
    val status: Int? = null,
    val createTime: String? = null,
    val updateTime: String? = null
)
