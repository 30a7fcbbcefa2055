/*
 * Holds fixed sample data for a dining detail screen: a trip point summary, a detailed review
 * record, and a loaded UI state built from that record through LineRoadDineDetailMapper.fromItem.
 * Object properties initialize in declaration order, so loaded must stay below detailItem.
 */
package com.brimeria.kmp.capp.pages.lineround

import cn.dalneza.kmp.data.bean.PoiAddressObj
import cn.dalneza.kmp.data.bean.PoiCuisine
import cn.dalneza.kmp.data.bean.PoiHours
import cn.dalneza.kmp.data.bean.PoiTripAdvisorDetail
import cn.dalneza.kmp.data.bean.PoiTripAdvisorItem
import cn.dalneza.kmp.data.bean.TripPoiBean

internal object LineRoadDineDetailFixtures {
    /**
     * Its poiId "dine-1" is the same id later passed to loaded, which ties the summary fixture to
     * the detail state.
     */
    val previewPoi = TripPoiBean(
        nameEn = "Tokyo Station",
        location = "35.68,139.76",
        poiName = "Rokurinsha",
        poiId = "dine-1",
        address = "六厘舍拉面",
        poiRefCityName = "东京",
    )

    /**
     * The latitude and longitude match previewPoi's location "35.68,139.76", so both fixtures
     * point at the same place.
     */
    val detailItem = PoiTripAdvisorItem(
        detail = PoiTripAdvisorDetail(
            name = "六厘舍拉面",
            nameEn = "Rokurinsha",
            rating = "4.6",
            numReviews = "320",
            description = "东京车站人气拉面",
            cuisine = listOf(PoiCuisine("拉面")),
            subratings = "{\"food\":{\"localized_name\":\"食物\",\"value\":\"4.5\"}}",
            isNeed = "建议排队",
            rankingString = "东京餐厅排名第12",
            addressObj = PoiAddressObj("Tokyo Station"),
            phone = "+81-3-0000-0000",
            hours = PoiHours(listOf("Monday: 11:00 - 21:00")),
            longitude = "139.76",
            latitude = "35.68",
        ),
    )

    /**
     * Arguments are positional, so their order must follow the LineRoadDineDetailUiState
     * constructor exactly.
     */
    val loaded = LineRoadDineDetailUiState(
        "dine-1",
        true,
        LineRoadDineDetailMapper.fromItem(detailItem),
        false,
        false,
    )
}
