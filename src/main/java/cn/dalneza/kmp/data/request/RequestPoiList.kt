/*
 * Serializable list request in which only the category and hbcCityId are required, with paging
 * defaulting to offset 0 and 20 items per page.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

@Serializable
data class RequestPoiList(
    val category: String,               // 分类过滤
    val hbcCityId: Int,                // 城市ID
    val language: String = "zh_CN",
    val searchQuery: String = "",     //可选输入筛选条件
    val offset: Int = 0,              //分页相关
    val limit: Int = 20,
)
