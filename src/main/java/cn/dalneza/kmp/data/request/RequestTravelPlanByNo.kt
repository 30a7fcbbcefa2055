/*
 * Holds a travel number and exposes it as a single-entry query parameter map keyed "travelNo".
 */
package cn.dalneza.kmp.data.request

data class RequestTravelPlanByNo(val travelNo: String) {
    fun asQueryMap(): Map<String, String> = mapOf("travelNo" to travelNo)
}
