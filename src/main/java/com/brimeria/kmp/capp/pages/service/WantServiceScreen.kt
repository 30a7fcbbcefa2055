/*
 * Collects a service type, a destination city and a travel date or date range, then commits them
 * into the HomeOrderDraftStore draft and asks TravelOrderViewModel to prepare a trip. The
 * selections live in remembered local state, seeded once from route arguments and the committed
 * draft. A single expandedSection string decides which of the two collapsible sections,
 * destination or time, is open. City data comes from CityRepository in two ways: grouped tabs
 * loaded once, and a fuzzy search that runs again on every keyword change. The calendar is six
 * months from buildMonths, and day taps go through one range rule that also depends on the service
 * type.
 */
package com.brimeria.kmp.capp.pages.service

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavController

import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.base.widget.HNavigationBar
import cn.dalneza.kmp.base.widget.HToast
import cn.dalneza.kmp.data.bean.CityBean
import cn.dalneza.kmp.data.repository.CityRepository
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

import com.brimeria.kmp.capp.pages.home.HomeDateSelection
import com.brimeria.kmp.capp.pages.home.HomeOrderDraftStore
import com.brimeria.kmp.capp.pages.home.HomeServiceType
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel
import com.brimeria.kmp.capp.router.HRouterTravelOrderEdit
import com.brimeria.kmp.capp.router.HRouterWantService

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.todayIn
import kotlin.time.Clock

/**
 * These colors are shared by every composable in this file.
 */
private val WantServiceBackground = Color(0xFFF8F8F8)
private val WantServicePrimaryText = Color(0xFF1A1A1A)
private val WantServiceSecondaryText = Color(0xFF757575)
private val WantServiceBrandColor = Color(0xFFFF6435)

/**
 * 选择服务：服务类型、目的地城市和出行日期。选好后提交首页草稿，创建行程并进入行程编辑页。
 * [routePriority] 为 "time" 时先选日期，否则选完城市后自动展开日历。
 */
