/*
 * Runs the travel-order editing flow as one Compose screen. The current step (WantService, Trip,
 * SelectCar or SelectService) is read from the view model's shared edit-flow state, except that
 * the route's own step is shown until it has been written into that state once. Trip and quote
 * data come from the store state, and user actions become store actions on viewModel.store. Most
 * of those actions run in the screen's coroutine scope, show a toast on failure and rethrow
 * cancellation. Moving between the car and service steps is a handoff: the view model starts it
 * and returns an id, a shared Animatable runs, and the view model then completes it with the same
 * id.
 */
package com.brimeria.kmp.capp.pages.travelorder

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import com.brimeria.kmp.capp.pages.travelorder.components.TravelOrderStepDurationMs
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import cn.dalneza.kmp.base.platform.PlatformBackHandler
import cn.dalneza.kmp.base.widget.HNavigationBar
import cn.dalneza.kmp.base.widget.HToast
import cn.dalneza.kmp.data.bean.HbcPoiItem
import cn.dalneza.kmp.tripplan.facade.KmpTripStoreState
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.TripPlanDayReadModel
import cn.dalneza.kmp.tripplan.model.TripPlanPoiReadModel
import com.brimeria.kmp.capp.pages.home.HomeOrderDraftStore
import com.brimeria.kmp.capp.pages.home.HomeServiceType
import com.brimeria.kmp.capp.pages.service.WantServiceScreen
import com.brimeria.kmp.capp.pages.travelorder.components.TravelOrderFlowStep
import com.brimeria.kmp.capp.pages.travelorder.components.SelectCarActions
import com.brimeria.kmp.capp.pages.travelorder.components.SelectServiceActions
import com.brimeria.kmp.capp.pages.travelorder.components.TravelOrderFlowHost
import com.brimeria.kmp.capp.pages.travelorder.components.toggleTravelDemandTag
import com.brimeria.kmp.capp.pages.travelorder.components.toggleTravelService
import com.brimeria.kmp.capp.pages.travelorder.components.updateTravelServiceCount
import com.brimeria.kmp.capp.pages.travelorder.components.CarTypeDialog
import com.brimeria.kmp.capp.pages.travelorder.components.DailyPackageDialog
import com.brimeria.kmp.capp.pages.travelorder.components.DateTimePickerSheet
import com.brimeria.kmp.capp.pages.travelorder.components.PickerValue
import com.brimeria.kmp.capp.pages.travelorder.components.PriceDetailSheet
import com.brimeria.kmp.capp.pages.travelorder.components.RefundPolicySheet
import com.brimeria.kmp.capp.pages.travelorder.components.TripHomeActions
import com.brimeria.kmp.capp.pages.travelorder.components.TripHomeDialogType
import com.brimeria.kmp.capp.pages.travelorder.components.TripHomeUiState
import com.brimeria.kmp.capp.router.HRouterDiyRoute
import com.brimeria.kmp.capp.router.HRouterTravelAirportSelect
import com.brimeria.kmp.capp.router.HRouterTravelOrderCreate
import com.brimeria.kmp.capp.router.TravelOrderInitialStep
import com.brimeria.kmp.capp.router.TravelOrderNoSharedTransitionKey
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * 行程编辑页：以 [TravelOrderViewModel]（App 级共享）的行程为准编辑天数与途经点；
 * [initialStep] 为 WantService 时先在本页选服务、城市和日期，行程建好后进入编辑。
 * 下一步报价并选中首个可用车型后进入选车，车辆要求确认后进入服务，服务确认后进入订单填写页。
 */
