/*
 * Builds four stores that share one trip store and merges their state flows into a single
 * StateFlow that starts eagerly in the given scope and holds KmpTripStoreState() until each store
 * has emitted. The inner Actions object is the one entry point for callers. Most of its methods
 * forward to one store and fill in the current trip id, which is read from the trip store at call
 * time. Methods that write through the SDK then re-read the trip and re-initialize the trip store
 * from it. The top-level helpers work out a pickup time 30 minutes after a flight lands, rewrite a
 * day's first POI with flight and airport data, and reorder a day's waypoints by identity.
 */
package cn.dalneza.kmp.tripplan.facade

import cn.dalneza.kmp.tripplan.api.AdditionalServiceApi
import cn.dalneza.kmp.tripplan.api.ChangeTripApi
import cn.dalneza.kmp.tripplan.api.QuoteApi
import cn.dalneza.kmp.tripplan.core.TripPlanError
import cn.dalneza.kmp.tripplan.core.TripPlanSdk
import cn.dalneza.kmp.tripplan.core.clearAllTripEditingData
import cn.dalneza.kmp.tripplan.core.updateHighlight
import cn.dalneza.kmp.tripplan.model.CarPriceItem
import cn.dalneza.kmp.tripplan.model.CarServiceType
import cn.dalneza.kmp.tripplan.model.CarType
import cn.dalneza.kmp.tripplan.model.ChangeTravelInfo
import cn.dalneza.kmp.tripplan.model.ChangeTripResult
import cn.dalneza.kmp.tripplan.model.DemandTag
import cn.dalneza.kmp.tripplan.model.FlightInfo
import cn.dalneza.kmp.tripplan.model.PersonOfLuggage
import cn.dalneza.kmp.tripplan.model.PoiDraft
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo
import cn.dalneza.kmp.tripplan.model.TripPlan
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayVo
import cn.dalneza.kmp.tripplan.model.snapshot
import cn.dalneza.kmp.tripplan.platform.NoopTripPlatformBridge
import cn.dalneza.kmp.tripplan.platform.TripPlatformBridge
import cn.dalneza.kmp.tripplan.store.AdditionalServiceStore
import cn.dalneza.kmp.tripplan.store.OrderFlowStore
import cn.dalneza.kmp.tripplan.store.QuoteStore
import cn.dalneza.kmp.tripplan.store.ToggleCarResult
import cn.dalneza.kmp.tripplan.store.TripPlanStore
import cn.dalneza.kmp.tripplan.usecase.ChangeTripUseCase
import cn.dalneza.kmp.tripplan.util.getDayInWeek
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import cn.dalneza.kmp.tripplan.model.AirportInfo
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus

/**
 * [KmpTripStore] —— KMP 行程门面。
 *
 * 聚合 [TripPlanStore]、[QuoteStore]、[AdditionalServiceStore]、[OrderFlowStore]，
 * 对外提供合并后的响应式 [state] 与统一的动作入口 [actions]；[legacy] 为旧命名的兼容层。
 *
 * @param api 内核 SDK。
 * @param baseApi 报价请求端口。
 * @param amenitiesApi 附加服务端口。
 * @param bridge 业务桥；默认 no-op。
 * @param scope 承载合并状态的协程作用域。
 * @param tourGuideApi 可选；注入后可用航班/机场查询与 changeTripInfo，未注入时调用这些能力会抛错。
 */