@Composable
fun WantServiceScreen(
    navController: NavController,
    viewModel: TravelOrderViewModel,
    aiChatStore: HomeOrderDraftStore,
    routePriority: String = "destination",
    initialServiceType: HomeServiceType? = null,
    startDateMillis: String = "",
    endDateMillis: String = "",
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
    onTripReady: (() -> Unit)? = null,
) {
    // The draft seeds the initial city and dates, and it is also the base copied on commit, so its
    // other fields, such as startTime, are carried over unchanged.
    val committedDraft by aiChatStore.draft.collectAsState()
    // Only serviceTripPreparing is read here, and it only switches the bottom button's label.
    val editFlowState by viewModel.editFlowState.collectAsState()
    var serviceType by remember { mutableStateOf(initialServiceType ?: HomeServiceType.DailyCharter) }
    // remember has no key, so later changes to the draft's destination do not overwrite a city the
    // user has picked.
    var selectedCity by remember { mutableStateOf(committedDraft.destination) }
    // Route dates win; otherwise an exact draft date is reused.
    val draftDates = committedDraft.dateSelection.takeIf { it.isExact() }
    // A non-blank route value that parses wins. A blank or unparsable value falls through to the
    // draft's exact date, and failing that the date stays null.
    var startDate by remember {
        mutableStateOf(parseDateOrNull(startDateMillis) ?: parseDateOrNull(draftDates?.startDate))
    }
    var endDate by remember {
        mutableStateOf(parseDateOrNull(endDateMillis) ?: parseDateOrNull(draftDates?.endDate))
    }
    // Any routePriority other than "time" opens the destination section first.
    var expandedSection by remember { mutableStateOf(if (routePriority == "time") "time" else "destination") }
    var keyword by remember { mutableStateOf("") }
    var tabs by remember { mutableStateOf(emptyList<DestinationCityTab>()) }
    var activeTabKey by remember { mutableStateOf("") }
    var searchResults by remember { mutableStateOf(emptyList<CityBean>()) }
    // The repository is remembered, which keeps both LaunchedEffects below from restarting on
    // recomposition.
    val repository = remember { CityRepository() }

    LaunchedEffect(repository) {
        // A failed load gives no tabs. Each group's nested item lists are flattened into one city
        // list, and groups with no cities are dropped. The key equals groupName, so two groups
        // with the same name share a key: both chips highlight together, and firstOrNull shows the
        // first group's cities.
        tabs = runCatching { repository.getCitiesGroup() }.getOrDefault(emptyList()).mapNotNull { group ->
            val cities = group.hbcCitiesItemVOS.orEmpty().flatMap { it.hbcCitiesVOList.orEmpty() }
            val label = group.groupName.orEmpty()
            if (cities.isEmpty()) null else DestinationCityTab(key = label, label = label, cities = cities)
        }
        // The first tab is chosen only if none is active yet, so an existing choice is kept.
        if (activeTabKey.isBlank()) activeTabKey = tabs.firstOrNull()?.key.orEmpty()
    }
    LaunchedEffect(keyword) {
        // A keyword change cancels the running query and starts a new one, and any failure is
        // shown as no results. This also runs for the initial empty keyword, but results are
        // displayed only while the keyword is not blank.
        searchResults = runCatching { repository.queryCityFuzzy(keyword) }.getOrDefault(emptyList())
    }

    // Clearing the keyword switches the destination list back from search results to tabs.
    val onCitySelected: (CityBean) -> Unit = { city ->
        selectedCity = city
        keyword = ""
        // 选择目的地后，自动切换到日历
        if (routePriority != "time") expandedSection = "time"
    }
    // The current range is replaced, not extended, once it is complete. For example, with no
    // start, a tap on day 10 sets start 10 and end null; a tap on 15 sets end 15; a tap on 20 then
    // restarts at start 20 with end null; a tap on 5 after that moves the start to 5. Tapping the
    // start day again sets end equal to start, which still counts as an open range.
    val onDayClick: (LocalDate) -> Unit = { day ->
        val start = startDate
        when {
            // Single-date service types always pin start and end to the same day.
            serviceType.isSingleDate -> { startDate = day; endDate = day }
            start == null || endDate != null && endDate != start -> { startDate = day; endDate = null }
            // A day before the start moves the start back and leaves the end unset, instead of
            // producing a reversed range.
            day < start -> { startDate = day; endDate = null }
            else -> endDate = day
        }
    }
    // Checks the city first and then the start date. On a missing value it opens the matching
    // section, shows a toast and stops. A missing end falls back to the start, so a single chosen
    // day becomes a one-day range.
    val onNext: () -> Unit = next@{
        val city = selectedCity
        val start = startDate
        if (city == null) {
            expandedSection = "destination"
            HToast.show("请选择目的地")
            return@next
        }
        if (start == null) {
            expandedSection = "time"
            HToast.show("请选择出行日期")
            return@next
        }
        val end = endDate ?: start
        // The draft is committed before the trip request, with dates written through
        // LocalDate.toString as ISO yyyy-MM-dd strings.
        aiChatStore.commit(
            committedDraft.copy(
                destination = city,
                dateSelection = HomeDateSelection.exact(start.toString(), end.toString()),
            )
        )
        viewModel.prepareServiceTripAsync(
            serviceType = serviceType,
            city = city,
            startDate = start.toString(),
            endDate = end.toString(),
            startTime = committedDraft.startTime,
            onPrepared = {
                onTripReady?.invoke() ?: navController.navigate(HRouterTravelOrderEdit()) {
                    // Removing this screen as well as everything above it means back from the edit
                    // page does not return to this screen.
                    popUpTo<HRouterWantService> { inclusive = true }
                }
            },
            onError = { error -> HToast.show(error.message ?: "创建行程失败，请稍后重试") },
        )
    }

    Column(modifier = Modifier.fillMaxSize().background(WantServiceBackground)) {
        HNavigationBar(
            title = "选择服务",
            showClose = false,
            onBackClick = { navController.popBackStack() },
        )
        // weight(1f) takes the space left between the navigation bar and the bottom button, so
        // only this middle part scrolls.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 32.hdp, vertical = 24.hdp),
            verticalArrangement = Arrangement.spacedBy(24.hdp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(16.hdp),
            ) {
                HomeServiceType.entries.forEach { type ->
                    WantServiceChip(type.displayName, selected = type == serviceType) {
                        serviceType = type
                        // Switching to a single-date type collapses any range to its start day,
                        // and a null start leaves the end null too.
                        if (type.isSingleDate) endDate = startDate
                    }
                }
            }
            WantServiceSection(
                title = "目的地",
                value = selectedCity?.cityName ?: "请选择",
                expanded = expandedSection == "destination",
                onHeaderClick = { expandedSection = "destination" },
            ) {
                // The decorationBox draws the placeholder only while the keyword is empty, behind
                // the actual input.
                BasicTextField(
                    value = keyword,
                    onValueChange = { keyword = it },
                    singleLine = true,
                    textStyle = TextStyle(color = WantServicePrimaryText, fontSize = 28.hsp),
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(1.hdp, Color(0xFFE0E0E0), RoundedCornerShape(40.hdp))
                        .padding(horizontal = 28.hdp, vertical = 16.hdp),
                    decorationBox = { inner ->
                        if (keyword.isEmpty()) Text("搜索城市", color = WantServiceSecondaryText, fontSize = 28.hsp)
                        inner()
                    },
                )
                // A keyword made only of spaces triggers a search but still shows the tab view,
                // because the test here is isNotBlank.
                if (keyword.isNotBlank()) {
                    searchResults.forEach { city -> WantServiceCityRow(city, onCitySelected) }
                } else {
                    Row(
                        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(12.hdp),
                    ) {
                        tabs.forEach { tab ->
                            WantServiceChip(tab.label, selected = tab.key == activeTabKey) { activeTabKey = tab.key }
                        }
                    }
                    // Nothing is listed when the active key matches no tab, for example before the
                    // tabs have loaded.
                    tabs.firstOrNull { it.key == activeTabKey }?.cities?.forEach { city ->
                        WantServiceCityRow(city, onCitySelected)
                    }
                }
            }
            WantServiceSection(
                title = "出行日期",
                value = dateRangeText(startDate, endDate),
                expanded = expandedSection == "time",
                onHeaderClick = { expandedSection = "time" },
            ) {
                // Months are rebuilt from today on every recomposition. The end date falls back to
                // the start, so a lone start day is still highlighted as a one-day range.
                buildMonths(Clock.System.todayIn(TimeZone.currentSystemDefault()), 6).forEach { month ->
                    WantServiceMonth(month, startDate, endDate ?: startDate, onDayClick)
                }
            }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .navigationBarsPadding()
                .padding(horizontal = 32.hdp, vertical = 20.hdp),
        ) {
            // The label changes while a trip is being prepared, but the tap still calls onNext
            // either way.
            Text(
                text = if (editFlowState.serviceTripPreparing) "行程创建中..." else "下一步",
                color = Color.White,
                fontSize = 30.hsp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(WantServiceBrandColor, RoundedCornerShape(48.hdp))
                    .noRippleClickable(onNext)
                    .padding(vertical = 22.hdp),
            )
        }
    }
}

