/*
 * Serializable approval decision payload; the reason is optional and defaults to null.
 */
package com.brimeria.kmp.capp.pages.ai

import kotlinx.serialization.Serializable

@Serializable
data class ApprovalRequest(
    val decision: ApprovalDecision,
    val reason: String? = null
)
