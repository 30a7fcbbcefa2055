/*
 * Serializable record of a signed-in user's id, display name and role.
 */
package com.brimeria.kmp.capp.pages.ai

import kotlinx.serialization.Serializable

@Serializable
data class AuthenticatedUser(
    val userId: String,
    val displayName: String,
    val role: String
)