class KmpTripStore(
    api: TripPlanSdk,
    baseApi: QuoteApi,
    amenitiesApi: AdditionalServiceApi,
    private val bridge: TripPlatformBridge = NoopTripPlatformBridge,
    scope: CoroutineScope,
    tourGuideApi: ChangeTripApi? = null,
) {
    private val sdk = api
    private val quoteApi = baseApi
    private val additionalServiceApi = amenitiesApi
    private val changeTripApi = tourGuideApi
    /**
     * The stores are declared in dependency order: the quote store takes the trip store, and the
     * additional-service store takes both, so a later store cannot be moved above one it receives.
     */
    val tripPlanStore = TripPlanStore(sdk)
    val quoteStore = QuoteStore(quoteApi, tripPlanStore, bridge)
    val additionalServiceStore =
        AdditionalServiceStore(additionalServiceApi, tripPlanStore, quoteStore)
    /**
     * The order-flow store depends only on the bridge. All four stores exist before the merged
     * state is built from their state flows.
     */
    val orderFlowStore = OrderFlowStore(bridge)

    /**
     * This is the same reference as changeTripApi. The flight and airport lookups below throw
     * IllegalStateException when it is null.
     */
    private val flightApi = changeTripApi

    // 改行程 UseCase；未注入 ChangeTripApi 时为 null。
    private val changeTripUseCase = changeTripApi?.let { ChangeTripUseCase(it, bridge) }

    /** 门面统一状态：合并四个 store 的状态（只读）。 */
    val state: StateFlow<KmpTripStoreState> = combine(
        tripPlanStore.state,
        quoteStore.state,
        additionalServiceStore.state,
        orderFlowStore.state,
    ) { trip, quote, additionalService, orderFlow ->
        KmpTripStoreState(trip, quote, additionalService, orderFlow)
    }.stateIn(scope, SharingStarted.Eagerly, KmpTripStoreState())

    /**
     * 动作聚合入口：一次获取全部可调用动作，无需分别持有各 store。
     */
    inner class Actions {
        // ── 行程：初始化 / 创建 / 修改 / 导出 ──
        suspend fun initTokyoTrip(
            tripInfo: TripPlan,
            hasValidCityCarService: Boolean = false,
            preloadServiceOptions: Boolean = true,
            recomputeRoutes: Boolean = true,
        ) = tripPlanStore.actions.initialize(tripInfo, hasValidCityCarService, preloadServiceOptions, recomputeRoutes)

        // The facade reorders the arguments for the store call, moving name to the front with an
        // empty default.
        suspend fun createTrip(
            days: Int,
            startPoi: PoiDraft,
            endPoi: PoiDraft,
            startDate: String?,
            startTime: String?,
            name: String = "",
            changeTravelInfo: ChangeTravelInfo? = null,
            preloadServiceOptions: Boolean = true,
            recomputeRoutes: Boolean = true,
        ) = tripPlanStore.actions.createTripByDaysAndCity(
            name,
            days,
            startPoi,
            endPoi,
            startDate,
            startTime,
            changeTravelInfo,
            preloadServiceOptions,
            recomputeRoutes,
        )

        // This is the same store call as initTokyoTrip, except that hasValidCityCarService
        // defaults to true here instead of false.
        suspend fun updateTripValue(
            tripInfo: TripPlan,
            hasValidCityCarService: Boolean = true,
            preloadServiceOptions: Boolean = true,
            recomputeRoutes: Boolean = true,
        ) = tripPlanStore.actions.initialize(
            tripInfo,
            hasValidCityCarService,
            preloadServiceOptions,
            recomputeRoutes,
        )

        // Only the day's dayIndex is used; the rest of the passed day object is ignored.
        fun updateCurrentEditIngDay(day: TripPlanRouteDayVo) {
            tripPlanStore.actions.setCurrentDay(day.dayIndex)
        }

        fun setCurrentEditDayIndex(dayIndex: Int) {
            tripPlanStore.actions.setCurrentDay(dayIndex)
        }

        // No trip id or day index is passed; the store resolves the target day itself.
        suspend fun addPoi(poi: PoiDraft) = tripPlanStore.actions.addPoiToCurrentDay(poi)

        suspend fun removePoi(poiItemId: String) {
            val tripId = requireCurrentTripId()
            // POIs are always removed from the trip store's current day, never from a
            // caller-chosen day.
            tripPlanStore.actions.removePoi(tripId, tripPlanStore.state.value.currentDayIndex, poiItemId)
        }

        // This reads synchronously from the SDK for any day index, bypassing the store's cached
        // state.
        fun getPois(dayIndex: Int) = sdk.getPois(requireCurrentTripId(), dayIndex)

        // ── 车型 → 服务选项 → 单天路线 ──
        suspend fun updateCarType(
            cityIndex: Int,
            carType: CarType,
            preloadServiceOptions: Boolean = true,
            recomputeRoutes: Boolean = true,
        ) = tripPlanStore.actions.updateCarType(
            requireCurrentTripId(),
            cityIndex,
            carType,
            preloadServiceOptions,
            recomputeRoutes,
        )

        // Unlike most actions, this takes an explicit tripId instead of resolving the current one.
        suspend fun refreshServiceOptionsAndRoutes(tripId: String) =
            tripPlanStore.actions.refreshServiceOptionsAndRoutes(tripId)

        suspend fun recomputeRoutes(tripId: String, hasValidCityCarService: Boolean = false) =
            tripPlanStore.actions.recomputeRoutes(tripId, hasValidCityCarService)

        // These are not suspend functions. The current trip id is resolved when they are called,
        // so they throw if no trip is selected.
        fun updateServiceMaxDistance(dayIndex: Int, packages: List<CarServiceType>) =
            tripPlanStore.actions.updateServiceMaxDistance(requireCurrentTripId(), dayIndex, packages)

        fun selectCarServicePackage(dayIndex: Int, pkg: CarServiceType) =
            tripPlanStore.actions.selectCarServicePackage(requireCurrentTripId(), dayIndex, pkg)

        // ── 亮点 / 导出 / 结构 ──
        suspend fun updateHighlight(dayIndex: Int, highlight: String) {
            // updateHighlight writes through the SDK extension and not through the store. The trip
            // is then re-read from the SDK and the store is re-initialized, so its state is
            // rebuilt from the SDK's copy after the write.
            val tripId = requireCurrentTripId()
            sdk.updateHighlight(tripId, dayIndex, highlight)
            tripPlanStore.actions.initialize(sdk.getTrip(tripId), true)
        }

        // resetPoiItemId is passed through unchanged; its effect is decided by the trip store.
        fun exportTrip(resetPoiItemId: Boolean = false) =
            tripPlanStore.actions.exportTrip(requireCurrentTripId(), resetPoiItemId)

        fun exportTripAndText() = tripPlanStore.actions.exportTripAndIm(requireCurrentTripId())

        fun getTripStructureInfo(): String = sdk.getTripStructureInfo(requireCurrentTripId())

        // ── 天增删 / 起终点 / 途经点 / 日期 ──
        suspend fun addDay(poiData: PoiDraft? = null, timeStr: String? = null) {
            // Both poiData and timeStr may be null and are passed on as they are.
            tripPlanStore.actions.addDay(requireCurrentTripId(), poiData, timeStr)
        }

        fun deleteDay(dayIndex: Int) =
            tripPlanStore.actions.deleteDay(requireCurrentTripId(), dayIndex)

        suspend fun updateDayStartEndCity(dayIndex: Int, type: PoiMarkType, updatePoi: PoiDraft) =
            tripPlanStore.actions.updateDayStartEndCity(requireCurrentTripId(), dayIndex, type, updatePoi)

        suspend fun removePoiInfoByStartEnd(dayIndex: Int, targetMarkType: PoiMarkType) =
            tripPlanStore.actions.removePoiInfoByStartEnd(requireCurrentTripId(), dayIndex, targetMarkType)

        // The default day index is read from the trip store at call time.
        suspend fun addWaypoints(waypoints: List<PoiDraft>, dayIndex: Int = tripPlanStore.state.value.currentDayIndex) =
            tripPlanStore.actions.addWaypoints(requireCurrentTripId(), dayIndex, waypoints)

        // The whole POI list of the day is handed over, so the caller must include every POI it
        // wants to keep, not just the changed ones.
        suspend fun updateDayPoi(dayIndex: Int, poiList: List<TripPlanRouteDayPoiVo>) =
            tripPlanStore.actions.updateDayPoi(requireCurrentTripId(), dayIndex, poiList)

        // The trip id is resolved first, so a missing trip throws here, while a missing day only
        // returns.
        suspend fun updateDayPoiOrder(dayIndex: Int, poiIds: List<String>) {
            val tripId = requireCurrentTripId()
            // The day comes from the trip store's state. An unknown dayIndex returns silently
            // without writing anything.
            val originDay = tripPlanStore.state.value.currentTrip?.days?.firstOrNull {
                it.dayIndex == dayIndex
            } ?: return
            // This may throw TripPlanError when the ids no longer match the day's waypoints, for
            // example after another edit removed one.
            val reorderedWaypoints = reorderDayWaypoints(
                originDay.poiList,
                poiIds,
            )
            // 顺序未变时返回同一列表，无需写回
            if (reorderedWaypoints !== originDay.poiList) {
                tripPlanStore.actions.updateDayPoi(tripId, dayIndex, reorderedWaypoints)
            }
        }

        // The whole date list for the trip is passed through in one call.
        suspend fun modifyDateAndClearPickFlightNo(dateArray: List<String>) =
            tripPlanStore.actions.updateTripDate(requireCurrentTripId(), dateArray)

        suspend fun updateDayDateTime(dayIndex: Int, date: String?, dateTime: String?) {
            val tripId = requireCurrentTripId()
            // The trip is read from the merged facade state, while the id comes from the trip
            // store. If the merged state has no trip yet, the method returns without changes.
            val currentTrip = state.value.currentTrip ?: return
            // A null or blank date leaves every date untouched, and only the time is updated.
            if (!date.isNullOrBlank()) {
                // Only the matching day's date changes. For example, dates [A, B, C] with dayIndex
                // 2 become [A, date, C].
                val nextLocalDateArray = currentTrip.days.map { day ->
                    if (day.dayIndex == dayIndex) date else day.localDate
                }
                // This runs only for a non-blank date. The later steps always run, even when the
                // date is skipped.
                tripPlanStore.actions.updateTripDate(
                    tripId,
                    nextLocalDateArray,
                )
            }
            // The trip is re-read from the trip store after the date update, falling back to the
            // trip read earlier, so the time edit lands on the latest object the store holds.
            val storeTrip = (tripPlanStore.state.value.currentTrip ?: currentTrip)
            // An unknown dayIndex returns here, after any date update above has already been sent.
            val day = storeTrip.days.firstOrNull { it.dayIndex == dayIndex } ?: return
            // The day is modified in place and then pushed back through initialize. A null dateTime
            // clears it.
            day.dateTime = dateTime ?: ""
            // The date is set again on the day object, so the trip passed to initialize carries it
            // even if the store's list held other values.
            if (!date.isNullOrBlank()) day.localDate = date
            // Re-initializing pushes the edited object into the store. Setting the current day
            // afterwards leaves the edited day selected.
            tripPlanStore.actions.initialize(storeTrip, true)
            tripPlanStore.actions.setCurrentDay(dayIndex)
        }

        // ── 接机航班 ──
        /** 按航班号查询接机航班，返回第一条结果；[flightApi] 未注入或查无航班时抛错。 */
        suspend fun searchPickupFlight(flightNo: String, startDate: String): FlightInfo {
            // A missing API throws IllegalStateException through error, while an empty search
            // result throws TripPlanError, so callers see two different exception types.
            val api = flightApi ?: error("未注入 ChangeTripApi，无法查询航班")
            // Only the first matching flight is used; any further results are dropped.
            return api.searchFlightNo(flightNo, startDate).firstOrNull()
                ?: throw TripPlanError("未找到该航班")
        }

        /** 应用接送机航班信息：同时修改 POI 与 dayData 时间。 */
        suspend fun applyPickupFlight(
            dayIndex: Int,
            flightInfo: FlightInfo,
            applyLocalDate: Boolean,
        ): PickupFlightApplyResult {
            val api = flightApi ?: error("未注入 ChangeTripApi，无法查询机场")
            // The airport is queried only for a non-blank arrival code. Otherwise it stays null,
            // and toPickupFlightPoi falls back to flight and existing POI values. The lookup runs
            // before the trip checks below.
            val arriveAirport = flightInfo.arriveAport
                .takeIf { it.isNotBlank() }
                ?.let { api.queryAirportByCode(it) }
            val tripId = requireCurrentTripId()
            // Edits are made on the object returned by snapshot(), not on the state's trip
            // directly, and that object is then sent to the store.
            val originTrip = state.value.currentTrip?.snapshot()
                ?: throw TripPlanError("当前没有选中的行程")
            val targetDay = originTrip.days.firstOrNull { it.dayIndex == dayIndex }
                ?: throw TripPlanError("未找到第 $dayIndex 天行程")
            // The day's first POI is taken as the flight POI; a day with no POIs throws.
            val currentPoi = targetDay.poiList.firstOrNull()
                ?: throw TripPlanError("接机日缺少航班 POI")
            val pickupTime = flightInfo.pickupFlightSchedule()
            val updatedPoi = currentPoi.toPickupFlightPoi(flightInfo, arriveAirport)
            // Index 0 is replaced, so the rewritten flight POI keeps the first position in the
            // day.
            targetDay.poiList[0] = updatedPoi
            // The day's time is always overwritten, even when applyLocalDate is false.
            targetDay.dateTime = pickupTime.dateTime
            // The date and weekday change only when the caller asks for it and the pickup date is
            // non-blank.
            if (applyLocalDate && !pickupTime.localDate.isNullOrBlank()) {
                targetDay.localDate = pickupTime.localDate
                targetDay.dayWeek = getDayInWeek(pickupTime.localDate)
            }

            // The first day with a date change goes through modifyFirstDayInfo. Every other case
            // re-initializes the whole trip from the edited object and then selects the edited
            // day.
            if (applyLocalDate && targetDay.dayIndex == 1) {
                tripPlanStore.actions.modifyFirstDayInfo(tripId, targetDay)
            } else {
                tripPlanStore.actions.initialize(originTrip, true)
                tripPlanStore.actions.setCurrentDay(dayIndex)
            }
            // The computed pickup date is returned even when it was not applied to the day.
            return PickupFlightApplyResult(
                poiInfo = updatedPoi,
                localDate = pickupTime.localDate,
                dateTime = pickupTime.dateTime,
            )
        }

        /** 修改首日信息。 */
        fun modifyFirstDayInfo(day: TripPlanRouteDayVo) =
            tripPlanStore.actions.modifyFirstDayInfo(requireCurrentTripId(), day)

        /** 清空本次编辑数据，并按 SDK 中的行程重新初始化。 */
        suspend fun clearAllTripEditingData() {
            val tripId = requireCurrentTripId()
            // The SDK extension clears the editing data first, and the store is then
            // re-initialized from the SDK's trip, so the two agree after the reset.
            sdk.clearAllTripEditingData(tripId)
            tripPlanStore.actions.initialize(sdk.getTrip(tripId), true)
        }

        // ── 报价 ──
        suspend fun queryCartListQuote(daysOverride: List<TripPlanRouteDayVo>? = null) {
            // A null daysOverride is passed on as null; the quote store decides which days to
            // quote.
            quoteStore.actions.queryCartListQuote(daysOverride)
        }

        // ── 优惠券 / 选车 ──
        suspend fun fetchUserCoupons(userId: String) =
            quoteStore.actions.fetchUserCoupons(userId)

        fun syncSelectedBestCoupon() = quoteStore.actions.syncSelectedBestCoupon()

        fun selectCarFn(car: CarPriceItem?) = quoteStore.actions.selectCar(car)

        fun selectCarListFn(cars: List<CarPriceItem>) =
            quoteStore.actions.selectCarList(cars)

        // The outcome comes back as a ToggleCarResult from the quote store, not as a plain flag.
        fun toggleSelectCar(car: CarPriceItem): ToggleCarResult =
            quoteStore.actions.toggleSelectCar(car)

        fun resetSelectCar() = quoteStore.actions.resetSelectedCar()

        // ── 重置 ──
        fun reset(hasValidCityCarService: Boolean = false) {
            // Stores are reset in declaration order. The trip store always gets true and the
            // order-flow store always gets false; only the additional-service store gets the
            // caller's flag.
            tripPlanStore.actions.reset(true)
            quoteStore.actions.reset()
            additionalServiceStore.actions.reset(hasValidCityCarService)
            orderFlowStore.actions.reset(false)
        }

        // ── 附加服务 ──
        fun selectCarServiceFn(service: List<ProviderMoreServiceVo>) =
            additionalServiceStore.actions.selectCarService(service)

        fun selectPersonalServiceFn(service: List<ProviderMoreServiceVo>) =
            additionalServiceStore.actions.selectPersonalService(service)

        fun selectMoreDemandTagsFn(tags: List<DemandTag>) =
            additionalServiceStore.actions.selectMoreDemandTags(tags)

        fun updateMoreDemandText(text: String) =
            additionalServiceStore.actions.updateMoreText(text)

        fun updateLuggage(value: PersonOfLuggage) = additionalServiceStore.actions.updateLuggage(value)

        fun clearSelectedAdditionalServices() =
            additionalServiceStore.actions.clearSelectedAdditionalServices()

        // ── 车辆附加服务价格 ──
        suspend fun getCarAdditionalPrice(cityId: Long, loading: Boolean = true) =
            additionalServiceStore.actions.getCarAdditionalPrice(cityId, loading)

        // ── 个人附加服务价格 ──
        suspend fun getPersonalAdditionalPrice(loading: Boolean = true) =
            additionalServiceStore.actions.getPersonalAdditionalPrice(loading)

        // ── 入口来源 / 下单流程 ──
        fun setEntrySource(value: Any?) = orderFlowStore.actions.setEntrySource(value)

        fun getEntrySource() = orderFlowStore.actions.getEntrySource()

        fun getPersistedEntrySource(orderTravelNo: Any? = null) =
            orderFlowStore.actions.getPersistedEntrySource(orderTravelNo)

        // Both values are untyped and are passed to the order-flow store unchanged.
        fun persistEntrySource(value: Any? = null, orderTravelNo: Any? = null) =
            orderFlowStore.actions.persistEntrySource(value, orderTravelNo)

        fun clearEntrySource() = orderFlowStore.actions.clearEntrySource()

        fun startOrderFlow(value: Any? = null) =
            orderFlowStore.actions.startOrderFlow(value)

        fun getOrderFlowId() = orderFlowStore.actions.getOrderFlowId()

        fun bindOrderFlowOrderNo(orderTravelNo: Any? = null) =
            orderFlowStore.actions.bindOrderFlowOrderNo(orderTravelNo)

        fun clearOrderFlow() = orderFlowStore.actions.clearOrderFlow()

        /** 改行程信息；未注入 ChangeTripApi 时抛错。 */
        suspend fun changeTripInfo(
            orderTravelNo: String,
            changeNo: String? = null,
            purchaseNo: String? = null,
        ): ChangeTripResult {
            val useCase = changeTripUseCase
                ?: error("未注入 ChangeTripApi，无法执行 changeTripInfo")
            // The facade itself is passed in, so the use case can read state and call actions on
            // it.
            return useCase.changeTripInfo(
                orderTravelNo,
                changeNo,
                purchaseNo,
                this@KmpTripStore,
            )
        }

        // This returns the merged snapshot at the moment of the call, not a live view.
        fun debugState(): KmpTripStoreState = state.value
    }

    /**
     * This reads the trip store's own state rather than the merged state, so it sees a newly
     * selected trip before the merged flow emits. It throws IllegalStateException when no trip is
     * selected.
     */
    private fun requireCurrentTripId(): String =
        tripPlanStore.state.value.currentTripId ?: error("当前没有选中的行程")

    /**
     * Actions is an inner class, so this single instance shares the facade's stores and state.
     */
    val actions = Actions()

    /** 便捷取值：基于当前 state 快照。 */
    val getters: KmpTripStoreGetters get() = KmpTripStoreGetters(state.value)

    /** 兼容层：旧命名的适配。 */
    val legacy = LegacyTripStoreAdapter(this)
}

