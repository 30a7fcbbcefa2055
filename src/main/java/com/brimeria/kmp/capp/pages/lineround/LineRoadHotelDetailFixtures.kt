/*
 * Sample hotel data: a preview POI, a full detail item, and a loaded UI state built from that
 * item. Because `loaded` runs `detailItem` through the mapper when the object is first used, its
 * fields change with the mapping rules.
 */
package com.brimeria.kmp.capp.pages.lineround

import cn.dalneza.kmp.data.bean.HotelDetailItem
import cn.dalneza.kmp.data.bean.HotelImageItem
import cn.dalneza.kmp.data.bean.HotelImageListWrapper
import cn.dalneza.kmp.data.bean.TripPoiBean

internal object LineRoadHotelDetailFixtures {
    /**
     * Passed to fromPreview, its location string splits on the comma into "35.68" and "139.76",
     * which become the map latitude and longitude.
     */
    val previewPoi = TripPoiBean(
        poiId = "hotel-1",
        poiName = "东京站酒店",
        nameEn = "Tokyo Station Hotel",
        poiRefCityName = "东京",
        address = "1-9-1 Marunouchi",
        location = "35.68,139.76",
    )

    /**
     * The raw image groups "房间" and "大堂" map to "客房" and "设施", so the mapped gallery enables
     * exactly those two tabs. The summary's <p> tags are stripped down to plain text.
     */
    val detailItem: HotelDetailItem = HotelDetailItem(
        hotelName = "东京站酒店",
        hotelNameEn = "Tokyo Station Hotel",
        starRating = "4.5",
        rateCount = "128",
        summary = "<p>车站旁的经典酒店</p>",
        facilities = listOf("WiFi", "早餐"),
        phone = "+81-3-1234-5678",
        address = "1-9-1 Marunouchi",
        areaName = "日本/东京",
        categoryName = "酒店",
        longitude = "139.76",
        latitude = "35.68",
        imageList = HotelImageListWrapper(
            mapOf(
                "房间" to listOf(HotelImageItem(url = "https://example.com/room.jpg")),
                "大堂" to listOf(HotelImageItem(url = "https://example.com/lobby.jpg")),
            ),
        ),
        checkInInstructionsCn = "15:00后入住",
        checkInSpecialInstructionsCn = "需出示护照",
    )

    val loaded: LineRoadHotelDetailUiState = LineRoadHotelDetailUiState(
        poiId = "hotel-1",
        isLoading = false,
        detail = LineRoadHotelDetailMapper.fromDetail(detailItem),
        hasPreviewSeed = false,
        loadFailed = false,
    )
}
