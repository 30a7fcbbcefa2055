/*
 * Supplies one fixed mock Tokyo route so the line-route list and detail screens can be run without
 * real route data. Callers test a route key or travel number with the two predicates, then take a
 * list item from listItem(), built from the leaner list bean, or the full detail bean through
 * detailSeedForTravelNo. Both beans carry the same travelNo, so a detail lookup by that number
 * resolves to the richer bean. POIs come from two private builders that fix the country and city
 * fields and differ only in poiType. Nothing is cached: every call builds fresh beans.
 */
package com.brimeria.kmp.capp.pages.lineround

import cn.dalneza.kmp.data.bean.ClassicTripBean
import cn.dalneza.kmp.data.bean.ClassicTripTagBean
import cn.dalneza.kmp.data.bean.TripDayBean
import cn.dalneza.kmp.data.bean.TripPoiBean
import com.brimeria.kmp.capp.pages.home.RecommendRouteNavParams

/**
 * Debug-only mock route in Tokyo; day 3 contains restaurant POIs.
 */
object LineRoadDebugData {

    /**
     * Matched by exact equality in isDebugRouteKey, so a null key or any other spelling never
     * matches.
     */
    const val TOKYO_DINE_ROUTE_KEY = "debugTokyoDineRoute"

    /**
     * Set as travelNo on both mock beans and compared in isDebugTravelNo, so detailSeedForTravelNo
     * returns the mock only for exactly this string.
     */
    const val TOKYO_DINE_TRAVEL_NO = "TP0526769145"

    /**
     * cityId and cityName equal the poiRefCityId and poiRefCityName set on every mock POI.
     * location is the same coordinate pair the POI helpers use as their default location.
     */
    val tokyoDineRouteParams: RecommendRouteNavParams =
        RecommendRouteNavParams(
            cityId = "217",
            cityName = "东京",
            location = "35.708853,139.732661",
        )

    /**
     * Comparing against a non-null constant makes a null routeKey return false without a separate
     * null check.
     */
    fun isDebugRouteKey(routeKey: String?): Boolean =
        routeKey == TOKYO_DINE_ROUTE_KEY

    /**
     * Null or blank input short-circuits to false before the equality test, so "  " gives false.
     * Only the exact constant gives true, with no trimming or case folding.
     */
    fun isDebugTravelNo(travelNo: String?): Boolean =
        !travelNo.isNullOrBlank() && travelNo == TOKYO_DINE_TRAVEL_NO

    /**
     * Converts a freshly built list bean with toLineRoadListItem, so the item reflects the leaner
     * data: no dates or coordinates, and only two day-3 restaurants.
     */
    fun listItem(): LineRoadListItem =
        debugTokyoDineRouteListBean().toLineRoadListItem()

    /**
     * Any other travel number, including null or blank, yields null. A non-null result is always a
     * new detail bean, so changes to it do not carry over to the next call.
     */
    fun detailSeedForTravelNo(travelNo: String?): ClassicTripBean? =
        if (isDebugTravelNo(travelNo)) debugTokyoDineRouteDetailBean() else null

    /**
     * Leaner than the detail bean: it has no day dates, POI coordinates, addresses or introduction,
     * and day 3 lists only the first two of the four restaurants.
     */
    private fun debugTokyoDineRouteListBean(): ClassicTripBean =
        ClassicTripBean(
            images = listOf(
                "https://cdn.example/appRes/capp/icon/xibanyayidi.jpg",
                "https://cdn.example/20241021-134604.png",
            ),
            tagList = listOf(
                ClassicTripTagBean(tagCodeName = "美食", tagType = 3),
                ClassicTripTagBean(tagCodeName = "亲子", tagType = 3),
            ),
            travelType = 3,
            travelName = "东京喵日游（餐厅联调）",
            commentNum = "12",
            dealNum = "88",
            tripDayList = listOf(
                TripDayBean(
                    dayIndex = 1,
                    poiList = listOf(
                        debugScenicPoi("浅草寺", "320447"),
                        debugScenicPoi("东京塔", "320441"),
                    ),
                ),
                TripDayBean(
                    dayIndex = 2,
                    poiList = listOf(
                        debugScenicPoi("上野公园", "320638"),
                    ),
                ),
                TripDayBean(
                    dayIndex = 3,
                    poiList = listOf(
                        debugDinePoi("麺匠の心つくし つるとんたん 羽田空港店", "4596307"),
                        debugDinePoi("六厘舍拉面（东京店）", "1698070"),
                    ),
                ),
            ),
            travelNo = TOKYO_DINE_TRAVEL_NO,
            average = "4.9",
        )

