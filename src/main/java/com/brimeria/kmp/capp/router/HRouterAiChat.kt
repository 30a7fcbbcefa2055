/*
 * Serializable data object with no fields, so every encoded instance is identical.
 */
package com.brimeria.kmp.capp.router

import kotlinx.serialization.Serializable

@Serializable
data object HRouterAiChat
