/*
 * Shows a paged list of reference routes for one city or country, with a top bar, state views and
 * an advisor dialog. LineRoadScreen builds a ViewModel keyed by city and country, starts the first
 * query and a city prefetch, and listens for city-search results. It owns the dialog, the
 * in-flight-request and the toast state, then hands the ViewModel's uiState and callbacks to
 * LineRoadContent. LineRoadContent picks a skeleton, error, empty or list view and layers the
 * dialog and toast on top. RouteListContent watches scrolling to load more pages and to pick the
 * most visible card.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import capp.shared.generated.resources.Res
import capp.shared.generated.resources.Alibaba_PuHuiTi_Medium
import capp.shared.generated.resources.Alibaba_PuHuiTi_Regular

import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.base.platform.HBackHandler
import cn.dalneza.kmp.data.repository.CityRepository
import cn.dalneza.kmp.data.repository.TravelRepository
import cn.dalneza.kmp.theme.hdp

import coil3.compose.AsyncImage

import com.brimeria.kmp.capp.handler.HHandler
import com.brimeria.kmp.capp.router.HRouterCitySearch
import com.brimeria.kmp.capp.router.HRouterLineRoad
import com.brimeria.kmp.capp.router.HRouterLineRoadDetail
import com.brimeria.kmp.capp.router.navigateToLogin

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged

import org.jetbrains.compose.resources.Font
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * 参考路线列表页
 *
 * Screen 和 Content 分离：
 * - [LineRoadScreen] 负责 ViewModel 创建、导航及弹框 / Toast 状态
 * - [LineRoadContent] 为纯 UI 组件，所有数据以参数形式传入
 */
