/*
 * Builds fixed sample data for a landscape detail page: a raw POI, a TripAdvisor detail item, the
 * UI data, and a loaded UI state that wraps that UI data. The name, address, rating, review count
 * and coordinates repeat across the objects, so previews show one consistent place.
 */
package com.brimeria.kmp.capp.pages.lineround

import cn.dalneza.kmp.data.bean.PoiAddressObj
import cn.dalneza.kmp.data.bean.PoiTripAdvisorDetail
import cn.dalneza.kmp.data.bean.PoiTripAdvisorItem
import cn.dalneza.kmp.data.bean.TripPoiBean

/** 景点详情页预览用 mock 数据。 */
object LineRoadLandScapeDetailFixtures {

  /** 稻荷大社示例 POI。 */
  val previewPoi =
    TripPoiBean(
      address = "68 Fukakusa Yabunouchicho",
      poiName = "伏见稻荷大社",
      poiId = "landscape-1",
      poiRefCityName = "京都",
      location = "34.9671,135.7727",
      nameEn = "Fushimi Inari Taisha",
    )

  /**
   * Rating, review count and coordinates are strings. Latitude 34.9671 and longitude 135.7727 are
   * the two halves of previewPoi's location string.
   */
  val detailItem =
    PoiTripAdvisorItem(
      detail =
        PoiTripAdvisorDetail(
          name = "伏见稻荷大社",
          nameEn = "Fushimi Inari Taisha",
          rating = "4.5",
          numReviews = "12580",
          description = "以千本鸟居闻名的神社",
          addressObj = PoiAddressObj("68 Fukakusa Yabunouchicho, Fushimi Ward, Kyoto"),
          phone = "+81 75-641-7331",
          website = "http://inari.jp",
          rankingString = "京都景点排名第1",
          longitude = "135.7727",
          latitude = "34.9671",
        ),
    )

  /**
   * landScapeDetailMockUiData returns this value. imageUrls, openTimes, guideItems and tripTypes
   * each hold two entries, so list sections show more than one row.
   */
  val mockDetail =
    LineRoadLandScapeDetailUiData(
      poiName = "伏见稻荷大社",
      nameEn = "Fushimi Inari Taisha",
      rating = "4.5",
      ratingImageUrl = "https://static.tacdn.com/img2/brand_refresh/Tripadvisor_lockup_horizontal_secondary_registered.svg",
      numReviews = "12580",
      rankingString = "京都景点排名第1",
      introduction = "以千本鸟居闻名的神社，是京都最具代表性的观光景点之一，沿途风景非常适合拍照留念。",
      imageUrls = listOf(
        "https://cdn.example/appRes/capp/icon/xibanyayidi.jpg",
        "https://cdn.example/20241021-134604.png",
      ),
      region = "日本/京都府/京都",
      address = "68 Fukakusa Yabunouchicho, Fushimi Ward, Kyoto",
      phone = "+81 75-641-7331",
      website = "http://inari.jp",
      openTimes = listOf("周一：00:00-24:00", "周日：00:00-24:00"),
      isOpenToday = true,
      guideTitle = "向导经验",
      guideDesc = "基于当地华人向导长期实地服务反馈，这个地点的以下经验可以作为参考：",
      guideItems = listOf(
        PoiDetailGuideItem("适合拍照"),
        PoiDetailGuideItem("门口能下车"),
      ),
      tripTypes = listOf("家庭", "情侣"),
      latitude = "34.9671",
      longitude = "135.7727",
    )

  /**
   * isLoading and loadFailed are both false while detail is set, which is the loaded case. poiId
   * matches previewPoi.poiId. This value must stay below mockDetail, because object properties
   * initialize in declaration order.
   */
  val loaded =
    LineRoadLandScapeDetailUiState(
      poiId = "landscape-1",
      hasPreviewSeed = true,
      detail = mockDetail,
      isLoading = false,
      loadFailed = false,
    )
}
