/*
 * Serializable wrapper for one code, exposed as a single-entry query map keyed "code".
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

@Serializable
data class RequestAirportCode(val code: String) {
    fun toQueryMap(): Map<String, String> {
        return mapOf(
            "code" to code
        )
    }
}
