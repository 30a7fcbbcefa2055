/*
 * Builds a Compose screen for picking points of interest for one trip day, either by keyword
 * search in a chosen city or by browsing category tabs laid out in a horizontal pager. Each tab
 * keeps its own TabPageState and LazyListState at screen level. PoiRepository fills a tab with a
 * first page of ten, and triggerLoadMore appends further pages using the current list size as the
 * offset. A tapped item either toggles in the shared selectedPois list, when the route parameter
 * enables checking and a bottom bar confirms the batch, or goes back to the previous back stack
 * entry as JSON. A city picked on the search page returns through the saved state handle and
 * clears every tab so it reloads for the new city id.
 */
package com.brimeria.kmp.capp.pages.diyroute

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import cn.dalneza.kmp.data.bean.HbcPoiItem
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo
import kotlin.math.abs
import kotlin.math.roundToInt
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.data.repository.PoiRepository
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import coil3.compose.AsyncImage
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel
import com.brimeria.kmp.capp.router.HRouterDiyRoute
import com.brimeria.kmp.capp.router.HRouterSearchPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.MutableState
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import androidx.compose.foundation.layout.offset
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.border

private const val PoiPageSize = 10

// Marks case-insensitive matches of the query and appends the trimmed English name in a smaller, light font.
private fun buildHighlightedText(
    text: String,
    query: String,
    nameEn: String? = null,
): AnnotatedString {
    // Styles each piece right after appending it. At that moment the builder's length is the end
    // of the piece, so length minus piece length is its start.
    return buildAnnotatedString {
        val normalText = text
        val normalQuery = query
        // An empty query styles the whole text in the normal gray. This branch also keeps the loop
        // below from searching for an empty string, which would never advance.
        if (normalQuery.isEmpty()) {
            append(normalText)
            addStyle(SpanStyle(color = Color(0xFF444444), fontSize = 16.sp, fontWeight = FontWeight.Medium), 0, normalText.length)
        } else {
            var currentIndex = 0
            // Walks the text from match to match. For text "Tokyo Tower" and query "to", the
            // pieces are "To" in red, "kyo " in gray, "To" in red and "wer" in gray, because
            // indexOf ignores case.
            while (currentIndex < normalText.length) {
                val matchIndex = normalText.indexOf(normalQuery, currentIndex, ignoreCase = true)
                if (matchIndex == -1) {
                    val suffix = normalText.substring(currentIndex)
                    append(suffix)
                    // No further match, so the rest of the text is appended in gray and the loop
                    // ends.
                    addStyle(SpanStyle(color = Color(0xFF444444), fontSize = 16.sp, fontWeight = FontWeight.Medium), length - suffix.length, length)
                    break
                }

                // Plain text between the previous match and this one is added only when that gap
                // is not empty, so adjacent matches produce no empty spans.
                if (matchIndex > currentIndex) {
                    val before = normalText.substring(currentIndex, matchIndex)
                    append(before)
                    addStyle(SpanStyle(color = Color(0xFF444444), fontSize = 16.sp, fontWeight = FontWeight.Medium), length - before.length, length)
                }
                // The red piece is cut from the original text rather than taken from the query, so
                // the displayed letters keep their own case.
                val highlighted = normalText.substring(matchIndex, matchIndex + normalQuery.length)
                append(highlighted)
                addStyle(SpanStyle(color = Color(0xFFFF4E5A), fontSize = 16.sp, fontWeight = FontWeight.Medium), length - highlighted.length, length)
                // The query is not empty in this branch, so currentIndex grows on every pass and
                // the loop ends.
                currentIndex = matchIndex + normalQuery.length
            }
        }

        // A null, empty or whitespace-only English name adds nothing. Otherwise a space and the
        // trimmed name are appended and styled as one 10sp light span from the old end to the new
        // end.
        nameEn?.trim()?.takeIf { it.isNotEmpty() }?.let { subtitle ->
            val prefixLength = length
            append(" ")
            append(subtitle)
            addStyle(
                SpanStyle(
                    color = Color(0xFF444444),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Light,
                ),
                prefixLength,
                length,
            )
        }
    }
}

// Falls back to a composite key when the POI has no usable id.
fun HbcPoiItem.selectionKey(): String {
    // For a blank poiId with name "A", lat "35.6", lng "139.7" and type 3, the key is
    // "A|35.6|139.7|3". A null field appears as "null" through joinToString, so two items match
    // only when every part matches.
    return poiId?.takeIf { it.isNotBlank() } ?: listOf(poiName, lat, lng, type?.toString()).joinToString("|")
}

/**
 * Maps a few type codes to one-character badges for the search row. A null type or any code not
 * listed falls to the last branch.
 */
private fun HbcPoiItem.typeBadge(): String {
    val value = type
    return when {
        value == 1 -> "吃"
        value == 2 -> "机"
        value == 3 -> "景"
        value == 6 -> "住"
        value == 23 -> "城"
        else -> "其"
    }
}

/**
 * Returns null when the score is missing or not numeric, which hides the score text in
 * PoiSearchMetaRow.
 */
private fun HbcPoiItem.formattedScore(): String? {
    val raw = score ?: return null
    val value = raw.toDoubleOrNull() ?: return null
    // Rounds to one decimal by working in tenths: "4.46" gives 44.6, rounded to 45, which splits
    // into 4 and 5 and yields "4.5". A whole score "4" gives 40 and yields "4.0".
    val roundedToTenth = (value * 10).roundToInt()
    val whole = roundedToTenth / 10
    val decimal = abs(roundedToTenth % 10)
    return "$whole.$decimal"
}

