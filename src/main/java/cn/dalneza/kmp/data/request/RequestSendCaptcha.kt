/*
 * Serializable request body with the area code and mobile number, both required and non-null
 * strings.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

@Serializable
data class RequestSendCaptcha(
  val areaCode: String,
  val mobile: String
)