@Composable
fun TravelOrderEditScreen(
    navController: NavController,
    viewModel: TravelOrderViewModel,
    aiChatStore: HomeOrderDraftStore,
    initialStep: TravelOrderInitialStep = TravelOrderInitialStep.Trip,
    routePriority: String = "destination",
    initialServiceType: HomeServiceType? = null,
    startDateMillis: String = "",
    endDateMillis: String = "",
    originX: Float = -1f,
    originY: Float = -1f,
    sharedTransitionKey: String = TravelOrderNoSharedTransitionKey,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
) {
    // Collected as Compose state, so each emission of the trip, quote or additional-service data
    // recomposes the screen and rebuilds the action lambdas below.
    val storeState by viewModel.tripOrderState.collectAsState()
    val editFlowState by viewModel.editFlowState.collectAsState()
    val scope = rememberCoroutineScope()
    // Guards onNext so that a second tap cannot start another quote while one is running. The
    // guard is cleared in onNext's finally block whether the quote succeeds or fails.
    val loadingNext = remember { mutableStateOf(false) }
    // Day drawer offset progress, clamped to 0..1. Drag deltas snap it directly, and a release
    // animates it to 0 or 1 with a spring in releaseDayDrawer.
    val dayDrawerMotion = remember { Animatable(0f) }
    val dayDrawerDragging = remember { mutableStateOf(false) }
    // Viewport progress and the settled flag change only when a release animation completes. A
    // drag start sets settled to false and leaves it false until then.
    val dayDrawerViewportProgress = remember { mutableFloatStateOf(0f) }
    val dayDrawerLayoutSettled = remember { mutableStateOf(true) }

    // The route's step is applied once per entry: creating a trip leaves the shared flow on
    // WantService, and a return from order creation keeps the step the user is on.
    val initialStepApplied = rememberSaveable { mutableStateOf(false) }
    // Only WantService maps to the WantService step. Every other route value opens on the Trip
    // step.
    val routeStep = if (initialStep == TravelOrderInitialStep.WantService) {
        TravelOrderFlowStep.WantService
    } else {
        TravelOrderFlowStep.Trip
    }
    // The applied flag is saveable, so it survives recreation of the screen. Once it is true, a
    // later run of this effect, for example with a different initialStep, does not overwrite the
    // shared step.
    LaunchedEffect(initialStep) {
        if (!initialStepApplied.value) {
            viewModel.setEditFlowStep(routeStep)
            initialStepApplied.value = true
        }
    }
    // Until the effect has written the route step, the route step is shown directly. This keeps
    // the first frame from showing whatever step the shared state held from an earlier visit.
    val flowStep = if (initialStepApplied.value) editFlowState.step else routeStep
    // The day and mark a POI is picked for; DiyRoute hands the picked POIs back as "addedPoisJson".
    val poiSelectDayIndex = rememberSaveable { mutableStateOf<Int?>(null) }
    // The mark type is stored by its name as a String and handed to updatePoiSelection in that
    // form together with the remembered day index.
    val poiSelectMarkTypeName = rememberSaveable { mutableStateOf<String?>(null) }
    // The entry is captured once for this navController. The listener below therefore watches this
    // screen's own back-stack entry, not whichever entry is current when a result arrives.
    val editEntry = remember(navController) { navController.currentBackStackEntry }
    LaunchedEffect(editEntry) {
        val handle = editEntry?.savedStateHandle ?: return@LaunchedEffect
        // The state flow emits the current value first. Null means no result is waiting, so only a
        // non-null JSON string is handled.
        handle.getStateFlow<String?>("addedPoisJson", null).collect { json ->
            if (json == null) return@collect
            // The key is removed before decoding, so a later collection of the same handle does
            // not apply the same picks a second time.
            handle.remove<String>("addedPoisJson")
            // Malformed JSON decodes to an empty list, so nothing is applied and no error is
            // shown.
            val pois = runCatching {
                PoiSelectionJson.decodeFromString(ListSerializer(HbcPoiItem.serializer()), json)
            }.getOrDefault(emptyList())
            if (pois.isNotEmpty()) {
                updatePoiSelection(pois, poiSelectDayIndex.value, poiSelectMarkTypeName.value, viewModel.store)
            }
        }
    }
    // The DiyRoute city comes from the day's START point, or from its first point if there is
    // none. cityId is passed only when it is above 0, and name and location only when they are not
    // blank; otherwise each is null. For example, poiRefCityId 0 sends a null cityId.
    val openPoiSelect: (TripPlanDayReadModel, PoiMarkType, Boolean) -> Unit = { day, markType, showCheck ->
        // The picker reads and adds to the store's current day.
        viewModel.store.actions.setCurrentEditDayIndex(day.dayIndex)
        poiSelectDayIndex.value = day.dayIndex
        poiSelectMarkTypeName.value = markType.name
        val city = day.poiList.firstOrNull { it.markType == PoiMarkType.START } ?: day.poiList.firstOrNull()
        navController.navigate(
            HRouterDiyRoute(
                showCheck = showCheck,
                cityId = city?.poiRefCityId?.takeIf { it > 0L }?.toString(),
                cityName = city?.poiRefCityName?.takeIf { it.isNotBlank() },
                location = city?.cityLocation?.takeIf { it.isNotBlank() },
            )
        )
    }
    // A trip created from home is filled (service options, routes) once it is shown.
    LaunchedEffect(editFlowState.pendingHomeEnhancementTripId) {
        // Keyed on the pending trip id, so the enhancement is requested again whenever that id
        // changes.
        viewModel.enhanceHomeTripIfNeeded(editFlowState.pendingHomeEnhancementTripId)
    }

    // The WantService step renders WantServiceScreen and returns early. The back handler, flow
    // host and dialogs below are not composed for that step.
    if (flowStep == TravelOrderFlowStep.WantService) {
        WantServiceScreen(
            navController = navController,
            viewModel = viewModel,
            aiChatStore = aiChatStore,
            routePriority = routePriority,
            initialServiceType = initialServiceType,
            startDateMillis = startDateMillis,
            endDateMillis = endDateMillis,
            sharedTransitionScope = sharedTransitionScope,
            animatedVisibilityScope = animatedVisibilityScope,
            onTripReady = { viewModel.setEditFlowStep(TravelOrderFlowStep.Trip) },
        )
        return
    }

    // A day is opened by its check index; going back from a day returns to the overview.
    val refundPolicyState by viewModel.refundPolicyState.collectAsState()
    // Handoff progress runs from 0 (car step) to 1 (service step). The flow host reads it through
    // a lambda.
    val serviceHandoffProgress = remember { Animatable(0f) }
    // Car -> services: the personal services are loaded, then the service step slides in. The car
    // step's confirm waits meanwhile, and is usable again if the load fails.
    val servicesLoading = remember { mutableStateOf(false) }
    // servicesLoading is cleared on both paths. On failure the toast uses the error's message or a
    // fallback.
    val enterServices: () -> Unit = {
        servicesLoading.value = true
        scope.launch {
            // The flag is reset before a CancellationException is rethrown, so the car step's
            // confirm does not stay blocked.
            runCatching { viewModel.store.actions.getPersonalAdditionalPrice() }
                .onFailure { servicesLoading.value = false; if (it is CancellationException) throw it; HToast.show(it.message ?: "服务加载失败，请重试") }
                .onSuccess {
                    // The order is start, snap, animate, then complete. The id returned by the
                    // start call is passed back, which ties the completion to this particular
                    // handoff.
                    val transitionId = viewModel.startSelectServiceHandoff()
                    // Snapping to 0 makes the slide always begin from the car position, even if an
                    // earlier back handoff stopped part-way.
                    serviceHandoffProgress.snapTo(0f)
                    serviceHandoffProgress.animateTo(1f, tween(TravelOrderStepDurationMs))
                    viewModel.completeSelectServiceHandoff(transitionId)
                    servicesLoading.value = false
                }
        }
    }
    // Mirrors enterServices, animating from 1 back to 0. It has no loading flag and no toast. The
    // price is recalculated only after the back handoff completes.
    val leaveServices: () -> Unit = {
        scope.launch {
            val transitionId = viewModel.startSelectServiceBackHandoff()
            serviceHandoffProgress.snapTo(1f)
            serviceHandoffProgress.animateTo(0f, tween(TravelOrderStepDurationMs))
            viewModel.completeSelectServiceBackHandoff(transitionId)
            viewModel.recalculatePriceAfterStepBack()
        }
    }
    // The cases are checked in order. While motion input is disabled every back is ignored.
    // Otherwise the service step slides back to the car step, the car step returns to Trip, an
    // open day returns to the overview (check index 0), and only the overview pops the screen.
    val goBack: () -> Unit = {
        when {
            // A running handoff finishes first.
            !editFlowState.travelOrderMotionInputEnabled -> Unit
            flowStep == TravelOrderFlowStep.SelectService -> leaveServices()
            flowStep == TravelOrderFlowStep.SelectCar -> viewModel.setEditFlowStep(TravelOrderFlowStep.Trip)
            editFlowState.tripCheckIndex != 0 -> viewModel.setTripCheckIndex(0)
            else -> navController.popBackStack()
        }
    }
    // Enabled only away from the Trip overview. On the overview, system back is left to the
    // default handling, which matches goBack's final popBackStack case.
    PlatformBackHandler(enabled = editFlowState.tripCheckIndex != 0 || flowStep != TravelOrderFlowStep.Trip) {
        goBack()
    }
    // The car step's price detail (明细) and its free-cancellation line's refund policy.
    val priceDetailVisible = remember { mutableStateOf(false) }
    val refundPolicyVisible = remember { mutableStateOf(false) }
    // The day a chip was tapped on and the dialog it opened; each dialog's confirm closes it.
    val dialog = remember { mutableStateOf(TripHomeDialogType.None) }
    // The dialogs look up their day by this index, which starts at 0 until a chip is tapped.
    val selectedDialogDayIndex = remember { mutableIntStateOf(0) }
    // The wheel indices are set from the day's "HH:mm" time when the picker opens. Hours are
    // clamped to 0..23 and minutes to 0..59, and unparseable parts become 0. For example, "09:30"
    // gives 9 and 30, "27" gives 23 and 0, and a blank string gives 0 and 0.
    val hourIndex = remember { mutableIntStateOf(0) }
    val minuteIndex = remember { mutableIntStateOf(0) }
    val openDialog: (TripPlanDayReadModel, TripHomeDialogType) -> Unit = { day, type ->
        selectedDialogDayIndex.intValue = day.dayIndex
        dialog.value = type
    }
    // These actions are rebuilt on each recomposition, so their lambdas see the latest storeState.
    // onDayDrawerDragDelta subtracts the delta from the progress, clamps the result to 0..1, and
    // returns the part it used. For example, at 0.9 a delta of -0.3 gives 1.0 and returns -0.1.
    val actions = TripHomeActions(
        onCheckIndexChange = viewModel::setTripCheckIndex,
        onDayDrawerDragStart = {
            dayDrawerDragging.value = true
            dayDrawerLayoutSettled.value = false
            scope.launch { stopDayDrawerMotion(dayDrawerMotion) }
        },
        onDayDrawerDragDelta = { delta ->
            val current = dayDrawerMotion.value
            val next = (current - delta).coerceIn(0f, 1f)
            scope.launch { dayDrawerMotion.snapTo(next) }
            current - next
        },
        onDayDrawerDragEnd = { velocity ->
            val release = dayDrawerMotion.value
            val target = when {
                // A fling faster than 0.5 in either direction decides the target; otherwise the
                // release position does. For example, release 0.4 with velocity -0.8 opens to 1,
                // and release 0.6 with velocity 0.2 also ends at 1 because 0.6 is at least 0.5.
                velocity < -0.5f -> 1f
                velocity > 0.5f -> 0f
                release >= 0.5f -> 1f
                else -> 0f
            }
            scope.launch {
                // The velocity is negated because progress moves opposite to the drag delta, as
                // onDayDrawerDragDelta subtracts the delta.
                releaseDayDrawer(
                    dayDrawerMotion = dayDrawerMotion,
                    releaseProgress = release,
                    dayDrawerDragging = dayDrawerDragging,
                    target = target,
                    progressVelocity = -velocity,
                    dayDrawerViewportProgress = dayDrawerViewportProgress,
                    dayDrawerLayoutSettled = dayDrawerLayoutSettled,
                )
            }
        },
        onAddDay = {
            scope.launch {
                runCatching { viewModel.store.actions.addDay() }
                    .onFailure { if (it is CancellationException) throw it; HToast.show(it.message ?: "添加天数失败，请重试") }
            }
        },
        onReduceDay = {
            val lastDay = storeState.currentTripRead?.days?.lastOrNull()
            if (lastDay != null && (storeState.currentTripRead?.days?.size ?: 0) > 1) {
                // The last day is deleted only when the trip has more than one day, so a one-day
                // trip is never reduced. This runs directly in the click, not in the coroutine
                // scope.
                runCatching { viewModel.store.actions.deleteDay(lastDay.dayIndex) }
                    .onFailure { HToast.show(it.message ?: "删除天数失败，请重试") }
            }
        },
        onClearAll = {
            scope.launch {
                runCatching { viewModel.store.actions.clearAllTripEditingData() }
                    .onFailure { if (it is CancellationException) throw it; HToast.show(it.message ?: "清空失败，请重试") }
            }
        },
        onNext = next@{
            // The guard and the flag are set synchronously, before launching, so two taps in the
            // same frame cannot both pass.
            if (loadingNext.value) return@next
            loadingNext.value = true
            scope.launch {
                try {
                    // The quote is fetched first, then the refund policy. A car is then selected
                    // only if none is already chosen. Any exception skips the remaining steps and
                    // shows a toast.
                    viewModel.store.actions.queryCartListQuote()
                    viewModel.loadRefundPolicy()
                    // The car services are loaded for the city of the first point of the first day
                    // in currentTrip. If that point is missing, the step changes without loading
                    // them.
                    if (viewModel.selectFirstQuotedCarIfNone()) {
                        // The car step's requirements list the trip city's car services.
                        storeState.currentTrip?.days?.firstOrNull()?.poiList?.firstOrNull()
                            ?.let { viewModel.loadCarAdditionalPrice(it.poiRefCityId) }
                        viewModel.setEditFlowStep(TravelOrderFlowStep.SelectCar)
                    } else {
                        // No car could be selected, so the flow stays on Trip.
                        HToast.show("暂无可用车型，请调整行程后重试")
                    }
                } catch (error: Exception) {
                    // Cancellation is rethrown. The finally block still runs and clears
                    // loadingNext.
                    if (error is CancellationException) throw error
                    HToast.show(error.message ?: "报价失败，请稍后重试")
                } finally {
                    loadingNext.value = false
                }
            }
        },
        onOpenDateTime = { day ->
            val time = day.dateTime.split(":")
            hourIndex.intValue = time[0].toIntOrNull()?.coerceIn(0, 23) ?: 0
            minuteIndex.intValue = time.getOrNull(1)?.toIntOrNull()?.coerceIn(0, 59) ?: 0
            openDialog(day, TripHomeDialogType.PickDate)
        },
        onOpenCarType = { day -> openDialog(day, TripHomeDialogType.CarType) },
        onOpenDailyPackage = { day -> openDialog(day, TripHomeDialogType.DailyPackage) },
        onAddPoi = { day -> openPoiSelect(day, PoiMarkType.WAYPOINT, true) },
        onClickCity = { day, poi, _ -> openPoiSelect(day, poi.markType, false) },
        // A transfer's drop-off is one of its city's airports; other points are picked through DiyRoute.
        onSelectPoi = { day, poi ->
            if (poi.markType == PoiMarkType.DROP_OFF_DESTINATION) {
                // The airport picker receives the POI's city and the day index, so the pick is
                // applied to that day.
                navController.navigate(HRouterTravelAirportSelect(cityId = poi.poiRefCityId, dayIndex = day.dayIndex))
            } else {
                openPoiSelect(day, poi.markType, false)
            }
        },
        onFlightDone = { day, flightNo ->
            scope.launch { applyPickupFlight(day, flightNo, viewModel) }
        },
        onDeletePoi = { day, poi ->
            scope.launch { removePoiFromDay(storeState, day, viewModel, poi) }
        },
        onReorderPoi = { day, pois ->
            scope.launch { reorderDayPois(storeState, day, viewModel, pois) }
        },
    )
    Column(modifier = Modifier.fillMaxSize()) {
        HNavigationBar(
            title = "行程编辑",
            showClose = false,
            onBackClick = goBack,
        )
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            // The progress values are passed as lambdas, so the Animatables are read where the
            // host invokes them rather than during this screen's composition.
            TravelOrderFlowHost(
                flowStep = flowStep,
                flowDirection = editFlowState.flowDirection,
                tripState = TripHomeUiState(
                    trip = storeState.currentTripRead,
                    preparing = editFlowState.serviceTripPreparing,
                    checkIndex = editFlowState.tripCheckIndex,
                    loadingNext = loadingNext.value,
                ),
                tripActions = actions,
                storeState = storeState,
                selectCarActions = SelectCarActions(
                    onBack = goBack,
                    onToggleCar = { car -> viewModel.store.actions.toggleSelectCar(car) },
                    onOpenPriceDetail = { priceDetailVisible.value = true },
                    onOpenGuarantee = { refundPolicyVisible.value = true },
                    onConfirmCarRequirement = { carServices, luggage ->
                        viewModel.store.actions.selectCarServiceFn(carServices)
                        viewModel.store.actions.updateLuggage(luggage)
                        enterServices()
                    },
                    onNeedSelectCar = { HToast.show("请先选择车型") },
                    handoffLoading = servicesLoading.value,
                    requirementExpanded = editFlowState.selectCarRequirementExpanded,
                    onRequirementExpandedChange = viewModel::setSelectCarRequirementExpanded,
                    requirementCloseSignal = editFlowState.selectCarRequirementCloseSignal,
                    selectedTabIndex = editFlowState.selectCarTabIndex,
                    onSelectedTabIndexChange = viewModel::setSelectCarTabIndex,
                ),
                selectServiceActions = selectServiceActions(
                    viewModel = viewModel,
                    editFlowState = editFlowState,
                    onBack = goBack,
                    onNext = { navController.navigate(HRouterTravelOrderCreate()) },
                ),
                refundPolicy = refundPolicyState.data,
                selectServicePanelExpanded = editFlowState.selectServicePanelExpanded,
                onSelectServicePanelExpandedChange = viewModel::setSelectServicePanelExpanded,
                serviceHandoffProgress = { serviceHandoffProgress.value },
                motionInputEnabled = editFlowState.travelOrderMotionInputEnabled,
                dayDrawerOffsetProgress = { dayDrawerMotion.value },
                dayDrawerViewportProgress = dayDrawerViewportProgress.floatValue,
                dayDrawerLayoutSettled = dayDrawerLayoutSettled.value,
                modifier = Modifier.fillMaxSize(),
            )
            // The day is found by dayIndex. If that day no longer exists it is null, and the
            // dialogs get an empty date list, no selection and no packages.
            val dialogDay = storeState.currentTripRead?.days?.firstOrNull { it.dayIndex == selectedDialogDayIndex.intValue }
            val closeDialog = { dialog.value = TripHomeDialogType.None }
            // Only the selected day is offered as a date, so the date index stays 0. The confirm
            // ignores the date value and applies only the hour and minute.
            DateTimePickerSheet(
                visible = dialog.value == TripHomeDialogType.PickDate,
                dates = listOfNotNull(dialogDay?.let { PickerValue("${it.localDate} ${it.dayWeek}", it.localDate) }),
                hours = TimeWheel.take(24),
                minutes = TimeWheel,
                dateIndex = remember { mutableIntStateOf(0) },
                hourIndex = hourIndex,
                minuteIndex = minuteIndex,
                onDismiss = closeDialog,
                onConfirm = { _, hour, minute ->
                    scope.launch { applyDialogTime(viewModel, hour, minute, selectedDialogDayIndex, dialog) }
                },
            )
            CarTypeDialog(
                visible = dialog.value == TripHomeDialogType.CarType,
                selected = dialogDay?.carType,
                onDismiss = closeDialog,
                onSelect = { carType ->
                    scope.launch { applyCarTypeChange(viewModel, carType, selectedDialogDayIndex, dialog) }
                },
            )
            // The package is applied synchronously. The dialog closes whether or not the selection
            // failed.
            DailyPackageDialog(
                visible = dialog.value == TripHomeDialogType.DailyPackage,
                packages = dialogDay?.serviceMaxDistance.orEmpty(),
                selected = dialogDay?.carServiceType,
                onDismiss = closeDialog,
                onSelect = { pkg ->
                    runCatching { viewModel.store.actions.selectCarServicePackage(selectedDialogDayIndex.intValue, pkg) }
                        .onFailure { HToast.show(it.message ?: "套餐选择失败，请重试") }
                    closeDialog()
                },
            )
            // travelDays is at least 1: no trip or a trip with 0 days both count as 1.
            PriceDetailSheet(
                visible = priceDetailVisible.value,
                price = 0L, // no payable total yet: the sheet sums its car and services
                selectedCarPrice = storeState.quote.selectedCarBasePrice,
                selectedServices = storeState.additional.selectedCarService,
                bestCoupon = storeState.quote.bestCoupon,
                travelDays = storeState.currentTrip?.days?.size?.coerceAtLeast(1) ?: 1,
                onDismiss = { priceDetailVisible.value = false },
            )
            RefundPolicySheet(
                visible = refundPolicyVisible.value,
                policyData = refundPolicyState.data,
                onDismiss = { refundPolicyVisible.value = false },
            )
        }
    }
}

