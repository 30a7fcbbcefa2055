package com.brimeria.kmp.capp.router

import kotlinx.serialization.Serializable

/**
 * 登录页路由参数。
 */
@Serializable
data class HRouterLogin(
    val name: String?
)
