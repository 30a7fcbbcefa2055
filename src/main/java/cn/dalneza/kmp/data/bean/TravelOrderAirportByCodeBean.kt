package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * 旅行订单机场（按code查询）响应
 */
@Serializable
data class TravelOrderAirportByCodeBean(
    val airportId: Int? = null,
    /** 机场名称 */
    val airportName: String? = null,
    val cityId: Int? = null,
    val cityName: String? = null,
    /** 机场代码 */
    val code: String? = null,
    val countryId: Int? = null,
    val countryName: String? = null,
    val location: String? = null,
    val name: String? = null
)
