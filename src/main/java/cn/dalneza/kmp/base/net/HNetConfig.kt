package cn.dalneza.kmp.base.net

/**
 * HNet 的运行配置，由宿主经 CappHNetHostBridge.flushHNet 整体替换。null 表示不带对应请求头。
 */
data class HNetConfig(
    val isDebug: Boolean? = null,
    val apiUrl: String? = null,
    val apiKey: String? = null,
    val apiAgent: String? = null,
    val ak: String? = null,
    val ut: String? = null,
    val flavor: String? = null,
    val lang: String? = null,
    val platform: String? = null,
)