internal fun TripPlanRouteDayPoiVo.toHbcPoiItem(): HbcPoiItem {
    // The location string is read as "lng,lat". A string without a comma leaves lat null, and an
    // empty string leaves both parts empty or null.
    val locationParts = location.split(",")
    return HbcPoiItem(
        poiId = poiId,
        poiName = poiName,
        addressCn = address,
        nameEn = nameEn,
        poiPics = images.split(',').map { it.trim() }.filter { it.isNotBlank() },
        score = score?.toString(),
        cityId = poiRefCityId?.takeIf { it > 0L }?.toInt(),
        cityName = poiRefCityName,
        countryId = countryId?.takeIf { it > 0L }?.toInt(),
        countryName = countryName,
        lng = locationParts.getOrNull(0),
        lat = locationParts.getOrNull(1),
        type = poiType.code,
    )
}

@Composable
fun DiyRouteScreen(
    navController: NavController,
    parameter: HRouterDiyRoute,
    viewModel: TravelOrderViewModel? = null,
) {
    // Falls back to a fixed city id when the parameter has none or its id is not numeric.
    val cityId = remember { mutableStateOf(parameter.cityId?.toIntOrNull() ?: 217) }
    // This default name is applied separately from the id default above, each only when its own
    // parameter value is null.
    val cityName = remember { mutableStateOf(parameter.cityName ?: "东京") }
    // An empty location is still passed as-is to queryPoiGroup by the search effect.
    val cityLocation = remember { mutableStateOf(parameter.location ?: "") }
    val searchValue = remember { mutableStateOf("") }
    // The order of this list fixes the pager page index, and therefore the index into tabPages and
    // lazyListStates. Its labels are translated to API categories by the load effect below and
    // again in triggerLoadMore.
    val whiteListTabs = listOf("景点", "餐厅", "酒店", "购物", "交通", "网红打卡点")
    val selectedTab = remember { mutableStateOf(whiteListTabs[0]) }
    // Without a view model there is no current day. The screen then shows no existing waypoints
    // and labels the button for day 1.
    val tripOrderState = viewModel?.tripOrderState?.collectAsState()
    val currentDay = tripOrderState?.value?.currentEditIngDay
    val repository = remember { PoiRepository() }
    // Shared by the search results and every tab page. Selections made while searching stay in it
    // after the keyword is cleared.
    val selectedPois = remember { mutableStateListOf<HbcPoiItem>() }
    val searchResults = remember { mutableStateListOf<HbcPoiItem>() }
    // Tells "searched and found nothing" apart from "not searched yet", so the empty message
    // appears only after a request has finished.
    val searchLoaded = remember { mutableStateOf(false) }
    val isSearchLoading = remember { mutableStateOf(false) }

    // The page count lambda reads the fixed tab list, so the pager always has one page per tab.
    val pagerState = androidx.compose.foundation.pager.rememberPagerState(pageCount = { whiteListTabs.size })
    val pagerScope = rememberCoroutineScope()
    val scope = rememberCoroutineScope()

    // Tab分页数据管理
    val tabPages = remember { whiteListTabs.map { TabPageState(it) } }
    // One scroll state per tab, kept at screen level so each tab's scroll position survives paging
    // away and back.
    val lazyListStates = remember { List(whiteListTabs.size) { LazyListState() } }

    // Waypoints already on the day being edited. Those without a name are left out of both the
    // chips and the count on the confirm button.
    val existingPoiList = currentDay?.poiList ?: emptyList()
    val originalPoiList = existingPoiList.filter {
        it.markType == PoiMarkType.WAYPOINT && !it.poiName.isNullOrBlank()
    }

    // Keeps the selected tab in step with swiping. Only the settled page counts, so passing over a
    // page mid-swipe does not select it or trigger its load.
    LaunchedEffect(pagerState.settledPage) {
        val newTab = whiteListTabs.getOrNull(pagerState.settledPage)
        // A tab click already sets selectedTab before scrolling, so this check skips a redundant
        // write when the pager settles on that same page.
        if (newTab != null && newTab != selectedTab.value) {
            selectedTab.value = newTab
        }
    }
    
    // 监听城市选择返回结果
    val navBackStackEntry = navController.currentBackStackEntry
    // Runs when this composable enters composition with its back stack entry, and picks up a city
    // left in that entry's saved state handle. A result is applied only when both the id and the
    // name are present.
    LaunchedEffect(navBackStackEntry) {
        val savedStateHandle = navBackStackEntry?.savedStateHandle
        val selectedCityId = savedStateHandle?.get<Int>("selectedCityId")
        val selectedCityName = savedStateHandle?.get<String>("selectedCityName")
        val selectedCityLocation = savedStateHandle?.get<String>("selectedCityLocation")
        if (selectedCityId != null && selectedCityName != null) {
            cityId.value = selectedCityId
            cityName.value = selectedCityName
            cityLocation.value = selectedCityLocation ?: ""
            // 清除已处理的返回结果
            savedStateHandle.remove<Int>("selectedCityId")
            savedStateHandle.remove<String>("selectedCityName")
            savedStateHandle.remove<String>("selectedCityLocation")
        }
    }

    // 城市变化时，重置所有Tab数据
    LaunchedEffect(cityId.value) {
        // Clears every tab on a city change. The load effect below skips a tab whose list is not
        // empty, so this clear is what lets the current tab fetch again for the new city.
        tabPages.forEach { tabPage ->
            tabPage.poiList.clear()
            tabPage.pageNum = 1
            tabPage.hasMore = true
            tabPage.isLoading = false
            tabPage.isLoadMoreLoading = false
            tabPage.isLoadMoreFailed = false
        }
    }

    // Tab切换时加载数据
    LaunchedEffect(cityId.value, selectedTab.value, searchValue.value) {
        // While a keyword is entered the tab list is hidden and not loaded. Clearing the keyword
        // changes a key and runs this effect again.
        if (searchValue.value.isNotBlank()) return@LaunchedEffect
        val tabPage = tabPages.find { it.category == selectedTab.value } ?: return@LaunchedEffect
        // A tab that already holds items is not refetched on revisit. Later pages come only from
        // triggerLoadMore.
        if (tabPage.poiList.isNotEmpty()) return@LaunchedEffect
        tabPage.isLoading = true
        tabPage.hasMore = true
        tabPage.isLoadMoreFailed = false
        try {
            // Any tab label not listed here, including the first tab, requests "attractions".
            val category = when (selectedTab.value) {
                "网红打卡点" -> "hotspot"
                "餐厅" -> "restaurants"
                "酒店" -> "hotel"
                "购物" -> "shopping"
                "交通" -> "airport"
                else -> "attractions"
            }
            // Requests the first page, with offset 0 and ten items, for the current city.
            val result = repository.getTripadvisorAheadList(category, cityId.value, "", 0, 10)
            tabPage.poiList.clear()
            tabPage.poiList.addAll(result)
            // A full page of ten means more may exist. For example, 7 results set hasMore to
            // false, so the footer reads that there is no more.
            tabPage.hasMore = result.size >= 10
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failed first load leaves the list empty with hasMore false, which DiyRoutePage
            // shows as the empty state rather than a retry footer.
            tabPage.poiList.clear()
            tabPage.hasMore = false
        } finally {
            // The loading flag is cleared only while the coroutine is still active, so a run
            // cancelled by a key change does not write it.
            if (isActive) tabPage.isLoading = false
        }
    }

    // 搜索功能（debounce 500ms）
    LaunchedEffect(searchValue.value, cityId.value, cityLocation.value) {
        // The keyword is trimmed, so input of only spaces counts as empty and clears the results
        // immediately without a request.
        val keyword = searchValue.value.trim()
        if (keyword.isEmpty()) {
            searchResults.clear()
            searchLoaded.value = false
            isSearchLoading.value = false
            return@LaunchedEffect
        }
        // Loading is set before the wait, so the skeleton covers the debounce period as well as
        // the request.
        isSearchLoading.value = true
        searchLoaded.value = false
        // Each keystroke changes a key and cancels this run during the delay. Only a keyword left
        // unchanged for 500 ms reaches the repository.
        delay(500)
        try {
            // Searches within the current city id and location, with a limit of ten results.
            val result = repository.queryPoiGroup(keyword, cityId.value, cityLocation.value, 10)
            searchResults.clear()
            searchResults.addAll(result)
            searchLoaded.value = true
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failed search is shown as loaded with no results, which selects the "nothing
            // found" message below.
            searchResults.clear()
            searchLoaded.value = true
        } finally {
            if (isActive) isSearchLoading.value = false
        }
    }

    // Stacks the search bar, the tab row or search results, and, in check mode, the bottom
    // selection bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 搜索输入栏
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // 返回按钮
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .noRippleClickable { navController.popBackStack() },
                contentAlignment = Alignment.Center
            ) {
                AsyncImage(
                    model = "https://static.example/capp/cappStatic/icon/back.svg",
                    contentDescription = "返回",
                    modifier = Modifier.size(20.dp),
                    contentScale = ContentScale.Fit
                )
            }
            Spacer(modifier = Modifier.width(16.dp))
            // 搜索输入框
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .background(Color(0xFFf5f7f8), RoundedCornerShape(4.dp))
                    .padding(horizontal = 12.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // 城市选择
                    Row(
                        modifier = Modifier.noRippleClickable {
                            // Opens the city search page with the current id. The chosen city
                            // comes back through the saved state handle effect above.
                            navController.navigate(HRouterSearchPage(selectedCityId = cityId.value))
                        },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        AsyncImage(
                            model = "https://static.example/capp/travel/recommendRoute/location.svg",
                            contentDescription = "定位",
                            modifier = Modifier.size(14.dp),
                            contentScale = ContentScale.Fit
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = cityName.value,
                            color = Color(0xFF444444),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 20.sp
                        )
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    Box(modifier = Modifier.width(1.dp).height(12.dp).background(Color(0xFFE0E0E0)))
                    Spacer(modifier = Modifier.width(8.dp))
                    // 输入区域
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Every edit writes searchValue. That value both keys the search effect
                        // and switches the body between tabs and search results.
                        BasicTextField(
                            value = searchValue.value,
                            onValueChange = { searchValue.value = it },
                            modifier = Modifier
                                .weight(1f)
                                .height(20.dp),
                            textStyle = TextStyle(color = Color(0xFF1A1A1A), fontSize = 14.sp, lineHeight = 20.sp),
                            singleLine = true,
                            maxLines = 1,
                            decorationBox = { innerTextField ->
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.CenterStart
                                ) {
                                    // The placeholder is drawn only while the field is empty. The
                                    // inner text field is always composed so the caret and input
                                    // keep working.
                                    if (searchValue.value.isEmpty()) {
                                        Text(
                                            text = "搜索景点/住宿/餐厅/地点",
                                            color = Color(0xFFCCCCCC),
                                            fontSize = 14.sp,
                                            lineHeight = 20.sp,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1
                                        )
                                    }
                                    innerTextField()
                                }
                            }
                        )
                        // 清空按钮
                        if (searchValue.value.isNotEmpty()) {
                            Spacer(modifier = Modifier.width(6.dp))
                            AsyncImage(
                                model = "https://static.example/capp/travel/diyRoute/clear.svg",
                                contentDescription = "清除",
                                modifier = Modifier
                                    .size(16.dp)
                                    .noRippleClickable { searchValue.value = "" },
                                contentScale = ContentScale.Fit
                            )
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = "取消",
                modifier = Modifier.noRippleClickable { navController.popBackStack() },
                color = Color(0xFF444444),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 20.sp
            )
        }

        // Tabs
        if (searchValue.value.isBlank()) {
            // The tab row is shown only while the keyword is blank, the same condition under which
            // the tab load effect runs.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(57.dp)
                    .horizontalScroll(androidx.compose.foundation.rememberScrollState())
                    .background(Color.White)
                    // 底部分割线
                    .drawBehind {
                        drawLine(
                            color = Color(0xFFEEEEEE),
                            start = Offset(0f, size.height),
                            end = Offset(size.width, size.height),
                            strokeWidth = 0.5.dp.toPx()
                        )
                    }
                    .padding(horizontal = 11.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                whiteListTabs.forEachIndexed { index, tab ->
                    val selected = selectedTab.value == tab
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .noRippleClickable { 
                                // Selects the tab at once for a quick highlight, then scrolls the
                                // pager. When the pager settles, the settled-page effect finds the
                                // tab already set and does nothing.
                                selectedTab.value = tab
                                pagerScope.launch {
                                    pagerState.scrollToPage(index)
                                }
                            }
                            .padding(horizontal = 14.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Spacer(modifier = Modifier.height(13.dp))
                        Text(tab, color = if (selected) Color(0xFFFF4E5A) else Color(0xFF757575), fontSize = 14.sp, fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal, lineHeight = 20.sp)
                        Spacer(modifier = Modifier.height(8.dp))
                        Box(
                            modifier = Modifier
                                .size(width = 20.dp, height = 4.dp)
                                .background(if (selected) Color(0xFFFF4E5A) else Color.Transparent, RoundedCornerShape(8.dp))
                        )
                    }
                }
            }
        }

        if (searchValue.value.isNotBlank()) {
            when {
                // The order matters: loading wins over an earlier empty result, so the message
                // never flashes while a new keyword is still pending.
                isSearchLoading.value -> {
                    PoiSearchListSkeleton(
                        showCheck = parameter.showCheck,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    )
                }

                // The empty message needs a finished search with no rows. Before the first request
                // finishes this case is false and the else branch shows an empty list.
                searchLoaded.value && searchResults.isEmpty() -> {
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .padding(top = 24.dp),
                        contentAlignment = Alignment.TopCenter
                    ) {
                        Text(
                            text = "没有搜索到相关地点，请确认名称是否正确",
                            color = Color(0xFF757575),
                            fontSize = 12.sp,
                            lineHeight = 16.sp
                        )
                    }
                }

                else -> {
                    LazyColumn(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        contentPadding = PaddingValues(top = 20.dp, bottom = 20.dp)
                    ) {
                    // Each row gets the shared selection list and the text state, which it
                    // receives together with the route and nav controller.
                    itemsIndexed(
                        items = searchResults
                    ) { index, poi ->
                        PoiSearchItemContent(
                            index = index,
                            item = poi,
                            route = parameter,
                            navController = navController,
                            searchResults = searchResults,
                            selectedPois = selectedPois,
                            searchTextState = searchValue
                        )
                    }
                }
                }
            }
        } else {
            // PoiList（可滑动列表）
            androidx.compose.foundation.pager.HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
            ) { page ->
                DiyRoutePage(
                    tabs = tabPages,
                    lazyStates = lazyListStates,
                    repository = repository,
                    route = parameter,
                    nav = navController,
                    selectedCategoryIndex = cityId,
                    selectedPois = selectedPois,
                    page = page
                )
            }
        }
        // The bottom bar exists only in check mode. In single-select mode an item tap returns at
        // once through selectPoi.
        val showCheck = parameter.showCheck
        if (showCheck) {
            // Existing waypoints count toward the total. The button is enabled when the day
            // already has waypoints even if nothing new was picked.
            val selectedCount = originalPoiList.size + selectedPois.size
            val dayIndex = currentDay?.dayIndex ?: 1
            // The button label uses the edited day's index, or 1 when there is no current day.
            val buttonText = "添加至第${dayIndex}天"
            val buttonEnabled = selectedCount > 0
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .dropShadow(
                        shape = RectangleShape,
                        shadow = Shadow(
                            radius = 10.dp,
                            spread = 0.dp,
                            color = Color(0x0F000000),
                            offset = DpOffset(0.dp, (-10).dp)
                    )
                    )
                    .background(Color.White)
                    .navigationBarsPadding()
                    .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The chip area is shown only when there is at least one existing waypoint or one
                // new pick.
                if (originalPoiList.isNotEmpty() || selectedPois.isNotEmpty()) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = "已选择：",
                            color = Color(0xFF444444),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 16.sp
                        )
                        // Caps the chip area at 86dp. Additional rows of chips scroll vertically
                        // inside it instead of pushing the button down.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(max = 86.dp)
                                .verticalScroll(rememberScrollState()),
                            contentAlignment = Alignment.TopStart
                        ) {
                            FlowRow(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                SelectedPoiChips(
                                    originalPoiList = originalPoiList,
                                    selectedPois = selectedPois,
                                    coroutineScope = scope,
                                    travelOrderViewModel = viewModel
                                )
                            }
                        }
                    }
                }
                // The click handler is attached only when enabled, so the gray button ignores taps
                // rather than confirming an empty selection.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .clip(RoundedCornerShape(100.dp))
                        .background(if (buttonEnabled) Color(0xFFFF4E5A) else Color(0xFFCCCCCC))
                        .then(
                            if (buttonEnabled) {
                                Modifier.noRippleClickable {
                                    // Receives both lists and the nav controller, so the existing
                                    // waypoints and the new picks are handed over together.
                                    ConfirmSelectedPoisClick(originalPoiList, selectedPois, navController)
                                }
                            } else {
                                Modifier
                            }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = buttonText,
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 20.sp
                    )
                }
            }
        }
    }
}

