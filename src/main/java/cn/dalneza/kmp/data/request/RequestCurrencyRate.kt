/*
 * Pairs a country id with an amount; asQueryMap stringifies both.
 */
package cn.dalneza.kmp.data.request

/**
 * 货币汇率查询参数，以查询参数形式发送。
 */
data class RequestCurrencyRate(
    val countryId: String,
    val money: Double,
) {
    /**
     * Double.toString sends 5.0 as "5.0".
     */
    fun asQueryMap(): Map<String, String> = mapOf(
        "countryId" to countryId,
        "money" to money.toString(),
    )
}
