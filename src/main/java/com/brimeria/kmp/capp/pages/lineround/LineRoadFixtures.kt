/*
 * Builds three fixed sample ClassicTripBean routes for a given city, plus a ready-made Beijing
 * browse state. fallback fills each route through sampleRoute, which turns tag names, an image
 * count and a day count into beans. browse maps the Beijing sample through
 * LineRoadMapper.toListItem. All the values are literals; nothing here reads a repository.
 */
package com.brimeria.kmp.capp.pages.lineround

import cn.dalneza.kmp.data.bean.ClassicTripBean
import cn.dalneza.kmp.data.bean.ClassicTripTagBean
import cn.dalneza.kmp.data.bean.TripDayBean
import cn.dalneza.kmp.data.bean.TripPoiBean

/**
 * 线路离线样例（不依赖 Android 资源）。
 */
object LineRoadFixtures {

    fun beijingSample(): List<ClassicTripBean> = fallback("北京")

    fun fallback(cityName: String = "北京"): List<ClassicTripBean> {
        // A blank or whitespace-only name falls back to 北京, so route titles and POI names never
        // start with an empty city.
        val city = cityName.ifBlank { "北京" }
        return listOf(
            sampleRoute(
                travelNo = "MOCK_TP001",
                travelName = "${city}经典3日游：故宫长城颐和园",
                userScoreStr = "4.9",
                commentNumStr = "128",
                dealNumStr = "999",
                images = mockImages(3),
                tags = listOf("亲子", "文化"),
                dayCount = 3,
                city = city,
            ),
            sampleRoute(
                travelNo = "MOCK_TP002",
                travelName = "${city}深度文化线：胡同博物馆国家大剧院",
                userScoreStr = "4.8",
                commentNumStr = "86",
                dealNumStr = "520",
                images = mockImages(2),
                tags = listOf("深度游"),
                dayCount = 2,
                city = city,
            ),
            sampleRoute(
                travelNo = "MOCK_TP003",
                travelName = "${city}周末轻旅行：颐和园圆明园一日游",
                userScoreStr = "4.7",
                commentNumStr = "56",
                dealNumStr = "318",
                images = mockImages(4),
                tags = listOf("周末", "轻松"),
                dayCount = 1,
                city = city,
            ),
        )
    }

    /**
     * Built once, when the object is first accessed, so beijingSample and the mapper run at that
     * point rather than on each read.
     */
    val browse: LineRoadUiState = LineRoadUiState(
        cityId = "1",
        cityName = "北京",
        routes = beijingSample().map(LineRoadMapper::toListItem),
        isLoading = false,
    )

    private fun mockImages(count: Int): List<String> {
        val urls = listOf(
            "https://images.example/appRes/capp/icon/xibanyayidi.jpg",
            "https://images.example/20241021-134604.png",
        )
        // Cycles through the two URLs by index: a count of 3 yields urls[0], urls[1], urls[0].
        return List(count) { index -> urls[index % urls.size] }
    }

    private fun sampleRoute(
        travelNo: String,
        travelName: String,
        userScoreStr: String,
        commentNumStr: String,
        dealNumStr: String,
        images: List<String>,
        tags: List<String>,
        dayCount: Int,
        city: String,
    ): ClassicTripBean {
        // Every generated tag gets the same tagType of 3, whatever its name.
        val tagBeans = tags.map { tagName -> ClassicTripTagBean(tagCodeName = tagName, tagType = 3) }
        // One TripDayBean per day, with dayIndex counting from 1; a dayCount of 0 or less gives an
        // empty range and no days. For dayCount 2, day 1 runs from 北京起点 to 北京终点1, and day 2 runs
        // from 北京景点2 to 北京终点2.
        val dayList = (1..dayCount).map { day ->
            val startName = if (day == 1) "${city}起点" else "${city}景点$day"
            TripDayBean(
                dayIndex = day,
                poiList = listOf(
                    TripPoiBean(poiName = startName, poiRefCityName = city, poiType = 3),
                    TripPoiBean(poiName = "${city}终点$day", poiRefCityName = city, poiType = if (day == dayCount) 1 else 3),
                ),
            )
        }
        // Score, comment and deal counts are passed through as the strings given, with no parsing.
        return ClassicTripBean(
            average = userScoreStr,
            commentNum = commentNumStr,
            dealNum = dealNumStr,
            images = images,
            tagList = tagBeans,
            tripDayList = dayList,
            travelName = travelName,
            travelNo = travelNo,
        )
    }
}
