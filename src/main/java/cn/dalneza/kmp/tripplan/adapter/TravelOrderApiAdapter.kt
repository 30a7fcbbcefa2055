/*
 * Converts between the trip-planning models and the travel-order data beans, and offers quotes,
 * studio car groups, coupons and additional-service prices through one class backed by
 * TravelOrderApi. For a quote, the parameters pass down through nested mappers for days, POIs,
 * distance info, flights and quote requests into a route bean. The route bean that comes back is
 * then mapped into car price lists. Inbound mappers replace missing bean fields with zero, empty
 * strings or empty lists, while several outbound mappers narrow numbers to Int. The class keeps no
 * state besides the injected api, and the top-level mappers only build new objects from their
 * receivers.
 */
package cn.dalneza.kmp.tripplan.adapter

import cn.dalneza.kmp.data.repository.TravelOrderApi
import cn.dalneza.kmp.data.request.RequestProviderMoreService
import cn.dalneza.kmp.data.request.RequestStudioCarGroupList
import cn.dalneza.kmp.tripplan.api.AdditionalServiceApi
import cn.dalneza.kmp.tripplan.api.QuoteApi
import cn.dalneza.kmp.tripplan.model.AdditionalPriceResponse
import cn.dalneza.kmp.tripplan.model.CouponVo
import cn.dalneza.kmp.tripplan.model.QuoteResponse
import cn.dalneza.kmp.tripplan.model.QuoteTravelParams
import cn.dalneza.kmp.tripplan.model.ServiceObject
import cn.dalneza.kmp.tripplan.model.StudioCarGroup
import cn.dalneza.kmp.data.bean.ProviderMoreServiceBean
import cn.dalneza.kmp.data.bean.ProviderMoreServiceGroupBean
import cn.dalneza.kmp.data.bean.ProviderMoreServiceSummaryBean
import cn.dalneza.kmp.data.bean.StudioCarGroupBean
import cn.dalneza.kmp.data.bean.TravelOrderCarModelExtBean
import cn.dalneza.kmp.data.bean.TravelOrderCarPriceBean
import cn.dalneza.kmp.data.bean.TravelOrderCarQuotePriceBean
import cn.dalneza.kmp.data.bean.TravelOrderCarServiceTypeBean
import cn.dalneza.kmp.data.bean.TravelOrderDayBean
import cn.dalneza.kmp.data.bean.TravelOrderDistanceInfoBean
import cn.dalneza.kmp.data.bean.TravelOrderFlightInfoBean
import cn.dalneza.kmp.data.bean.TravelOrderPassPlaceBean
import cn.dalneza.kmp.data.bean.TravelOrderPoiBean
import cn.dalneza.kmp.data.bean.TravelOrderQuoteAdditionalBean
import cn.dalneza.kmp.data.bean.TravelOrderQuoteParamBean
import cn.dalneza.kmp.data.bean.TravelOrderRequestQuoteBean
import cn.dalneza.kmp.data.bean.TravelOrderResponseQuoteBean
import cn.dalneza.kmp.data.bean.TravelOrderRouteCoordinateBean
import cn.dalneza.kmp.data.bean.TravelOrderRouteSummaryBean
import cn.dalneza.kmp.data.bean.TravelOrderTripPlanRouteBean
import cn.dalneza.kmp.data.bean.TravelOrderUserExtraRequirementBean
import cn.dalneza.kmp.tripplan.model.AdditionalService
import cn.dalneza.kmp.tripplan.model.CarPriceItem
import cn.dalneza.kmp.tripplan.model.CarPriceList
import cn.dalneza.kmp.tripplan.model.CarQuotePriceItem
import cn.dalneza.kmp.tripplan.model.CarServiceType
import cn.dalneza.kmp.tripplan.model.DistanceInfo
import cn.dalneza.kmp.tripplan.model.FlightInfo
import cn.dalneza.kmp.tripplan.model.PassPlace
import cn.dalneza.kmp.tripplan.model.PriceAdditionalType
import cn.dalneza.kmp.tripplan.model.PriceModel
import cn.dalneza.kmp.tripplan.model.PriceUnit
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo
import cn.dalneza.kmp.tripplan.model.QuoteParam
import cn.dalneza.kmp.tripplan.model.RequestQuote
import cn.dalneza.kmp.tripplan.model.RouteSummary
import cn.dalneza.kmp.tripplan.model.StudioCarItem
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayVo
import cn.dalneza.kmp.tripplan.model.UserExtraRequirement