@Composable
private fun SelectedPoiChips(
    originalPoiList: List<TripPlanRouteDayPoiVo>,
    selectedPois: SnapshotStateList<HbcPoiItem>,
    coroutineScope: CoroutineScope,
    travelOrderViewModel: TravelOrderViewModel?
) {
    // Existing waypoints are deleted through the view model rather than locally. A chip disappears
    // only when the trip state emits a day without it.
    originalPoiList.forEachIndexed { index, poi ->
        PoiNameChip(
            text = poi.poiName ?: "-",
            color = Color(0xFFFF5647),
            onDelete = {
                coroutineScope.launch { removeWaypoint(travelOrderViewModel, poi) }
            }
        )
    }
    // New picks are removed locally by their position in the current list. That takes effect on
    // the next composition, unlike existing waypoints, which wait for the view model.
    selectedPois.forEachIndexed { index, poi ->
        PoiNameChip(
            text = poi.poiName ?: "-",
            color = Color(0xFF27C46F),
            onDelete = {
                selectedPois.removeAt(index)
            }
        )
    }
}

@Composable
private fun PoiNameChip(
    text: String,
    color: Color,
    onDelete: () -> Unit
) {
    // A colored pill with the name on the left and a delete control flush with the right edge. The
    // right padding is zero so the control reaches the edge.
    Row(
        modifier = Modifier
            .height(24.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(color)
            .padding(start = 6.dp, end = 0.dp, top = 0.dp, bottom = 0.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(0.dp)
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 16.sp,
            modifier = Modifier.padding(end = 6.dp)
        )
        // The delete target is 30 by 24 dp around a 12dp icon, giving a larger tap area than the
        // icon itself.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .size(30.dp, 24.dp)
                .noRippleClickable { onDelete() },
            contentAlignment = Alignment.Center
        ) {
            AsyncImage(
                model = DiyRouteOssIcon.CLEAR,
                contentDescription = "删除",
                modifier = Modifier.size(12.dp),
                contentScale = ContentScale.Fit
            )
        }
    }
}

