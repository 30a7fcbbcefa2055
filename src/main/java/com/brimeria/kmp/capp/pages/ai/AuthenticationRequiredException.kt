/*
 * Agent API error; a null message falls back to a fixed login prompt.
 */
package com.brimeria.kmp.capp.pages.ai

class AuthenticationRequiredException(
    message: String? = null
) : AgentApiException(message ?: "请先登录后再使用订单服务")