/** The time wheels' values, "00" to "59"; the hours take the first 24. */
private val TimeWheel = (0..59).map { "%02d".format(it) }.map { PickerValue(it, it) }

/**
 * Unknown keys are ignored, so fields in the picked-POI JSON that HbcPoiItem lacks do not make
 * decoding fail.
 */
private val PoiSelectionJson = Json { ignoreUnknownKeys = true }

/** Edits act on the store's current day, so the day being edited becomes current first. */
private fun selectDay(
    tripStoreState: KmpTripStoreState,
    day: TripPlanDayReadModel,
    travelOrderViewModel: TravelOrderViewModel?,
) {
    // Only a different day is written. Re-selecting the current day makes no store call.
    if (tripStoreState.trip.currentDayIndex != day.dayIndex) {
        travelOrderViewModel?.store?.actions?.setCurrentEditDayIndex(day.dayIndex)
    }
}

/**
 * Removal is by id only for a waypoint with a non-blank poiItemId. Every other point is removed by
 * its day and mark type.
 */
private suspend fun removePoiFromDay(
    tripStoreState: KmpTripStoreState,
    day: TripPlanDayReadModel,
    travelOrderViewModel: TravelOrderViewModel?,
    poi: TripPlanPoiReadModel,
) {
    selectDay(
        tripStoreState = tripStoreState,
        day = day,
        travelOrderViewModel = travelOrderViewModel,
    )
    // With a null view model the safe calls skip the removal and nothing is shown.
    runCatching {
        if (poi.markType == PoiMarkType.WAYPOINT && poi.poiItemId.isNotBlank()) {
            travelOrderViewModel?.store?.actions?.removePoi(poi.poiItemId)
        } else {
            // 返回站首尾卡片没有 poiItemId，只能走 dayIndex + markType 删除。
            travelOrderViewModel?.store?.actions?.removePoiInfoByStartEnd(
                dayIndex = day.dayIndex,
                targetMarkType = poi.markType,
            )
        }
    }.onFailure { throwable ->
        if (throwable is CancellationException) throw throwable
        HToast.show(throwable.message ?: "删除途经点失败，请重试")
    }
}

