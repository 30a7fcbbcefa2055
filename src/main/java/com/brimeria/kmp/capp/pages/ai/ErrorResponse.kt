/*
 * Serializable error body; both fields decode to null when the key is missing.
 */
package com.brimeria.kmp.capp.pages.ai

import kotlinx.serialization.Serializable

@Serializable
data class ErrorResponse(val error: String? = null, val code: String? = null)
