/*
 * Runs when a searched city is picked: it stores the city as the selection, leaves search mode,
 * and then either forwards all shared page state to handleNextAction or opens the time section.
 * shouldAutoProceedAfterSearchedCity makes the choice, given the priority and whether
 * selectedDateSelection finds a date choice in the current date states. Every state here is a
 * MutableState owned by the caller, so the writes show up directly in the caller's UI. Because the
 * class implements () -> Unit, an instance can be passed wherever a no-argument callback is
 * expected.
 */
package com.brimeria.kmp.capp.pages.service

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import cn.dalneza.kmp.data.bean.CityBean
import com.brimeria.kmp.capp.pages.home.HomeOrderDraft
import com.brimeria.kmp.capp.pages.home.HomeOrderDraftStore
import com.brimeria.kmp.capp.pages.home.HomeServiceType
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.datetime.LocalDate

internal class CityAutoProceedAction(
    private val city: CityBean,
    private val priority: String,
    private val selectedCityBean: MutableState<CityBean?>,
    private val holidaysList: List<HolidayTag>,
    private val activeTab: MutableState<String>,
    private val startDate: MutableState<LocalDate?>,
    private val endDate: MutableState<LocalDate?>,
    private val selectedHolidayKey: MutableState<String?>,
    private val selectedMonthState: MutableState<Pair<Int, Int>>,
    private val expandedSection: MutableState<String?>,
    private val isSearchMode: MutableState<Boolean>,
    private val committedDraft: HomeOrderDraft,
    private val scope: CoroutineScope,
    private val isNextSubmitting: MutableState<Boolean>,
    private val homeOrderDraftStore: HomeOrderDraftStore,
    private val travelOrderViewModel: TravelOrderViewModel,
    private val effectiveServiceType: HomeServiceType?,
    private val onTripReady: () -> Unit,
    private val navController: NavController,
    private val advisorCity: MutableState<CityBean?>,
    private val showTravelAdvisorDialog: MutableState<Boolean>,
    private val isCustomTravelSubmitting: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The city is set before the decision and before handleNextAction, so that call can read
        // the new city through selectedCityBean.
        selectedCityBean.value = city
        // hasSelectedDateSelection is true only when selectedDateSelection returns non-null for
        // the current tab, start and end dates, holiday key and month.
        val shouldAutoProceed = shouldAutoProceedAfterSearchedCity(
            priority = priority,
            hasSelectedDateSelection = selectedDateSelection(
                holidaysList,
                activeTab,
                startDate,
                endDate,
                selectedHolidayKey,
                selectedMonthState,
            ) != null,
        )

        // When the flow does not proceed, the time section is expanded so dates can be chosen
        // next. For example, priority "city" with no dates chosen expands "time", but priority
        // "time" leaves expandedSection as it was.
        if (!shouldAutoProceed && priority != "time") {
            expandedSection.value = "time"
        }
        // Search mode is closed in both branches, and before any handleNextAction work begins.
        isSearchMode.value = false

        // The captured draft, scope, stores and states are forwarded unchanged, so
        // handleNextAction alone decides what happens after the city is chosen.
        if (shouldAutoProceed) {
            handleNextAction(
                committedDraft = committedDraft,
                scope = scope,
                isNextSubmitting = isNextSubmitting,
                selectedCityBean = selectedCityBean,
                expandedSection = expandedSection,
                holidaysList = holidaysList,
                activeTab = activeTab,
                startDate = startDate,
                endDate = endDate,
                selectedHolidayKey = selectedHolidayKey,
                selectedMonthState = selectedMonthState,
                homeOrderDraftStore = homeOrderDraftStore,
                travelOrderViewModel = travelOrderViewModel,
                effectiveServiceType = effectiveServiceType,
                onTripReady = onTripReady,
                navController = navController,
                advisorCity = advisorCity,
                showTravelAdvisorDialog = showTravelAdvisorDialog,
                isCustomTravelSubmitting = isCustomTravelSubmitting,
            )
        }
    }
}