@Composable
fun LineRoadScreen(
    navController: NavHostController,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedContentScope,
    parameter: HRouterLineRoad,
) {
    // 按 cityId + countryId 区分 ViewModel
    val viewModel: LineRoadViewModel = viewModel(
        key = "LineRoad-${parameter.cityId}-${parameter.countryId}",
    ) {
        // The factory runs only when the store has no ViewModel for this key. A later visit with
        // the same cityId and countryId reuses the existing instance and ignores newer cityName or
        // location values; for example cityId 12 and countryId 3 always map to "LineRoad-12-3".
        LineRoadViewModel(
            TravelRepository(),
            parameter.cityId,
            parameter.cityName,
            parameter.location,
            parameter.countryId,
            parameter.name,
        )
    }
    // 旅行顾问弹框是否展示
    var openAdvisorDialog by remember { mutableStateOf(false) }
    // 定制请求进行中时为 true，期间忽略关闭弹框与重复提交
    var requestInProgress by remember { mutableStateOf(false) }
    // 居中 Toast 提示文字（null 表示不显示）
    var toastText by remember { mutableStateOf<String?>(null) }
    // Read during composition, so a new back stack entry restarts the result-listening effect
    // below with that entry.
    val currentBackStackEntry = navController.currentBackStackEntry
    // The customize-plan callbacks run later than the composition that created them, so they read
    // the latest navController through this holder instead of a captured one.
    val navRef        = rememberUpdatedState(navController)
    // Same reason as navRef: onAdvisorFinished calls through this holder so it reaches the
    // ViewModel of the latest composition.
    val viewModelRef  = rememberUpdatedState(viewModel)

    // Keyed on Unit, so the first query runs once each time the screen enters composition; onRetry
    // repeats the same call.
    LaunchedEffect(Unit) { viewModel.queryClassicTripList(true) }
    // Runs in its own effect so the shared city-group prefetch proceeds alongside the list query
    // rather than after it.
    LaunchedEffect(Unit) { CityRepository.prefetchCitiesGroupShared() }

    // 监听选城页返回的结果（从 currentBackStackEntry 的 SavedStateHandle 读取）
    LaunchedEffect(currentBackStackEntry) {
        // With no entry or no handle the effect ends without listening; otherwise the collect
        // below suspends until the effect is cancelled.
        val entry = currentBackStackEntry ?: return@LaunchedEffect
        val handle = entry.savedStateHandle ?: return@LaunchedEffect
        // getStateFlow emits the handle's current value first (null when the key was never set),
        // then each new value written under "city_search_result"; every emission goes to
        // CitySearchResultCollector.
        handle.getStateFlow<String?>("city_search_result", null).collect(CitySearchResultCollector(handle, viewModel))
    }

    // Toast 自动消失：2 秒后清除文字
    toastText?.let { text ->
        LaunchedEffect(text) {
            // Keyed on the text, so a different message restarts the 2000 ms timer. Setting the
            // same string again leaves the state unchanged and does not restart it.
            delay(2000)
            toastText = null
        }
    }

    // 系统返回键：弹框打开时拦截返回并关闭弹框
    HBackHandler(openAdvisorDialog) {
        // The handler is enabled only while the dialog is open, so at other times back press falls
        // through to normal navigation. A press during a request is consumed but leaves the dialog
        // as it is.
        if (!requestInProgress) openAdvisorDialog = false
    }

    // Reading the State through delegation here makes the whole screen recompose whenever the
    // ViewModel publishes a new uiState.
    val uiState by viewModel.uiState

    // For a route click, a debug seed found for the item's travelNo replaces route.bean. The
    // chosen data is stored in LineRoadDetailCache before navigate is called, so the detail page
    // can read it. A blank or null bean travelNo is passed as null.
    LineRoadContent(
        state                 = uiState,
        sharedTransitionScope = sharedTransitionScope,
        animatedContentScope  = animatedVisibilityScope,
        onBack                = { navController.popBackStack() },
        onCityClick           = {
            navController.navigate(HRouterCitySearch(viewModel.currentCityId()))
        },
        onRetry               = { viewModel.queryClassicTripList(true) },
        onConsultClick        = {
            if (!openAdvisorDialog && !requestInProgress) {
                // The login check comes before the dialog opens, so a logged-out user goes to
                // login with the "LineRoadAdvisor" tag and the dialog stays closed.
                if (!viewModel.isUserLoggedIn()) {
                    navigateToLogin(navController, "LineRoadAdvisor")
                } else {
                    openAdvisorDialog = true
                }
            }
        },
        onLoadMore            = { viewModel.loadMore() },
        onNoMore              = { toastText = "没有更多数据了" },
        onRouteClick          = { route ->
                val seed = LineRoadDebugData.detailSeedForTravelNo(route.travelNo)
                val passed = seed ?: route.bean
                LineRoadDetailCache.setDetailData(passed)
                navController.navigate(HRouterLineRoadDetail(route.bean.travelNo?.takeIf { it.isNotBlank() }))
        },
        showAdvisorDialog     = openAdvisorDialog,
        toastMessage          = toastText,
        onDismissAdvisor      = {
            if (!requestInProgress) openAdvisorDialog = false
        },
        onAdvisorFinished     = {
            // 请求中：防连点
            if (!requestInProgress) {
                // Setting the flag before closing the dialog and starting the request makes any
                // further finish or consult taps no-ops until a callback clears it.
                requestInProgress = true
                openAdvisorDialog = false
                // Every one of the three callbacks clears requestInProgress before doing anything
                // else. The first receives an IM value, the second sends the user to login, and
                // the third receives a message to show as a toast.
                viewModelRef.value.requestCustomizePlan(
                    { openIm ->
                        requestInProgress = false
                        // The IM handler is used only when both the value is non-blank and
                        // HHandler.handleOpenIm is registered; otherwise the user sees the
                        // matched-advisor toast.
                        if (!openIm.isNullOrBlank() && HHandler.handleOpenIm != null) {
                            HHandler.handleOpenIm?.invoke(openIm)
                        } else {
                            toastText = "已为您匹配定制师"
                        }
                    },
                    {
                        requestInProgress = false
                        // Goes through navRef so the navigation uses the controller of the latest
                        // composition.
                        navigateToLogin(navRef.value, "LineRoadAdvisor")
                    },
                    { msg ->
                        requestInProgress = false
                        toastText = msg
                    },
                )
            }
        },
        modifier              = Modifier.fillMaxSize(),
    )
}