private fun readPageIndex(state: MutableState<Int>): Int = state.value
private fun writePageIndex(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun stateText4(state: MutableState<String>): String = state.value
private fun stateText7(state: MutableState<String>): String = state.value
private fun stateText10(state: MutableState<String>): String = state.value
private fun stateText13(state: MutableState<String>): String = state.value
private fun stateFlag19(state: MutableState<Boolean>): Boolean = state.value
private fun setStateFlag20(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun stateFlag22(state: MutableState<Boolean>): Boolean = state.value
private fun setStateFlag23(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Compares selection keys rather than object identity, so a copy of a selected item fetched again
 * from search or another tab still shows as checked.
 */
internal fun isPoiSelected(selectedPois: SnapshotStateList<HbcPoiItem>, item: HbcPoiItem): Boolean {
    val key = item.selectionKey()
    return selectedPois.any { it.selectionKey() == key }
}

// In multi-select mode toggles the poi; otherwise hands it back to the previous screen as JSON.
internal fun selectPoi(
    route: HRouterDiyRoute,
    selectedPois: SnapshotStateList<HbcPoiItem>,
    nav: NavController,
    item: HbcPoiItem,
) {
    // In check mode a tap toggles by selection key. If an item with the same key is already in the
    // list it is removed, otherwise this item is appended.
    if (route.showCheck) {
        val key = item.selectionKey()
        val index = selectedPois.indexOfFirst { it.selectionKey() == key }
        if (index >= 0) {
            selectedPois.removeAt(index)
        } else {
            selectedPois.add(item)
        }
        return
    }
    // In single-select mode the item is encoded as a one-element JSON list under "addedPoisJson"
    // on the previous entry, and then this screen is popped.
    val listSerializer = ListSerializer(HbcPoiItem.serializer())
    val json = Json.encodeToString(listSerializer, listOf(item))
    nav.previousBackStackEntry?.savedStateHandle?.set("addedPoisJson", json)
    nav.popBackStack()
}


// Content of one category page in the poi pager.
@Composable
private fun PagerScope.DiyRoutePage(
    tabs: List<TabPageState>,
    lazyStates: List<LazyListState>,
    repository: PoiRepository,
    route: HRouterDiyRoute,
    nav: NavController,
    selectedCategoryIndex: MutableState<Int>,
    selectedPois: SnapshotStateList<HbcPoiItem>,
    page: Int,
) {
    // Tabs and scroll states are indexed by page. Both lists were built from the same tab list in
    // the same order, so each index refers to the same category.
    val tabState = tabs[page]
    val lazyState = lazyStates[page]
    val scope = rememberCoroutineScope()
    // Reading the city id here makes it part of the effect key below. A city change restarts
    // watchLoadMore for this page.
    val categoryIndex = readPageIndex(selectedCategoryIndex)
    LaunchedEffect(lazyState, categoryIndex, tabState.category) {
        watchLoadMore(lazyState, tabState, scope, repository, selectedCategoryIndex)
    }

    when {
        // The skeleton has priority. The empty state needs both an empty list and no more pages,
        // so an empty list that may still load falls through to the LazyColumn.
        tabState.isLoading -> PoiRecommendListSkeleton(showCheck = route.showCheck, modifier = Modifier.fillMaxSize())
        tabState.poiList.isEmpty() && !tabState.hasMore -> PoiListEmptyState(modifier = Modifier.fillMaxSize())
        else -> LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = lazyState,
            contentPadding = PaddingValues(bottom = 16.dp),
        ) {
            items(
                items = tabState.poiList,
            ) { item ->
                // In both modes a row tap runs the selectPoi action.
                PoiRecommendItemContent(item, route, selectedPois, nav)
                HorizontalDivider(color = Color(0xFFEEEEEE), thickness = 1.dp)
            }
            // Only one footer is shown, in this order: loading more, failed with retry, tap to
            // load more, no more. The last two appear only when the list already has items.
            if (tabState.isLoadMoreLoading) {
                item {
                    DiyRouteFooterText("加载中...")
                }
            } else if (tabState.isLoadMoreFailed) {
                item {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 12.dp)
                            .noRippleClickable(
                                onClick = {
                                    triggerLoadMore(
                                        tabState,
                                        scope,
                                        repository,
                                        selectedCategoryIndex,
                                    )
                                },
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(text = "加载失败，点击重试", color = Color(0xFFFF4E5A), fontSize = 12.sp)
                    }
                }
            } else if (tabState.hasMore && tabState.poiList.isNotEmpty()) {
                item {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 12.dp)
                            .noRippleClickable(
                                onClick = {
                                    triggerLoadMore(
                                        tabState,
                                        scope,
                                        repository,
                                        selectedCategoryIndex,
                                    )
                                },
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(text = "点击加载更多", color = Color(0xFF999999), fontSize = 12.sp)
                    }
                }
            } else if (!tabState.hasMore && tabState.poiList.isNotEmpty()) {
                item {
                    DiyRouteFooterText("没有更多了")
                }
            }
        }
    }
}