/**
 * One collapsible card. Tapping the header calls onHeaderClick, and the content is composed only
 * when expanded is true, so a collapsed section builds none of its rows.
 */
@Composable
private fun WantServiceSection(
    title: String,
    value: String,
    expanded: Boolean,
    onHeaderClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(24.hdp))
            .padding(28.hdp),
        verticalArrangement = Arrangement.spacedBy(16.hdp),
    ) {
        Row(modifier = Modifier.fillMaxWidth().noRippleClickable(onHeaderClick)) {
            Text(title, color = WantServicePrimaryText, fontSize = 30.hsp, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
            Text(value, color = WantServiceSecondaryText, fontSize = 28.hsp)
        }
        if (expanded) content()
    }
}

/**
 * A pill-shaped choice label. Selection only changes its colors; the tap is handled entirely by
 * onClick.
 */
@Composable
private fun WantServiceChip(label: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        text = label,
        color = if (selected) Color.White else WantServicePrimaryText,
        fontSize = 26.hsp,
        modifier = Modifier
            .background(if (selected) WantServiceBrandColor else Color.White, RoundedCornerShape(32.hdp))
            .noRippleClickable(onClick)
            .padding(horizontal = 24.hdp, vertical = 12.hdp),
    )
}

/**
 * A whole tappable row showing the city name on the left and the country name on the right; null
 * names show as empty text.
 */