/** Pickup starts 30 minutes after the flight's arrival, rolling over to the next day if needed. */
fun FlightInfo.pickupFlightSchedule(): PickupFlightSchedule {
    // The date is the first 10 characters of timeArrival, then of flightDate, and becomes empty
    // when both are shorter.
    val arrivalDate = extractDatePart(timeArrival).ifBlank { extractDatePart(flightDate) }
    val arrivalTime = extractHourMinute(timeArrival)
    // Worked example: an arrival at 23:45 gives 1425 + 30 = 1455 minutes, which is 1 day forward
    // and 15 minutes into that day, so pickup is at 00:15 on the next date.
    val minutesFromDayStart = arrivalTime.first * 60 + arrivalTime.second + 30
    val daysForward = minutesFromDayStart / (24 * 60)
    val minutesInDay = minutesFromDayStart % (24 * 60)
    val startHour = minutesInDay / 60
    val startMinute = minutesInDay % 60
    // If the date cannot be parsed as an ISO date, including the empty case, the unshifted date
    // string is kept and any next-day rollover is lost.
    val startDate = runCatching {
        LocalDate.parse(arrivalDate).plus(daysForward, DateTimeUnit.DAY).toString()
    }.getOrDefault(arrivalDate)
    return PickupFlightSchedule(
        localDate = startDate,
        dateTime = "${startHour.toString().padStart(2, '0')}:${startMinute.toString().padStart(2, '0')}"
    )
}