/**
 * 列表页纯 UI 内容组件（无 ViewModel 依赖），所有数据通过参数传入
 */
@Composable
private fun LineRoadContent(
    state: LineRoadUiState,
    sharedTransitionScope: SharedTransitionScope,
    animatedContentScope: AnimatedContentScope,
    onBack: () -> Unit,
    onCityClick: () -> Unit,
    onRetry: () -> Unit,
    onConsultClick: () -> Unit,
    onLoadMore: () -> Unit,
    onNoMore: () -> Unit,
    onRouteClick: (LineRoadListItem) -> Unit,
    showAdvisorDialog: Boolean = false,
    toastMessage: String? = null,
    onDismissAdvisor: () -> Unit = {},
    onAdvisorFinished: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // The skeleton shows only while loading with nothing to display. A refresh over existing
    // routes keeps the list visible.
    val showSkeleton = state.isLoading && state.routes.isEmpty()

    // The outer Box stacks the page column, the dialog and the toast in that order, so the later
    // two draw above the list.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White)
            .blockUnderlayClicks(),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // 头部
            LineRoadTopBar(
                cityName = state.cityName,
                onBack  = onBack,
                onCityClick = onCityClick,
            )

            // 列表区域
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(LineRoadUiSpec.colorPageBg),
            ) {
                // Order matters here. An error replaces the view only when there are no routes, so
                // a failed load-more keeps the list on screen; an empty, error-free result shows
                // the consult prompt.
                when {
                    showSkeleton -> RouteListSkeleton()
                    state.errorMessage != null && state.routes.isEmpty() -> {
                        ErrorRouteView(onRetry = onRetry)
                    }
                    state.routes.isEmpty() -> {
                        EmptyRouteView(onConsultClick = onConsultClick)
                    }
                    else -> {
                        // 切换城市时重建列表状态
                        key(state.cityId, state.countryId) {
                            // Because RouteListContent remembers the list state, the scroll flags
                            // and the updated-state holders, changing cityId or countryId discards
                            // all of them and starts again at the top.
                            RouteListContent(
                                routes                = state.routes,
                                hasMore               = state.hasMore,
                                isLoadingMore         = state.isLoadingMore,
                                sharedTransitionScope = sharedTransitionScope,
                                animatedContentScope  = animatedContentScope,
                                onLoadMore            = onLoadMore,
                                onNoMore              = onNoMore,
                                onRouteClick          = onRouteClick,
                            )
                        }
                    }
                }
            }
        }

        // 旅行顾问弹框
        if (showAdvisorDialog) {
            // The dialog shows the current city name; closing it and finishing it go back through
            // the screen's request-aware callbacks.
            TravelAdvisorDialog(
                state.cityName,
                onDismissAdvisor,
                onAdvisorFinished,
            )
        }

        // 居中 Toast 文字（半透明背景，白字）
        toastMessage?.let { text ->
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .background(
                        Color(0xCC000000),
                        RoundedCornerShape(16.hdp),
                    )
                    .padding(horizontal = 32.hdp, vertical = 20.hdp),
            ) {
                // Sits centered in the outer Box and is drawn last, so it appears over both the
                // list and the dialog until the screen clears toastText.
                Text(
                    text = text,
                    color = Color.White,
                    fontSize = LineRoadUiSpec.emptyBtnFontSize,
                )
            }
        }
    }
}

/**
 * The back icon and the cancel text both call onBack. The city pill takes the remaining width
 * through weight and opens city search, and long city names are cut to one ellipsized line.
 */
