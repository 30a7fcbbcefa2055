package com.brimeria.kmp.capp.pages.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.base.widget.HToast
import com.brimeria.kmp.capp.handler.HHandler
import com.brimeria.kmp.capp.handler.burialPointByApp
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel
import com.brimeria.kmp.capp.router.HRouterTravelOrderEdit
import com.brimeria.kmp.capp.router.navigateToLogin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun readTravelNavigationRequested(state: androidx.compose.runtime.MutableState<Boolean>): Boolean = state.value

private fun setTravelNavigationRequested(
    state: androidx.compose.runtime.MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

private fun readContactLoading(state: androidx.compose.runtime.MutableState<Boolean>): Boolean = state.value

private fun setContactLoading(
    state: androidx.compose.runtime.MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

private fun readPending(state: androidx.compose.runtime.MutableState<Boolean>): Boolean = state.value

private fun setPending(
    state: androidx.compose.runtime.MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

private fun readSheetShown(state: androidx.compose.runtime.MutableState<Boolean>): Boolean = state.value

private fun setSheetShown(
    state: androidx.compose.runtime.MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

// Sends the user to login when needed and reports whether they are logged in.
private fun ensureHomeLogin(controller: NavHostController): Boolean {
    // navigateToLogin is called on every invocation. The value returned is the login status read
    // afterwards, and every caller returns early when it is false.
    controller.navigateToLogin(from = "HomePage")
    return HNetAuth.isUserLoggedIn()
}

private fun requestCustomTravel(
    state: State<HomeOrderDraft>,
    controller: NavHostController,
    entrySource: String = "",
    trackSubmit: Boolean = false,
    onAccept: () -> Unit,
) {
    // Both events fire before the login check, so they are recorded even when the user is not
    // logged in. With no destination, the city is sent as an empty string.
    if (trackSubmit) {
        burialPointByApp(
            eventId = "shouYe_dingZhiyou_tiJiao",
            params = mapOf("user_selected_city" to state.value.destination?.cityName.orEmpty()),
        )
    }
    // A blank entry source skips the click event entirely.
    if (entrySource.isNotBlank()) {
        burialPointByApp(
            eventId = "dingzhi_click",
            params = mapOf("entry_source" to entrySource),
        )
    }
    if (!ensureHomeLogin(controller)) {
        return
    }
    onAccept()
}

private fun navigateTravelOrderEdit(
    navigationScope: CoroutineScope,
    navigationRequested: androidx.compose.runtime.MutableState<Boolean>,
    onNavigateTravelOrderEdit: ((HRouterTravelOrderEdit) -> Unit)?,
    controller: NavHostController,
    params: HRouterTravelOrderEdit,
) {
    // The lock flag is set once and never cleared in this file. After the first navigation, every
    // later call is a no-op until whoever owns the state resets it.
    navigationScope.launch {
        // Only the first request navigates; later ones are ignored.
        if (readTravelNavigationRequested(navigationRequested)) {
            return@launch
        }
        setTravelNavigationRequested(navigationRequested, true)
        // A supplied callback replaces controller navigation entirely; the two paths never both
        // run.
        if (onNavigateTravelOrderEdit != null) {
            onNavigateTravelOrderEdit(params)
        } else {
            controller.navigate(params)
        }
    }
}

private fun openSelector(
    controller: NavHostController,
    state: State<HomeOrderDraft>,
    source: String,
    serviceType: HomeServiceType = HomeServiceType.DailyCharter,
    intent: HomeTravelOrderSharedTransitionKey,
    navigationScope: CoroutineScope,
    navigationRequested: MutableState<Boolean>,
    onNavigateTravelOrderEdit: ((HRouterTravelOrderEdit) -> Unit)?,
) {
    if (!ensureHomeLogin(controller)) {
        return
    }
    // Login is checked here, so navigateSelector itself does no login check. Calls that reach it
    // directly, as from handleServiceClick, check login first.
    navigateSelector(
        state = state,
        source = source,
        serviceType = serviceType,
        intent = intent.value,
        navigationScope = navigationScope,
        navigationRequested = navigationRequested,
        onNavigateTravelOrderEdit = onNavigateTravelOrderEdit,
        controller = controller,
    )
}

private fun navigateSelector(
    state: State<HomeOrderDraft>,
    source: String,
    serviceType: HomeServiceType = HomeServiceType.DailyCharter,
    intent: String = "travel_order_no_shared_transition",
    navigationScope: CoroutineScope,
    navigationRequested: MutableState<Boolean>,
    onNavigateTravelOrderEdit: ((HRouterTravelOrderEdit) -> Unit)?,
    controller: NavHostController,
    latitude: Float = -1f,
    longitude: Float = -1f,
) {
    val draft = state.value
    val dateSelection = draft.dateSelection
    navigateTravelOrderEdit(
        navigationScope = navigationScope,
        navigationRequested = navigationRequested,
        onNavigateTravelOrderEdit = onNavigateTravelOrderEdit,
        controller = controller,
        params = HRouterTravelOrderEdit(
            entrySource = "WantService",
            source = source,
            serviceType = serviceType.name,
            startDate = dateSelection.startDate,
            endDate = dateSelection.endDate,
            latitude = latitude,
            longitude = longitude,
            intent = intent,
        ),
    )
}

private fun createServiceTrip(
    model: TravelOrderViewModel,
    state: State<HomeOrderDraft>,
    serviceType: HomeServiceType,
    navigationScope: CoroutineScope,
    navigationRequested: MutableState<Boolean>,
    onNavigateTravelOrderEdit: ((HRouterTravelOrderEdit) -> Unit)?,
    controller: NavHostController,
    latitude: Float,
    longitude: Float,
    intent: String = "travel_order_no_shared_transition",
) {
    val draft = state.value
    // With no destination, nothing happens and no message is shown.
    val destination = draft.destination ?: return
    val dateSelection = draft.dateSelection
    // Navigation waits for the trip to be prepared; on failure only a toast is shown and the
    // navigation lock is left untouched.
    model.prepareServiceTripAsync(
        serviceType = serviceType,
        destination = destination,
        start = dateSelection.startDate,
        end = dateSelection.endDate,
        startTime = draft.startTime,
        onSuccess = {
            navigateTravelOrderEdit(
                navigationScope = navigationScope,
                navigationRequested = navigationRequested,
                onNavigateTravelOrderEdit = onNavigateTravelOrderEdit,
                controller = controller,
                params = HRouterTravelOrderEdit(
                    entrySource = "Trip",
                    source = null,
                    serviceType = null,
                    startDate = null,
                    endDate = null,
                    latitude = latitude,
                    longitude = longitude,
                    intent = intent,
                ),
            )
        },
        onFailure = { error ->
            HToast.show(
                text = error.message ?: "创建行程失败，请稍后重试",
            )
        },
    )
}

private fun handleServiceClick(
    state: State<HomeOrderDraft>,
    onShowTravelAdvisor: () -> Unit,
    controller: NavHostController,
    intent: String = "travel_order_no_shared_transition",
    navigationScope: CoroutineScope,
    navigationRequested: MutableState<Boolean>,
    onNavigateTravelOrderEdit: ((HRouterTravelOrderEdit) -> Unit)?,
    model: TravelOrderViewModel,
    serviceType: HomeServiceType,
    latitude: Float,
    longitude: Float,
) {
    // The decision is taken from the draft as it is at click time. Later draft changes do not
    // alter this click.
    val decision = resolveHomeServiceClick(state.value)
    when {
        decision == HomeServiceClickDecision.ShowTravelAdvisor -> {
            requestCustomTravel(
                state = state,
                controller = controller,
                entrySource = serviceType.entrySource,
                onAccept = onShowTravelAdvisor,
            )
        }

        else -> if (!ensureHomeLogin(controller)) {
            Unit
        } else {
            // ShowTravelAdvisor was already handled by the outer branch, so this arm is
            // unreachable. It only keeps the when exhaustive.
            when (decision) {
                HomeServiceClickDecision.ShowTravelAdvisor -> Unit
                HomeServiceClickDecision.SelectDestination -> navigateSelector(
                    state = state,
                    source = "destination",
                    serviceType = serviceType,
                    intent = intent,
                    navigationScope = navigationScope,
                    navigationRequested = navigationRequested,
                    onNavigateTravelOrderEdit = onNavigateTravelOrderEdit,
                    controller = controller,
                    latitude = latitude,
                    longitude = longitude,
                )

                HomeServiceClickDecision.CreateTrip -> createServiceTrip(
                    model = model,
                    state = state,
                    serviceType = serviceType,
                    navigationScope = navigationScope,
                    navigationRequested = navigationRequested,
                    onNavigateTravelOrderEdit = onNavigateTravelOrderEdit,
                    controller = controller,
                    latitude = latitude,
                    longitude = longitude,
                    intent = intent,
                )
            }
        }
    }
}

private fun openLineRoad(
    controller: NavHostController,
    state: State<HomeOrderDraft>,
    latitude: Float = -1f,
    longitude: Float = -1f,
) {
    val destination = state.value.destination
    // A destination is used only when it has both a city id and a non-blank city name. Otherwise
    // the fixed fallback below applies.
    val normalizedDestination = destination.takeIf { item ->
        item?.cityId != null && !item.cityName.isNullOrBlank()
    }
    // Falls back to Tokyo when the destination gives no usable route params.
    val params = normalizedDestination?.toCitySearchRouteParams()
        ?: RecommendRouteNavParams(
            cityId = "217",
            cityName = "东京",
            startLocation = "35.708853,139.732661",
        )
    controller.navigateToRecommendRoute(
        params = params,
        latitude = latitude,
        longitude = longitude,
    )
}

private fun contactCustomerService(
    model: HomeViewModel,
    loadingState: androidx.compose.runtime.MutableState<Boolean>,
    controller: NavHostController,
) {
    // Repeated taps are dropped while a request is in flight. Every callback clears the flag
    // first, so success, failure and the not-logged-in path all re-enable the action.
    if (readContactLoading(loadingState)) return
    setContactLoading(loadingState, true)
    model.requestCustomerServiceGroup(
        onHandled = { conversationId ->
            setContactLoading(loadingState, false)
            if (conversationId.isNullOrBlank() || HHandler.handleOpenIm == null) {
                HToast.show(text = "暂时无法联系客服，请稍后重试")
            } else {
                HHandler.handleOpenIm?.invoke(conversationId)
            }
        },
        onNotLoggedIn = {
            setContactLoading(loadingState, false)
            controller.navigateToLogin(from = "HomeCustomerService")
        },
        onFailure = { message ->
            setContactLoading(loadingState, false)
            HToast.show(text = message)
        },
    )
}
