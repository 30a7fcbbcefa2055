/*
 * A user's choice on an approval, serialized as lowercase approve or reject.
 */
package com.brimeria.kmp.capp.pages.ai

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ApprovalDecision {
  @SerialName("approve") APPROVE,
  @SerialName("reject") REJECT
}
