/*
 * Turns a trip plan into its read model, walking down from plan to days to POIs through the three
 * converters here. Plain fields are passed across unchanged, while nested objects reached through
 * copy() or ?.copy() become new instances rather than shared references.
 */
package cn.dalneza.kmp.tripplan.model

/**
 * A null changeTravelInfo stays null, and days are converted in their list order.
 */
fun TripPlan.toReadModel(): TripPlanReadModel = TripPlanReadModel(
    tripId = tripId,
    name = name,
    startDate = startDate,
    days = days.map { it.toReadModel() },
    classTravel = classTravel,
    preview = preview,
    changeTravelInfo = changeTravelInfo?.copy(),
)

/**
 * The car service type and each max-distance entry are copied one level deeper, so their route
 * summaries are new copies too; the POI list comes out mutable.
 */
fun TripPlanRouteDayVo.toReadModel(): TripPlanDayReadModel = TripPlanDayReadModel(
    dayId = dayId,
    localDate = localDate,
    dateTime = dateTime,
    dayWeek = dayWeek,
    dayIndex = dayIndex,
    highLight = highLight,
    poiSize = poiSize,
    poiList = poiList.map { it.toReadModel() }.toMutableList(),
    carType = carType,
    carServiceType = carServiceType.copy(routeSummary = carServiceType.routeSummary?.copy()),
    serviceMaxDistance = serviceMaxDistance.map { it.copy(routeSummary = it.routeSummary?.copy()) },
    tempFlightNo = tempFlightNo,
    loading = loading,
)

/**
 * Copies the POI field by field.
 */
fun TripPlanRouteDayPoiVo.toReadModel(): TripPlanPoiReadModel = TripPlanPoiReadModel(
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
    distanceToNext = distanceToNext?.copy(),
    flightInfo = flightInfo?.copy(),
    isPickup = isPickup,
    isDropOff = isDropOff,
    flightDate = flightDate,
    score = score,
)
