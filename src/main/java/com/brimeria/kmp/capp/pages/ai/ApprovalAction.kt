/*
 * Names a tool the agent wants to run, with optional JSON arguments.
 */
package com.brimeria.kmp.capp.pages.ai

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class ApprovalAction(
  val toolName: String,
  val arguments: JsonElement? = null,
)
