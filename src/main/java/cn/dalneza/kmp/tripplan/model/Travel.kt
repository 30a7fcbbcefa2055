/*
 * Holds one travel record as an immutable value that kotlinx.serialization can encode and decode,
 * with plain string and integer fields plus nested lists of RequestQuote and TripPlanRouteDayVo
 * entries. Time-named fields stay plain strings and are not parsed here.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding still succeeds when a field is missing from the input.
 * A missing field then looks the same as an empty string, zero or empty list.
 */
@Serializable
data class Travel(
    val channelId: String = "",
    val channelName: String = "",
    val channelType: Int = 0,
    val classicStatus: Int = 0,
    val classicTravel: Int = 0,
    val closeBy: String = "",
    val closeByName: String = "",
    val closeTime: String = "",
    val createBy: String = "",
    val createByName: String = "",
    val createTime: String = "",
    val customizeName: String = "",
    val customizeType: Int = 0,
    val customizerId: String = "",
    val demandNo: String = "",
    val groupId: String = "",
    val images: List<String> = emptyList(),
    val introduction: String = "",
    val latestVersion: Int = 0,
    val refClassicTravelNo: String = "",
    val requestQuoteList: List<RequestQuote> = emptyList(),
    val requestSource: Int = 0,
    val shortUrl: String = "",
    val structVersion: Int = 0,
    val studioId: String = "",
    val studioName: String = "",
    val travelDaySize: Int = 0,
    val travelLabel: String = "",
    val travelName: String = "",
    val travelNo: String = "",
    val travelStatus: Int = 0,
    val travelType: Int = 0,
    val travelUserId: String = "",
    val travelUserMobile: String = "",
    val travelUserName: String = "",
    val travelUserType: Int = 0,
    val tripDayList: List<TripPlanRouteDayVo> = emptyList(),
    val updateBy: String = "",
    val updateByName: String = "",
    val updateTime: String = "",
    val orderSource: String = "",
    val version: Int = 0,
    val orderSourceName: String = ""
)
