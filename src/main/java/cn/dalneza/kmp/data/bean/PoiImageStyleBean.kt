/*
 * Gives one image variant's width, height and URL, and each stays null when absent.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class PoiImageStyleBean(
    val width: Int? = null, // 宽度
    val height: Int? = null, // 高度
    val url: String? = null, // 地址
)
