/*
 * A kotlinx.serialization-encodable value holding one nullable name, which may be null.
 */
package com.brimeria.kmp.capp.router

import kotlinx.serialization.Serializable

@Serializable
data class HRouterDev(val name: String?)
