package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/** 国别城市查询的一页。 */
@Serializable
data class CitiesByCountryBean(
    val list: List<CityBean>? = null,
    val total: Int? = null,
)