/**
 * [TravelOrderApi] 到 [QuoteApi] / [AdditionalServiceApi] 的适配器。
 */
class TravelOrderApiAdapter(private val api: TravelOrderApi) : QuoteApi, AdditionalServiceApi {

    /**
     * Sends the route with every distance's coordinate lines left out, then reads the car price
     * lists from the route bean the api returns. Failures from the api propagate to the caller;
     * unlike the coupon call, nothing here is caught.
     */
    override suspend fun queryQuote(params: QuoteTravelParams): QuoteResponse {
        // Passing false reaches every POI's distanceToNext, so each lines field in the request is
        // null.
        val bean = params.toTravelOrderTripPlanRouteBean(false)

        // The request and the response share the TravelOrderTripPlanRouteBean type; only
        // responseQuoteList and usedCarCount are read back.
        val data = api.queryQuote(bean)

        return data.toQuoteResponse()
    }

    /**
     * Wraps the studio id in a request object and maps each returned group, keeping the server's
     * order; errors are not caught.
     */
    override suspend fun getStudioCarGroupList(studioId: String): List<StudioCarGroup> =
        api.getStudioCarGroupList(RequestStudioCarGroupList(studioId)).map { it.toTripPlanStudioCarGroup() }
    /**
     * Any failure of [TravelOrderApi.getUserCenterCouponList] degrades to an
     * empty list, as does a missing list in the response.
     */
    override suspend fun getUserCenterCouponList(userId: String): List<CouponVo> = runCatching {
        api.getUserCenterCouponList(userId).list ?: emptyList()
    }.getOrElse { emptyList() }

    /**
     * cityId is narrowed with toInt() for the request, and serviceObject is sent by its name; the
     * loading argument does not reach the request.
     */
    override suspend fun getAdditionalPrice(
        cityId: Long,
        serviceObject: ServiceObject,
        loading: Boolean,
    ): AdditionalPriceResponse = api.getProviderMoreService(
        RequestProviderMoreService(cityId.toInt(), serviceObject.name),
    ).toAdditionalPriceResponse()
}

/**
 * Builds a car price item from a car model; the index serves as sort order and makes the onlyId unique.
 */
fun TravelOrderCarModelExtBean.toTripPlanCarPriceItem(index: Int = 0): CarPriceItem {
    // Missing bean values fall back to zero or empty. A carModelId that is not numeric gives 0L,
    // but it still appears in onlyId. For example, carModelId "12" at index 3 gives onlyId "12-3"
    // and carModelSort 3; a null carModelId at index 3 gives "-3".
    return CarPriceItem(
        capOfLuggage = capOfLuggage ?: 0,
        capOfPerson = capOfPerson ?: 0,
        carModelId = carModelId?.toLongOrNull() ?: 0L,
        carModelName = carModelName.orEmpty(),
        carModelSort = index,
        carPictures = carPictures.orEmpty(),
        referenceCarModels = referenceCarModels.orEmpty(),
        onlyId = "${carModelId.orEmpty()}-$index",
        seatNum = seatNum ?: 0,
        userSalePriceTotal = userSalePriceTotal?.toLong() ?: 0L,
    )
}

/**
 * The default here is false, while the day, POI and distance mappers default to true. The flag is
 * passed explicitly through each day and POI, so this call alone decides whether coordinates are
 * sent. Day and quote-request order is kept as given.
 */
fun QuoteTravelParams.toTravelOrderTripPlanRouteBean(
    includeRouteLines: Boolean = false,
): TravelOrderTripPlanRouteBean {
    return TravelOrderTripPlanRouteBean(
        orderSource = orderSource,
        orderSourceName = orderSourceName,
        travelName = travelName,
        requestSource = requestSource,
        customizeType = customizeType,
        tripDayList = tripDayList.map { day -> day.toTravelOrderDayBean(includeRouteLines) },
        channelId = channelId,
        channelName = channelName,
        channelType = channelType,
        classicTravel = classicTravel,
        requestQuoteList = requestQuoteList.map { it.toTravelOrderRequestQuoteBean() },
    )
}

/**
 * carType is sent as its enum name. The day's own carServiceType and each serviceMaxDistance entry
 * go through the same CarServiceType mapper.
 */
