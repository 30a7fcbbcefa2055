/*
 * Serializable data class holding one name, which may be null.
 */
package com.brimeria.kmp.capp.router

import kotlinx.serialization.Serializable

@Serializable
data class HRouterC(val name: String?)
