package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

/**
 * 请求 查询航线信息
 */
@Serializable
data class RequestQueryFlightInfo(
    val flightNo: String,
    val startDate: String,
    val endDate: String? = null,
    val arrCityId: String? = null,
    val depCityId: String? = null,
    val displayArrCityId: String? = null,
    val displayDepCityId: String? = null,
)
