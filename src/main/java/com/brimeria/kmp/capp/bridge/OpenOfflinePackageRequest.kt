/*
 * Serializable payload asking for an app's offline package to be opened, with an optional url and
 * string parameters.
 */
package com.brimeria.kmp.capp.bridge

import kotlinx.serialization.Serializable

/**
 * Only requestId and appId lack defaults, so decoding fails when either is missing.
 */
@Serializable
data class OpenOfflinePackageRequest(
    val schemaVersion: Int = 1,
    val requestId: String,
    val appId: String,
    val url: String = "",
    val params: Map<String, String> = emptyMap(),
    val clearKmpStackToHome: Boolean = true,
    val requiresLogin: Boolean = false,
)