fun TripPlanRouteDayVo.toTravelOrderDayBean(
    includeRouteLines: Boolean = true,
): TravelOrderDayBean {
    return TravelOrderDayBean(
        dayId = dayId,
        localDate = localDate,
        dateTime = dateTime,
        dayWeek = dayWeek,
        dayIndex = dayIndex,
        highLight = highLight,
        poiSize = poiSize,
        poiList = poiList.map { it.toTravelOrderPoiBean(includeRouteLines) },
        carType = carType.name,
        carServiceType = carServiceType.toTravelOrderCarServiceTypeBean(),
        serviceMaxDistance = serviceMaxDistance.map { it.toTravelOrderCarServiceTypeBean() },
    )
}

/**
 * poiType is sent as its code, but markType as its name. City and country ids that cannot be
 * converted to Int become null rather than failing. includeRouteLines only affects distanceToNext,
 * and a null distanceToNext or flightInfo stays null.
 */
fun TripPlanRouteDayPoiVo.toTravelOrderPoiBean(
    includeRouteLines: Boolean = true,
): TravelOrderPoiBean {
    return TravelOrderPoiBean(
        poiRefCityId = poiRefCityId.toIntOrNull(),
        poiRefCityName = poiRefCityName,
        countryId = countryId.toIntOrNull(),
        countryName = countryName,
        poiId = poiId,
        poiType = poiType.code,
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
        markType = markType.name,
        distanceToNext = distanceToNext?.toTravelOrderDistanceInfoBean(includeRouteLines),
        flightInfo = flightInfo?.toTravelOrderFlightInfoBean(),
        isPickup = isPickup,
        isDropOff = isDropOff,
        flightDate = flightDate,
        score = score,
    )
}

/**
 * serviceMaxDistance is narrowed with toInt(); an absent routeSummary stays null.
 */
fun CarServiceType.toTravelOrderCarServiceTypeBean(): TravelOrderCarServiceTypeBean {
    return TravelOrderCarServiceTypeBean(
        key = key,
        name = name,
        serviceContainTime = serviceContainTime,
        serviceMaxDistance = serviceMaxDistance.toInt(),
        isInvalid = isInvalid,
        isLargest = isLargest,
        actualDistance = actualDistance,
        routeSummary = routeSummary?.toTravelOrderRouteSummaryBean(),
    )
}

/**
 * Route coordinates are only included when [includeRouteLines] is set.
 */
fun DistanceInfo.toTravelOrderDistanceInfoBean(
    includeRouteLines: Boolean = true,
): TravelOrderDistanceInfoBean {
    // Apart from lines, every field is copied unchanged.
    return TravelOrderDistanceInfoBean(
        distance = distance,
        distanceDesc = distanceDesc,
        distanceUnit = distanceUnit,
        duration = duration,
        durationDesc = durationDesc,
        durationInMinute = durationInMinute,
        durationUnit = durationUnit,
        endLocation = endLocation,
        lines = if (includeRouteLines) {
            // Each coordinate becomes a pair of strings built with toString(), latitude first and
            // then longitude.
            lines.map { coordinate ->
                TravelOrderRouteCoordinateBean(
                    coordinate.latitude.toString(),
                    coordinate.longitude.toString(),
                )
            }
        } else {
            // When the flag is off, lines is null rather than an empty list.
            null
        },
        mark = mark,
        startLocation = startLocation,
        status = status,
    )
}

/**
 * A field-for-field copy that CarServiceType uses for its optional route summary.
 */
fun RouteSummary.toTravelOrderRouteSummaryBean(): TravelOrderRouteSummaryBean {
    return TravelOrderRouteSummaryBean(
        distance = distance,
        duration = duration,
        placeMark = placeMark,
        suggestTime = suggestTime,
    )
}

/**
 * Only the four display and hbc city ids change type: each goes through toIntOrNull, so a value
 * that does not fit becomes null. All other flight fields are copied as they are.
 */
