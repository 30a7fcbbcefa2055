package com.brimeria.kmp.capp.bridge

import kotlinx.serialization.Serializable

/**
 * The host's request to open a KMP page; a blank requestId or page is filled in by openPage.
 */
@Serializable
data class OpenKmpPageRequest(
    val schemaVersion: Int = 1,
    val requestId: String = "",
    val page: String = "",
    val clearKmpStackToHome: Boolean = true,
)