// Footer line of a POI page: loading more, or no more items.
@Composable
private fun DiyRouteFooterText(text: String) {
    // A centered gray status line, used for the loading-more and no-more footers.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = text, color = Color(0xFF999999), fontSize = 12.sp)
    }
}

/**
 * Loading placeholder (skeleton) views for POI search items and the POI
 * recommendation list.
 */
@Composable
private fun PoiSearchItemSkeleton(
    showCheck: Boolean,
    showDivider: Boolean,
) {
    // Mirrors PoiSearchItemView's geometry: a 20dp badge, two text lines and an optional 20dp
    // round check, so the skeleton and the real rows line up.
    val skeletonColor = Color(0xFFF2F5FA)
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().heightIn(min = 40.dp),
            verticalAlignment = Alignment.Top
        ) {
            Box(Modifier.size(20.dp).clip(RoundedCornerShape(4.dp)).background(skeletonColor))
            Spacer(Modifier.width(8.dp))
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Box(Modifier.fillMaxWidth(0.62f).height(20.dp).clip(RoundedCornerShape(4.dp)).background(skeletonColor))
                Box(Modifier.fillMaxWidth(0.78f).height(16.dp).clip(RoundedCornerShape(4.dp)).background(skeletonColor))
            }
            if (showCheck) {
                Spacer(Modifier.width(12.dp))
                Box(Modifier.size(20.dp).align(Alignment.CenterVertically).clip(RoundedCornerShape(10.dp)).background(skeletonColor))
            }
        }

        // Uses the same 20dp spacing and thin divider as a real search row, keeping the
        // placeholder list at the same height.
        if (showDivider) {
            Spacer(Modifier.height(20.dp))
            HorizontalDivider(thickness = 0.5.dp, color = Color(0xFFF2F5FA))
            Spacer(Modifier.height(20.dp))
        }
    }
}

