/*
 * Carries a trip number, sent as a one-entry query map keyed tripNo.
 */
package cn.dalneza.kmp.data.request

data class RequestTripPlanByNo(
    val tripNo: String,
) {
    fun asQueryMap(): Map<String, String> = mapOf("tripNo" to tripNo)
}
