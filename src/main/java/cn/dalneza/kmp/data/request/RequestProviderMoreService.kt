/*
 * Request parameters for more service types, flattened into a string query map.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

/**
 * 获取更多服务类型信息的请求参数
 */
@Serializable
data class RequestProviderMoreService(
    val cityId: Int,
    val serviceObject: String
) {
    /**
     * The Int cityId becomes decimal text, e.g. 12 gives "12".
     */
    fun toQueryMap(): Map<String, String> {
        return mapOf(
            "cityId" to cityId.toString(),
            "serviceObject" to serviceObject
        )
    }
}
