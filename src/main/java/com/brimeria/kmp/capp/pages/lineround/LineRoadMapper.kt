/*
 * Turns a ClassicTripBean into a list row. It first makes a slimmed copy, then builds card data
 * from that copy, then formats the display strings from both. Because the slimming runs first, the
 * card data sees at most five images and only the day and POI fields that the slim copy keeps. The
 * tag list is not touched by slimming.
 */
package com.brimeria.kmp.capp.pages.lineround

import cn.dalneza.kmp.data.bean.ClassicTripBean
import cn.dalneza.kmp.data.bean.TripDayBean
import cn.dalneza.kmp.data.bean.TripPoiBean

object LineRoadMapper {
    fun toListItem(bean: ClassicTripBean): LineRoadListItem {
        val lightRow = slimForRouteList(bean)
        // The card data is built from the slimmed copy, so its imageUrls hold at most five
        // entries.
        val cardData = lightRow.toRouteCardData()
        // Routes without a travel number get a hash-based key instead.
        val key = lightRow.travelNo?.takeIf { it.isNotBlank() } ?: "route-${lightRow.hashCode()}"
        return LineRoadListItem(
            key,
            lightRow,
            cardData,
            formatRouteListAverage(lightRow.average),
            formatRouteListCommentCount(lightRow.commentNum),
            formatRouteListTourInfo(cardData.dayCount, cardData.cityCount, cardData.landscapeCount),
            formatRouteListDealCount(lightRow.dealNum),
            formatRouteStartPoint(cardData.startPoint),
            formatRouteEndPoint(cardData.endPoint),
            formatRouteCardTagLabel(cardData.tags),
        )
    }

    /**
     * Keeps at most five non-blank images, or null if none remain. Each day keeps only dayIndex and each POI's city name and type.
     */
    fun slimForRouteList(bean: ClassicTripBean): ClassicTripBean {
        // copy replaces only images and tripDayList, so every other field carries over as it was.
        // For example, images ["", "a", " ", "b"] become ["a", "b"], and [""] becomes null.
        return bean.copy(
            images = bean.images
                .orEmpty()
                .asSequence()
                .filter { it.isNotBlank() }
                .take(5)
                .toList()
                .takeIf { it.isNotEmpty() },
            tripDayList = bean.tripDayList?.map { day ->
                TripDayBean(
                    dayIndex = day.dayIndex,
                    poiList = day.poiList?.map { poi ->
                        TripPoiBean(
                            poiRefCityName = poi.poiRefCityName,
                            poiType = poi.poiType,
                        )
                    },
                )
            },
        )
    }
}
