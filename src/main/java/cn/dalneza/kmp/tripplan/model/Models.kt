/*
 * Independent helpers for trip-plan models that share no state: a price-unit label map, a POI type
 * name lookup, conversion to a draft, a counted-unit flag, a fallback car sale amount, and a
 * rating label for scores.
 */
package cn.dalneza.kmp.tripplan.model

/**
 * A lookup by a unit that is not among these keys returns null.
 */
val priceUnitDisplayMap: Map<PriceUnit, String> = mapOf(
    PriceUnit.SECOND to "秒",
    PriceUnit.MINUTE to "分",
    PriceUnit.HOUR to "小时",
    PriceUnit.DAY to "天",
    PriceUnit.PIECE to "个",
    PriceUnit.TIMES to "次",
    PriceUnit.PROPORTION to "比例",
    PriceUnit.TRIP to "行程",
    PriceUnit.VEHICLE_DAY to "辆/天",
    PriceUnit.PIECE_DAY to "个/天",
    PriceUnit.FREE to "人",
)

fun getPoiTypeName(poiType: PoiType): String {
    return poiType.displayName
}

/**
 * Copies fields by name.
 */
fun TripPlanRouteDayPoiVo.toDraft(): PoiDraft {
    return PoiDraft(
        poiRefCityId = poiRefCityId,
        poiRefCityName = poiRefCityName,
        countryId = countryId,
        countryName = countryName,
        poiId = poiId,
        poiType = poiType,
        poiName = poiName,
        nameEn = nameEn,
        location = location,
        cityLocation = cityLocation,
        address = address,
        poiIndex = poiIndex,
        poiItemId = poiItemId,
        description = description,
        images = images,
        introduction = introduction,
        markType = markType,
        distanceToNext = distanceToNext,
        flightInfo = flightInfo,
        isPickup = isPickup,
        isDropOff = isDropOff,
        flightDate = flightDate,
        score = score,
    )
}

/**
 * True only for the four listed units; the set is rebuilt on each read.
 */
val PriceUnit.isCounterService: Boolean
    get() = this in setOf(
        PriceUnit.TIMES,
        PriceUnit.PIECE,
        PriceUnit.VEHICLE_DAY,
        PriceUnit.PIECE_DAY,
    )

// First positive amount among the item total, the summed quotes and the channel price.
fun CarPriceItem.baseSaleAmount(): Long {
    val quoteTotal = quoteIds.sumOf { it.userSalePriceTotal }
    // Values of zero or below are skipped: a total of 0, quotes of 300 and 200 and a channel price
    // of 900 give 500, and no positive value gives 0.
    return listOf(userSalePriceTotal, quoteTotal, priceChannel)
        .firstOrNull { it > 0L } ?: 0L
}

fun getScoreName(score: Double): String {
    // Both bounds are strict, so 4.0 gets the middle label and 3.0 the lowest.
    return if (score > 4.0) {
        "非常棒！"
    } else if (score > 3.0) {
        "棒！"
    } else {
        "一般"
    }
}
