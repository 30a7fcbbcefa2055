package com.brimeria.kmp.capp.pages.ai

private fun String.normalizedBaseUrl(): String {
    val value = trim().trimEnd('/')
    require(value.startsWith("http://") || value.startsWith("https://")) {
        "服务地址必须以 http:// 或 https:// 开头"
    }
    return value
}
