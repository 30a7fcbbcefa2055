/*
 * Serializable payload for a travel quote request, carrying trip days and quote entries with
 * preset source and channel values.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/**
 * With default Json settings, properties still equal to their defaults are left out when encoding.
 */
@Serializable
data class QuoteTravelParams(
    val orderSource: String = "18",
    val orderSourceName: String = "C端APP",
    val travelName: String = "",
    val requestSource: Int = 1,
    val customizeType: Int = 30,
    val tripDayList: List<TripPlanRouteDayVo> = emptyList(),
    val channelId: String = "18",
    val channelName: String = "C端APP",
    val channelType: Int = 1,
    val classicTravel: Int = 0,
    val requestQuoteList: List<RequestQuote> = emptyList()
)
