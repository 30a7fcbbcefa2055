/*
 * Builds the refund-policy request from the trip store state, orders the flow steps to pick a
 * transition direction, and hosts the ViewModel behind the travel order edit flow. The ViewModel
 * wraps a KmpTripStore built from the injected APIs and keeps two StateFlows of its own: edit-flow
 * state (step, transition ids, panel flags, home-trip enhancement tracking) and refund-policy
 * state. The home-service and classic-route entry points reset the store and then create or load a
 * trip with service-option preloading and route recomputation off. The heavier refresh comes
 * later, either through enhanceHomeTripIfNeeded for trips marked pending or through a background
 * launch when previewing. Quote queries feed loadRefundPolicy, which keys on the last request so
 * it can skip repeats and drop stale results. UI callbacks are switched to
 * Dispatchers.Main.immediate before they are invoked.
 */
package com.brimeria.kmp.capp.pages.travelorder

import cn.dalneza.kmp.data.request.RequestTravelOrderRefundPolicy
import cn.dalneza.kmp.data.request.RequestTravelOrderRefundPolicyDetail
import cn.dalneza.kmp.tripplan.facade.KmpTripStoreState
import cn.dalneza.kmp.tripplan.model.AirportInfo
import cn.dalneza.kmp.tripplan.model.CarType
import cn.dalneza.kmp.tripplan.model.PoiDraft
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo
import cn.dalneza.kmp.tripplan.util.Ids

import com.brimeria.kmp.capp.pages.travelorder.components.TravelOrderFlowDirection
import com.brimeria.kmp.capp.pages.travelorder.components.TravelOrderFlowStep
import androidx.lifecycle.viewModelScope
import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.base.vm.HViewModel
import cn.dalneza.kmp.data.bean.CityBean
import cn.dalneza.kmp.data.bean.ClassicTripBean
import cn.dalneza.kmp.data.repository.CustomizePlanApi
import cn.dalneza.kmp.data.repository.TravelOrderApi
import cn.dalneza.kmp.data.repository.TravelOrderRepository
import cn.dalneza.kmp.data.repository.TravelRepository
import cn.dalneza.kmp.data.request.RequestCustomizePlan
import cn.dalneza.kmp.data.request.RequestTravelErrorChat
import cn.dalneza.kmp.tripplan.adapter.TravelOrderApiAdapter
import cn.dalneza.kmp.tripplan.adapter.TripPlanExternalRepository
import cn.dalneza.kmp.tripplan.api.ChangeTripApi
import cn.dalneza.kmp.tripplan.core.TripPlanApi
import cn.dalneza.kmp.tripplan.core.TripPlanSdk
import cn.dalneza.kmp.tripplan.facade.KmpTripStore
import cn.dalneza.kmp.tripplan.model.CarServiceType
import cn.dalneza.kmp.tripplan.model.DistanceInfo
import cn.dalneza.kmp.tripplan.model.FlightInfo
import cn.dalneza.kmp.tripplan.model.PoiType
import cn.dalneza.kmp.tripplan.model.RouteSummary
import cn.dalneza.kmp.tripplan.model.TripPlan
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayVo
import cn.dalneza.kmp.tripplan.platform.NoopTripPlatformBridge
import cn.dalneza.kmp.tripplan.platform.TripPlatformBridge
import com.brimeria.kmp.capp.handler.HHandler
import com.brimeria.kmp.capp.handler.burialPointByApp
import com.brimeria.kmp.capp.pages.home.HomeServiceType
import com.brimeria.kmp.capp.pages.home.calculateHomeTripDays
import com.brimeria.kmp.capp.pages.lineround.toCopyTripPlan
import com.brimeria.kmp.capp.pages.lineround.toPreviewTripPlan
import com.brimeria.kmp.capp.pages.travelorder.components.ServiceTab
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json

private const val DEFAULT_ADVISOR_CONTACT_CITY_ID = 217
private const val DEFAULT_ADVISOR_CONTACT_CITY_NAME = "东京"
const val DEFAULT_MORE_REQUIREMENTS_TEXT =
    "这次旅行我们希望整体节奏不要太赶，每天2-3个核心景点就够了。希望向导对沿途的历史文化比较了解，能边走边讲些有趣的故事。车上希望空间宽敞一点，后备车厢能放下我们三个24寸行李箱和两个背包。"
/**
 * City id used as the last fallback in toRefundPolicyRequest when neither the first quote nor the
 * first POI of day one has a positive city id.
 */
private const val DEFAULT_REFUND_POLICY_CITY_ID = 217L

/**
 * Returns null, so no request is sent, when there is no current trip, when the trip carries
 * changeTravelInfo, or when the first day has no non-blank localDate. Otherwise it returns one
 * request that has one detail entry per day.
 */
fun KmpTripStoreState.toRefundPolicyRequest(): RequestTravelOrderRefundPolicy? {
    val trip = currentTrip ?: return null
    if (trip.changeTravelInfo != null) {
        return null
    }
    // The first day supplies both the start date and the fallback city and country (through its
    // first POI), so a trip with no days yields null.
    val firstDay = trip.days.firstOrNull() ?: return null
    val startDate = firstDay.localDate?.takeIf(String::isNotBlank) ?: return null
    // If the last day's date is null or blank, the end date falls back to the start date, so a
    // trip whose later dates are missing is treated as a single day.
    val endDate = trip.days.lastOrNull()?.localDate?.takeIf(String::isNotBlank) ?: startDate
    // Takes the first quote option whose carPriceList is non-empty, then that car price's first
    // quoteIds entry. If that entry is missing, quoteInfo is null and later options are not
    // searched.
    val quoteInfo = quote.responseQuoteList
        .asSequence()
        .mapNotNull { option -> option.carPriceList.firstOrNull() }
        .firstOrNull()
        ?.quoteIds
        ?.firstOrNull()
    val firstPoi = firstDay.poiList.firstOrNull()
    // Keeps the first positive value in this order: quote city, then the first POI's city, then
    // the default. For example, quoteCityId 0 and poiRefCityId 5 give 5, and both 0 give
    // DEFAULT_REFUND_POLICY_CITY_ID.
    val cityId = quoteInfo?.quoteCityId?.takeIf { it > 0L }
        ?: firstPoi?.poiRefCityId?.takeIf { it > 0L }
        ?: DEFAULT_REFUND_POLICY_CITY_ID
    // The country id is tried in order from the quote's countryId, the quote's quoteCountryId and
    // the first POI's countryId. It ends at 0L when none of them is positive.
    val countryId = quoteInfo?.countryId?.takeIf { it > 0L }
        ?: quoteInfo?.quoteCountryId?.takeIf { it > 0L }
        ?: firstPoi?.countryId?.takeIf { it > 0L }
        ?: 0L
    // The date is joined to the first day's normalized time with a space. A dateTime of "08:30"
    // becomes "08:30:00", and a blank one becomes "09:00:00".
    val bookStartTime = "$startDate ${firstDay.dateTime.toRefundPolicyTime()}"

    // The same bookStartTime string is passed as both the Beijing and the local start time. The
    // service end is the end date at 23:59:59.
    return RequestTravelOrderRefundPolicy(
        countryId = countryId,
        cityId = cityId,
        detailReqList = trip.days.map { day ->
            val (productId, productName) = day.carType.refundPolicyProductInfo()
            // Each day's detail uses the trip-level cityId as its price-mark city and derives its
            // product type from that day's carType.
            RequestTravelOrderRefundPolicyDetail(
                priceMarkCity = cityId,
                productType = productId,
                productTypeName = productName,
                serviceStartTimeBeijing = "${day.localDate} ${day.dateTime.toRefundPolicyTime()}",
            )
        },
        serviceEndTimeLocal = "$endDate 23:59:59",
        serviceStartTimeBeijing = bookStartTime,
        serviceStartTimeLocal = bookStartTime,
    )
}

