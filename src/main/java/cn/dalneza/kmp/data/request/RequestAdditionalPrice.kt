/*
 * Holds a city id and service object, and turns them into a query map whose values are all
 * strings.
 */
package cn.dalneza.kmp.data.request

data class RequestAdditionalPrice(
    val cityId: Int,
    val serviceObject: String,
) {
    fun asQueryMap(): Map<String, String> {
        return mapOf(
            "cityId" to cityId.toString(),
            "serviceObject" to serviceObject,
        )
    }
}
