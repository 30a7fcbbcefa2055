/*
 * Converts full hotel detail items and lighter POI preview beans into one UI data shape, and
 * merges the two so that gaps in a detail are filled from a preview. fromDetail resolves each
 * field through the HotelDetailItem extension fallbacks below: alternate fields first, then "--"
 * or an empty string. It also groups images into fixed gallery tabs and strips HTML from text.
 * fromPreview sets only the fields a POI carries, on top of emptyHotelDetailUiData. Image URLs and
 * enabled tabs are always derived from the gallery list by galleryDerivedFields, so the three
 * fields stay consistent.
 */
package com.brimeria.kmp.capp.pages.lineround

import cn.dalneza.kmp.data.bean.HotelDetailItem
import cn.dalneza.kmp.data.bean.TripPoiBean

object LineRoadHotelDetailMapper {
    /**
     * The summary is stripped once and used for both introduction fields. Guide entries without a
     * nonblank description are dropped, and a blank or missing icon gets the default check icon.
     * The phone shows "--" when telephone and phone are both blank. Map fields are empty strings
     * when no coordinates resolve.
     */
    fun fromDetail(item: HotelDetailItem): LineRoadHotelDetailUiData {
        val summary = item.summary.orEmpty().stripHtmlTags()
        val coordinates = item.resolvedCoordinates()
        val gallery = item.toHotelGalleryImages()
        val (imageUrls, enabledTabs) = galleryDerivedFields(gallery)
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
            features = item.facilities.orEmpty().filter { it.isNotBlank() },
            guideTitle = "向导经验",
            guideDesc = "基于当地华人向导长期实地服务反馈，这个地点的以下经验可以作为参考：",
            guideItems = item.guideExperienceList.orEmpty()
                .mapNotNull { entry ->
                    entry.description?.takeIf { it.isNotBlank() }?.let { text ->
                        PoiDetailGuideItem(
                            description = text,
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
     * Only a nonblank cover image becomes the gallery, filed under "设施". The enabled tabs are
     * therefore either empty or just "设施".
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
        // An empty preview name is treated as no usable preview, so the detail comes back
        // unchanged even if other preview fields are set.
        if (preview.poiName.isBlank()) return detail
        // For rating, phone, region and address, blank is first normalized to "--", so both blank
        // and "--" fall back to the preview. Other strings fall back only when blank, lists only
        // when empty, and ratingImageUrl only when null. Features, guide items and check-in texts
        // always keep the detail values.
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

    /**
     * Tabs follow the fixed order of HOTEL_GALLERY_CATEGORIES, not image order. For example,
     * images typed "设施" then "客房" give tabs ["客房", "设施"]. A blank-URL image is dropped from
     * imageUrls but still enables its tab.
     */
    fun galleryDerivedFields(
        galleryImages: List<HotelGalleryImage>,
    ): Pair<List<String>, List<String>> {
        val imageUrls = galleryImages.map { it.url }.filter { it.isNotBlank() }
        val enabledTabs = HOTEL_GALLERY_CATEGORIES.filter { tab ->
            galleryImages.any { it.type == tab }
        }
        return imageUrls to enabledTabs
    }

    fun stripHtmlTags(raw: String): String = raw.stripHtmlTags()
}

/**
 * No mapping in this file produces "封面" or "相册", so galleries built here never enable those two
 * tabs.
 */
val HOTEL_GALLERY_CATEGORIES = listOf("封面", "客房", "设施", "相册")

/**
 * Keys must match raw image group names exactly. Any unlisted group falls into "设施".
 */
private val hotelImageCategoryMap = mapOf(
    "房间" to "客房", "浴室" to "客房", "客厅" to "客房", "房间设施" to "客房", "从房间看" to "客房",
    "会议设施" to "设施", "健身设施" to "设施", "室内游泳池" to "设施", "按摩" to "设施", "休息室" to "设施",
    "儿童游乐区 - 室内" to "设施", "礼品店" to "设施", "物业设施" to "设施", "大堂" to "设施",
    "礼宾接待处" to "设施", "物业入口" to "设施", "物业正面" to "设施", "内部的" to "设施",
    "外部的" to "设施", "兴趣点" to "设施", "餐厅" to "设施", "自助餐" to "设施", "饮食" to "设施",
    "早餐餐" to "设施", "家庭用餐" to "设施", "客房服务 - 餐饮" to "设施", "酒吧" to "设施",
    "特色图片" to "设施", "清洁度标准" to "设施",
)

/**
 * These patterns match only attribute-free tags such as "<p>" or "<br/>". A tag like "<p class=x>"
 * is removed by the catch-all pattern without producing a break, though its closing tag still
 * does.
 */
private val HtmlBrRegex = Regex("<br\\s*/?>", RegexOption.IGNORE_CASE)
private val HtmlPOpenRegex = Regex("<p\\s*/?>", RegexOption.IGNORE_CASE)
private val HtmlPCloseRegex = Regex("</p>", RegexOption.IGNORE_CASE)
private val HtmlDivOpenRegex = Regex("<div\\s*/?>", RegexOption.IGNORE_CASE)
private val HtmlDivCloseRegex = Regex("</div>", RegexOption.IGNORE_CASE)
private val HtmlLiOpenRegex = Regex("<li\\s*/?>", RegexOption.IGNORE_CASE)
private val HtmlLiCloseRegex = Regex("</li>", RegexOption.IGNORE_CASE)
private val HtmlAnyTagRegex = Regex("<[^>]+>")
private val HtmlSpacesRegex = Regex("[ \\t]+")
private val HtmlMultiNewlineRegex = Regex("\n{3,}")

/**
 * Block tags become line breaks and list items become bullets before the catch-all removes
 * remaining tags. For example, "<p>A</p><p>B</p>" becomes "A\nB\n", which trims to "A\nB".
 */
fun String.stripHtmlTags(): String {
    var s = this
    s = s.replace(HtmlBrRegex, "\n")
    s = s.replace(HtmlPOpenRegex, "")
    s = s.replace(HtmlPCloseRegex, "\n")
    s = s.replace(HtmlDivOpenRegex, "")
    s = s.replace(HtmlDivCloseRegex, "\n")
    s = s.replace(HtmlLiOpenRegex, "• ")
    s = s.replace(HtmlLiCloseRegex, "\n")
    s = s.replace(HtmlAnyTagRegex, "")
    // Entities are decoded only after tags are removed, so an escaped "&lt;b&gt;" ends up as
    // visible "<b>" text rather than being stripped.
    s = s.replace("&nbsp;", " ")
    s = s.replace("&amp;", "&")
    s = s.replace("&lt;", "<")
    s = s.replace("&gt;", ">")
    s = s.replace("&quot;", "\"")
    s = s.replace("&#39;", "'")
    // Runs after entity decoding, so spaces from "&nbsp;" collapse together with their neighbours.
    s = s.replace(HtmlSpacesRegex, " ")
    // Three or more newlines, as left by nested closing tags, shrink to one blank line.
    s = s.replace(HtmlMultiNewlineRegex, "\n\n")
    // Trimming removes the trailing newline that a final closing tag leaves behind.
    return s.trim()
}

/**
 * A blank value counts as missing. For example, starRating "" with rateOverall "4.2" gives "4.2".
 */
fun HotelDetailItem.resolvedRating(): String =
    starRating?.ifBlank { null } ?: rateOverall?.ifBlank { null } ?: "--"

/**
 * Returns an empty string when both fields are missing; fromDetail turns that into "--".
 */
fun HotelDetailItem.resolvedPhone(): String = telephone?.ifBlank { null } ?: phone.orEmpty()

/**
 * Falls through areaName, then the ancestors' text unless it is "--", then the nonblank name
 * fields joined with "/". For example, only hbcCountryName "日本" and cityName "东京" give "日本/东京".
 */
fun HotelDetailItem.resolvedRegion(): String {
    areaName?.takeIf { it.isNotBlank() }?.let { return it }
    ancestors.toRegionText().takeIf { it != "--" }?.let { return it }
    val joined = listOf(hbcCountryName, stateProvinceName, hbcCityName, cityName)
        .mapNotNull { it?.takeIf { s -> s.isNotBlank() } }
        .joinToString("/")
    return joined.ifBlank { "--" }
}

fun HotelDetailItem.resolvedAddress(): String {
    address?.takeIf { it.isNotBlank() }?.let { return it }
    return addressObj?.addressString?.takeIf { it.isNotBlank() } ?: "--"
}

/**
 * 优先级：
 * ① [HotelDetailItem.categoryName]；
 * ② [hotelTypeLabel] 分类字典；
 * 否则返回 "--"。
 */
fun HotelDetailItem.resolvedHotelType(): String {
    categoryName?.takeIf { it.isNotBlank() }?.let { return it }
    hotelTypeLabel(categoryId).takeIf { it.isNotBlank() }?.let { return it }
    return "--"
}

/**
 * checkInInstructionsCn is preferred over checkInInstructions. The result is an empty string when
 * both are blank.
 */
fun HotelDetailItem.resolvedCheckInInstructions(): String =
    firstNonBlank(checkInInstructionsCn, checkInInstructions)
        .stripHtmlTags()

fun HotelDetailItem.resolvedCheckInSpecialInstructions(): String =
    firstNonBlank(checkInSpecialInstructionsCn, checkInSpecialInstructions)
        .stripHtmlTags()

/**
 * Both latitude and longitude must be nonblank to be used. Otherwise the location string is
 * parsed, so a lone latitude is ignored.
 */
fun HotelDetailItem.resolvedCoordinates(): Pair<String, String>? {
    val lat = latitude.orEmpty()
    val lng = longitude.orEmpty()
    if (lat.isNotBlank() && lng.isNotBlank()) return lat to lng
    return parseLocationCoordinates(location)
}

/** 返回第一个非空白的值，全部为空时返回空串。 */
private fun firstNonBlank(vararg values: String?): String =
    values.firstOrNull { !it.isNullOrBlank() } ?: ""

/**
 * Parts are trimmed and empty ones dropped, and extra parts are ignored. "35.68, 139.76" gives
 * ("35.68", "139.76"), while ",139.76" gives null.
 */
fun parseLocationCoordinates(location: String?): Pair<String, String>? {
    val parts = location.orEmpty().split(",").map { it.trim() }.filter { it.isNotBlank() }
    if (parts.size >= 2) return parts[0] to parts[1]
    return null
}

/**
 * The images come out grouped by tab in HOTEL_GALLERY_CATEGORIES order. Each image keeps its raw
 * group name as subType.
 */
fun HotelDetailItem.toHotelGalleryImages(): List<HotelGalleryImage> {
    val imageMap = imageList?.images.orEmpty()
    // With no grouped images at all, the flat URL list is used, with every image typed "设施".
    if (imageMap.isEmpty()) {
        return hotelImageUrls().map { HotelGalleryImage(url = it, type = "设施") }
    }

    // The map is seeded with every tab in display order, so the getOrPut below only appends to
    // existing lists.
    val grouped = HOTEL_GALLERY_CATEGORIES.associateWithTo(LinkedHashMap<String, MutableList<HotelGalleryImage>>()) {
        mutableListOf()
    }

    for ((rawCategory, images) in imageMap) {
        // A raw group missing from the category map falls into "设施".
        val category = hotelImageCategoryMap[rawCategory] ?: "设施"
        grouped.getOrPut(category) { mutableListOf() }.apply {
            images.forEach { item ->
                val url = item.url?.takeIf { it.isNotBlank() } ?: return@forEach
                add(
                    HotelGalleryImage(
                        url = url,
                        type = category,
                        subType = rawCategory,
                    ),
                )
            }
        }
    }

    // Reads the groups back in tab order, so the tab order, not the order of the source map,
    // decides the final sequence.
    val ordered = buildList {
        HOTEL_GALLERY_CATEGORIES.forEach { category ->
            grouped[category]?.let { addAll(it) }
        }
    }

    // Covers groups whose images all had blank URLs, which leave every list empty.
    return ordered.ifEmpty {
        hotelImageUrls().map { HotelGalleryImage(url = it, type = "设施") }
    }
}

private fun galleryDerivedFields(galleryImages: List<HotelGalleryImage>): Pair<List<String>, List<String>> =
    LineRoadHotelDetailMapper.galleryDerivedFields(galleryImages)
