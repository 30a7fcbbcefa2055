/*
 * Holds one studio id that can be serialized or turned into a one-entry query map.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

@Serializable
data class RequestStudioCarGroupList(
    val studioId: String
) {
    fun toQueryMap(): Map<String, String> = mapOf("studioId" to studioId)
}
