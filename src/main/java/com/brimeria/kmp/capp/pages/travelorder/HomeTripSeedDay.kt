package com.brimeria.kmp.capp.pages.travelorder

import kotlinx.serialization.Serializable

/**
 * 手动行程日
 *
 * @param dayId                 导入日ID
 * @param dayIndex              第几天
 * @param localDate             日期
 * @param description           行程单日简介
 * @param highLight             每日酒店和时长
 * @param poiList               手动行程POI
 * @param poiSize               手动行程POI数量
 *
 */
@Serializable
data class HomeTripSeedDay(
    val dayId: String = "",
    val dayIndex: Int = 1,
    val description: String = "",
    val highLight: String = "",
    val localDate: String = "",
    val poiList: List<HomeTripSeedPoi> = emptyList(),
    val poiSize: Int = 0
)
