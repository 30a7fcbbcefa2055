/*
 * Turns dining point-of-interest data into the LineRoadDineDetailUiData shown on the dine detail
 * page. fromItem unwraps an item's detail and passes it, with the item's photos, to fromDetail,
 * which maps every field and fills gaps with display defaults. fromPreview builds a lighter record
 * from a TripPoiBean on top of the empty defaults. mergePreviewFallbacks then lets preview values
 * fill whatever the full detail left blank or marked "--".
 */
package com.brimeria.kmp.capp.pages.lineround

import cn.dalneza.kmp.data.bean.PoiTripAdvisorDetail
import cn.dalneza.kmp.data.bean.PoiTripAdvisorItem
import cn.dalneza.kmp.data.bean.TripPoiBean

object LineRoadDineDetailMapper {

    fun fromItem(item: PoiTripAdvisorItem): LineRoadDineDetailUiData {
        // With no detail the item's photos are dropped too, and the empty defaults are returned.
        val detail = item.detail ?: return emptyDineDetailUiData()
        return fromDetail(detail, item.photoUrls())
    }

    fun fromDetail(detail: PoiTripAdvisorDetail, imageUrls: List<String>): LineRoadDineDetailUiData {
        // Null hours give an empty list, so both open-time fields are derived from no lines.
        val hoursLines = detail.hours?.weekdayText ?: emptyList()
        // Blank or null text falls back to "--" for shown fields, "0" for the review count and ""
        // elsewhere; the top-level rankingString wins over rankingData's, and introduction wins
        // over description.
        return LineRoadDineDetailUiData(
            poiName = detail.name.orEmpty(),
            nameEn = detail.nameEn.orEmpty(),
            rating = detail.rating?.takeIf { it.isNotBlank() } ?: "--",
            ratingImageUrl = detail.ratingImageUrl,
            numReviews = detail.numReviews?.takeIf { it.isNotBlank() } ?: "0",
            rankingString = detail.rankingString ?: detail.rankingData?.rankingString ?: "",
            subRating = toSubRatingText(detail.subratings),
            introduction = detail.introduction ?: detail.description ?: "",
            tags = detail.cuisine.orEmpty().mapNotNull { it.localizedName?.takeIf { name -> name.isNotBlank() } },
            imageUrls = imageUrls,
            region = detail.ancestors.toRegionText(),
            address = detail.addressObj?.addressString?.takeIf { it.isNotBlank() } ?: "--",
            reservation = detail.isNeed?.takeIf { it.isNotBlank() } ?: "--",
            phone = detail.phone?.takeIf { it.isNotBlank() } ?: "--",
            website = detail.website.orEmpty(),
            features = detail.features.orEmpty().filter { it.isNotBlank() },
            openTimes = hoursLines.formatOpenTimesChinese(),
            isOpenToday = hoursLines.isOpenTodayPlaceholder(),
            guideTitle = detail.guideExperienceTitle?.takeIf { it.isNotBlank() } ?: "向导经验",
            guideDesc = detail.guideExperienceMore?.takeIf { it.isNotBlank() }
                ?: "基于当地华人向导长期实地服务反馈，这个地点的以下经验可以作为参考：",
            guideItems = detail.guideExperienceList.orEmpty().mapNotNull {
                // A guide entry without a usable description is dropped entirely rather than shown
                // empty.
                val desc = it.description?.takeIf { d -> d.isNotBlank() } ?: return@mapNotNull null
                // Entries without an icon get the shared check icon URL.
                val icon = it.icon?.takeIf { i -> i.isNotBlank() } ?: DINE_OSS_CHECK
                PoiDetailGuideItem(description = desc, iconUrl = icon)
            },
            tripTypes = detail.tripTypes.orEmpty().mapNotNull { it.localizedName?.takeIf { name -> name.isNotBlank() } },
            latitude = detail.latitude.orEmpty(),
            longitude = detail.longitude.orEmpty(),
        )
    }

    fun fromPreview(poi: TripPoiBean): LineRoadDineDetailUiData {
        // When the location cannot be parsed, coords is null and both coordinates become "".
        val coords = parseCoordinatePairFromLocation(poi.location)
        // Starting from the empty defaults keeps every field the preview lacks (tags, hours, guide
        // items) at its default; imageUrls holds at most the single cover image.
        return emptyDineDetailUiData().copy(
            poiName = poi.poiName.orEmpty(),
            nameEn = poi.nameEn.orEmpty(),
            rating = poi.poiDetail?.rating?.takeIf { it.isNotBlank() } ?: "--",
            ratingImageUrl = poi.poiDetail?.ratingImageUrl,
            imageUrls = listOfNotNull(poi.coverImageUrl()),
            region = poi.poiRefCityName?.takeIf { it.isNotBlank() } ?: "--",
            address = poi.address?.takeIf { it.isNotBlank() } ?: "--",
            phone = poi.poiDetail?.phone?.takeIf { it.isNotBlank() } ?: "--",
            website = poi.poiDetail?.website.orEmpty(),
            latitude = coords?.first?.toString().orEmpty(),
            longitude = coords?.second?.toString().orEmpty(),
        )
    }

    /**
     * Detail values win; a detail field counts as missing when blank or "--". For example, detail
     * rating "--" with preview rating "4.5" yields "4.5". Fields not listed here, such as tags and
     * openTimes, always come from detail.
     */
    fun mergePreviewFallbacks(detail: LineRoadDineDetailUiData, preview: LineRoadDineDetailUiData): LineRoadDineDetailUiData {
        // A preview without a name is treated as unusable, so the detail is returned unchanged.
        if (preview.poiName.isNullOrBlank()) return detail
        return detail.copy(
            poiName = detail.poiName.ifBlank { preview.poiName },
            nameEn = detail.nameEn.ifBlank { preview.nameEn },
            rating = detail.rating.takeIf { it.isNotBlank() && it != "--" } ?: preview.rating,
            ratingImageUrl = detail.ratingImageUrl ?: preview.ratingImageUrl,
            imageUrls = detail.imageUrls.ifEmpty { preview.imageUrls },
            region = detail.region.takeIf { it.isNotBlank() && it != "--" } ?: preview.region,
            address = detail.address.takeIf { it.isNotBlank() && it != "--" } ?: preview.address,
            phone = detail.phone.takeIf { it.isNotBlank() && it != "--" } ?: preview.phone,
            latitude =
                if (detail.latitude.isNullOrBlank()) preview.latitude else detail.latitude,
            longitude =
                if (detail.longitude.isNullOrBlank()) preview.longitude else detail.longitude,
        )
    }

    /**
     * Public entry point to the file-internal sub-rating formatter.
     */
    fun subRatingText(raw: String?): String = toSubRatingText(raw)
}
