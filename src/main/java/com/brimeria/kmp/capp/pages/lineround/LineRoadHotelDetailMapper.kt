package com.brimeria.kmp.capp.pages.lineround

import cn.dalneza.kmp.data.bean.HotelDetailItem
import cn.dalneza.kmp.data.bean.TripPoiBean

object LineRoadHotelDetailMapper {
    fun fromDetail(item: HotelDetailItem): LineRoadHotelDetailUiData {
        // The same stripped summary fills both the short and the full introduction.
        val summary = item.summary.orEmpty().stripHtmlTags()
        val coordinates = item.resolvedCoordinates()
        val gallery = item.toHotelGalleryImages()
        val (imageUrls, enabledTabs) = galleryDerivedFields(gallery)
        // Guide entries with a null or blank description are dropped. A missing icon falls back to
        // the default check icon.
        return LineRoadHotelDetailUiData(
            poiName = item.hotelName.orEmpty(),
            nameEn = item.hotelNameEn.orEmpty(),
            rating = item.resolvedRating(),
            ratingImageUrl = item.ratingImageUrl,
            numReviews = item.rateCount.orEmpty(),
            introduction = summary,
            introductionFull = summary,
            galleryImages = gallery,
            imageUrls = imageUrls,
            enabledGalleryTabs = enabledTabs,
            hotelType = item.resolvedHotelType(),
            phone = item.resolvedPhone().ifBlank { "--" },
            region = item.resolvedRegion(),
            address = item.resolvedAddress(),
            facilities = item.facilities.orEmpty().filter { it.isNotBlank() },
            guideTitle = "向导经验",
            guideSubtitle = "基于当地华人向导长期实地服务反馈，这个地点的以下经验可以作为参考：",
            guideExperiences = item.guideExperienceList.orEmpty()
                .mapNotNull { entry ->
                    entry.description?.takeIf { it.isNotBlank() }?.let { text ->
                        PoiDetailGuideItem(
                            text = text,
                            iconUrl = entry.icon?.takeIf { it.isNotBlank() }
                                ?: "https://static.example/capp/travel/detail/check.svg",
                        )
                    }
                },
            mapLatitude = coordinates?.first.orEmpty(),
            mapLongitude = coordinates?.second.orEmpty(),
            checkInInstructions = item.resolvedCheckInInstructions(),
            checkInSpecialInstructions = item.resolvedCheckInSpecialInstructions(),
        )
    }

    /**
     * A preview has at most one image, the cover, tagged "设施". With no cover, the gallery, URLs
     * and tabs are all empty.
     */
    fun fromPreview(poi: TripPoiBean): LineRoadHotelDetailUiData {
        val previewImages = poi.coverImageUrl()
            ?.takeIf { it.isNotBlank() }
            ?.let { HotelGalleryImage(url = it, type = "设施") }
            ?.let(::listOf)
            ?: emptyList()
        val (imageUrls, enabledTabs) = galleryDerivedFields(previewImages)
        val coordinates = parseLocationCoordinates(poi.location)
        return emptyHotelDetailUiData().copy(
            poiName = poi.poiName.orEmpty(),
            nameEn = poi.nameEn.orEmpty(),
            rating = poi.poiDetail?.rating.orEmpty().ifBlank { "--" },
            ratingImageUrl = poi.poiDetail?.ratingImageUrl,
            galleryImages = previewImages,
            imageUrls = imageUrls,
            enabledGalleryTabs = enabledTabs,
            phone = poi.poiDetail?.phone.orEmpty().ifBlank { "--" },
            region = poi.poiRefCityName.orEmpty().ifBlank { "--" },
            address = poi.address.orEmpty().ifBlank { "--" },
            mapLatitude = coordinates?.first.orEmpty(),
            mapLongitude = coordinates?.second.orEmpty(),
        )
    }

    /** Fills blank or "--" fields of [detail] with the values from [preview]. */
    fun mergePreviewFallbacks(
        detail: LineRoadHotelDetailUiData,
        preview: LineRoadHotelDetailUiData,
    ): LineRoadHotelDetailUiData {
        // A preview without a name counts as empty. The detail is returned as is, even with blank
        // fields.
        if (preview.poiName.isBlank()) return detail
        // For rating, phone, region and address, both blank and "--" count as missing and take the
        // preview value. Example: detail phone "--" and preview "+81-3-1234-5678" gives the
        // preview number. If both are missing, the preview's value, often "--", is kept.
        return detail.copy(
            poiName = detail.poiName.ifBlank { preview.poiName },
            nameEn = detail.nameEn.ifBlank { preview.nameEn },
            rating = detail.rating.ifBlank { "--" }.takeIf { it != "--" }
                ?: preview.rating,
            ratingImageUrl = detail.ratingImageUrl ?: preview.ratingImageUrl,
            numReviews = detail.numReviews.ifBlank { preview.numReviews },
            introduction = detail.introduction.ifBlank { preview.introduction },
            introductionFull = detail.introductionFull.ifBlank { preview.introductionFull },
            galleryImages = detail.galleryImages.ifEmpty { preview.galleryImages },
            imageUrls = detail.imageUrls.ifEmpty { preview.imageUrls },
            enabledGalleryTabs = detail.enabledGalleryTabs.ifEmpty { preview.enabledGalleryTabs },
            phone = detail.phone.ifBlank { "--" }.takeIf { it != "--" }
                ?: preview.phone,
            region = detail.region.ifBlank { "--" }.takeIf { it != "--" }
                ?: preview.region,
            address = detail.address.ifBlank { "--" }.takeIf { it != "--" }
                ?: preview.address,
            hotelType = detail.hotelType.ifBlank { preview.hotelType },
            mapLatitude = detail.mapLatitude.ifBlank { preview.mapLatitude },
            mapLongitude = detail.mapLongitude.ifBlank { preview.mapLongitude },
        )
    }

    fun galleryDerivedFields(
        galleryImages: List<HotelGalleryImage>,
    ): Pair<List<String>, List<String>> {
        // Blank URLs are dropped, so positions in imageUrls may not match positions in
        // galleryImages.
        val imageUrls = galleryImages.map { it.url }.filter { it.isNotBlank() }
        // Tabs follow the order of HOTEL_GALLERY_CATEGORIES, not gallery order. Image types not in
        // that list never enable a tab.
        val enabledTabs = HOTEL_GALLERY_CATEGORIES.filter { tab ->
            galleryImages.any { it.type == tab }
        }
        return imageUrls to enabledTabs
    }

    fun stripHtmlTags(raw: String): String = raw.stripHtmlTags()
}
