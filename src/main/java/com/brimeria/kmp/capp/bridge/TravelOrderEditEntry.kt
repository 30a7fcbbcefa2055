/*
 * Serializable payload with a single flag, which is true when the input omits it.
 */
package com.brimeria.kmp.capp.bridge

import kotlinx.serialization.Serializable

@Serializable
data class TravelOrderEditEntry(val clearKmpStackToHome: Boolean = true)