private suspend fun reorderDayPois(
    tripStoreState: KmpTripStoreState,
    day: TripPlanDayReadModel,
    travelOrderViewModel: TravelOrderViewModel?,
    orderedPois: List<TripPlanPoiReadModel>,
) {
    // Worked example: the list [START, waypoint with blank poiItemId and poiId "p1", waypoint with
    // poiItemId "i2" and poiId "p2", END] sends ["p1", "i2"].
    selectDay(
        tripStoreState = tripStoreState,
        day = day,
        travelOrderViewModel = travelOrderViewModel,
    )
    // Cancellation is rethrown so a cancelled coroutine stops instead of showing a toast. Other
    // failures show their message or a fallback.
    runCatching {
        // Only waypoints with a non-blank poiId are sent, so start and end cards never enter the
        // order. Each entry uses poiItemId, falling back to poiId when it is blank.
        travelOrderViewModel?.store?.actions?.updateDayPoiOrder(
            dayIndex = day.dayIndex,
            poiIds = orderedPois
                .filter { it.markType == PoiMarkType.WAYPOINT && it.poiId.isNotBlank() }
                .map { it.poiItemId.ifBlank { it.poiId } },
        )
    }.onFailure { throwable ->
        if (throwable is CancellationException) throw throwable
        HToast.show(throwable.message ?: "途经点排序失败，请重试")
    }
}

