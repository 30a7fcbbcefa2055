/*
 * Holds payment request parameters as nullable strings for kotlinx.serialization.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so absent keys decode to null; packageValue uses serial name
 * package.
 */
@Serializable
data class MiniPayRequestBean(
    val timeStamp: String? = null,
    val nonceStr: String? = null,
    @SerialName("package")
    val packageValue: String? = null,
    val signType: String? = null,
    val paySign: String? = null
)
