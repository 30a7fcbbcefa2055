/*
 * Implements TripPlanApi and ChangeTripApi by forwarding each call to the injected TravelOrderApi
 * and converting the result. Each call wraps its plain arguments in a request object, awaits the
 * matching api call, and turns the returned bean into a trip-plan model through the extension
 * mappers below. The mappers fill in missing values field by field. Strings usually become empty,
 * counts become 0 and some ids become -1, while other fields stay nullable. Nested beans and lists
 * are mapped only when present, and enum names are parsed leniently. The class holds no state
 * besides the api, so calls do not depend on each other or on their order.
 */
package cn.dalneza.kmp.tripplan.adapter

import cn.dalneza.kmp.data.repository.TravelOrderApi
import cn.dalneza.kmp.data.repository.TravelOrderRepository
import cn.dalneza.kmp.data.request.RequestAirportCode
import cn.dalneza.kmp.data.request.RequestCityId
import cn.dalneza.kmp.data.request.RequestOrderTravelNo
import cn.dalneza.kmp.data.request.RequestPurchaseDetail
import cn.dalneza.kmp.data.request.RequestQueryFlightInfo
import cn.dalneza.kmp.tripplan.api.ChangeTripApi
import cn.dalneza.kmp.tripplan.core.TripPlanApi
import cn.dalneza.kmp.tripplan.model.AirportInfo
import cn.dalneza.kmp.tripplan.model.CarServiceType
import cn.dalneza.kmp.tripplan.model.ChangeOrderDetail
import cn.dalneza.kmp.tripplan.model.CityInfo
import cn.dalneza.kmp.tripplan.model.DistanceInfo
import cn.dalneza.kmp.tripplan.model.FlightInfo
import cn.dalneza.kmp.tripplan.model.OrderRequirementResult
import cn.dalneza.kmp.tripplan.model.PurchaseDetail
import cn.dalneza.kmp.tripplan.model.RouteBatchParams
import cn.dalneza.kmp.tripplan.model.RouteInfo
import cn.dalneza.kmp.tripplan.model.RouteSummary
import cn.dalneza.kmp.tripplan.model.TripPlanDefaults
import cn.dalneza.kmp.data.bean.StudioCarInfoBean
import cn.dalneza.kmp.data.bean.TravelOrderAirportByCodeBean
import cn.dalneza.kmp.data.bean.TravelOrderCarDailyBean
import cn.dalneza.kmp.data.bean.TravelOrderCarServiceTypeBean
import cn.dalneza.kmp.data.bean.TravelOrderChangeOrderDetailBean
import cn.dalneza.kmp.data.bean.TravelOrderCityInfoBean
import cn.dalneza.kmp.data.bean.TravelOrderConfirmAdditionalBean
import cn.dalneza.kmp.data.bean.TravelOrderConfirmDetailBean
import cn.dalneza.kmp.data.bean.TravelOrderContactLuggageInfoBean
import cn.dalneza.kmp.data.bean.TravelOrderDailyBean
import cn.dalneza.kmp.data.bean.TravelOrderDistanceInfoBean
import cn.dalneza.kmp.data.bean.TravelOrderFlightInfoBean
import cn.dalneza.kmp.data.bean.TravelOrderPickupDailyBean
import cn.dalneza.kmp.data.bean.TravelOrderPointDailyBean
import cn.dalneza.kmp.data.bean.TravelOrderPurchaseDetailBean
import cn.dalneza.kmp.data.bean.TravelOrderRequirementBean
import cn.dalneza.kmp.data.bean.TravelOrderResourceDetailBean
import cn.dalneza.kmp.data.bean.TravelOrderRouteSummaryBean
import cn.dalneza.kmp.data.bean.TravelOrderStationBaseBean
import cn.dalneza.kmp.data.bean.TravelOrderUserExtraRequirementBean
import cn.dalneza.kmp.data.request.RequestMapRouteInfo
import cn.dalneza.kmp.data.request.RequestRouteBatch
import cn.dalneza.kmp.tripplan.model.CarDailyRsp
import cn.dalneza.kmp.tripplan.model.ConfirmAdditionalItem
import cn.dalneza.kmp.tripplan.model.DailyItem
import cn.dalneza.kmp.tripplan.model.LuggageItem
import cn.dalneza.kmp.tripplan.model.OrderTravelSummary
import cn.dalneza.kmp.tripplan.model.OrderWithAdditionals
import cn.dalneza.kmp.tripplan.model.PickupDailyRsp
import cn.dalneza.kmp.tripplan.model.PointDailyRsp
import cn.dalneza.kmp.tripplan.model.PriceAdditionalType
import cn.dalneza.kmp.tripplan.model.PriceModel
import cn.dalneza.kmp.tripplan.model.PriceUnit
import cn.dalneza.kmp.tripplan.model.ProviderInfo
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo
import cn.dalneza.kmp.tripplan.model.ResourceDetail
import cn.dalneza.kmp.tripplan.model.RouteCoordinate
import cn.dalneza.kmp.tripplan.model.StationBaseRsp
import cn.dalneza.kmp.tripplan.model.StudioCarInfoRsp
import cn.dalneza.kmp.tripplan.model.UserRequirementItem