/**
 * This returns a copy with new values. For each airport field, a positive id or non-blank text
 * replaces the existing POI value; otherwise the old value stays.
 */
internal fun TripPlanRouteDayPoiVo.toPickupFlightPoi(
    flightInfo: FlightInfo,
    airport: AirportInfo?
): TripPlanRouteDayPoiVo {
    // The POI name prefers the flight's arrival airport name, then the airport's airportName, then
    // its name, then the old poiName. cityLocation also takes the airport's location. flightInfo
    // is always set.
    return copy(
        poiRefCityId = airport?.cityId?.takeIf { it > 0 } ?: poiRefCityId,
        poiRefCityName = airport?.cityName?.takeIf { it.isNotBlank() }
            ?: flightInfo.destinationCity?.takeIf { it.isNotBlank() }
            ?: poiRefCityName,
        countryId = airport?.countryId?.takeIf { it > 0 } ?: countryId,
        countryName = airport?.countryName?.takeIf { it.isNotBlank() } ?: countryName,
        poiId = airport?.airportId?.takeIf { it > 0 }?.toString() ?: poiId,
        poiName = flightInfo.arriveAirport
            .ifBlank { airport?.airportName ?: "" }
            .ifBlank { airport?.name ?: "" }
            .ifBlank { poiName },
        location = airport?.location?.takeIf { it.isNotBlank() } ?: location,
        cityLocation = airport?.location?.takeIf { it.isNotBlank() } ?: cityLocation,
        flightInfo = flightInfo,
    )
}