    /**
     * Public, so it can be called without the travel-number check. Every POI here passes an
     * explicit location, so the builders' default is never used, and only the first scenic POI and
     * the first restaurant get an address. Days 1 and 2 hold poiType 3 entries, while day 3 holds
     * four poiType 1 entries. Each day also has a localDate, which the list bean lacks.
     */
    fun debugTokyoDineRouteDetailBean(): ClassicTripBean =
        ClassicTripBean(
            images = listOf(
                "https://cdn.example/appRes/capp/icon/xibanyayidi.jpg",
                "https://cdn.example/20241021-134604.png",
            ),
            tagList = listOf(
                ClassicTripTagBean(tagCodeName = "美食", tagType = 3),
                ClassicTripTagBean(tagCodeName = "亲子", tagType = 3),
            ),
            travelType = 3,
            travelName = "东京喵日游（餐厅联调）",
            commentNum = "12",
            dealNum = "88",
            tripDayList = listOf(
                TripDayBean(
                    dayIndex = 1,
                    localDate = "2026-08-20",
                    poiList = listOf(
                        debugScenicPoi(
                            poiName = "浅草寺",
                            poiId = "320447",
                            location = "35.7147,139.79678",
                            address = "111-0032 东京都 台东区 浅草2-3-1",
                        ),
                        debugScenicPoi(
                            poiName = "东京塔",
                            poiId = "320441",
                            location = "35.6586,139.7454",
                        ),
                    ),
                ),
                TripDayBean(
                    dayIndex = 2,
                    localDate = "2026-08-21",
                    poiList = listOf(
                        debugScenicPoi(
                            poiName = "上野公园",
                            poiId = "320638",
                            location = "35.7148,139.7733",
                        ),
                    ),
                ),
                TripDayBean(
                    dayIndex = 3,
                    localDate = "2026-08-22",
                    poiList = listOf(
                        debugDinePoi(
                            poiName = "麺匠の心つくし つるとんたん 羽田空港店",
                            poiId = "4596307",
                            location = "35.5494,139.7798",
                            address = "144-0041 东京都 大田区 羽田机场国际线候机楼 4F",
                        ),
                        debugDinePoi(
                            poiName = "六厘舍拉面（东京店）",
                            poiId = "1698070",
                            location = "35.6595,139.7004",
                        ),
                        debugDinePoi(
                            poiName = "New York Bar",
                            poiId = "1077320",
                            location = "35.6658,139.7310",
                        ),
                        debugDinePoi(
                            poiName = "分子料理酒吧",
                            poiId = "2212678",
                            location = "35.6650,139.7300",
                        ),
                    ),
                ),
            ),
            travelNo = TOKYO_DINE_TRAVEL_NO,
            average = "4.9",
            introduction = "调试路线：第 3 天含餐厅 POI，可点击进入餐厅详情页。",
        )

    /**
     * An omitted location falls back to the params location pair, and an omitted address to an empty
     * string. Country and region are fixed for every POI.
     */
    private fun debugScenicPoi(
        poiName: String,
        poiId: String,
        location: String = "35.708853,139.732661",
        address: String = "",
    ): TripPoiBean =
        TripPoiBean(
            address = address,
            countryId = "60",
            countryName = "日本",
            poiId = poiId,
            location = location,
            poiName = poiName,
            poiRefCityId = "217",
            poiRefCityName = "东京",
            poiType = 3,
        )

    /**
     * Identical to debugScenicPoi except that poiType is 1 instead of 3. That is the only field
     * setting the day-3 entries apart.
     */
    private fun debugDinePoi(
        poiName: String,
        poiId: String,
        location: String = "35.708853,139.732661",
        address: String = "",
    ): TripPoiBean =
        TripPoiBean(
            address = address,
            countryId = "60",
            countryName = "日本",
            poiId = poiId,
            location = location,
            poiName = poiName,
            poiRefCityId = "217",
            poiRefCityName = "东京",
            poiType = 1,
        )
}