/**
 * Only the api field is kept. It defaults to a new TravelOrderRepository, but any TravelOrderApi
 * can be passed in, and every override goes through it.
 */
class TripPlanExternalRepository(
    private val api: TravelOrderApi = TravelOrderRepository(),
) : TripPlanApi,
    ChangeTripApi {

    /**
     * A null priceServiceRange and an empty one are treated the same, so either case returns the
     * built-in options. The remote list is returned only when it has at least one entry.
     */
    override suspend fun loadServiceOptions(cityId: Long): List<CarServiceType> {
        val response = api.checkPriceDailyCity(RequestCityId(cityId))
        val remote = response.priceServiceRange.orEmpty()
            .map { bean ->
                bean.toTripPlanCarServiceType()
            }
        // Fall back to copies of the built-in options when the city has none.
        return remote.ifEmpty {
            TripPlanDefaults.defaultServiceOptions.map { item -> item.copy() }
        }
    }

    /**
     * The requested id is passed to the mapper so that the result keeps it when the response bean
     * has no cityId.
     */
    override suspend fun getCityInfo(cityId: Long): CityInfo {
        return api.getCityInfo(RequestCityId(cityId)).toTripPlanCityInfo(requestCityId = cityId)
    }

    /**
     * An empty list of via points in routeInfo is sent as null rather than as an empty list. This
     * is done by toRequestMapRouteInfo.
     */
    override suspend fun twoPointDist(routeInfo: RouteInfo): RouteSummary {
        return api.twoPointDist(routeInfo.toRequestMapRouteInfo()).toTripPlanRouteSummary()
    }

    /**
     * The returned beans are mapped one to one and keep the order of the response.
     */
    override suspend fun routeBatch(params: RouteBatchParams): List<DistanceInfo> {
        return api.routeBatch(params.toRequestRouteBatch()).map { bean ->
            bean.toTripPlanDistanceInfo()
        }
    }

    /**
     * A thin wrapper that does no checking of the number. The conversion is done by
     * toTripPlanChangeOrderDetail.
     */
    override suspend fun getOrderDetail(orderTravelNo: String): ChangeOrderDetail {
        return api.getOrderDetail(RequestOrderTravelNo(orderTravelNo)).toTripPlanChangeOrderDetail()
    }

    override suspend fun getOrderRequirement(orderTravelNo: String): OrderRequirementResult {
        return api.getOrderRequirement(RequestOrderTravelNo(orderTravelNo)).toTripPlanOrderRequirement()
    }

    /**
     * A null, empty or whitespace-only purchaseNo makes error() throw IllegalStateException before
     * any request is sent. For example, "  " fails here, while " 12 " is sent unchanged, spaces
     * included.
     */
    override suspend fun getPurchaseDetail(purchaseNo: String?): PurchaseDetail {
        val resolvedPurchaseNo = purchaseNo?.takeIf { it.isNotBlank() }
            ?: error("purchaseNo 不能为空，无法查询采购详情")
        return api.getPurchaseDetail(RequestPurchaseDetail(purchaseNo = resolvedPurchaseNo))
            .toTripPlanPurchaseDetail()
    }

    /**
     * Both arguments are passed through unchanged, with no format check here. Each flight bean in
     * the response becomes one FlightInfo.
     */
    override suspend fun searchFlightNo(flightNo: String, startDate: String): List<FlightInfo> {
        return api.searchFlight(
            RequestQueryFlightInfo(
                flightNo = flightNo,
                startDate = startDate,
            ),
        ).map { bean ->
            bean.toTripPlanFlightInfo()
        }
    }

    /**
     * Ids missing from the response come back as -1, as set by toTripPlanAirportInfo.
     */
    override suspend fun queryAirportByCode(code: String): AirportInfo {
        return api.queryAirportByCode(RequestAirportCode(code)).toTripPlanAirportInfo()
    }
}