/**
 * Values shorter than 10 characters yield an empty string, which callers treat as "no date".
 */
private fun extractDatePart(value: String): String = if (value.length >= 10) value.take(10) else ""

private fun extractHourMinute(value: String): Pair<Int, Int> {
    val time = when {
        // This accepts a date-time with 'T' or a space at index 10 and takes the HH:MM part at 11
        // to 16. A value that starts with HH:MM is also accepted, and anything else falls back to
        // 09:00.
        value.length >= 16 && (value[10] == 'T' || value[10] == ' ') -> value.substring(11, 16)
        value.length >= 5 && value[2] == ':' -> value.take(5)
        else -> "09:00"
    }
    // A non-numeric hour becomes 9 and a non-numeric minute becomes 0. When there is no colon,
    // substringAfter returns "00".
    val hour = time.substringBefore(":").toIntOrNull() ?: 9
    val minute = time.substringAfter(":", "00").toIntOrNull() ?: 0
    // Out-of-range values are clamped; for example, "25:70" becomes 23:59.
    return hour.coerceIn(0, 23) to minute.coerceIn(0, 59)
}

/**
 * Reorders the waypoints of a day into the given identity order, keeping all other POIs in place.
 * Throws [TripPlanError] if the given order no longer matches the current waypoints.
 */