@Composable
private fun LineRoadTopBar(
    cityName: String,
    onBack: () -> Unit,
    onCityClick: () -> Unit = {},
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .statusBarsPadding()
            .padding(
                start = LineRoadUiSpec.headerPaddingHorizontal,
                end = LineRoadUiSpec.headerPaddingHorizontal,
                bottom = LineRoadUiSpec.headerPaddingBottom,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 返回按钮
        AsyncImage(
            model = "https://static.example/capp/cappStatic/icon/back.svg",
            contentDescription = "返回",
            modifier = Modifier
                .size(LineRoadUiSpec.headerBackSize)
                .noRippleClickable(onBack),
        )

        // 城市胶囊（内含地点图标 + 城市名称）
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = LineRoadUiSpec.headerCityPillSideMargin)
                .height(LineRoadUiSpec.headerCityPillHeight)
                .background(
                    color = LineRoadUiSpec.colorCityPillBg,
                    shape = RoundedCornerShape(LineRoadUiSpec.headerCityPillRadius),
                )
                .noRippleClickable(onCityClick)
                .padding(horizontal = LineRoadUiSpec.headerCityPillPaddingH),
            horizontalArrangement = Arrangement.spacedBy(LineRoadUiSpec.headerCityGap, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AsyncImage(
                model = "https://static.example/capp/travel/recommendRoute/location.svg",
                contentDescription = null,
                modifier = Modifier
                    .width(LineRoadUiSpec.headerLocationWidth)
                    .height(LineRoadUiSpec.headerLocationHeight),
            )
            Text(
                text = cityName,
                color = LineRoadUiSpec.colorTextMain,
                fontSize = LineRoadUiSpec.headerCityFontSize,
                fontFamily = FontFamily(
                    Font(Res.font.Alibaba_PuHuiTi_Regular, weight = FontWeight.Normal),
                ),
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        // 取消
        Text(
            text = "取消",
            modifier = Modifier
                .noRippleClickable(onBack),
            color = LineRoadUiSpec.colorTextMain,
            fontSize = LineRoadUiSpec.headerCancelFontSize,
            fontFamily = FontFamily(
                Font(Res.font.Alibaba_PuHuiTi_Medium, weight = FontWeight.Medium),
            ),
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * 加载失败空态
 *
 * Column（顶部留白 emptyTopPadding，水平居中）：
 * - "加载失败，请稍后重试"提示文字
 * - 重新加载按钮：点击触发 onRetry
 */
@Composable
private fun ErrorRouteView(
    onRetry: () -> Unit,
) {
    // The top padding matches EmptyRouteView, so switching between the error and empty states
    // keeps the text at the same height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = LineRoadUiSpec.emptyTopPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "加载失败，请稍后重试",
            color = LineRoadUiSpec.colorEmptyTip,
            fontSize = LineRoadUiSpec.cardBodyFontSize,
        )

        // 重新加载 按钮
        Box(
            modifier = Modifier
                .padding(
                    top = LineRoadUiSpec.emptyTipBottom,
                )
                .width(LineRoadUiSpec.emptyBtnWidth)
                .height(LineRoadUiSpec.emptyBtnHeight)
                .background(
                    Color.White,
                    RoundedCornerShape(LineRoadUiSpec.emptyBtnRadius),
                )
                .border(
                    width = 2.hdp,
                    color = Color(0xFFD9D9D9),
                    shape = RoundedCornerShape(LineRoadUiSpec.emptyBtnRadius),
                )
                .noRippleClickable(onRetry),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "重新加载",
                color = Color(0xFF1F1F1F),
                fontSize = LineRoadUiSpec.emptyBtnFontSize,
            )
        }
    }
}

/**
 * The button's tap reaches the screen's onConsultClick, which ignores it while the dialog is open
 * or a request runs and sends logged-out users to login.
 */
@Composable
private fun EmptyRouteView(
    onConsultClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = LineRoadUiSpec.emptyTopPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "这个地方暂时没有参考路线噢",
            modifier = Modifier.padding(bottom = LineRoadUiSpec.emptyTipBottom),
            color = LineRoadUiSpec.colorEmptyTip,
            fontSize = LineRoadUiSpec.cardBodyFontSize,
            fontWeight = FontWeight.Light,
        )

        Box(
            modifier = Modifier
                .width(LineRoadUiSpec.emptyBtnWidth)
                .height(LineRoadUiSpec.emptyBtnHeight)
                .background(
                    Color.White,
                    RoundedCornerShape(LineRoadUiSpec.emptyBtnRadius),
                )
                .border(
                    width = 2.hdp,
                    color = Color(0xFFD9D9D9),
                    shape = RoundedCornerShape(LineRoadUiSpec.emptyBtnRadius),
                )
                .noRippleClickable(onConsultClick),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "旅行顾问推荐",
                color = Color(0xFF1F1F1F),
                fontSize = LineRoadUiSpec.emptyBtnFontSize,
            )
        }
    }
}