@Composable
private fun WantServiceCityRow(city: CityBean, onClick: (CityBean) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().noRippleClickable { onClick(city) }.padding(vertical = 12.hdp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(city.cityName.orEmpty(), color = WantServicePrimaryText, fontSize = 28.hsp, modifier = Modifier.weight(1f))
        Text(city.countryName.orEmpty(), color = WantServiceSecondaryText, fontSize = 24.hsp)
    }
}

/**
 * Draws one month as rows of seven day cells, from the padded day list made by buildMonths.
 */
@Composable
private fun WantServiceMonth(month: MonthData, start: LocalDate?, end: LocalDate?, onDayClick: (LocalDate) -> Unit) {
    val today = Clock.System.todayIn(TimeZone.currentSystemDefault())
    Column(verticalArrangement = Arrangement.spacedBy(8.hdp)) {
        Text(month.monthName, color = WantServicePrimaryText, fontSize = 28.hsp, fontWeight = FontWeight.Medium)
        // chunked(7) yields full weeks only because buildMonths pads every month to a multiple of
        // seven cells.
        month.days.chunked(7).forEach { week ->
            Row(modifier = Modifier.fillMaxWidth()) {
                week.forEach { day ->
                    val inRange = day != null && start != null && end != null && day >= start && day <= end
                    // Days before today are greyed out, and their taps are ignored along with taps
                    // on blank cells.
                    val enabled = day != null && day >= today
                    Text(
                        text = day?.day?.toString().orEmpty(),
                        color = when {
                            inRange -> Color.White
                            enabled -> WantServicePrimaryText
                            else -> Color(0xFFBDBDBD)
                        },
                        fontSize = 24.hsp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                            .background(if (inRange) WantServiceBrandColor else Color.Transparent, RoundedCornerShape(12.hdp))
                            .noRippleClickable { if (day != null && enabled) onDayClick(day) }
                            .padding(top = 16.hdp),
                    )
                }
            }
        }
    }
}

/** [count] months from the month of [from]; each week row starts on Monday, blanks are null. */
internal fun buildMonths(from: LocalDate, count: Int): List<MonthData> {
    var first = LocalDate(from.year, from.month, 1)
    // List(count) calls the lambda once per index in order, and each call moves first on by one
    // month for the next one.
    return List(count) {
        val days = mutableListOf<LocalDate?>()
        // The Monday ordinal is 0, so the number of leading blanks equals the weekday ordinal of
        // day 1. A month that starts on Wednesday gets two blanks.
        repeat(first.dayOfWeek.ordinal - DayOfWeek.MONDAY.ordinal) { days += null }
        var day = first
        while (day.month == first.month) {
            days += day
            day = day.plus(DatePeriod(days = 1))
        }
        // Trailing blanks fill the last week. For example, two leading blanks plus 30 days makes
        // 32 cells, padded to 35.
        while (days.size % 7 != 0) days += null
        // The Month ordinal is zero-based, so adding 1 gives the calendar month number used in
        // both the field and the label.
        val month = MonthData(first.year, first.month.ordinal + 1, "${first.year}年${first.month.ordinal + 1}月", days)
        first = first.plus(DatePeriod(months = 1))
        month
    }
}

/**
 * Keeps only the first ten characters, so a value with a time part after a yyyy-MM-dd prefix still
 * parses. A null, blank or unparsable value gives null.
 */
private fun parseDateOrNull(value: String?): LocalDate? =
    value?.takeIf { it.isNotBlank() }?.let { runCatching { LocalDate.parse(it.take(10)) }.getOrNull() }

/**
 * A missing end, or an end equal to the start, shows one day. For example, a start on day 5 of
 * month 3 with an end on day 8 of the same month gives 3月5日-3月8日.
 */
private fun dateRangeText(start: LocalDate?, end: LocalDate?): String = when {
    start == null -> "请选择"
    end == null || end == start -> "${start.month.ordinal + 1}月${start.day}日"
    else -> "${start.month.ordinal + 1}月${start.day}日-${end.month.ordinal + 1}月${end.day}日"
}