fun reorderDayWaypoints(
    currentPoiList: List<TripPlanRouteDayPoiVo>,
    orderedWaypointIdentities: List<String>
): List<TripPlanRouteDayPoiVo> {
    // Waypoints are WAYPOINT POIs with a non-blank poiId. Waypoints with a blank poiId stay fixed,
    // like start and end POIs.
    val waypointPois = currentPoiList
        .filter { it.markType == PoiMarkType.WAYPOINT && it.poiId.isNotBlank() }
    val currentWaypointIdentities = waypointPois.map { it.waypointOrderIdentity }
    // The same list instance is returned when nothing moved; updateDayPoiOrder relies on this
    // reference check to skip the write.
    if (currentWaypointIdentities == orderedWaypointIdentities) return currentPoiList
    // The new order must be a permutation of the current identities, with no duplicates on either
    // side. For example, current [a, b] with requested [b, b] or [a, c] throws.
    if (orderedWaypointIdentities.size != waypointPois.size ||
        orderedWaypointIdentities.toSet().size != orderedWaypointIdentities.size ||
        currentWaypointIdentities.toSet().size != currentWaypointIdentities.size ||
        orderedWaypointIdentities.toSet() != currentWaypointIdentities.toSet()
    ) {
        throw TripPlanError("途经点排序数据已变化，请重新拖拽")
    }

    val waypointByIdentity = waypointPois.associateBy { it.waypointOrderIdentity }
    // After the set check every requested identity has a matching waypoint, so getValue finds each
    // one.
    val orderedWaypoints = orderedWaypointIdentities.map { waypointByIdentity.getValue(it) }
    var waypointIndex = 0
    // The waypoint slots are refilled in the new order while other POIs keep their positions. For
    // example, [START, a, b, END] with order [b, a] becomes [START, b, a, END].
    return currentPoiList.map { item ->
        if (item.markType == PoiMarkType.WAYPOINT && item.poiId.isNotBlank()) orderedWaypoints[waypointIndex++] else item
    }
}

/**
 * The identity prefers poiItemId and falls back to poiId only when poiItemId is blank, so two
 * copies of one place can still be told apart.
 */
private val TripPlanRouteDayPoiVo.waypointOrderIdentity: String
    get() = poiItemId.ifBlank { poiId }
