/*
 * Rebuilds the HNet configuration from values the host passes in, then republishes login state
 * through HNetAuth. A non-blank argument replaces the matching field of the current config; a
 * blank or null one falls back to the previous value, then to a built-in default. The new config
 * goes to initConfig with a handler that prints API errors, and HNetAuth.publish runs only after
 * initConfig returns.
 */
package cn.dalneza.kmp.data.local

import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.HNet
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.base.net.HNetConfig

/**
 * 供 Swift / 宿主调用：以传入的非空白值覆盖当前 [HNetConfig] 对应字段，并刷新网络配置。
 * 仅处理平台注入值，不调用业务层缓存；之后刷新 [HNetAuth] 的登录态。
 */
object CappHNetHostBridge {

    fun flushHNet(
        ak: String?,
        ut: String?,
        apiUrl: String?,
        apiKey: String?,
        flavor: String? = "c_app",
        platform: String? = "ios",
        isDebug: Boolean = false,
        apiAgent: String? = "CAPP-KMP/V1.0.0",
    ) {
        val prev = HNet.ins.config
        val akn = ak?.takeIf { it.isNotBlank() } ?: prev.ak
        // Unlike ak, a blank or null ut is not taken from the previous config: ak "" keeps
        // prev.ak, while ut "" becomes null and clears the token.
        val utn = ut?.takeIf { it.isNotBlank() }
        // isDebug is used as given and never inherited; lang always keeps prev.lang, or "zh" when
        // that is null.
        HNet.ins.initConfig(
            HNetConfig(
                isDebug = isDebug,
                apiUrl = apiUrl?.takeIf { it.isNotBlank() } ?: prev.apiUrl,
                apiKey = apiKey?.takeIf { it.isNotBlank() } ?: prev.apiKey,
                apiAgent = apiAgent?.takeIf { it.isNotBlank() } ?: prev.apiAgent ?: "CAPP-KMP/V1.0.0",
                ak = akn,
                ut = utn,
                flavor = flavor?.takeIf { it.isNotBlank() } ?: prev.flavor ?: "c_app",
                lang = prev.lang ?: "zh",
                platform = platform?.takeIf { it.isNotBlank() } ?: prev.platform ?: "ios",
            ),
        ) { e: HApiException ->
            println("[CappHNetHostBridge] ${e.message ?: ""}")
        }
        HNetAuth.publish()
    }
}