fun FlightInfo.toTravelOrderFlightInfoBean(): TravelOrderFlightInfoBean {
    return TravelOrderFlightInfoBean(
        airShort = airShort,
        airsname = airsname,
        arrCityId = arrCityId,
        arrTerminal = arrTerminal,
        arriveAirport = arriveAirport,
        arriveAport = arriveAport,
        dataType = dataType,
        daysdiff = daysdiff,
        depTerminal = depTerminal,
        departCityId = departCityId,
        departCoord = departCoord,
        departureCity = departureCity,
        departureCityCode = departureCityCode,
        departureTime = departureTime,
        destinationCity = destinationCity,
        destinationCityCode = destinationCityCode,
        destinationCoord = destinationCoord,
        displayArrCityId = displayArrCityId.toIntOrNull(),
        displayDeptCityId = displayDeptCityId.toIntOrNull(),
        flightNo = flightNo,
        hbcArrCityId = hbcArrCityId.toIntOrNull(),
        hbcDepartCityId = hbcDepartCityId.toIntOrNull(),
        takeOffAirport = takeOffAirport,
        takeOffAport = takeOffAport,
        timeArrival = timeArrival,
        flightDate = flightDate,
    )
}

/**
 * Each quote request carries its parameter list, and each parameter carries its pass places and
 * optional flight detail. The nested mappers below keep list order.
 */
fun RequestQuote.toTravelOrderRequestQuoteBean(): TravelOrderRequestQuoteBean {
    return TravelOrderRequestQuoteBean(
        quoteType = quoteType,
        quoteParamList = quoteParamList.map { it.toTravelOrderQuoteParamBean() },
        carModelId = carModelId,
    )
}

/**
 * A flight detail is mapped with the same converter used for POI flight info; null stays null.
 */
fun QuoteParam.toTravelOrderQuoteParamBean(): TravelOrderQuoteParamBean {
    return TravelOrderQuoteParamBean(
        carType = carType,
        inCarPoiItemId = inCarPoiItemId,
        outCarPoiItemId = outCarPoiItemId,
        passPlaceList = passPlaceList.map { it.toTravelOrderPassPlaceBean() },
        serviceStartDate = serviceStartDate,
        serviceStartTime = serviceStartTime,
        detail = detail?.toTravelOrderFlightInfoBean(),
    )
}

/**
 * Copies a pass place field by field; no type changes.
 */
fun PassPlace.toTravelOrderPassPlaceBean(): TravelOrderPassPlaceBean {
    return TravelOrderPassPlaceBean(
        location = location,
        poiId = poiId,
        poiIndex = poiIndex,
        poiItemId = poiItemId,
        poiName = poiName,
        poiType = poiType,
    )
}

/**
 * A missing responseQuoteList yields an empty list of groups, so callers never see null here;
 * usedCarCount is passed through.
 */
fun TravelOrderTripPlanRouteBean.toQuoteResponse(): QuoteResponse {
    return QuoteResponse(
        responseQuoteList = responseQuoteList.orEmpty().map { it.toTripPlanCarPriceList() },
        usedCarCount = usedCarCount,
    )
}

/**
 * Missing classification strings become empty, and a missing sorting becomes 0.
 */
fun TravelOrderResponseQuoteBean.toTripPlanCarPriceList(): CarPriceList {
    return CarPriceList(
        carPriceList = carPriceList.orEmpty().map { it.toTripPlanCarPriceItem() },
        classification = classification.orEmpty(),
        classificationTag = classificationTag.orEmpty(),
        sorting = sorting ?: 0,
    )
}

/**
 * Unlike the car-model overload above, onlyId and carModelSort come from the bean. carId and the
 * quote ids' city and country ids stay null when absent, while carModelId and the prices default
 * to 0L.
 */
fun TravelOrderCarPriceBean.toTripPlanCarPriceItem(): CarPriceItem {
    return CarPriceItem(
        capOfLuggage = capOfLuggage ?: 0,
        capOfPerson = capOfPerson ?: 0,
        carModelId = carModelId?.toLong() ?: 0L,
        carModelName = carModelName.orEmpty(),
        carModelSort = carModelSort ?: 0,
        carPictures = carPictures.orEmpty(),
        carTags = carTags.orEmpty(),
        carId = carId?.toLong(),
        referenceCarModels = referenceCarModels.orEmpty(),
        onlyId = onlyId.orEmpty(),
        seatNum = seatNum ?: 0,
        userSalePriceTotal = userSalePriceTotal?.toLong() ?: 0L,
        originSalePriceTotal = originSalePriceTotal?.toLong() ?: 0L,
        channelSalePriceTotal = channelSalePriceTotal?.toLong() ?: 0L,
        priceChannel = priceChannel?.toLong() ?: 0L,
        quoteIds = quoteIds.orEmpty().map { item ->
            CarQuotePriceItem(
                quoteId = item.quoteId.orEmpty(),
                userSalePriceTotal = item.userSalePriceTotal?.toLong() ?: 0L,
                quoteCityId = item.quoteCityId?.toLong(),
                countryId = item.countryId?.toLong(),
                quoteCountryId = item.quoteCountryId?.toLong(),
            )
        },
    )
}

