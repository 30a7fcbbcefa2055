/*
 * Renders one tappable row of a city list inside a lazy list and routes a tap into the
 * city-selection flow. The class is itself the item content function: the list calls it with an
 * index, it reads that city from items, and it builds a remembered click handler that hands the
 * city and the screen's shared state to cityClickAction. The row shows a pin tile, the city name
 * with country highlighted against the current search keyword, and a fixed label. All selection,
 * date, tab, dialog and submission state is owned by the caller and arrives as MutableState
 * holders, so the row only reads the search keyword and passes the rest on.
 */
package com.brimeria.kmp.capp.pages.service

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import cn.dalneza.kmp.data.bean.CityBean

import com.brimeria.kmp.capp.pages.home.HomeOrderDraft
import com.brimeria.kmp.capp.pages.home.HomeOrderDraftStore
import com.brimeria.kmp.capp.pages.home.HomeServiceType
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel

import kotlinx.coroutines.CoroutineScope

/**
 * Implements the composable LazyItemScope.(Int) -> Unit function type, so an instance can be
 * passed wherever a lazy list expects per-index item content. It keeps all the inputs the click
 * handler needs.
 */
internal class WantServiceScreenCityItem(
    private val items: List<CityBean>,
    private val selectedCityBean: MutableState<CityBean?>,
    private val priority: String,
    private val activeTab: MutableState<TripRequirementTab?>,
    private val startDate: MutableState<LocalDate?>,
    private val endDate: MutableState<LocalDate?>,
    private val holidaysList: List<Holiday>,
    private val selectedMonthState: MutableState<java.time.YearMonth?>,
    private val expandedSection: MutableState<MobileTravelExpandedSection?>,
    private val committedDraft: HomeOrderDraft?,
    private val scope: CoroutineScope,
    private val homeOrderDraftStore: HomeOrderDraftStore,
    private val travelOrderViewModel: TravelOrderViewModel,
    private val effectiveServiceType: HomeServiceType,
    private val onTripReady: () -> Unit,
    private val navController: NavController,
    private val selectedHolidayKey: MutableState<MobileHolidaySelectionKey?>,
    private val isSearchMode: MutableState<Boolean>,
    private val isNextSubmitting: MutableState<Boolean>,
    private val advisorCity: MutableState<CityBean?>,
    private val showTravelAdvisorDialog: MutableState<Boolean>,
    private val isCustomTravelSubmitting: MutableState<Boolean>,
    private val citySearchKeyword: MutableState<String>,
) : @Composable LazyItemScope.(Int) -> Unit {

    /**
     * The function type's receiver arrives here as the first parameter, and index is the position
     * the lazy list asks for.
     */
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        with(scope) {
            // index must lie in 0 until items.size, or this lookup throws, so the caller must size
            // the list from these same items.
            val cityBean = items[index]
            // orEmpty turns a null city or country name into an empty string, so the text builder
            // never receives null.
            val cityName = cityBean.cityName.orEmpty()
            val country = cityBean.countryName.orEmpty()
            // The click handler is rebuilt only when one of its inputs changes.
            val onCityClick = remember(
                selectedCityBean,
                cityBean,
                priority,
                activeTab,
                startDate,
                endDate,
                holidaysList,
                selectedMonthState,
                expandedSection,
                committedDraft,
                this@WantServiceScreenCityItem.scope,
                homeOrderDraftStore,
                travelOrderViewModel,
                effectiveServiceType,
                onTripReady,
                navController,
            ) {
                // Inside invoke, scope names the LazyItemScope parameter and hides the class's
                // CoroutineScope, so the qualified this@ reference is needed to pass the coroutine
                // scope. The remember keys are the state holders, not their values, so a change
                // to, say, startDate.value does not rebuild this handler.
                cityClickAction(
                    cityBean = cityBean,
                    priority = priority,
                    selectedCityBean = selectedCityBean,
                    holidaysList = holidaysList,
                    activeTab = activeTab,
                    startDate = startDate,
                    endDate = endDate,
                    selectedHolidayKey = selectedHolidayKey,
                    selectedMonthState = selectedMonthState,
                    expandedSection = expandedSection,
                    isSearchMode = isSearchMode,
                    committedDraft = committedDraft,
                    scope = this@WantServiceScreenCityItem.scope,
                    isNextSubmitting = isNextSubmitting,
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
            // clickable comes before padding, so the 10dp vertical padding lies inside the touch
            // target and the whole row height responds. noRippleClickable gives the tap no ripple.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .noRippleClickable(
                        onClick = onCityClick,
                    )
                    .padding(vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A 44dp square grey tile with 10dp rounded corners that centres the pin icon.
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .background(Color(0xFFF5F7F8), RoundedCornerShape(10.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    PinIcon()
                }
                // The keyword is read from citySearchKeyword.value during composition, so each
                // change to it recomposes this row with a new highlight. weight(1f) lets the name
                // fill the space left over, which pushes the label to the row's end.
                Text(
                    buildHighlightedCityText(
                        cityName = cityName,
                        country = country,
                        keyword = citySearchKeyword.value,
                    ),
                    modifier = Modifier.weight(1f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
                // A fixed orange label in a smaller font that marks the row as a city result.
                Text(
                    "城市",
                    color = Color(0xFFFF6435),
                    fontSize = 12.sp,
                )
            }
        }
    }
}
