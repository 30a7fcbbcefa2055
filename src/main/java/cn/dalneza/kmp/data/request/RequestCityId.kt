/*
 * Wraps a serializable city id and returns it as a one-entry query map holding its decimal text.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

@Serializable
data class RequestCityId(val cityId: Long) {
    fun toQueryMap(): Map<String, String> {
        return mapOf("cityId" to "$cityId")
    }
}