/**
 * A blank time becomes "09:00". A five-character "HH:mm" value gets ":00" added, and any other
 * length passes through unchanged, so "09:00:00" stays as it is.
 */
private fun String.toRefundPolicyTime(): String {
    val normalized = ifBlank { "09:00" }
    return if (normalized.length == 5) "$normalized:00" else normalized
}

/**
 * This when is exhaustive over CarType, so adding a CarType constant will not compile until a
 * product id and name are added here.
 */
private fun CarType.refundPolicyProductInfo(): Pair<Int, String> = when (this) {
    CarType.PICKUP -> 1 to "接机"
    CarType.TRANSFER -> 2 to "送机"
    CarType.PERUSE -> 3 to "单次接送"
    CarType.PICKUP_POINTS -> 15 to "接送站"
    CarType.CAR -> 4 to "包车"
}

/**
 * Builds the draft written back as a day's drop-off destination. It keeps the replaced POI's
 * poiType, uses airportName when name is blank, and generates a fresh poiItemId on every call.
 */
fun AirportInfo.toDropOffAirportDraft(targetPoi: TripPlanRouteDayPoiVo): PoiDraft =
    PoiDraft(
        poiRefCityId = cityId,
        poiRefCityName = cityName,
        countryId = countryId,
        countryName = countryName,
        poiId = airportId.toString(),
        poiType = targetPoi.poiType,
        poiName = name.ifBlank { airportName },
        location = location,
        markType = PoiMarkType.DROP_OFF_DESTINATION,
        poiItemId = Ids.generateId(),
        isDropOff = true,
    )

/**
 * Goes forward when the target's order is the same or later, with one exception:
 * SelectServiceBackHandoff is always backward. For example, Trip(1) to SelectCar(2) is Forward,
 * SelectService(4) to Trip(1) is Backward, and SelectServiceHandoff(3) to
 * SelectServiceBackHandoff(3) is Backward even though both orders are equal.
 */
internal fun TravelOrderFlowStep.directionTo(next: TravelOrderFlowStep): TravelOrderFlowDirection {
    val currentIndex = flowOrder()
    val nextIndex = next.flowOrder()
    return if (nextIndex >= currentIndex && next != TravelOrderFlowStep.SelectServiceBackHandoff) {
        TravelOrderFlowDirection.Forward
    } else {
        TravelOrderFlowDirection.Backward
    }
}

/**
 * Both handoff steps share order 3 because they sit between SelectCar and SelectService. The when
 * is exhaustive, so a new step needs an order here.
 */
private fun TravelOrderFlowStep.flowOrder(): Int = when (this) {
    TravelOrderFlowStep.WantService -> 0
    TravelOrderFlowStep.Trip -> 1
    TravelOrderFlowStep.SelectCar -> 2
    TravelOrderFlowStep.SelectServiceHandoff,
    TravelOrderFlowStep.SelectServiceBackHandoff,
    -> 3
    TravelOrderFlowStep.SelectService -> 4
}

/**
 * 行程订单编辑页的 ViewModel：管理编辑流程状态、报价、退改规则，以及首页服务 / 经典路线的行程创建。
 */