/**
 * Uses the same header placeholder as the real list's top item, followed by three card
 * placeholders, so the layout keeps its shape when data arrives.
 */
@Composable
private fun RouteListSkeleton() {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item { RouteListHeaderSkeleton() }
        items(3) { RouteCardSkeleton() }
    }
}

@Composable
private fun RouteListContent(
    routes: List<LineRoadListItem>,
    hasMore: Boolean,
    isLoadingMore: Boolean,
    sharedTransitionScope: SharedTransitionScope,
    animatedContentScope: AnimatedContentScope,
    onLoadMore: () -> Unit,
    onNoMore: () -> Unit,
    onRouteClick: (LineRoadListItem) -> Unit,
) {
    // Remembered inside the city key block, so a city switch yields a fresh state scrolled to the
    // top.
    val listState = rememberLazyListState()
    // These holders let the long-lived LaunchedEffect(listState) and item clicks read current
    // values without restarting when parameters change.
    val latestOnLoadMore    by rememberUpdatedState(onLoadMore)
    val latestOnNoMore      by rememberUpdatedState(onNoMore)
    val latestOnRouteClick  by rememberUpdatedState(onRouteClick)
    val latestHasMore       by rememberUpdatedState(hasMore)
    val latestRouteCount    by rememberUpdatedState(routes.size)
    val latestIsLoadingMore by rememberUpdatedState(isLoadingMore)

    // 可见面积占比最大的卡片对应的 travelNo
    val autoScrollRouteKey by remember(routes) {
        // Recomputes on every layout change but notifies readers only when the winning travelNo
        // changes. remember(routes) rebuilds it when a new list object arrives. Example: with a
        // viewport of 0..1000, a card at offset 800 with size 400 shows 200/400 = 0.5, and a card
        // at offset -100 shows 300/400 = 0.75, so the second card wins.
        derivedStateOf {
            val info     = listState.layoutInfo
            val vpStart  = info.viewportStartOffset
            val vpEnd    = info.viewportEndOffset
            info.visibleItemsInfo
                .mapNotNull { item ->
                    val cardIdx = item.index - 1   // index 0 = 顶部 spacer
                    if (cardIdx !in routes.indices) return@mapNotNull null
                    // Clamps the item to the viewport and floors the overlap at 0, so partly
                    // off-screen items count only their shown pixels.
                    val visible = (minOf(item.offset + item.size, vpEnd) - maxOf(item.offset, vpStart)).coerceAtLeast(0)
                    // maxByOrNull keeps the first of equal ratios, so ties go to the upper card;
                    // with no visible card the key is null.
                    if (visible <= 0) null else routes[cardIdx].travelNo to visible.toFloat() / item.size
                }
                .maxByOrNull { it.second }
                ?.first
        }
    }

    // 滚动到底部时加载更多，没有更多时提示
    LaunchedEffect(listState) {
        // These flags live only inside this effect, so they reset when listState changes, that is,
        // on a city switch.
        var loadMoreRequested = false
        var noMoreNotified = false
        snapshotFlow {
            // The item-count check stops an unmeasured or empty layout, which cannot scroll
            // forward either, from counting as the bottom.
            val atEnd = listState.layoutInfo.totalItemsCount > 0 && !listState.canScrollForward
            // distinctUntilChanged drops a snapshot equal to the previous one, so steady scrolling
            // at the bottom does not re-run the branches below.
            LoadMoreSnapshot(
                atEnd,
                latestHasMore,
                latestRouteCount,
                latestIsLoadingMore,
            )
        }.distinctUntilChanged().collect { snap ->
            if (!snap.atBottom) {
                // Leaving the bottom re-arms both the load-more request and the no-more notice for
                // the next arrival.
                loadMoreRequested = false
                noMoreNotified = false
            } else if (snap.hasMore) {
                // Only one load is requested per arrival at the bottom. The flag stays set until
                // the user scrolls away from the end, even after loading finishes.
                if (!snap.isLoadingMore && !loadMoreRequested) {
                    loadMoreRequested = true
                    latestOnLoadMore()
                }
            } else if (!noMoreNotified && snap.routeCount > 0) {
                noMoreNotified = true
                latestOnNoMore()
            }
        }
    }

    // The scrollbar is layered over the list's right edge instead of taking layout width from it.
    Box(modifier = Modifier.fillMaxSize()) {
        RouteListLazyColumn(
            listState,
            routes,
            autoScrollRouteKey,
            sharedTransitionScope,
            animatedContentScope,
            latestOnRouteClick,
        )
        RouteListScrollbar(listState, modifier = Modifier.align(Alignment.CenterEnd))
    }
}

