/*
 * Holds one nullable name and can be encoded and decoded with kotlinx.serialization.
 */
package com.brimeria.kmp.capp.router

import kotlinx.serialization.Serializable

@Serializable
data class HRouterPickUp(val name: String?)