@Composable
private fun PoiRecommendListSkeleton(
    showCheck: Boolean,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(bottom = 16.dp),
    ) {
        // A fixed six placeholder rows, independent of how many results will arrive.
        items(6) {
            PoiRecommendItemSkeleton(showCheck)
        }
    }
}

// Skeleton placeholder of a point-of-interest recommendation row.
@Composable
private fun PoiRecommendItemSkeleton(showCheck: Boolean) {
    // Matches PoiItemCard's 94dp row, 52dp image shifted down 2dp, and the optional check, so the
    // list does not jump when real rows replace it.
    val fill = Color(0xFFF2F5FA)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(94.dp)
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Box(
            modifier = Modifier
                .size(52.dp)
                .offset(y = 2.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(fill),
        )
        Spacer(modifier = Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.56f)
                    .height(20.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(fill),
            )
            Spacer(modifier = Modifier.height(4.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.82f)
                    .height(12.dp)
                    .clip(RoundedCornerShape(3.dp))
                    .background(fill),
            )
            Spacer(modifier = Modifier.height(9.dp))
            Row {
                Box(
                    modifier = Modifier
                        .width(30.dp)
                        .height(12.dp)
                        .clip(RoundedCornerShape(3.dp))
                        .background(fill),
                )
                Spacer(modifier = Modifier.width(8.dp))
                Box(
                    modifier = Modifier
                        .width(48.dp)
                        .height(12.dp)
                        .clip(RoundedCornerShape(3.dp))
                        .background(fill),
                )
            }
        }
        if (showCheck) {
            Spacer(modifier = Modifier.width(12.dp))
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.CenterVertically)
                    .clip(RoundedCornerShape(10.dp))
                    .background(fill),
            )
        }
    }
}

// Empty-state view shown when the point-of-interest list has no entries.
@Composable
private fun PoiListEmptyState(modifier: Modifier = Modifier) {
    // Centered near the top with a 176dp content column, used when a tab finished loading with no
    // items and no more pages.
    Box(
        modifier = modifier.padding(top = 53.dp),
        contentAlignment = Alignment.TopCenter,
    ) {
        Column(
            modifier = Modifier.width(176.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val emptyStateImageModel = "https://static-assets.example/codexOutUpload/2026-07-16/codex-poi-empty/poi-empty-state.png"

            AsyncImage(
                model = emptyStateImageModel,
                contentDescription = null,
                modifier = Modifier.size(125.dp),
                contentScale = ContentScale.Fit,
            )
            Spacer(modifier = Modifier.height(21.dp))
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = "\u6682\u65e0\u6570\u636e",
                color = Color(0xFF999999),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp,
            )
        }
    }
}

