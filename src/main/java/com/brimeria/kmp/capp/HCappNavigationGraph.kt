package com.brimeria.kmp.capp

import kotlinx.serialization.Serializable

/**
 * 导航图路由标识。
 */
@Serializable
internal object HCappNavigationGraph
