/*
 * Maps trip-advisor POI responses and trip preview beans into LineRoadLandScapeDetailUiData,
 * putting "--", "0" or fixed default text in place of missing fields. fromItem unwraps an item and
 * hands its detail to fromDetail. fromPreview builds a sparser record from a TripPoiBean, with no
 * reviews, introduction, hours or guide items. mergePreviewFallbacks then joins the two, letting
 * preview values fill detail fields that are blank or "--". The functions keep no state, so they
 * can be called in any order.
 */
package com.brimeria.kmp.capp.pages.lineround

import cn.dalneza.kmp.data.bean.PoiTripAdvisorDetail
import cn.dalneza.kmp.data.bean.PoiTripAdvisorItem
import cn.dalneza.kmp.data.bean.TripPoiBean

/**
 * 详情响应到 UI 的纯映射。
 */
object LineRoadLandScapeDetailMapper {

    /**
     * Images come from the item's photo URLs rather than from the detail, and they are only read
     * when a detail exists.
     */
    fun fromItem(item: PoiTripAdvisorItem): LineRoadLandScapeDetailUiData {
        val detail = item.detail ?: return emptyLandScapeDetailUiData()
        return fromDetail(detail, item.photoUrls())
    }

    fun fromDetail(detail: PoiTripAdvisorDetail, imageUrls: List<String>): LineRoadLandScapeDetailUiData {
        // A null hours object or weekdayText collapses to an empty value, and that same value
        // feeds both openTimes and isOpenToday.
        val hoursText = detail.hours?.weekdayText.orEmpty()
        // Only a null rankingString falls back to rankingData, so a blank one is kept:
        // rankingString "" gives "" even when rankingData has text.
        return LineRoadLandScapeDetailUiData(
            poiName = detail.name.orEmpty(),
            nameEn = detail.nameEn.orEmpty(),
            rating = detail.rating.orEmpty().ifBlank { "--" },
            ratingImageUrl = detail.ratingImageUrl,
            numReviews = detail.numReviews.orEmpty().ifBlank { "0" },
            rankingString = detail.rankingString ?: detail.rankingData?.rankingString.orEmpty(),
            introduction = detail.description.orEmpty(),
            imageUrls = imageUrls,
            region = detail.ancestors.toRegionText(),
            address = detail.addressObj?.addressString.orEmpty().ifBlank { "--" },
            phone = detail.phone.orEmpty().ifBlank { "--" },
            website = detail.website.orEmpty(),
            openTimes = hoursText.formatOpenTimesChinese(),
            isOpenToday = hoursText.isOpenTodayPlaceholder(),
            guideTitle = detail.guideExperienceTitle.orEmpty().ifBlank { "向导经验" },
            guideDesc = detail.guideExperienceMore.orEmpty().ifBlank {
                "基于当地华人向导长期实地服务反馈，这个地点的以下经验可以作为参考："
            },
            guideItems = detail.guideExperienceList.orEmpty()
                .mapNotNull { item ->
                    val description = item.description?.takeIf { text -> text.isNotBlank() } ?: return@mapNotNull null
                    // Guide entries with a null or blank description are dropped. A blank or
                    // missing icon uses the shared check icon. Trip types likewise drop blank
                    // names.
                    PoiDetailGuideItem(description, item.icon?.takeIf { icon -> icon.isNotBlank() } ?: LANDSCAPE_OSS_CHECK)
                },
            tripTypes = detail.tripTypes.orEmpty().mapNotNull { it.localizedName?.takeIf { name -> name.isNotBlank() } },
            latitude = detail.latitude.orEmpty(),
            longitude = detail.longitude.orEmpty(),
        )
    }

    fun fromPreview(poi: TripPoiBean): LineRoadLandScapeDetailUiData {
        // The first value of the pair becomes latitude and the second becomes longitude. A null
        // pair leaves both empty.
        val location = parseCoordinatePairFromLocation(poi.location)
        // Review count, guide title and guide text are fixed defaults here, not read from the
        // bean.
        return LineRoadLandScapeDetailUiData(
            poiName = poi.poiName.orEmpty(),
            nameEn = poi.nameEn.orEmpty(),
            rating = poi.poiDetail?.rating.orEmpty().ifBlank { "--" },
            ratingImageUrl = poi.poiDetail?.ratingImageUrl,
            numReviews = "0",
            rankingString = poi.poiDetail?.rankingString.orEmpty(),
            introduction = "",
            imageUrls = listOfNotNull(poi.coverImageUrl()),
            region = poi.poiRefCityName.orEmpty(),
            address = poi.address.orEmpty().ifBlank { "--" },
            phone = poi.poiDetail?.phone.orEmpty().ifBlank { "--" },
            website = poi.poiDetail?.website.orEmpty(),
            openTimes = emptyList(),
            guideTitle = "向导经验",
            guideDesc = "基于当地华人向导长期实地服务反馈，这个地点的以下经验可以作为参考：",
            guideItems = emptyList(),
            tripTypes = emptyList(),
            latitude = location?.first?.toString().orEmpty(),
            longitude = location?.second?.toString().orEmpty(),
        )
    }

    /** 用 preview 填补详情接口返回的 ``--`` / 空串之类的占位字段；preview 无名称时原样返回 detail。 */
    fun mergePreviewFallbacks(
        detail: LineRoadLandScapeDetailUiData,
        preview: LineRoadLandScapeDetailUiData,
    ): LineRoadLandScapeDetailUiData {
        // A nameless preview counts as unusable, so detail is returned unchanged even if other
        // preview fields have values.
        if (preview.poiName.isBlank()) return detail
        // Rating, region, address and phone treat "--" as missing. If detail.phone is "--" and
        // preview.phone is "123", the result is "123". Fields not listed, such as introduction,
        // openTimes and guideItems, always come from detail.
        return detail.copy(
            poiName = detail.poiName.ifBlank { preview.poiName },
            nameEn = detail.nameEn.ifBlank { preview.nameEn },
            rating = detail.rating.takeIf { it.isNotBlank() && it != "--" } ?: preview.rating,
            ratingImageUrl = detail.ratingImageUrl ?: preview.ratingImageUrl,
            rankingString = detail.rankingString.ifBlank { preview.rankingString },
            imageUrls = detail.imageUrls.ifEmpty { preview.imageUrls },
            region = detail.region.takeIf { it.isNotBlank() && it != "--" } ?: preview.region,
            address = detail.address.takeIf { it.isNotBlank() && it != "--" } ?: preview.address,
            phone = detail.phone.takeIf { it.isNotBlank() && it != "--" } ?: preview.phone,
            website = detail.website.ifBlank { preview.website },
            latitude = detail.latitude.ifBlank { preview.latitude },
            longitude = detail.longitude.ifBlank { preview.longitude },
        )
    }
}