/**
 * Reverses the price-item mapping. Each Long goes through the private toIntOrNull below, so a
 * value outside Int range is sent as null. For example, a userSalePriceTotal of 3_000_000_000 is
 * sent as null, while 1200 is sent as 1200.
 */
fun CarPriceItem.toTravelOrderCarPriceBean(): TravelOrderCarPriceBean {
    return TravelOrderCarPriceBean(
        capOfLuggage = capOfLuggage,
        capOfPerson = capOfPerson,
        carModelId = carModelId.toIntOrNull(),
        carModelName = carModelName,
        carModelSort = carModelSort,
        carPictures = carPictures,
        carTags = carTags,
        carId = carId?.toIntOrNull(),
        referenceCarModels = referenceCarModels,
        onlyId = onlyId,
        seatNum = seatNum,
        userSalePriceTotal = userSalePriceTotal.toIntOrNull(),
        originSalePriceTotal = originSalePriceTotal.toIntOrNull(),
        channelSalePriceTotal = channelSalePriceTotal.toIntOrNull(),
        priceChannel = priceChannel.toIntOrNull(),
        quoteIds = quoteIds.map { item ->
            TravelOrderCarQuotePriceBean(
                quoteId = item.quoteId,
                userSalePriceTotal = item.userSalePriceTotal.toIntOrNull(),
                quoteCityId = item.quoteCityId?.toIntOrNull(),
                countryId = item.countryId?.toIntOrNull(),
                quoteCountryId = item.quoteCountryId?.toIntOrNull(),
            )
        },
    )
}

/**
 * cityId stays null when absent; a missing group list gives an empty list.
 */
fun ProviderMoreServiceSummaryBean.toAdditionalPriceResponse(): AdditionalPriceResponse {
    return AdditionalPriceResponse(
        cityId = cityId?.toLong(),
        providerServiceAddItemVO = providerServiceAddItemVO.orEmpty().map {
            it.toTripPlanProviderMoreServiceGroup()
        },
    )
}

/**
 * Groups use the same ProviderMoreServiceVo type as single services, with only the grouping fields
 * and the child list filled in; a null child list becomes empty.
 */
fun ProviderMoreServiceGroupBean.toTripPlanProviderMoreServiceGroup(): ProviderMoreServiceVo {
    return ProviderMoreServiceVo(
        sorting = sorting?.toInt(),
        classification = classification,
        classificationTag = classificationTag,
        serviceAddItemVOList = serviceAddItemVOList.orEmpty().map { it.toTripPlanProviderMoreService() },
    )
}

/**
 * Recurses into serviceAddItemVOList and sonMoreService, so services nested to any depth are
 * converted, and a null child list becomes empty. For classificationTag, the classifyTag list
 * wins. Otherwise a single classificationTag is wrapped in a one-element list, and only when both
 * are null does the result stay null. Enum fields whose text matches no constant become null
 * instead of throwing.
 */
fun ProviderMoreServiceBean.toTripPlanProviderMoreService(): ProviderMoreServiceVo {
    return ProviderMoreServiceVo(
        id = id,
        moreText = moreText,
        guideServiceId = guideServiceId?.toLong(),
        guideServiceName = guideServiceName,
        priceAdditional = priceAdditional?.toLong(),
        cityId = cityId?.toLong(),
        cityName = cityName,
        serviceType = serviceType,
        serviceTypeName = serviceTypeName,
        priceVersion = priceVersion,
        priceStatus = priceStatus,
        priceSwitch = priceSwitch,
        priceAdditionalChannel = priceAdditionalChannel?.toLong(),
        serviceDisplayDesc = serviceDisplayDesc,
        priceUnit = priceUnit?.let { toEnumOrNull<PriceUnit>(it) },
        priceUnitName = priceUnitName,
        parentServiceName = parentServiceName,
        parentServiceId = parentServiceId?.toLong(),
        priceModel = priceModel?.let { toEnumOrNull<PriceModel>(it) },
        priceAdditionalUsageType = priceAdditionalUsageType?.let { toEnumOrNull<PriceAdditionalType>(it) },
        serviceGroup = serviceGroup,
        sorting = sorting?.toInt(),
        classification = classification,
        classificationTag = classifyTag ?: classificationTag?.let { listOf(it) },
        serviceTag = serviceTag,
        icon = icon,
        json = json,
        parentId = parentId?.toLong(),
        nums = nums,
        serviceObject = serviceObject,
        serviceAddItemVOList = serviceAddItemVOList?.map { it.toTripPlanProviderMoreService() }.orEmpty(),
        sonMoreService = sonMoreService?.map { it.toTripPlanProviderMoreService() }.orEmpty(),
        checked = checked,
        vehicleId = vehicleId,
    )
}