class TravelOrderViewModel(
    travelOrderApi: TravelOrderApi = TravelOrderRepository(),
    travelOrderExternalApi: TripPlanExternalRepository = TripPlanExternalRepository(travelOrderApi),
    tripPlanApi: TripPlanApi = travelOrderExternalApi,
    changeTripApi: ChangeTripApi = travelOrderExternalApi,
    val bridge: TripPlatformBridge = NoopTripPlatformBridge,
    private val customizePlanApi: CustomizePlanApi = TravelRepository(),
) : HViewModel() {

    /**
     * Kept as a field because the refund-policy and travel-error-chat calls go straight to this
     * API rather than through the store.
     */
    private val travelOrderApi = travelOrderApi
    /**
     * A single adapter instance is passed to the store as both baseApi and amenitiesApi.
     */
    private val travelOrderAdapter = TravelOrderApiAdapter(travelOrderApi)
    // 序列化首页快照与埋点行程：忽略未知字段、显式编码默认值。
    internal val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }
    /**
     * The store runs in viewModelScope, so its work shares the ViewModel's lifetime. Most methods
     * here go through store.actions rather than changing trip data directly.
     */
    val store = KmpTripStore(
        api = TripPlanSdk(tripApi = tripPlanApi),
        baseApi = travelOrderAdapter,
        amenitiesApi = travelOrderAdapter,
        bridge = bridge,
        scope = viewModelScope,
        tourGuideApi = changeTripApi,
    )
    val tripOrderState: StateFlow<KmpTripStoreState> = store.state
    /**
     * Identifies the newest refund-policy request. loadRefundPolicy uses it to skip repeats and to
     * drop results from older requests. It is cleared by resetEditFlowState and
     * prepareServiceTripAsync.
     */
    private var lastRefundPolicyRequest: RequestTravelOrderRefundPolicy? = null
    private val _editFlowState = MutableStateFlow(TravelOrderEditFlowState())
    val editFlowState: StateFlow<TravelOrderEditFlowState> = _editFlowState.asStateFlow()
    private val _refundPolicyState = MutableStateFlow(TravelOrderRefundPolicyState())
    val refundPolicyState: StateFlow<TravelOrderRefundPolicyState> = _refundPolicyState.asStateFlow()
    /**
     * Holds at most one live airport-update job per day index. An entry is replaced by a newer
     * selection and removed by the job's completion handler.
     */
    private val dropOffAirportRouteJobs = mutableMapOf<Int, Job>()
    /**
     * Public and writable. prepareServiceTripAsync sets it back to false, so the reveal animation
     * can play again for the next trip.
     */
    val hasPlayedRevealAnimation = MutableStateFlow(false)

    /**
     * 把编辑流程状态重置到 [step]，并清空退改规则的请求记录与加载态。
     */
    fun resetEditFlowState(step: TravelOrderFlowStep = TravelOrderFlowStep.Trip) {
        // Replaces the whole state, not just the step, so transitionId, panel flags, the preparing
        // flag and the home-enhancement ids all go back to their defaults.
        _editFlowState.value = TravelOrderEditFlowState(step = step)
        // 顺带清空退改规则加载态。
        lastRefundPolicyRequest = null
        _refundPolicyState.value = TravelOrderRefundPolicyState()
    }

    /**
     * If no direction is given, it is derived from the current step. For example, moving from
     * SelectCar to Trip gives Backward.
     */
    fun setEditFlowStep(step: TravelOrderFlowStep, direction: TravelOrderFlowDirection? = null) {
        _editFlowState.update { state ->
            state.copy(step = step, flowDirection = direction ?: state.step.directionTo(step))
        }
    }

    /**
     * Returns true whenever a candidate car exists, even when nothing was selected because a car
     * or car list was already chosen. It returns false only when no quote item has a car.
     */
    fun selectFirstQuotedCarIfNone(): Boolean {
        // The first quote item with a non-empty car list supplies the candidate car. The quote
        // store is read itself: the combined store state follows it only a dispatch later.
        val state = store.quoteStore.state.value
        return state.responseQuoteList
            .firstNotNullOfOrNull { item -> item.carPriceList.firstOrNull() }
            ?.also { car ->
                if (state.selectedCarList.isEmpty() && state.selectedCar == null) {
                    store.actions.selectCarFn(car)
                }
            } != null
    }

    fun setTripCheckIndex(index: Int) {
        // Negative indices are clamped to 0.
        _editFlowState.update { it.copy(tripCheckIndex = index.coerceAtLeast(0)) }
    }

    /**
     * 把用户选定的机场写回第 [dayIndex] 天的送机目的地。
     *
     * 1. 同一 dayIndex 上新的选择会取消旧 job，只有最后一次生效；
     * 2. 写回后校验当天路线公里数已算出，否则视为失败；
     * 3. 失败只 toast，不回滚。
     */
    fun selectDropOffAirport(dayIndex: Int, airport: AirportInfo) {
        // The invalid-id checks throw IllegalArgumentException to the caller synchronously, before
        // any existing job is cancelled.
        require(airport.airportId > 0L) { "机场 ID 无效" }
        require(airport.cityId > 0L) { "机场城市 ID 无效" }
        // Only the first DROP_OFF_DESTINATION POI of that day is replaced. A day without one makes
        // error() throw IllegalStateException, and the previous job keeps running.
        val dropPoi = store.actions.getPois(dayIndex).firstOrNull {
            it.markType == PoiMarkType.DROP_OFF_DESTINATION
        } ?: error("未找到第 $dayIndex 天的送机目的地")
        // Cancels the previous job for the same day before launching, so rapid selections on one
        // day leave only the last one running.
        dropOffAirportRouteJobs.remove(dayIndex)?.cancel()
        val job = viewModelScope.launch {
            // 让出一次调度，给快速连击 selectDropOffAirport 的下一次调用 cancel 自己的机会。
            yield()
            try {
                // Writes the new airport draft into the day. The ensureActive() that follows stops
                // a job that was superseded during the update, so it neither checks the distance
                // nor shows a toast.
                store.actions.updateDayStartEndCity(
                    dayIndex = dayIndex,
                    type = dropPoi.markType,
                    updatePoi = airport.toDropOffAirportDraft(dropPoi),
                )
                ensureActive()
                // Reads the trip store's own state for the matching dayIndex and takes the route
                // summary of its selected car service.
                val dayDistance = store.tripPlanStore.state.value.currentTripRead
                    ?.days
                    ?.firstOrNull { it.dayIndex == dayIndex }
                    ?.carServiceType
                    ?.routeSummary
                // Fails when the day, its service type, its route summary or its distance is
                // missing or blank. The resulting IllegalStateException message becomes the toast.
                check(!dayDistance?.distance.isNullOrBlank()) {
                    "机场已更新，但行程公里数计算失败，请重试"
                }
            } catch (t: Throwable) {
                // Cancellation is rethrown so that a job superseded by a newer selection ends
                // quietly without a toast.
                if (t is CancellationException) throw t
                // Any other failure shows its message, or the generic text when the message is
                // null or blank. Nothing already written to the store is rolled back.
                bridge.showToast(
                    t.message?.takeIf { it.isNotBlank() } ?: "机场更新失败，请稍后重试",
                )
            }
        }
        // The job is registered after launch. Because it first yields, it cannot finish before
        // this line runs when the launch is dispatched rather than run at once.
        dropOffAirportRouteJobs[dayIndex] = job
        job.invokeOnCompletion {
            // Compares by identity, so a cancelled older job that completes late cannot remove the
            // newer job already registered for the same day.
            if (dropOffAirportRouteJobs[dayIndex] === job) {
                dropOffAirportRouteJobs.remove(dayIndex)
            }
        }
    }

    fun setSelectCarRequirementExpanded(expanded: Boolean) {
        _editFlowState.update { state ->
            state.copy(selectCarRequirementExpanded = expanded)
        }
    }

    fun requestCloseSelectCarRequirement() {
        // A counter rather than a boolean: each request makes a new value, so observers see a
        // change even when close is requested several times in a row.
        _editFlowState.update { state ->
            state.copy(selectCarRequirementCloseSignal = state.selectCarRequirementCloseSignal + 1)
        }
    }

    fun setSelectCarTabIndex(index: Int) {
        // Negative tab indices are clamped to 0.
        _editFlowState.update { state ->
            state.copy(selectCarTabIndex = index.coerceAtLeast(0))
        }
    }

    fun setSelectServicePanelExpanded(expanded: Boolean) {
        _editFlowState.update { state ->
            state.copy(selectServicePanelExpanded = expanded)
        }
    }

    fun setSelectServiceActiveTab(tab: ServiceTab) {
        _editFlowState.update { state ->
            state.copy(selectServiceActiveTab = tab)
        }
    }

    fun setSelectServiceConfirming(confirming: Boolean) {
        // Leaving the confirming state also ends more-demand editing. Entering it keeps the
        // current editing flag.
        _editFlowState.update { state ->
            state.copy(
                selectServiceConfirming = confirming,
                selectServiceMoreDemandEditing = if (confirming) {
                    state.selectServiceMoreDemandEditing
                } else {
                    false
                },
            )
        }
    }

    fun setSelectServiceMoreDemandEditing(editing: Boolean) {
        _editFlowState.update { state ->
            state.copy(selectServiceMoreDemandEditing = editing)
        }
    }

    fun setMoreRequirementsSelectedLabels(labels: Set<String>) {
        _editFlowState.update { state ->
            state.copy(moreRequirementsSelectedLabels = labels)
        }
    }

    fun setMoreRequirementsText(text: String) {
        _editFlowState.update { state ->
            state.copy(moreRequirementsText = text)
        }
    }

    /**
     * 设置更多要求抽屉是否可见。
     */
    fun setMoreRequirementsSheetVisible(visible: Boolean) {
        _editFlowState.update { state ->
            state.copy(moreRequirementsSheetVisible = visible)
        }
    }

    /**
     * 开始进入"选择服务"的前进转场，返回本次转场的 transitionId。
     */
    fun startSelectServiceHandoff(): Int {
        // Captured inside update because the lambda may be re-run under contention. The value from
        // the run that commits is the one returned, and it always equals the stored transitionId.
        var transitionId = 0
        _editFlowState.update { state ->
            transitionId = state.transitionId + 1
            state.copy(
                step = TravelOrderFlowStep.SelectServiceHandoff,
                flowDirection = TravelOrderFlowDirection.Forward,
                transitionId = transitionId,
            )
        }
        return transitionId
    }

    /**
     * The caller passes back the id returned by startSelectServiceHandoff, so that
     * completeTravelOrderMotion can match it against the current transition.
     */
    fun completeSelectServiceHandoff(transitionId: Int) {
        _editFlowState.update { state ->
            state.completeTravelOrderMotion(transitionId)
        }
    }

    /**
     * Same id scheme as the forward handoff, but it moves Backward and also clears the confirming
     * and more-demand-editing flags.
     */
    fun startSelectServiceBackHandoff(): Int {
        var transitionId = 0
        _editFlowState.update { state ->
            transitionId = state.transitionId + 1
            state.copy(
                step = TravelOrderFlowStep.SelectServiceBackHandoff,
                flowDirection = TravelOrderFlowDirection.Backward,
                transitionId = transitionId,
                selectServiceConfirming = false,
                selectServiceMoreDemandEditing = false,
            )
        }
        return transitionId
    }

    fun completeSelectServiceBackHandoff(transitionId: Int) {
        _editFlowState.update { state ->
            state.completeTravelOrderMotion(transitionId)
        }
    }

    /**
     * Takes the same transition id as the matching start call.
     */
    fun cancelTravelOrderMotion(transitionId: Int) {
        _editFlowState.update { state ->
            state.cancelTravelOrderMotion(transitionId)
        }
    }

    fun queryQuote() {
        // The refund-policy load runs only after the quote query returns, because it reads the
        // quote from store state to resolve the city and country ids.
        net {
            store.actions.queryCartListQuote()
            // 报价完成后刷新退改规则。
            loadRefundPolicy()
        }
    }

    /**
     * 回退步骤后清空已选的增值服务，并重新同步最佳优惠券。
     */
    fun recalculatePriceAfterStepBack() {
        // Clears the selected services before syncing the coupon, so the best coupon is chosen
        // against the reduced selection.
        store.actions.clearSelectedAdditionalServices()
        store.actions.syncSelectedBestCoupon()
    }

    /**
     * 拉取退改规则并写回到 [refundPolicyState]：
     *  - 当前状态投影不出请求时不发请求；
     *  - 与上次请求相同且正在加载或已有数据时不重复请求；
     *  - 只有仍是最新请求时才回写结果。
     */
    fun loadRefundPolicy() {
        // Built from the combined store state. It stays null, with no request and no state change,
        // until a current trip with a dated first day exists.
        val request = store.state.value.toRefundPolicyRequest() ?: return
        val previous = _refundPolicyState.value
        // A repeat of the last request is skipped while it is loading or once it has data. A
        // repeat after an error goes through, which lets the user retry.
        if (request == lastRefundPolicyRequest && (previous.loading || previous.data != null)) return
        lastRefundPolicyRequest = request
        // Setting loading replaces any previous data or error, so the UI does not show an old
        // policy next to a new request.
        _refundPolicyState.value = TravelOrderRefundPolicyState(loading = true)
        viewModelScope.launch {
            try {
                val policy = travelOrderApi.getRefundPolicy(request)
                // Writes the result only if no newer request or reset has replaced
                // lastRefundPolicyRequest in the meantime. Otherwise the result is dropped.
                if (request == lastRefundPolicyRequest) {
                    _refundPolicyState.value = TravelOrderRefundPolicyState(data = policy)
                }
            } catch (error: Exception) {
                // Failures follow the same staleness rule. A null message falls back to the
                // generic refund-policy text.
                if (request == lastRefundPolicyRequest) {
                    _refundPolicyState.value = TravelOrderRefundPolicyState(
                        errorMessage = error.message ?: "退改规则加载失败，请稍后重试",
                    )
                }
            }
        }
    }

    /**
     * 拉取 [cityId] 城市的用车附加价格。
     */
    fun loadCarAdditionalPrice(cityId: Long, loading: Boolean = true) {
        // Runs inside net with its default arguments, and loading is passed through to the store
        // action.
        net {
            store.actions.getCarAdditionalPrice(cityId, loading)
        }
    }

    /** 拉取 personal 附加价格，[loading] 语义同 [loadCarAdditionalPrice]。 */
    fun loadPersonalAdditionalPrice(loading: Boolean = true) {
        // Turns off net's own loading flag and leaves the store-level flag to the caller.
        net(showLoading = false) {
            store.actions.getPersonalAdditionalPrice(loading)
        }
    }

    fun startHomeSpecificServiceTrip(
        serviceType: HomeServiceType,
        city: CityBean,
        startDate: String,
        endDate: String,
        startTime: String = "09:00",
        onReady: () -> Unit = {},
        onError: (Exception) -> Unit = {},
    ) {
        // Any failure in trip creation calls onError on the main dispatcher and is then rethrown,
        // so net also sees it. onReady runs only after a successful creation.
        net {
            try {
                createHomeSpecificServiceTrip(
                    serviceType = serviceType,
                    city = city,
                    startDate = startDate,
                    endDate = endDate,
                    startTime = startTime,
                )
            } catch (error: Exception) {
                // 回调 onError 后继续抛出。
                withContext(Dispatchers.Main.immediate) { onError(error) }
                throw error
            }
            withContext(Dispatchers.Main.immediate) { onReady() }
            // The tracking event is wrapped in runCatching, so a failure there neither fails the
            // call nor triggers onError.
            runCatching {
                burialPointByApp(
                    eventName = "jingdianluxianxq_select",
                    params = mapOf("click_map_button" to "浏览地图"),
                )
            }
        }
    }

    /**
     * 首页卡片点击的异步准备入口：前台立即重置揭示动画标志与退改状态，并把编辑流程标记为准备中，
     * 然后在 `Dispatchers.Default` 上创建行程，完成后回调 [onPrepared] 或 [onError]。
     * 已在准备中时直接忽略。
     */
    fun prepareServiceTripAsync(
        serviceType: HomeServiceType,
        city: CityBean,
        startDate: String,
        endDate: String,
        startTime: String = "09:00",
        onPrepared: () -> Unit = {},
        onError: (Exception) -> Unit = {},
    ) {
        // Ignores the call while a preparation is running, so repeated taps on a home card start
        // only one creation.
        if (_editFlowState.value.serviceTripPreparing) return
        hasPlayedRevealAnimation.value = false
        lastRefundPolicyRequest = null
        _refundPolicyState.value = TravelOrderRefundPolicyState()
        // Replaces the whole edit state, keeping only step Trip and the preparing flag.
        // createHomeSpecificServiceTrip keeps this flag through its own reset.
        _editFlowState.value = TravelOrderEditFlowState(
            step = TravelOrderFlowStep.Trip,
            // 标记为准备中，防止重复触发。
            serviceTripPreparing = true,
        )
        // Creation runs on Dispatchers.Default. The edit state is updated through atomic update
        // calls, and the callbacks are switched back to the main dispatcher.
        viewModelScope.launch(Dispatchers.Default) {
            runCatching {
                createHomeSpecificServiceTrip(
                    serviceType = serviceType,
                    city = city,
                    startDate = startDate,
                    endDate = endDate,
                    startTime = startTime,
                )
            }.onSuccess { trip ->
                _editFlowState.update { state ->
                    if (!state.serviceTripPreparing) {
                        // If something else has already cleared the preparing flag, the state is
                        // left alone, but onPrepared still runs after this.
                        return@update state
                    }
                    state.copy(
                        serviceTripPreparing = false,
                        step = TravelOrderFlowStep.Trip,
                        flowDirection = TravelOrderFlowDirection.Forward,
                    )
                }
                withContext(Dispatchers.Main.immediate) { onPrepared() }
                runCatching {
                    burialPointByApp(
                        eventName = "jingdianluxianxq_select",
                        params = mapOf("click_map_button" to "浏览地图"),
                    )
                }
            }.onFailure { error ->
                _editFlowState.update { state ->
                    if (!state.serviceTripPreparing) {
                        // Same guard as on success: the state changes only while this preparation
                        // is still marked as running. The toast and onError follow in either case.
                        return@update state
                    }
                    state.copy(
                        serviceTripPreparing = false,
                        step = TravelOrderFlowStep.Trip,
                        flowDirection = TravelOrderFlowDirection.Backward,
                    )
                }
                // Shows a generic toast, not the failure's message. The detailed exception goes
                // only to onError.
                bridge.showToast("内部错误")
                val exception = (error as? Exception)
                    ?: Exception("内部错误", error)
                withContext(Dispatchers.Main.immediate) { onError(exception) }
            }
        }
    }

    /**
     * Resets the store, creates a same-city start/end trip for the home service, marks it pending
     * enhancement and saves a snapshot through the bridge. Service options and routes are not
     * loaded here; they are left for enhanceHomeTripIfNeeded.
     */
    suspend fun createHomeSpecificServiceTrip(
        serviceType: HomeServiceType,
        city: CityBean,
        startDate: String,
        endDate: String,
        startTime: String = "09:00",
    ): TripPlan {
        // Checks the city's id, name and location before anything is reset, so invalid input
        // leaves the current store and edit state untouched.
        val cityId = requireNotNull(city.cityId) { "目的地城市 ID 不能为空" }
        require(cityId > 0) { "目的地城市 ID 无效" }
        require((city.cityName ?: "").isNotBlank()) { "目的地城市名称不能为空" }
        require((city.location ?: "").isNotBlank()) { "目的地城市坐标不能为空" }

        store.actions.reset()
        // Read before the reset because resetEditFlowState discards the flag, which
        // prepareServiceTripAsync relies on to block repeat taps.
        val preparing = _editFlowState.value.serviceTripPreparing
        // Also clears the refund-policy request and state, because resetEditFlowState clears them
        // too.
        resetEditFlowState(TravelOrderFlowStep.WantService)
        if (preparing) {
            _editFlowState.update { it.copy(serviceTripPreparing = true) }
        }
        // 记录并持久化首页入口来源。
        store.actions.setEntrySource(serviceType.entrySource)
        store.actions.persistEntrySource(serviceType.entrySource)

        // The day count comes from the service type and the two dates. It is used both for
        // createTrip and for the snapshot.
        val totalDay = calculateHomeTripDays(
            serviceType = serviceType,
            startDate = startDate,
            endDate = endDate,
        )
        // The start POI is the city itself, with a blank name and index 0. It is reused for the
        // snapshot's poi field.
        val originPlace = PoiDraft(
            poiRefCityId = cityId.toLong(),
            poiRefCityName = city.cityName.orEmpty(),
            countryId = city.countryId?.toLong(),
            countryName = city.countryName.orEmpty(),
            markType = PoiMarkType.START,
            poiType = PoiType.CITY,
            poiName = "",
            location = city.location.orEmpty(),
            cityLocation = city.location.orEmpty(),
            address = "",
            poiIndex = 0,
        )
        // Start and end are the same city. Preloading and route recomputation are off here and are
        // done later by enhanceHomeTripIfNeeded.
        val startedTrip = store.actions.createTrip(
            days = totalDay,
            startPoi = originPlace,
            endPoi = PoiDraft(
                poiRefCityId = cityId.toLong(),
                poiRefCityName = city.cityName.orEmpty(),
                countryId = city.countryId?.toLong(),
                countryName = city.countryName.orEmpty(),
                markType = PoiMarkType.END,
                poiType = PoiType.CITY,
                location = city.location.orEmpty(),
                cityLocation = city.location.orEmpty(),
            ),
            startDate = startDate,
            startTime = startTime,
            preloadServiceOptions = false,
            recomputeRoutes = false,
        )
        // Every trip is created with the default car type, so only service types other than CAR
        // change day index 1's car type afterwards.
        if (serviceType.carType != CarType.CAR) {
            store.actions.updateCarType(1, serviceType.carType, false, false)
        }
        // Marks this trip as waiting for enhancement and clears any earlier enhancement run or
        // error, so enhanceHomeTripIfNeeded will accept its tripId.
        _editFlowState.update { state ->
            state.copy(
                pendingHomeEnhancementTripId = startedTrip.tripId,
                enhancingHomeTripId = null,
                homeEnhancementError = null,
            )
        }
        // 把首页默认态快照写入 bridge。
        bridge.setString(
            serviceType.snapshotKey,
            json.encodeToString(
                HomeDailyCarTripSnapshot.serializer(),
                HomeDailyCarTripSnapshot(
                    type = serviceType.displayName,
                    trip = startedTrip,
                    city = HomeDailyCarCitySnapshot(
                        id = cityId.toLong(),
                        name = city.cityName.orEmpty(),
                        countryId = city.countryId?.toLong() ?: 0L,
                        countryName = city.countryName.orEmpty(),
                        location = city.location.orEmpty(),
                    ),
                    poi = HomeDailyCarPoiSnapshot.from(originPlace),
                    startDate = startDate,
                    startTime = startTime,
                    days = totalDay,
                    entrySource = serviceType.entrySource,
                ),
            ),
        )
        // Returns the created trip itself, the same value written into the snapshot, so callers
        // can read tripId without going through the store.
        return startedTrip
    }

    /**
     * 后台刷新首页行程的服务选项与路线。
     *
     * 仅当 [tripId] 是待补全的行程且尚未在补全中时才发起；结束后清空补全标志，
     * 失败时写入 `homeEnhancementError`。
     */
    fun enhanceHomeTripIfNeeded(tripId: String?) {
        // Null or blank ids are ignored.
        if (tripId.isNullOrBlank()) return

        val current = _editFlowState.value
        // Runs only for the trip marked pending, and not while it is already being enhanced, so
        // repeated calls for one trip start one refresh.
        if (current.pendingHomeEnhancementTripId != tripId || current.enhancingHomeTripId == tripId) {
            return
        }

        // Marks the trip as in progress before launching, so a second call made before the
        // coroutine starts is already rejected.
        _editFlowState.update { state ->
            state.copy(enhancingHomeTripId = tripId, homeEnhancementError = null)
        }

        viewModelScope.launch {
            runCatching {
                store.actions.refreshServiceOptionsAndRoutes(tripId)
            }.onSuccess {
                // Applies the result only if this trip is still the one being enhanced. A reset or
                // a new trip in between leaves the newer state untouched.
                _editFlowState.update { state ->
                    if (state.enhancingHomeTripId != tripId) {
                        state
                    } else {
                        state.copy(
                            pendingHomeEnhancementTripId = null,
                            enhancingHomeTripId = null,
                            homeEnhancementError = null,
                        )
                    }
                }
            }.onFailure { error ->
                _editFlowState.update { state ->
                    if (state.enhancingHomeTripId != tripId) {
                        state
                    } else {
                        // Failure also clears the pending id, so later calls do not retry. The
                        // error text is kept for the UI.
                        state.copy(
                            pendingHomeEnhancementTripId = null,
                            enhancingHomeTripId = null,
                            homeEnhancementError = error.message ?: "行程数据补全失败",
                        )
                    }
                }
            }
        }
    }

    /**
     * 将经典路线完整复制为当前用户可修改的行程草稿。
     */
    fun copyClassicRouteToMyTrip(
        routeDetail: ClassicTripBean,
        onNeedLogin: () -> Unit,
        onReady: () -> Unit = {},
        onError: (Exception) -> Unit = {},
    ) {
        // 未登录时交给调用方触发登录。
        if (!HNetAuth.isUserLoggedIn()) {
            // When the user is not logged in, the caller is asked to log in and nothing is reset.
            onNeedLogin()
            return
        }
        net(showLoading = true) {
            try {
                // Resets the store before loading the copied plan, so nothing from the previous
                // trip carries over.
                store.actions.reset()
                val copiedTrip = routeDetail.toCopyTripPlan()
                store.actions.initTokyoTrip(
                    tripInfo = copiedTrip,
                    preloadServiceOptions = false,
                    recomputeRoutes = false,
                )
                // Marks the copied trip as pending, so a later
                // enhanceHomeTripIfNeeded(copiedTrip.tripId) loads its service options and routes.
                _editFlowState.value = TravelOrderEditFlowState(
                    step = TravelOrderFlowStep.Trip,
                    pendingHomeEnhancementTripId = copiedTrip.tripId,
                )
            } catch (error: Exception) {
                withContext(Dispatchers.Main.immediate) {
                    onError(error)
                }
                // Unlike startHomeSpecificServiceTrip, the error is not rethrown; it reaches only
                // onError, and net finishes normally.
                return@net
            }
            withContext(Dispatchers.Main.immediate) { onReady() }
            // Runs only after onReady, and a tracking failure is swallowed.
            runCatching {
                burialPointByApp(
                    eventName = "jingdianluxianxq_select",
                    params = mapOf("click_fuzhi_button" to "复制为我的行程"),
                )
            }
        }
    }

    /**
     * 读取持久化的入口来源，非空白时写回 store。
     */
    fun restorePersistedEntrySource(orderTravelNo: Any? = null) {
        // Blank values are ignored, so an existing entry source in the store is not overwritten
        // with an empty one.
        val restored = store.actions.getPersistedEntrySource(orderTravelNo)
        if (restored.isNotBlank()) {
            store.actions.setEntrySource(restored)
        }
    }

    /**
     * 以预览方式把经典路线载入编辑页：初始步骤为 [TravelOrderFlowStep.Trip] 并选中第 1 天，
     * 回调 [onReady] 后在后台继续刷新行程数据。
     */
    fun previewClassicRouteOnMap(
        routeDetail: ClassicTripBean,
        onReady: () -> Unit = {},
        onError: (Exception) -> Unit = {},
    ) {
        net(showLoading = true) {
            val preparedTrip = try {
                store.actions.reset()
                val previewTrip = routeDetail.toPreviewTripPlan()
                // A route with no days is rejected before initTokyoTrip, and the message reaches
                // onError.
                if (previewTrip.days.isEmpty()) {
                    throw IllegalStateException("路线暂无行程数据")
                }
                store.actions.initTokyoTrip(
                    tripInfo = previewTrip,
                    preloadServiceOptions = false,
                    recomputeRoutes = false,
                )
                // Day index 1 is set both as the flow's checked trip index and as the store's
                // current edit day, so the two agree on first show.
                _editFlowState.value = TravelOrderEditFlowState(
                    step = TravelOrderFlowStep.Trip,
                    tripCheckIndex = 1,
                )
                store.actions.setCurrentEditDayIndex(1)
                // Only the trip id leaves the try block. It is passed to the background refresh
                // after onReady.
                previewTrip.tripId
            } catch (error: Exception) {
                withContext(Dispatchers.Main.immediate) {
                    onError(error)
                }
                return@net
            }
            withContext(Dispatchers.Main.immediate) {
                onReady()
            }
            // Runs as a separate launch after onReady, with failures swallowed. The trip is not
            // marked pending, so enhanceHomeTripIfNeeded does not act on it.
            viewModelScope.launch {
                runCatching {
                    store.actions.refreshServiceOptionsAndRoutes(preparedTrip)
                }
            }
        }
    }

    /**
     * 为"行程无法抵达"创建 IM 群聊并返回 `groupId`；未登录、userId 为空或回包没有 groupId 时返回 null。
     */
    suspend fun openTravelErrorChat(): String? {
        // Returns null with no network call when there is no user or the userId is blank.
        val userId = HNetAuth.currentUser()?.userId?.takeIf { it.isNotBlank() }
            ?: return null
        // Sends two messages: the fixed unreachable-trip text and the exported trip text. Failures
        // from createTravelErrorChat propagate to the caller.
        val tripText = store.actions.exportTripAndText()
        val response = travelOrderApi.createTravelErrorChat(
            RequestTravelErrorChat(
                userId = userId,
                userSendMsgList = listOf("行程无法抵达", tripText),
            ),
        )
        // A blank groupId is treated the same as a missing one.
        return response.groupId?.takeIf { it.isNotBlank() }
    }

    /**
     * 通过定制方案接口获取旅行顾问的 IM 群组：成功回调 [onSuccess]，未登录或登录失效回调 [onNeedLogin]，
     * 其他失败回调 [onFailure]。城市 ID 或名称无效时回退为东京。
     */
    fun requestNoOrderAdvisorContact(
        cityId: Long?,
        cityName: String?,
        onSuccess: (String) -> Unit,
        onNeedLogin: () -> Unit,
        onFailure: (String) -> Unit,
    ) {
        // Checks the login state before refreshing auth. A logged-out user gets onNeedLogin with
        // no network call.
        if (!HNetAuth.isUserLoggedIn()) {
            onNeedLogin()
            return
        }

        net(showLoading = false) {
            try {
                // Runs the refresh hook if one is installed, then reads the current user again,
                // since a refresh can leave no valid user id.
                HHandler.handleRefreshAuth?.invoke()
                val user = HNetAuth.currentUser()
                val accessUserId = user?.userId?.takeIf { it.isNotBlank() }
                if (accessUserId == null) {
                    onNeedLogin()
                    return@net
                }

                // Only ids from 1 to Int.MAX_VALUE are accepted, because the request takes Int.
                // For example, 0 or 3_000_000_000 is treated as invalid.
                val validCityId = cityId
                    ?.takeIf { it in 1..Int.MAX_VALUE.toLong() }
                    ?.toInt()
                val validCityName = cityName?.takeIf { it.isNotBlank() }
                // Both values must be valid, or both are replaced by the fallback pair. For
                // example, cityId 5 with a blank name sends 217 and "东京".
                val (resolvedCityId, resolvedCityName) = if (validCityId != null && validCityName != null) {
                    validCityId to validCityName
                } else {
                    217 to "东京"
                }
                val response = customizePlanApi.getCustomizePlan(
                    RequestCustomizePlan(
                        userId = accessUserId,
                        serviceCityIds = listOf(resolvedCityId),
                        serviceCityNames = listOf(resolvedCityName),
                    ),
                )
                // A null or blank group id counts as a failure and gets the advisor-unavailable
                // message.
                val groupId = response.resolveImGroupId()
                if (groupId.isNullOrBlank()) {
                    onFailure("暂时无法联系旅行顾问，请稍后重试")
                } else {
                    onSuccess(groupId)
                }
            } catch (error: CancellationException) {
                // Cancellation is rethrown first so that the general Exception branch below does
                // not report it as a failure.
                throw error
            } catch (error: HApiException) {
                // An auth-failure code clears the local session before asking for login, so the
                // next isUserLoggedIn check fails as well.
                if (HNetAuth.isAuthFailure(error.code)) {
                    HNetAuth.clearSession()
                    onNeedLogin()
                } else {
                    // message 为空或空白时使用默认提示。
                    val reason = error.message?.takeIf { it.isNotBlank() } ?: "操作失败，请稍后重试"
                    onFailure(reason)
                }
            } catch (error: Exception) {
                val reason = error.message?.takeIf { it.isNotBlank() } ?: "操作失败，请稍后重试"
                onFailure(reason)
            }
        }
    }

    fun openNativeIm(groupId: String?) {
        // Null or blank ids do nothing. If no handleOpenIm handler is installed, the call is a
        // no-op.
        val id = groupId?.takeIf { it.isNotBlank() } ?: return
        // 由宿主实现的 handler 打开对应会话。
        HHandler.handleOpenIm?.invoke(id)
    }

    /**
     * 把行程序列化为埋点使用的 JSON。
     */
    fun jsonForBurial(trip: TripPlan): String =
        json.encodeToString(TripPlan.serializer(), trip)

    private fun buildHomeCarTypeMockTrip(tripPlan: TripPlan): TripPlan {
        val services = homeMockServiceOptions()
        tripPlan.name = "东京用车类型示例"
        tripPlan.startDate = HOME_DAILY_CAR_START_DATE
        tripPlan.days = mutableListOf(
            homeMockDay(
                index = 1,
                localDate = "2026-08-20",
                week = "周一",
                dateTime = "09:00",
                carType = CarType.CAR,
                selectedService = services[2],
                servicePackages = services,
                highlight = "第 1 天：全天包车游览东京",
                pois = listOf(
                    homeMockPoi("home-car-start", 0, "东京站丸之内北口", PoiMarkType.START, PoiType.SCENIC, "35.681236,139.767125", homeMockDistance()),
                    homeMockPoi("home-car-waypoint", 1, "浅草寺", PoiMarkType.WAYPOINT, PoiType.SCENIC, "35.714765,139.796655", homeMockDistance()),
                    homeMockPoi("home-car-end", 2, "银座", PoiMarkType.END, PoiType.SHOPPING, "35.671989,139.763965"),
                ),
            ),
            homeMockDay(
                index = 2,
                localDate = "2026-08-21",
                week = "周二",
                dateTime = "13:50",
                carType = CarType.PICKUP,
                selectedService = homeMockService("接机", 0, 0.0, 42, 70),
                servicePackages = emptyList(),
                highlight = "第 2 天：羽田机场接机",
                pois = listOf(
                    homeMockPoi(
                        "home-pickup-flight",
                        0,
                        "UA887",
                        PoiMarkType.FLIGHTNO,
                        PoiType.AIRPORT,
                        "35.549393,139.779839",
                        homeMockDistance(),
                        FlightInfo(
                            arrTerminal = "T3",
                            arriveAirport = "东京羽田机场",
                            arriveAport = "HND",
                            flightNo = "UA887",
                            departureTime = "2026-08-21 13:50",
                            flightDate = "2026-08-21",
                        ),
                        isPickup = true,
                    ),
                    homeMockPoi(
                        "home-pickup-hotel",
                        1,
                        "维拉芳泉羽田机场大酒店",
                        PoiMarkType.PICKUP,
                        PoiType.HOTEL,
                        "35.549700,139.783000",
                        isPickup = true,
                    ),
                ),
            ),
            homeMockDay(
                index = 3,
                localDate = "2026-08-22",
                week = "周三",
                dateTime = "08:30",
                carType = CarType.TRANSFER,
                selectedService = homeMockService("送机", 0, 0.0, 36, 55),
                servicePackages = emptyList(),
                highlight = "第 3 天：酒店送机",
                pois = listOf(
                    homeMockPoi("home-transfer-hotel", 0, "东京湾希尔顿酒店", PoiMarkType.DROP_OFF, PoiType.HOTEL, "35.626400,139.878200", homeMockDistance(), isDropOff = true),
                    homeMockPoi(
                        "home-transfer-airport",
                        1,
                        "东京成田机场",
                        PoiMarkType.DROP_OFF_DESTINATION,
                        PoiType.AIRPORT,
                        "35.771986,140.392850",
                        flightInfo = FlightInfo(
                            depTerminal = "T2",
                            departureTime = "11:40",
                            flightNo = "JL876",
                            takeOffAirport = "东京成田机场",
                            flightDate = "2026-08-22",
                        ),
                        isDropOff = true,
                    ),
                ),
            ),
            homeMockDay(
                index = 4,
                localDate = "2026-08-23",
                week = "周四",
                dateTime = "10:00",
                carType = CarType.PICKUP_POINTS,
                selectedService = homeMockService("接送站", 0, 0.0, 24, 40),
                servicePackages = emptyList(),
                highlight = "第 4 天：车站接送",
                pois = listOf(
                    homeMockPoi("home-station-start", 0, "东京站", PoiMarkType.START, PoiType.OTHER, "35.681236,139.767125", homeMockDistance()),
                    homeMockPoi("home-station-end", 1, "上野站", PoiMarkType.END, PoiType.OTHER, "35.713768,139.777254"),
                ),
            ),
            homeMockDay(
                index = 5,
                localDate = "2026-08-24",
                week = "周五",
                dateTime = "18:30",
                carType = CarType.PERUSE,
                selectedService = homeMockService("单次接送", 0, 0.0, 28, 48),
                servicePackages = emptyList(),
                highlight = "第 5 天：单次接送",
                pois = listOf(
                    homeMockPoi("home-peruse-start", 0, "新宿华盛顿酒店", PoiMarkType.START, PoiType.HOTEL, "35.686795,139.694999", homeMockDistance()),
                    homeMockPoi("home-peruse-end", 1, "东京迪士尼海洋", PoiMarkType.END, PoiType.SCENIC, "35.626710,139.885077"),
                ),
            ),
        )
        return tripPlan
    }

    private fun homeMockDay(
        index: Int,
        localDate: String,
        week: String,
        dateTime: String,
        carType: CarType,
        selectedService: CarServiceType?,
        servicePackages: List<CarServiceType>,
        highlight: String,
        pois: List<TripPlanRouteDayPoiVo>,
    ) = TripPlanRouteDayVo(
        dayId = "home-mock-day-$index",
        localDate = localDate,
        dateTime = dateTime,
        dayWeek = week,
        dayIndex = index,
        highLight = highlight,
        poiSize = pois.size,
        poiList = pois.toMutableList(),
        carType = carType,
        carServiceType = selectedService ?: CarServiceType(),
        serviceMaxDistance = servicePackages.map { it.copy(routeSummary = it.routeSummary?.copy()) }.toMutableList(),
    )

    private fun homeMockPoi(
        resourceId: String,
        distributeIndex: Int,
        name: String,
        mark: PoiMarkType,
        poiType: PoiType,
        coordinate: String = HOME_TOKYO_LOCATION,
        distanceToNext: DistanceInfo? = null,
        flightInfo: FlightInfo? = null,
        isPickup: Boolean = false,
        isDropOff: Boolean = false,
    ) = TripPlanRouteDayPoiVo(
        poiRefCityId = TravelOrderViewModel.HOME_TOKYO_CITY_ID,
        poiRefCityName = HOME_TOKYO_CITY_NAME,
        countryId = TravelOrderViewModel.HOME_TOKYO_COUNTRY_ID,
        countryName = HOME_TOKYO_COUNTRY_NAME,
        poiId = resourceId,
        poiType = poiType,
        poiName = name,
        images = "",
        location = coordinate,
        cityLocation = TravelOrderViewModel.HOME_TOKYO_LOCATION,
        address = "$HOME_TOKYO_CITY_NAME · $name",
        poiIndex = distributeIndex,
        poiItemId = resourceId,
        distanceToNext = distanceToNext,
        markType = mark,
        flightInfo = flightInfo,
        isPickup = isPickup,
        isDropOff = isDropOff,
        flightDate = flightInfo?.flightDate,
        score = 4.8,
    )

    private fun homeMockServiceOptions(): List<CarServiceType> = listOf(
        homeMockService("5小时 50KM", minCity = 5, alterLimitKm = 50.0, durationMin = 180, distanceKm = 28),
        homeMockService("8小时 80KM", minCity = 8, alterLimitKm = 80.0, durationMin = 300, distanceKm = 56),
        homeMockService("10小时 100KM", minCity = 10, alterLimitKm = 100.0, durationMin = 420, distanceKm = 88),
    )

    private fun homeMockService(
        name: String,
        minCity: Int,
        alterLimitKm: Double,
        durationMin: Int,
        distanceKm: Int,
    ) = CarServiceType(
        key = durationMin + distanceKm,
        name = name,
        serviceContainTime = minCity,
        serviceMaxDistance = alterLimitKm,
        routeSummary = RouteSummary(
            distanceKm.toString(),
            durationMin.toString(),
        ),
    )

    private fun homeMockDistance(): DistanceInfo? = null

    private companion object {
        @Deprecated("Home mock constant")
        const val HOME_DAILY_CAR_START_DATE = "2026-08-20"

        @Deprecated("Home mock constant")
        const val HOME_TOKYO_CITY_ID = 217L

        @Deprecated("Home mock constant")
        const val HOME_TOKYO_CITY_NAME = "东京"

        @Deprecated("Home mock constant")
        const val HOME_TOKYO_COUNTRY_ID = 60L

        @Deprecated("Home mock constant")
        const val HOME_TOKYO_COUNTRY_NAME = "日本"

        @Deprecated("Home mock constant")
        const val HOME_TOKYO_LOCATION = "35.708853,139.732661"
    }
}
