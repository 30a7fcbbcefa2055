package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * poi对象的上级节点（名称与级别）
 */
@Serializable
data class PoiAncestor(
    val name: String? = null,
    val level: String? = null
)