/**
 * Parses an enum constant by name; blank or unknown names yield null.
 */
private inline fun <reified T : Enum<T>> toEnumOrNull(name: String?): T? {
    // enumValueOf throws for an unknown name; runCatching turns that into null. A blank string
    // such as "  " is rejected before any lookup.
    return name?.takeIf(String::isNotBlank)?.let {
        runCatching { enumValueOf<T>(it) }.getOrNull()
    }
}

/**
 * Picture fields are taken in a fixed order: front, back, inner, server, trunk. Null and blank
 * entries are dropped. For example, a present front picture, a null back picture and an empty
 * inner picture give a one-element list.
 */
fun StudioCarGroupBean.toTripPlanStudioCarGroup(): StudioCarGroup {
    return StudioCarGroup(
        carModelName = carModelName.orEmpty(),
        studioCarList = studioCarList.orEmpty().map {
            StudioCarItem(
                carId = it.carId?.toLong(),
                carModelId = it.carModelId?.toLong() ?: 0L,
                carModel = it.carModel.orEmpty(),
                carName = it.carName.orEmpty(),
                carSeatNum = it.carSeatNum ?: 0,
                carLuggageNum = it.carLuggageNum ?: 0,
                carPictures = listOfNotNull(
                    it.carFrontPicMask,
                    it.carBackPicMask,
                    it.carInnerPic,
                    it.carServerPic,
                    it.carTrunkPic,
                ).filter(String::isNotBlank),
            )
        },
    )
}

/**
 * Enum fields are sent by their names. Numeric fields are narrowed with toInt(), not the
 * null-returning toIntOrNull used for car prices, so an out-of-range value is not turned into null
 * here.
 */
fun AdditionalService.toTravelOrderQuoteAdditionalBean(): TravelOrderQuoteAdditionalBean {
    return TravelOrderQuoteAdditionalBean(
        additionalNum = additionalNum,
        additionalType = additionalType?.toInt(),
        additionalTypeDesc = additionalTypeDesc,
        additionalTypeDescExt = additionalTypeDescExt,
        additionalTypeName = additionalTypeName,
        additionalTypeNameExt = additionalTypeNameExt,
        parentServiceId = parentServiceId?.toInt(),
        parentServiceName = parentServiceName,
        priceAdditionalUsageType = priceAdditionalUsageType?.name,
        priceChannelAdditional = priceChannelAdditional?.toInt(),
        priceChannelAdditionalSingle = priceChannelAdditionalSingle?.toInt(),
        priceModel = priceModel?.name,
        priceUnit = priceUnit?.name,
        serviceDisplayDesc = serviceDisplayDesc,
        serviceTag = serviceTag,
    )
}

/**
 * Copies the four requirement fields unchanged.
 */
fun UserExtraRequirement.toTravelOrderUserExtraRequirementBean(): TravelOrderUserExtraRequirementBean {
    return TravelOrderUserExtraRequirementBean(
        reqType = reqType,
        serviceCode = serviceCode,
        serviceName = serviceName,
        customText = customText,
    )
}

/**
 * Returns null when the value does not fit into an Int.
 */
private fun Long.toIntOrNull(): Int? {
    // The range check works on Long bounds, so values at the edges are kept. For example,
    // 2_147_483_647L gives Int.MAX_VALUE, 2_147_483_648L gives null, and -5L gives -5.
    return if (this in Int.MIN_VALUE.toLong()..Int.MAX_VALUE.toLong()) toInt() else null
}
