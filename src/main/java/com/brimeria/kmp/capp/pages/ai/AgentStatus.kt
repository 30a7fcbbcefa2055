/*
 * Lists the states an agent response can report, each read and written under the snake_case name
 * given in its SerialName.
 */
package com.brimeria.kmp.capp.pages.ai

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AgentStatus {
  @SerialName("completed") COMPLETED,
  @SerialName("approval_required") APPROVAL_REQUIRED,
  @SerialName("authentication_required") AUTHENTICATION_REQUIRED,
  @SerialName("captcha_required") CAPTCHA_REQUIRED,
  @SerialName("authenticated") AUTHENTICATED
}
