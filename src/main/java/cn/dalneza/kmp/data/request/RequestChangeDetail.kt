/*
 * Carries a change number and an order travel number, and returns them as a two-entry string query
 * map.
 */
package cn.dalneza.kmp.data.request

data class RequestChangeDetail(
    val changeNo: String,
    val orderTravelNo: String
) {
    fun asQueryMap(): Map<String, String> {
        return mapOf("changeNo" to changeNo, "orderTravelNo" to orderTravelNo)
    }
}