// ---- TravelOrder* → trip-plan DTO 映射 ----

internal fun RouteInfo.toRequestMapRouteInfo(): RequestMapRouteInfo = RequestMapRouteInfo(
    optimize = this.optimize,
    abandonLine = this.abandonLine,
    origin = this.origin,
    destination = this.destination,
    viaPoints = this.viaPoints.ifEmpty { null },
)

/**
 * The batch-level flags are copied once, and each inner entry copies only four fields. Any other
 * RequestMapRouteInfo parameters take their constructor defaults, so inner entries carry no via
 * points or optimize flag.
 */
internal fun RouteBatchParams.toRequestRouteBatch(): RequestRouteBatch = RequestRouteBatch(
    abandonLine = this.abandonLine,
    abandonStep = this.abandonStep,
    list = list.map {
        RequestMapRouteInfo(
            abandonLine = it.abandonLine,
            abandonStep = it.abandonStep,
            origin = it.origin,
            destination = it.destination,
        )
    },
)

/**
 * Missing key and service time become 0, and a missing name becomes empty. serviceMaxDistance is
 * converted to Double, with 0.0 when absent. actualDistance passes through as it is, and
 * routeSummary is mapped only when present.
 */
internal fun TravelOrderCarServiceTypeBean.toTripPlanCarServiceType(): CarServiceType = CarServiceType(
    key = key ?: 0,
    name = name.orEmpty(),
    serviceContainTime = serviceContainTime ?: 0,
    serviceMaxDistance = serviceMaxDistance?.toDouble() ?: 0.0,
    isInvalid = isInvalid ?: false,
    isLargest = isLargest ?: false,
    actualDistance = actualDistance,
    routeSummary = routeSummary?.toTripPlanRouteSummary(),
)

/**
 * cityId falls back to the id the caller asked for. countryId falls back to -1 rather than 0, so a
 * missing country can be told apart from id 0.
 */
internal fun TravelOrderCityInfoBean.toTripPlanCityInfo(requestCityId: Long): CityInfo = CityInfo(
    cityId = cityId?.toLong() ?: requestCityId,
    cityName = cityName.orEmpty(),
    countryId = countryId?.toLong() ?: -1L,
    countryName = countryName.orEmpty(),
    location = location.orEmpty(),
)

/**
 * Every field becomes an empty string when missing, so callers never see null here.
 */
internal fun TravelOrderRouteSummaryBean.toTripPlanRouteSummary(): RouteSummary = RouteSummary(
    distance = distance.orEmpty(),
    duration = duration.orEmpty(),
    placeMark = placeMark.orEmpty(),
    suggestTime = suggestTime.orEmpty(),
)