@Composable
private fun RouteListLazyColumn(
    listState: LazyListState,
    routes: List<LineRoadListItem>,
    autoScrollRouteKey: String?,
    sharedTransitionScope: SharedTransitionScope,
    animatedContentScope: AnimatedContentScope,
    onRouteClick: (LineRoadListItem) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
    ) {
        // The top item reuses the header skeleton as a spacer, which is why card indices are
        // shifted by one above. LazyColumn needs all keys unique, so every travelNo must differ
        // from the others and from the spacer keys.
        item(key = "list-top-spacer", contentType = "spacer") { RouteListHeaderSkeleton() }
        itemsIndexed(
            items = routes,
            key   = { _, item -> item.travelNo },
        ) { _, item ->
            LineRoadScreenItem(
                item                  = item,
                autoScrollRouteKey    = autoScrollRouteKey,
                sharedTransitionScope = sharedTransitionScope,
                animatedContentScope  = animatedContentScope,
                onRouteClick          = onRouteClick,
            )
        }
        // The footer item is the last index, so reaching the end means the footer is visible.
        item(key = "list-bottom-spacer", contentType = "spacer") { RouteListFooterSkeleton() }
    }
}

// 拦截触摸事件，避免穿透到下层页面
private fun Modifier.blockUnderlayClicks(): Modifier = pointerInput(Unit) {
    // The loop runs for the life of the pointerInput coroutine and ends only when the modifier
    // leaves composition. Each change of every event reaching this box is marked consumed.
    awaitPointerEventScope {
        while (true) {
            awaitPointerEvent().changes.forEach { it.consume() }
        }
    }
}

@Composable
private fun RouteListScrollbar(
    listState: LazyListState,
    modifier: Modifier = Modifier,
) {
    // Delegates to H5LazyListVerticalScrollbar with the same list state, so the thumb follows the
    // list's scroll position.
    H5LazyListVerticalScrollbar(listState, modifier)
}

/**
 * Renders the browse fixture with no-op callbacks. SharedTransitionLayout and AnimatedContent
 * exist only to supply the two scopes LineRoadContent requires.
 */
@Preview
@Composable
@OptIn(ExperimentalSharedTransitionApi::class)
private fun LineRoadBrowsePreview() {
    SharedTransitionLayout {
        AnimatedContent(targetState = Unit) {
            LineRoadContent(
                state                 = LineRoadFixtures.browse,
                sharedTransitionScope = this@SharedTransitionLayout,
                animatedContentScope  = this,
                onBack                = {},
                onCityClick           = {},
                onRetry               = {},
                onConsultClick        = {},
                onLoadMore            = {},
                onNoMore              = {},
                onRouteClick          = {},
                modifier              = Modifier.fillMaxSize(),
            )
        }
    }
}
