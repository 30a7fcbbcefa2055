package com.brimeria.kmp.capp.pages.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 首页分类入口展示模型。
 *
 * @property id 分类唯一标识。
 * @property label 分类标题。
 * @property iconUrl 分类图标地址。
 * @property deepLink 可选的跳转路由。
 */
@Serializable
data class HomeCategoryItem(
    val id: String = "",
    val label: String = "",
    @SerialName("icon_url")
    val iconUrl: String = "",
    @SerialName("deep_link")
    val deepLink: String? = null,
)
