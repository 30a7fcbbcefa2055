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
      lookup = "68 Fukakusa Yabunouchicho",
      nameZh = "伏见稻荷大社",
      posInRoute = "landscape-1",
      type = "京都",
      location = "34.9671,135.7727",
      nameEn = "Fushimi Inari Taisha",
    )

  /**
   * lookup holds the Chinese name and lookUpEn the English one. Here locationX is 135.7727 and
   * locationY is 34.9671.
   */
  val detailItem =
    PoiTripAdvisorItem(
      detail =
        PoiTripAdvisorDetail(
          lookup = "伏见稻荷大社",
          lookUpEn = "Fushimi Inari Taisha",
          rating = "4.5",
          poiRanking = "12580",
          intro = "以千本鸟居闻名的神社",
          address = PoiAddressObj("68 Fukakusa Yabunouchicho, Fushimi Ward, Kyoto"),
          phoneNum = "+81 75-641-7331",
          webSite = "http://inari.jp",
          poiScenery = "京都景点排名第1",
          locationX = "135.7727",
          locationY = "34.9671",
        ),
    )

  /**
   * Two non-blank image URLs, so the image-preview mapping keeps both and initialIndex 0 or 1 is
   * in range.
   */
  val mockDetail =
    LineRoadLandScapeDetailUiData(
      poiName = "伏见稻荷大社",
      nameEn = "Fushimi Inari Taisha",
      rating = "4.5",
      ratingImageUrl = "https://static.tacdn.com/img2/brand_refresh/Tripadvisor_lockup_horizontal_secondary_registered.svg",
      numReviews = "12580",
      poiRanking = "京都景点排名第1",
      intro = "以千本鸟居闻名的神社，是京都最具代表性的观光景点之一，沿途风景非常适合拍照留念。",
      imageUrls = listOf(
        "https://cdn.example/appRes/capp/icon/xibanyayidi.jpg",
        "https://cdn.example/20241021-134604.png",
      ),
      regionLabel = "日本/京都府/京都",
      address = "68 Fukakusa Yabunouchicho, Fushimi Ward, Kyoto",
      phone = "+81 75-641-7331",
      website = "http://inari.jp",
      openingHours = listOf("周一：00:00-24:00", "周日：00:00-24:00"),
      isOpenToday = true,
      guideSectionTitle = "向导经验",
      guideIntro = "基于当地华人向导长期实地服务反馈，这个地点的以下经验可以作为参考：",
      guideItems = listOf(
        PoiDetailGuideItem("适合拍照"),
        PoiDetailGuideItem("门口能下车"),
      ),
      guideTags = listOf("家庭", "情侣"),
      locationX = "34.9671",
      locationY = "135.7727",
    )

  /**
   * The two trailing false arguments are positional. Kotlin accepts them only while poiId,
   * isLoaded and detail stay the first three constructor parameters, in that order.
   */
  val loaded =
    LineRoadLandScapeDetailUiState(
      poiId = "landscape-1",
      isLoaded = true,
      detail = mockDetail,
      false,
      false,
    )
}
