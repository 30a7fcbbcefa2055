package com.brimeria.kmp.capp.pages.diyroute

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.data.bean.HbcPoiItem
import cn.dalneza.kmp.data.repository.PoiRepository
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo
import coil3.compose.AsyncImage
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel
import com.brimeria.kmp.capp.router.HRouterDiyRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun DiyRouteScreen(
    navController: NavController,
    route: HRouterDiyRoute,
    travelOrderViewModel: TravelOrderViewModel? = null,
) {
    // Falls back to a fixed city id when the route has none or its id is not numeric.
    val cityId = remember { mutableStateOf(route.cityId?.toIntOrNull() ?: 217) }
    val cityName = remember { mutableStateOf(route.cityName ?: "东京") }
    val cityLocation = remember { mutableStateOf(route.location ?: "") }
    val searchValue = remember { mutableStateOf("") }
    val whiteListTabs = listOf("景点", "餐厅", "酒店", "购物", "交通", "网红打卡点")
    val selectedTab = remember { mutableStateOf(whiteListTabs[0]) }
    // Without a view model there is no current day, so there are no existing waypoints and the
    // button reads day 1.
    val tripOrderState = travelOrderViewModel?.tripOrderState?.collectAsState()
    val currentDay = tripOrderState?.value?.currentEditIngDay
    val repository = remember { PoiRepository() }
    val selectedPois = remember { mutableStateListOf<TripPlanRouteDayPoiVo>() }
    val searchResults = remember { mutableStateListOf<HbcPoiItem>() }
    val searchLoaded = remember { mutableStateOf(false) }
    val isSearchLoading = remember { mutableStateOf(false) }

    // Page index and tab index share the order of whiteListTabs, and tabPages and lazyListStates
    // are indexed the same way.
    val pagerState = androidx.compose.foundation.pager.rememberPagerState(pageCount = { whiteListTabs.size })
    val pagerScope = rememberCoroutineScope()
    val scope = rememberCoroutineScope()

    // Tab分页数据管理
    val tabPages = remember { whiteListTabs.map { TabPageState(it) } }
    // There is one list state per tab, held outside the pager, so each tab keeps its scroll
    // position when pages are recreated during swipes.
    val lazyListStates = remember { List(whiteListTabs.size) { LazyListState() } }

    // Only named WAYPOINT entries of the current day are listed and returned. Other entries of
    // that day are neither shown here nor included in the result.
    val existingPoiList = currentDay?.poiList ?: emptyList()
    val originalPoiList = existingPoiList.filter {
        it.markType == PoiMarkType.WAYPOINT && !it.poiName.isNullOrBlank()
    }

    // settledPage changes only after a swipe or scroll finishes, so the tab highlight follows the
    // settled page. The guard skips the write when a tab tap already set the same tab.
    LaunchedEffect(pagerState.settledPage) {
        val newTab = whiteListTabs.getOrNull(pagerState.settledPage)
        if (newTab != null && newTab != selectedTab.value) {
            selectedTab.value = newTab
        }
    }
    
    // 监听城市选择返回结果
    val navBackStackEntry = navController.currentBackStackEntry
    // Keyed on the back-stack entry. Returning from the city picker recomposes with that entry,
    // and this reads the result written there. Both id and name must be present; location defaults
    // to "".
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
        // This also runs on first composition, when every list is still empty. The load effect
        // below skips tabs whose list is non-empty, so clearing here is what makes a city change
        // refetch.
        tabPages.forEach { tabPage ->
            tabPage.poiList.clear()
            tabPage.pageNum = 1
            tabPage.hasMore = true
            tabPage.loading = false
            tabPage.loadMoreLoading = false
            tabPage.loadMoreFailed = false
        }
    }

    // Tab切换时加载数据
    LaunchedEffect(cityId.value, selectedTab.value, searchValue.value) {
        // No tab loading happens while a keyword is shown. Clearing the search changes
        // searchValue, which relaunches this effect and fills the current tab if it is empty.
        if (searchValue.value.isNotBlank()) return@LaunchedEffect
        val tabPage = tabPages.find { it.category == selectedTab.value } ?: return@LaunchedEffect
        // A tab that already holds data is not fetched again, so swiping back to it keeps its
        // list. Only the city-change reset above clears it and forces a reload.
        if (tabPage.poiList.isNotEmpty()) return@LaunchedEffect
        tabPage.loading = true
        tabPage.hasMore = true
        tabPage.loadMoreFailed = false
        try {
            // Labels map to category keys. "景点" and any unlisted label fall through to
            // "attractions", and "交通" is sent as "airport".
            val category = when (selectedTab.value) {
                "网红打卡点" -> "hotspot"
                "餐厅" -> "restaurants"
                "酒店" -> "hotel"
                "购物" -> "shopping"
                "交通" -> "airport"
                else -> "attractions"
            }
            // This fetches the first batch of 10. A full batch sets hasMore, because more may
            // follow; a shorter batch ends paging for this tab.
            val result = repository.getTripadvisorAheadList(category, cityId.value, "", 0, 10)
            tabPage.poiList.clear()
            tabPage.poiList.addAll(result)
            tabPage.hasMore = result.size >= 10
        } catch (e: Exception) {
            tabPage.poiList.clear()
            tabPage.hasMore = false
        } finally {
            tabPage.loading = false
        }
    }

    // 搜索功能（debounce 500ms）
    LaunchedEffect(searchValue.value, cityId.value, cityLocation.value) {
        val keyword = searchValue.value.trim()
        if (keyword.isEmpty()) {
            searchResults.clear()
            searchLoaded.value = false
            isSearchLoading.value = false
            return@LaunchedEffect
        }
        isSearchLoading.value = true
        searchLoaded.value = false
        // Each keystroke changes searchValue, which cancels this coroutine, including during the
        // delay. Only input left unchanged for 500 ms reaches the query. The skeleton is shown
        // from the first keystroke, not after the wait.
        delay(500)
        try {
            val result = repository.queryPoiGroup(keyword, cityId.value, cityLocation.value, 10)
            searchResults.clear()
            searchResults.addAll(result)
            searchLoaded.value = true
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            searchResults.clear()
            searchLoaded.value = true
        } finally {
            isSearchLoading.value = false
        }
    }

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
                            navController.navigate(DiyRouteRouter.cityPickerRouter(cityId.value))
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
                    // The spacers and 1 dp divider separate the city picker from the input and
                    // take their width from the same row as the weighted text field.
                    Spacer(modifier = Modifier.width(8.dp))
                    Box(modifier = Modifier.width(1.dp).height(12.dp).background(Color(0xFFE0E0E0)))
                    Spacer(modifier = Modifier.width(8.dp))
                    // 输入区域
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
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
                                    // The placeholder is drawn under the text field and only while
                                    // the value is empty, so it disappears on the first character.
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
                                // The tab is set at once for the highlight and the data load. The
                                // pager scroll follows, and its settled-page effect finds the
                                // value already equal.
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
                // The no-results message requires searchLoaded, so it never appears before the
                // first response for the current keyword.
                isSearchLoading.value -> {
                    PoiSearchListSkeleton(
                        showCheck = route.showCheck,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    )
                }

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
                    itemsIndexed(
                        items = searchResults
                    ) { _, poi ->
                        SearchResultItem(
                            poi = poi,
                            route = route,
                            navController = navController,
                            searchResults = searchResults,
                            selectedPois = selectedPois,
                            searchValue = searchValue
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
                TabPageContent(
                    tabPage = tabPages[page],
                    lazyListState = lazyListStates[page],
                    repository = repository,
                    route = route,
                    cityId = cityId,
                    selectedPois = selectedPois,
                    navController = navController
                )
            }
        }
        val showCheck = route.showCheck
        if (showCheck) {
            // Existing waypoints count too, so the button is enabled even when nothing new was
            // picked, as long as the day already has a waypoint.
            val selectedCount = originalPoiList.size + selectedPois.size
            val dayIndex = currentDay?.dayIndex ?: 1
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
                        // The chip area grows to at most 86 dp and then scrolls, so many chips
                        // cannot push the button off screen.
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
                                    travelOrderViewModel = travelOrderViewModel
                                )
                            }
                        }
                    }
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .clip(RoundedCornerShape(100.dp))
                        .background(if (buttonEnabled) Color(0xFFFF4E5A) else Color(0xFFCCCCCC))
                        .then(
                            if (buttonEnabled) {
                                Modifier.noRippleClickable {
                                    // The result is stored on the previous entry before popping,
                                    // so the caller can read it on return. Existing waypoints come
                                    // first, then new picks in the order they were added.
                                    navController.previousBackStackEntry?.savedStateHandle?.set(
                                        DiyRouteRouter.KEY_DIY_ROUTE_POI_LIST,
                                        originalPoiList + selectedPois
                                    )
                                    navController.popBackStack()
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
    selectedPois: SnapshotStateList<TripPlanRouteDayPoiVo>,
    coroutineScope: CoroutineScope,
    travelOrderViewModel: TravelOrderViewModel?
) {
    // Existing waypoints are deleted through the view model rather than locally. A chip disappears
    // only when the trip state emits a day without it. On failure, a toast shows the returned
    // message or a fallback.
    originalPoiList.forEachIndexed { index, poi ->
        PoiNameChip(
            text = poi.poiName ?: "-",
            color = Color(0xFFFF5647),
            onDelete = {
                travelOrderViewModel?.removePoiFromCurrentDay(
                    poi = poi,
                    refreshState = DiyRouteDeleteRefreshState.SERVER_DELETE,
                    onResult = { success, errorMsg ->
                        if (!success) {
                            coroutineScope.launch {
                                Dispatcher.showToast(errorMsg ?: "删除途径点失败，请重试")
                            }
                        }
                    }
                )
            }
        )
    }
    // New picks are only local state, so they are removed by their position in this composition's
    // list.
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
        // The tap target is 30 x 24 dp around a 12 dp icon, so the delete action is easier to hit
        // than the icon alone.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .size(30.dp, 24.dp)
                .noRippleClickable { onDelete() },
            contentAlignment = Alignment.Center
        ) {
            AsyncImage(
                model = BaseUrlFr.url("/capp/travel/diyRoute/clear.png"),
                contentDescription = "删除",
                modifier = Modifier.size(12.dp),
                contentScale = ContentScale.Fit
            )
        }
    }
}
