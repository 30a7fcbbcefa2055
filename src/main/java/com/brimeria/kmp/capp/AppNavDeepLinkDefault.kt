/*
 * An empty deep link builder block for places that require a configuration lambda.
 */
package com.brimeria.kmp.capp

import androidx.navigation.NavDeepLinkDslBuilder

internal object AppNavDeepLinkDefault : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(builder: NavDeepLinkDslBuilder) {
        // 默认深链接配置，无额外设置
    }
}
