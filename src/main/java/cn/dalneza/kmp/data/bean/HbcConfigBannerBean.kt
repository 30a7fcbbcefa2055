/*
 * Holds one page of banner items plus paging counters; every field is nullable.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * With default Json settings and no default values, every key must be present in the input, even
 * if null.
 */
@Serializable
data class HbcConfigBannerBean(
    val pageNo: Int?,
    val pageSize: Int?,
    val total: Int?,
    val totalPages: Int?,
    val list: List<HbcConfigBannerItemBean>?
)
