/*
 * Serializable singleton with no fields; as a plain object, toString keeps the default form.
 */
package com.brimeria.kmp.capp.router

import kotlinx.serialization.Serializable

@Serializable
object HRouterChooseCar
