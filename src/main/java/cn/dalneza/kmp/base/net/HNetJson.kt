/*
 * Defines the shared Json instance under two names, the URL markers left out of debug logs, and
 * the success test for RootBean.
 */
package cn.dalneza.kmp.base.net

import kotlinx.serialization.json.Json

/** 与 HNet.client 相同宽松规则的 Json，供手工解析原始响应。 */
@JvmField
val hNetJson: Json = Json {
    ignoreUnknownKeys = true
    isLenient = true
    coerceInputValues = true
    encodeDefaults = true
    explicitNulls = false
}

@JvmField
val HNetJson: Json = hNetJson

/** 调试日志中不打印的请求（URL 含其一即跳过）：大体积的城市与配置数据。 */
val H_NET_HTTP_LOG_SKIP_PATH_MARKERS: List<String> = listOf(
    "getHbcCitiesGroup",
    "getHbcClassicalCities",
)

/** 业务成功：status 为 "200"。 */
fun RootBean<*>.isSuccess(): Boolean = status?.trim() == "200"