// Draws one point-of-interest row with its picture, name, address, score,
// type and an optional check mark.
@Composable
private fun PoiItemCard(
    poi: HbcPoiItem,
    isChecked: Boolean,
    showCheck: Boolean,
    onClick: () -> Unit
) {
    // The whole row is the click target, in check mode as well, where the check icon only shows
    // the state.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(94.dp)
            .noRippleClickable(onClick)
            .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp)
    ) {
        // Only the first picture is shown. A missing list, an empty list or a blank first URL
        // shows the fallback icon instead.
        val imageUrl = poi.poiPics?.firstOrNull()
        if (!imageUrl.isNullOrBlank()) {
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(52.dp)
                    .offset(y = 2.dp)
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop
            )
        } else {
            // Fallback icon when the POI has no picture
            AsyncImage(
                model = "https://cdn.example/capp/images/pick-up-location.svg",
                contentDescription = null,
                modifier = Modifier
                    .size(52.dp)
                    .offset(y = 2.dp)
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop
            )
        }
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = poi.poiName ?: "",
                color = Color(0xFF444444),
                fontSize = 16.sp,
                fontWeight = FontWeight(500),
                lineHeight = 20.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Prefer the English address, fall back to the Chinese one
            val address = poi.addressEn?.takeIf { it.isNotBlank() } ?: poi.addressCn
            // The address line and its spacing are skipped when both addresses are blank, so the
            // score and type lines move up.
            if (!address.isNullOrBlank()) {
                Spacer(Modifier.height(2.dp))
                Text(
                    text = address,
                    color = Color(0xFF999999),
                    fontSize = 10.sp,
                    lineHeight = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(Modifier.height(5.dp))
            }
            // The raw score string is shown as it is, but the label uses the parsed number. A
            // non-numeric score hides the whole score row.
            val score = poi.score?.toDoubleOrNull()
            if (score != null) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = poi.score ?: "",
                        color = Color(0xFF07C160),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 12.sp
                    )
                    Spacer(Modifier.width(4.dp))
                    // Rating label derived from the numeric score
                    Text(
                        text = if (score > 4.0) "非常棒！" else if (score > 3.0) "棒！" else "一般",
                        color = Color(0xFF1A1A1A),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 12.sp
                    )
                }
                Spacer(Modifier.height(5.dp))
            }
            // A missing type name shows the first tab's label as its default.
            Text(
                text = poi.typeName ?: "景点",
                color = Color(0xFF999999),
                fontSize = 10.sp,
                lineHeight = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // The check icon picks a checked or unchecked image from isChecked and has no click of its
        // own here.
        if (showCheck) {
            Spacer(Modifier.width(12.dp))
            AsyncImage(
                model = if (isChecked) "https://cdn.example/capp/travel/diyRoute/check-y.svg"
                else "https://cdn.example/capp/travel/diyRoute/check-n.svg",
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.CenterVertically),
                contentScale = ContentScale.Fit
            )
        }
    }
}

private val SearchMetaScoreColor = Color(0xFFFF4E5A)
private val SearchMetaGrayColor = Color(0xFF757575)
private val SearchMetaVerticalDividerColor = Color(0xFFE1E6EF)

private const val CAPP_STATIC_BASE_URL_FOR_ROUTE = "https://static.example/capp"
private const val STAR_ICON_URL = "$CAPP_STATIC_BASE_URL_FOR_ROUTE/travel/recommendRoute/star.svg"