/** The flight is looked up on the pickup day's date; its landing airport and time fill the day. */
private suspend fun applyPickupFlight(
    day: TripPlanDayReadModel,
    flightNo: String,
    travelOrderViewModel: TravelOrderViewModel,
) {
    // The flight number is trimmed before the search. A failed search skips applyPickupFlight, so
    // the day keeps its previous airport and time.
    runCatching {
        val actions = travelOrderViewModel.store.actions
        val flight = actions.searchPickupFlight(flightNo.trim(), day.localDate)
        // applyLocalDate is true, so the flight's date is also written to the day.
        actions.applyPickupFlight(day.dayIndex, flight, applyLocalDate = true)
    }.onFailure { throwable ->
        if (throwable is CancellationException) throw throwable
        HToast.show(throwable.message ?: "航班查询失败，请重试")
    }
}

private suspend fun stopDayDrawerMotion(dayDrawerMotion: Animatable<Float, AnimationVector1D>) {
    // Stopping leaves the drawer at its current value, and an in-flight animateTo ends with a
    // CancellationException.
    dayDrawerMotion.stop()
}

/**
 * Velocity is clamped to ±8 progress per second.
 */
private suspend fun releaseDayDrawer(
    dayDrawerMotion: Animatable<Float, AnimationVector1D>,
    releaseProgress: Float,
    dayDrawerDragging: androidx.compose.runtime.MutableState<Boolean>,
    target: Float,
    progressVelocity: Float,
    dayDrawerViewportProgress: androidx.compose.runtime.MutableFloatState,
    dayDrawerLayoutSettled: androidx.compose.runtime.MutableState<Boolean>,
) {
    // Snapping first starts the spring from the release position.
    dayDrawerMotion.snapTo(releaseProgress)
    // Dragging is cleared after the snap and before the spring starts.
    dayDrawerDragging.value = false
    // 这里直接吃掉手势末速度，让 spring 沿用户已有的进入速度一次性接到目标位置。
    dayDrawerMotion.animateTo(
        targetValue = target,
        animationSpec = spring(
            dampingRatio = 0.90f,
            stiffness = 360f,
            visibilityThreshold = 0.001f,
        ),
        initialVelocity = progressVelocity.coerceIn(-8f, 8f),
    )
    // Reached only if animateTo finishes without being interrupted.
    dayDrawerViewportProgress.floatValue = target
    dayDrawerLayoutSettled.value = true
}

