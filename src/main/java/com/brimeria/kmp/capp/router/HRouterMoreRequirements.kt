package com.brimeria.kmp.capp.router

import kotlinx.serialization.Serializable

/**
 * 更多需求页路由，不携带额外参数。
 */
@Serializable
object HRouterMoreRequirements