/**
 * Distance and duration stay strings, and the two coordinates pass through unmapped. A line point
 * is kept only when both lat and lng parse as Double. For example, {lat="31.2", lng="abc"} or a
 * point with a null lat is dropped, so lines can be shorter than the response list.
 */
internal fun TravelOrderDistanceInfoBean.toTripPlanDistanceInfo(): DistanceInfo = DistanceInfo(
    distance = distance.orEmpty(),
    distanceDesc = distanceDesc.orEmpty(),
    distanceUnit = distanceUnit.orEmpty(),
    duration = duration.orEmpty(),
    durationDesc = durationDesc.orEmpty(),
    durationInMinute = durationInMinute.orEmpty(),
    durationUnit = durationUnit.orEmpty(),
    endCoordinate = endCoordinate,
    endLocation = endLocation.orEmpty(),
    lines = lines.orEmpty().mapNotNull {
        val lat = it.lat?.toDoubleOrNull()
        val lng = it.lng?.toDoubleOrNull()
        if (lat != null && lng != null) RouteCoordinate(lat, lng) else null
    },
    mark = mark.orEmpty(),
    startCoordinate = startCoordinate,
    startLocation = startLocation.orEmpty(),
    status = status ?: 0,
)

/**
 * travelNo and travelName come from the nested orderTravel when it has them. Otherwise they come
 * from the bean's own fields, and then from an empty string. A present orderTravel whose travelNo
 * is null still falls back to the top-level value.
 */
internal fun TravelOrderChangeOrderDetailBean.toTripPlanChangeOrderDetail(): ChangeOrderDetail = ChangeOrderDetail(
    orderTravel = OrderTravelSummary(
        travelNo = orderTravel?.travelNo ?: travelNo.orEmpty(),
        travelName = orderTravel?.travelName ?: travelName.orEmpty(),
    ),
    confirmDetailList = (confirmDetailList ?: emptyList()).map { it.toTripPlanOrderWithAdditionals() },
)

/**
 * A missing totalDay defaults to 1, not 0. The same value is handed to every additional item, so
 * each item records its order's day count.
 */
private fun TravelOrderConfirmDetailBean.toTripPlanOrderWithAdditionals(): OrderWithAdditionals {
    val days = totalDay ?: 1
    return OrderWithAdditionals(
        orderConfirmNo = orderConfirmNo.orEmpty(),
        totalDay = days,
        confirmAdditionalRsp = (confirmAdditionalRsp ?: emptyList()).map { it.toTripPlanConfirmAdditional(days) },
    )
}

/**
 * At this level, numbers default to 0 when missing. additionalNo is text parsed with toLongOrNull,
 * so a non-numeric value such as "A1" also becomes 0. The three enum fields become null for blank
 * or unknown names, and the detail list is mapped into ProviderMoreServiceVo trees.
 */
private fun TravelOrderConfirmAdditionalBean.toTripPlanConfirmAdditional(totalDay: Int): ConfirmAdditionalItem =
    ConfirmAdditionalItem(
        additionalType = additionalType?.toLong() ?: 0L,
        additionalTypeName = additionalTypeName.orEmpty(),
        icon = icon,
        additionalNo = additionalNo?.toLongOrNull() ?: 0L,
        priceActual = priceActual?.toLong() ?: 0L,
        priceChannel = priceChannel?.toLong() ?: 0L,
        priceAdditionalUsageType = priceAdditionalUsageType.toEnumOrNull<PriceAdditionalType>(),
        priceModel = priceModel.toEnumOrNull<PriceModel>(),
        priceUnit = priceUnit.toEnumOrNull<PriceUnit>(),
        serviceDisplayDesc = serviceDisplayDesc,
        serviceTag = serviceTag,
        confirmAdditionalRspDetailList = (confirmAdditionalRspDetailList ?: emptyList())
            .map { it.toTripPlanProviderMoreService() },
        additionalNum = additionalNum ?: 0,
        orderConfirmNo = orderConfirmNo.orEmpty(),
        totalDay = totalDay,
    )

