/*
 * Wire format for bridge answers: a result code, message, and optional identifiers.
 */
package com.brimeria.kmp.capp.bridge

import kotlinx.serialization.Serializable

@Serializable data class KmpBridgeResponse(
  val code: Int,
  val message: String,
  val requestId: String? = null,
  val errorCode: String? = null
)
