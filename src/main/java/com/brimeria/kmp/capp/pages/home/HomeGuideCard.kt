package com.brimeria.kmp.capp.pages.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 指导家卡片数据
@Serializable
data class HomeGuideCard(
    val id: String = "",
    val name: String = "",
    val tagline: String = "",
    @SerialName("avatar_url")
    val avatarUrl: String = "",
    @SerialName("profile_image")
    val profileImage: String? = null
)