/**
 * Maps the nested detail list recursively. Unlike the top-level item, numbers stay nullable here
 * instead of defaulting to 0. Every mapped entry starts with checked = true.
 */
private fun TravelOrderConfirmAdditionalBean.toTripPlanProviderMoreService(): ProviderMoreServiceVo = ProviderMoreServiceVo(
    id = additionalNo?.toLongOrNull(),
    guideServiceName = additionalTypeName,
    guideServiceId = additionalType?.toLong(),
    icon = icon,
    priceAdditional = priceActual?.toLong(),
    priceAdditionalChannel = priceChannel?.toLong(),
    priceAdditionalUsageType = priceAdditionalUsageType.toEnumOrNull<PriceAdditionalType>(),
    priceModel = priceModel.toEnumOrNull<PriceModel>(),
    priceUnit = priceUnit.toEnumOrNull<PriceUnit>(),
    nums = additionalNum,
    serviceDisplayDesc = serviceDisplayDesc,
    serviceTag = serviceTag,
    serviceAddItemVOList = (confirmAdditionalRspDetailList ?: emptyList())
        .map { it.toTripPlanProviderMoreService() },
    checked = true,
)

/**
 * A null list becomes an empty one, and each entry is mapped on its own.
 */
internal fun TravelOrderRequirementBean.toTripPlanOrderRequirement(): OrderRequirementResult = OrderRequirementResult(
    userRequirementsList = (userRequirementsList ?: emptyList()).map { it.toTripPlanUserRequirementItem() },
)

/**
 * A missing reqType becomes an empty string, while customText stays nullable.
 */
private fun TravelOrderUserExtraRequirementBean.toTripPlanUserRequirementItem(): UserRequirementItem = UserRequirementItem(
    reqType = reqType.orEmpty(),
    customText = customText,
)

/**
 * A missing providerInfo is replaced by a default-constructed ProviderInfo. If resourceDetailList
 * is null, the single resourceDetail is used as a one-item list, and the result is empty when both
 * are null. A non-null but empty resourceDetailList wins, and resourceDetail is then ignored.
 */
internal fun TravelOrderPurchaseDetailBean.toTripPlanPurchaseDetail(): PurchaseDetail = PurchaseDetail(
    orderTravelNo = orderTravelNo.orEmpty(),
    travelNo = travelNo.orEmpty(),
    providerInfo = providerInfo?.let {
        ProviderInfo(
            purchaseNo = it.purchaseNo.orEmpty(),
            studioId = it.studioId.orEmpty(),
            studioName = it.studioName.orEmpty(),
            studioCarInfoRsp = it.studioCarInfoRsp?.toTripPlanStudioCarInfoRsp(),
        )
    } ?: ProviderInfo(),
    resourceDetailList = (resourceDetailList ?: listOfNotNull(resourceDetail)).map { it.toTripPlanResourceDetail() },
    dailyList = (dailyList ?: emptyList()).map { it.toTripPlanDailyItem() },
)

/**
 * The three passenger counts default to 0, and a missing luggage list becomes empty.
 */
private fun TravelOrderResourceDetailBean.toTripPlanResourceDetail(): ResourceDetail = ResourceDetail(
    adult = adult ?: 0,
    child = child ?: 0,
    old = old ?: 0,
    contactLuggageInfoList = (contactLuggageInfoList ?: emptyList()).map { it.toTripPlanLuggageItem() },
)

/**
 * A missing luggageNum or size becomes 0.
 */
private fun TravelOrderContactLuggageInfoBean.toTripPlanLuggageItem(): LuggageItem = LuggageItem(
    luggageNum = luggageNum ?: 0,
    size = size ?: 0,
)

/**
 * Only the two ids are converted to Long. All fields, ids included, stay nullable.
 */