/**
 * The service step's actions: choices go to the store, the step's tab, confirmation and editing
 * state live in the shared flow state.
 */
internal fun selectServiceActions(
    viewModel: TravelOrderViewModel,
    editFlowState: TravelOrderEditFlowState,
    onBack: () -> Unit,
    onNext: () -> Unit,
): SelectServiceActions {
    val store = viewModel.store
    // Each call reads the state flow's current value, not a snapshot taken when the actions were
    // built. This lets repeated toggles build on the latest selection.
    fun additional() = viewModel.tripOrderState.value.additional
    // The tab, confirming and editing values are the editFlowState passed in. The actions are
    // rebuilt on each recomposition of the screen, which keeps these values current.
    return SelectServiceActions(
        onBack = onBack,
        onNext = onNext,
        onTogglePersonService = { service ->
            store.actions.selectPersonalServiceFn(additional().selectedPersonalService.toggleTravelService(service))
        },
        onUpdatePersonServiceCount = { service, count ->
            store.actions.selectPersonalServiceFn(additional().selectedPersonalService.updateTravelServiceCount(service, count))
        },
        onToggleDemandTag = { tag ->
            store.actions.selectMoreDemandTagsFn(additional().selectedMoreDemandTags.toggleTravelDemandTag(tag))
        },
        onUpdateMoreDemandText = { text -> store.actions.updateMoreDemandText(text) },
        activeTab = editFlowState.selectServiceActiveTab,
        onActiveTabChange = viewModel::setSelectServiceActiveTab,
        confirming = editFlowState.selectServiceConfirming,
        onConfirmingChange = viewModel::setSelectServiceConfirming,
        moreDemandEditing = editFlowState.selectServiceMoreDemandEditing,
        onMoreDemandEditingChange = viewModel::setSelectServiceMoreDemandEditing,
    )
}
