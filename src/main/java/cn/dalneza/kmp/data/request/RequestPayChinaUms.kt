/*
 * Serializable request data holding one nullable WeChat code string.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

@Serializable
data class RequestPayChinaUms(
    val wechatCode:String?
)