private fun StudioCarInfoBean.toTripPlanStudioCarInfoRsp(): StudioCarInfoRsp = StudioCarInfoRsp(
    carLuggageNum = carLuggageNum,
    carGuestNum = carGuestNum,
    carModelId = carModelId?.toLong(),
    carModel = carModel,
    carSeatNum = carSeatNum,
    carId = carId?.toLong(),
)

/**
 * dayIndex defaults to 0. Each daily sub-response is mapped only when present, and peruseRsp,
 * pickupPointsRsp and transferRsp share the PointDailyRsp mapper.
 */
private fun TravelOrderDailyBean.toTripPlanDailyItem(): DailyItem = DailyItem(
    dayIndex = dayIndex ?: 0,
    serviceStartTimeLocal = serviceStartTimeLocal.orEmpty(),
    goodsType = goodsType,
    orderConfirmNo = orderConfirmNo.orEmpty(),
    carRsp = carRsp?.toTripPlanCarDailyRsp(),
    peruseRsp = peruseRsp?.toTripPlanPointDailyRsp(),
    pickupPointsRsp = pickupPointsRsp?.toTripPlanPointDailyRsp(),
    pickupRsp = pickupRsp?.toTripPlanPickupDailyRsp(),
    transferRsp = transferRsp?.toTripPlanPointDailyRsp(),
)

/**
 * Only serviceMaxTime (0), serviceMaxDistance (0.0) and the station list (empty) get defaults.
 * Every start and end field is copied as it is, null included.
 */
private fun TravelOrderCarDailyBean.toTripPlanCarDailyRsp(): CarDailyRsp = CarDailyRsp(
    startPoiId = startPoiId,
    startCityId = startCityId,
    startPoiName = startPoiName,
    startCityName = startCityName,
    startPoiType = startPoiType,
    startCityType = startCityType,
    startPoiLocation = startPoiLocation,
    startCityLocation = startCityLocation,
    startCountryId = startCountryId,
    startCountryName = startCountryName,
    startAddressDetail = startAddressDetail,
    endPoiId = endPoiId,
    endCityId = endCityId,
    endPoiName = endPoiName,
    endCityName = endCityName,
    endPoiType = endPoiType,
    endCityType = endCityType,
    endPoiLocation = endPoiLocation,
    endCityLocation = endCityLocation,
    endCountryId = endCountryId,
    endCountryName = endCountryName,
    endAddressDetail = endAddressDetail,
    serviceMaxTime = serviceMaxTime ?: 0,
    serviceMaxDistance = serviceMaxDistance ?: 0.0,
    stationsBaseRspList = (stationsBaseRspList ?: emptyList()).map { it.toTripPlanStationBaseRsp() },
)

/**
 * A field-for-field copy. Null values stay null.
 */
private fun TravelOrderStationBaseBean.toTripPlanStationBaseRsp(): StationBaseRsp = StationBaseRsp(
    passPoiId = passPoiId,
    passCityId = passCityId,
    passPoiName = passPoiName,
    passCityName = passCityName,
    passPoiType = passPoiType,
    passCityType = passCityType,
    latitude = latitude,
    longitude = longitude,
    passAddress = passAddress,
)

/**
 * Used for three different daily fields. All start and end fields pass through unchanged, null
 * included.
 */
private fun TravelOrderPointDailyBean.toTripPlanPointDailyRsp(): PointDailyRsp = PointDailyRsp(
    startCityId = startCityId,
    startCityName = startCityName,
    startCountryId = startCountryId,
    startCountryName = startCountryName,
    startPoiType = startPoiType,
    startPoiLocation = startPoiLocation,
    startPoiName = startPoiName,
    startPoiId = startPoiId,
    endCityId = endCityId,
    endCityName = endCityName,
    endCountryId = endCountryId,
    endCountryName = endCountryName,
    endPoiType = endPoiType,
    endPoiLocation = endPoiLocation,
    endPoiName = endPoiName,
    endPoiId = endPoiId,
)