// Score, review count and address of a search result; hidden when all are empty.
@Composable
private fun PoiSearchMetaRow(item: HbcPoiItem) {
    // Each of the three values is trimmed. A missing or non-numeric score gives null, and missing
    // text gives an empty string.
    val score = item.formattedScore()
    val reviewCount = item.numReview?.trim().orEmpty()
    val address = item.addressCn?.trim().orEmpty()

    val hasScoreGroup = score != null || reviewCount.isNotEmpty()
    // With no score, no review count and no address the row is not composed at all, so it adds no
    // height under the name.
    if (!hasScoreGroup && address.isEmpty()) return

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The star shows whenever there is a score or a review count, even if only one of them is
        // present.
        if (hasScoreGroup) {
            AsyncImage(
                model = STAR_ICON_URL,
                contentDescription = null,
                modifier = Modifier.size(10.dp),
                contentScale = ContentScale.Fit,
            )
            if (score != null) {
                Spacer(modifier = Modifier.width(2.dp))
                Text(
                    text = score,
                    color = SearchMetaScoreColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 16.sp,
                )
            }
            if (reviewCount.isNotEmpty()) {
                Spacer(modifier = Modifier.width(2.dp))
                Text(
                    text = reviewCount,
                    color = SearchMetaGrayColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 16.sp,
                )
            }
        }

        // The small vertical divider appears only when both the score group and the address are
        // present.
        if (hasScoreGroup && address.isNotEmpty()) {
            Spacer(modifier = Modifier.width(6.dp))
            Box(
                modifier = Modifier
                    .width(1.dp)
                    .height(8.dp)
                    .background(SearchMetaVerticalDividerColor),
            )
            Spacer(modifier = Modifier.width(6.dp))
        }

        if (address.isNotEmpty()) {
            Text(
                text = address,
                color = SearchMetaGrayColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 16.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Passes its arguments straight to PoiItemCard. Here showCheck defaults to true.
 */
@Composable
internal fun PoiRecommendItemView(
    item: HbcPoiItem,
    isChecked: Boolean,
    showCheck: Boolean = true,
    onClick: () -> Unit,
) {
    PoiItemCard(
        item,
        isChecked,
        showCheck,
        onClick,
    )
}

@Composable
private fun SelectedPoiChip(
    name: String,
    onDelete: () -> Unit,
) {
    // A gray chip whose close icon, not the whole chip, carries the delete click.
    Row(
        modifier = Modifier
            .background(
                color = Color(0xFFF5F7F8),
                shape = RoundedCornerShape(4.dp),
            )
            .padding(5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = name,
            color = Color(0xFF444444),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 16.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Spacer(modifier = Modifier.width(4.dp))
        AsyncImage(
            model = "$CAPP_STATIC_BASE_URL_FOR_ROUTE/cappStatic/images/common-close.svg",
            contentDescription = "删除",
            modifier = Modifier
                .size(11.dp)
                .noRippleClickable(onDelete),
            contentScale = ContentScale.Fit,
        )
    }
}

private fun diyRouteScreenLambda5(state: MutableState<String>, s: String) { state.value = s }
private fun diyRouteScreenLambda8(state: MutableState<String>, s: String) { state.value = s }
private fun diyRouteScreenLambda11(state: MutableState<String>, s: String) { state.value = s }
private fun diyRouteScreenLambda14(state: MutableState<String>, s: String) { state.value = s }

/**
 * Loads the next page of a tab and appends it, using its own coroutine scope rather than a keyed
 * effect, so it is not restarted by recomposition.
 */
internal fun triggerLoadMore(
    state: TabPageState,
    scope: CoroutineScope,
    repository: PoiRepository,
    currentCityId: MutableState<Int>
) {
    // Returns early during a first load, during a load-more already in progress, or once the tab
    // knows there are no more pages. Taps and repeated triggers therefore never run two loads at
    // once.
    if (state.isLoading || state.isLoadMoreLoading || !state.hasMore) return
    state.isLoadMoreLoading  = true
    state.isLoadMoreFailed   = false
    scope.launch {
        try {
            // Map the tab's display category to the list category used by the POI API
            val listCate = when (state.category) {
                "交通" -> "airport"
                "景点" -> "attractions"
                "购物" -> "shopping"
                "酒店" -> "hotel"
                "餐厅" -> "restaurants"
                "网红打卡点" -> "hotspot"
                else -> "attractions"
            }
            // The offset is the number of items already loaded. With 10 items the request asks for
            // offset 10 and 10 more, and 7 returned items set hasMore to false.
            val locId    = state.poiList.size
            // The city id is read when the coroutine runs, so the request uses the current city.
            val cityId   = currentCityId.value
            val newItems = repository.getTripadvisorAheadList(
                listCate,
                cityId,
                "",
                locId,
                10
            )
            // An empty page ends paging without changing the list.
            if (newItems.isEmpty()) {
                state.hasMore = false
            } else {
                state.poiList.addAll(newItems)
                state.hasMore = newItems.size >= 10
            }
        } catch (e: Exception) {
            state.isLoadMoreFailed = true
        } finally {
            // Cleared in every outcome, so the guard above allows the next attempt.
            state.isLoadMoreLoading = false
        }
    }
}

/**
 * Lays out existing waypoints first, then new picks, all as gray chips inside the caller's
 * FlowRow.
 */
@Composable
internal fun FlowRowScope.ChPoiFlowRowRenderer(
    originalPoiList: List<TripPlanRouteDayPoiVo>,
    selectedPois: SnapshotStateList<HbcPoiItem>,
    scope: CoroutineScope,
    viewModel: TravelOrderViewModel
) {
    originalPoiList.forEach { poi ->
        val onClick = remember(poi, scope, viewModel) {
            { removeRoutePoi(poi, scope, viewModel) }
        }
        SelectedPoiChip(poi.poiName, onClick)
    }
    selectedPois.forEach { poi ->
        val onClick: () -> Unit = remember(poi) { { selectedPois.remove(poi) } }
        SelectedPoiChip(poi.poiName ?: "", onClick)
    }
}

private fun removeRoutePoi(
    poi: TripPlanRouteDayPoiVo,
    scope: CoroutineScope,
    viewModel: TravelOrderViewModel
) {
    // A waypoint with a blank poiItemId is not sent for removal. Its chip remains.
    if (poi.poiItemId.isBlank()) return

    scope.launch {
        removeWaypoint(viewModel, poi)
    }
}

@Composable
private fun PoiSearchListSkeleton(showCheck: Boolean, modifier: Modifier = Modifier) {
    // Six search placeholder rows with the same padding as the real search list.
    LazyColumn(
        modifier = modifier.padding(horizontal = 20.dp),
        contentPadding = PaddingValues(top = 20.dp, bottom = 20.dp)
    ) {
        // Every row except the sixth and last draws a divider, matching the real list where the
        // last row has none.
        items(6) { index ->
            PoiSearchItemSkeleton(showCheck, index != 5)
        }
    }
}

// Draws a single POI search result row: a type badge, the highlighted name
// and meta line, and optional check and divider elements. Without the check
// mark the whole row is clickable; with it only the check mark is.
@Composable
fun PoiSearchItemView(
    item: HbcPoiItem,
    isChecked: Boolean,
    searchKey: String,
    showCheck: Boolean = true,
    showDivider: Boolean,
    onClick: () -> Unit
) {
    // The name highlights case-insensitive matches of searchKey. The check-mode click split is
    // decided here on the outer column.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (!showCheck) Modifier.noRippleClickable(onClick) else Modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 40.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Badge with border
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .background(Color(0xFFF5F7F8), RoundedCornerShape(4.dp))
                    .border(0.5.dp, Color(0xFFE1E6EF), RoundedCornerShape(4.dp)),
                contentAlignment = Alignment.Center
            ) {
                // Shows the one-character badge derived from the item's type code.
                Text(
                    text = item.typeBadge(),
                    color = Color(0xFF444444),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 14.sp)
            }
            Spacer(modifier = Modifier.width(8.dp))
            // 中间区域，中间划分
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Name, falling back to the English or airport name for the second part
                val poiName = item.poiName ?: ""
                val nameEn = item.nameEn?.takeIf { it.isNotBlank() } ?: item.airportName?.takeIf { it.isNotBlank() }
                // The highlighted name and English or airport subtitle share one text, allowed two
                // lines before it is cut with an ellipsis.
                Text(
                    text = buildHighlightedText(
                        text = poiName,
                        query = searchKey,
                        nameEn = nameEn
                    ),
                    lineHeight = 20.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // The meta row may compose nothing when the item has no score, review count or
                // address.
                PoiSearchMetaRow(item)
            }
            // In check mode only this icon responds to taps. Its content description follows the
            // checked state.
            if (showCheck) {
                Spacer(modifier = Modifier.width(12.dp))
                // Check toggle
                AsyncImage(
                    model = if (isChecked) {
                        "https://static.example/capp/travel/diyRoute/check-y.svg"
                    } else {
                        "https://static.example/capp/travel/diyRoute/check-n.svg"
                    },
                    contentDescription = if (isChecked) "取消选择" else "选择",
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.CenterVertically)
                        .noRippleClickable(onClick),
                    contentScale = ContentScale.Fit
                )
            }
        }
        // Callers decide the divider. The search skeleton passes false only for the last row.
        if (showDivider) {
            Spacer(modifier = Modifier.height(20.dp))
            HorizontalDivider(
                thickness = 0.5.dp,
                color = Color(0xFFF2F5FA))
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}