/**
 * Only flightNo and flightFlyTime are made non-null (empty string). The other fields, including
 * flightDestCode, stay nullable.
 */
private fun TravelOrderPickupDailyBean.toTripPlanPickupDailyRsp(): PickupDailyRsp = PickupDailyRsp(
    flightNo = flightNo.orEmpty(),
    flightFlyTime = flightFlyTime.orEmpty(),
    flightDestCode = flightDestCode,
    startCityId = startCityId,
    startCityName = startCityName,
    startCountryId = startCountryId,
    startCountryName = startCountryName,
    startPoiType = startPoiType,
    startPoiLocation = startPoiLocation,
    startPoiName = startPoiName,
    startPoiId = startPoiId,
    endCityId = endCityId,
    endCityName = endCityName,
    endCountryId = endCountryId,
    endCountryName = endCountryName,
    endPoiType = endPoiType,
    endPoiLocation = endPoiLocation,
    endPoiName = endPoiName,
    endPoiId = endPoiId,
)

/**
 * Text fields become empty and dataType and daysdiff become 0 when missing. The four display and
 * hbc city ids are converted to Long with 0 as the default, unlike the -1 used for ids in the city
 * and airport mappers.
 */
internal fun TravelOrderFlightInfoBean.toTripPlanFlightInfo(): FlightInfo = FlightInfo(
    airShort = airShort.orEmpty(),
    airsname = airsname.orEmpty(),
    arrCityId = arrCityId.orEmpty(),
    arrTerminal = arrTerminal.orEmpty(),
    arriveAirport = arriveAirport.orEmpty(),
    arriveAport = arriveAport.orEmpty(),
    dataType = dataType ?: 0,
    daysdiff = daysdiff ?: 0,
    depTerminal = depTerminal.orEmpty(),
    departCityId = departCityId.orEmpty(),
    departCoord = departCoord.orEmpty(),
    departureCity = departureCity.orEmpty(),
    departureCityCode = departureCityCode.orEmpty(),
    departureTime = departureTime.orEmpty(),
    destinationCity = destinationCity.orEmpty(),
    destinationCityCode = destinationCityCode.orEmpty(),
    destinationCoord = destinationCoord.orEmpty(),
    displayArrCityId = displayArrCityId?.toLong() ?: 0L,
    displayDeptCityId = displayDeptCityId?.toLong() ?: 0L,
    flightNo = flightNo.orEmpty(),
    hbcArrCityId = hbcArrCityId?.toLong() ?: 0L,
    hbcDepartCityId = hbcDepartCityId?.toLong() ?: 0L,
    takeOffAirport = takeOffAirport.orEmpty(),
    takeOffAport = takeOffAport.orEmpty(),
    timeArrival = timeArrival.orEmpty(),
    flightDate = flightDate.orEmpty(),
)

/**
 * airportId, cityId and countryId fall back to -1 when missing, matching CityInfo's countryId.
 * Text fields become empty.
 */
internal fun TravelOrderAirportByCodeBean.toTripPlanAirportInfo(): AirportInfo = AirportInfo(
    airportId = airportId?.toLong() ?: -1L,
    airportName = airportName.orEmpty(),
    cityId = cityId?.toLong() ?: -1L,
    cityName = cityName.orEmpty(),
    code = code.orEmpty(),
    countryId = countryId?.toLong() ?: -1L,
    countryName = countryName.orEmpty(),
    location = location.orEmpty(),
    name = name.orEmpty(),
)

/**
 * null or blank input gives null without a lookup. Otherwise enumValueOf needs the exact constant
 * name, including case. An unknown name throws, runCatching catches it, and the result is null, so
 * a value that differs only in case also maps to null.
 */
private inline fun <reified T : Enum<T>> String?.toEnumOrNull(): T? =
    this?.takeIf { it.isNotBlank() }?.runCatching { enumValueOf<T>(this) }?.getOrNull()
