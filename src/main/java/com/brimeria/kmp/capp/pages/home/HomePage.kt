package com.brimeria.kmp.capp.pages.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.toRoute
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.base.widget.HPageLoading
import cn.dalneza.kmp.theme.hdp
import com.brimeria.kmp.capp.components.notice.TravelNoticeDialog
import com.brimeria.kmp.capp.components.notice.TravelNoticeTab
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel
import com.brimeria.kmp.capp.router.HRouterHome
import com.brimeria.kmp.capp.router.HRouterTravelOrderEdit

private val TextMainColor = Color(0xFF1A1A1A)
private val TextSecondaryColor = Color(0xFF666666)
private val TextTertiaryColor = Color(0xFF999999)
private val CardBg = Color.White
private val PageBg = Color(0xFFF7F7F7)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomePage(
    navController: NavHostController,
    travelOrderViewModel: TravelOrderViewModel,
    homeOrderDraftStore: HomeOrderDraftStore,
    homeViewModel: HomeViewModel,
    onNavigateTravelOrderEdit: ((HRouterTravelOrderEdit) -> Unit)? = null,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
    onOpenWorkPage: () -> Unit = {},
    onOpenTravelAdvisor: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    val homeOrderDraft by homeOrderDraftStore.draft.collectAsState()
    val authState by HNetAuth.state.collectAsState()
    val couponState = homeViewModel.couponState.value
    val topBanners = homeViewModel.topBannerState.value
    val categoryBanners = homeViewModel.categoryBannerState.value
    val bottomMarketing = homeViewModel.bottomMarketingState.value
    val currentEntry by navController.currentBackStackEntryAsState()
    // A null entry or route compares as `!= false`, so the content counts as shown until a route
    // exists. Otherwise the route must contain the `HRouterHome` class's simple name.
    val showContent =
        currentEntry?.destination?.route?.contains(HRouterHome::class.simpleName.toString()) != false
    // `toRoute` throws when the current entry is not a travel-order-edit route. `runCatching`
    // turns that into null, so every other destination gives a null route.
    val currentRoute = runCatching { currentEntry?.toRoute<HRouterTravelOrderEdit>() }.getOrNull()
    // A null route passes a null key, which is the case on the home page itself.
    val isTransitionHandlingShared = hidesHomeBookingSharedContent(currentRoute?.sharedTransitionKey)
    val scope = rememberCoroutineScope()
    val pendingTravel = remember { mutableStateOf(false) }
    val pendingPageLoading = remember { mutableStateOf(false) }
    val noticeDialogVisible = remember { mutableStateOf(false) }

    LaunchedEffect(currentEntry?.id) {
        // 页面从其它路由返回首页时，立即清掉上一次的出行跳转意图。
        pendingTravel.value = false
    }

    // 首页进入时只加载关键顶部数据；次级内容等顶部图稳定后再加载。
    LaunchedEffect(Unit) {
        homeViewModel.loadBanners()
    }

    // Restarts on every change of the flag, but loads only when it turns true. A flip back to
    // false triggers nothing.
    LaunchedEffect(topBanners.canLoadSecondaryContent) {
        if (topBanners.canLoadSecondaryContent) {
            homeViewModel.loadCategoryBanners()
            homeViewModel.loadBottomMarketingBanners()
            homeViewModel.loadClassicalCities()
        }
    }

    // 首页登录态变化时，拉一次当前用户实际领用的优惠券。
    LaunchedEffect(authState.isLoggedIn(), authState.user?.userId, topBanners.canLoadSecondaryContent) {
        if (!topBanners.canLoadSecondaryContent) return@LaunchedEffect
        // The coupon reload is skipped while a claim is in flight.
        if (!homeViewModel.couponState.value.isClaiming) {
            homeViewModel.loadHomeCoupon()
        }
    }

    val showTabSelector = remember { mutableStateOf(false) }

    // The list lambda is rebuilt only when one of these keys changes. `couponState`,
    // `categoryBanners` and `bottomMarketing` are captured as snapshot values, so they must stay
    // keys. The top banners, classical cities, auth state and tab index are read inside their
    // items, so those items recompose on their own.
    val lazyListContent: LazyListScope.() -> Unit = remember(
        homeViewModel, showContent, navController, homeOrderDraft, scope,
        onNavigateTravelOrderEdit, onOpenTravelAdvisor, travelOrderViewModel, onOpenWorkPage,
        sharedTransitionScope, animatedVisibilityScope, isTransitionHandlingShared,
        couponState, categoryBanners, bottomMarketing,
    ) {
        {
            // ── 可滚动内容区 ──
            item {
                val topBannerState = homeViewModel.topBannerState.value
                HomeBannerCarousel(
                    banners = topBannerState.banners,
                    isLoading = topBannerState.isLoading,
                    contentPadding = 16.hdp,
                    showPlaceholderWhileLoading = false,
                )
            }

            // ── 优惠券 / 出发 Tab 选择卡 ──
            item {
                // Collected inside the item rather than taken from the outer `authState`, which is
                // not a key. This keeps the login checks in the click handlers current.
                val authState by HNetAuth.state.collectAsState()
                HomeCouponCard(
                    couponItems = couponState.items,
                    isLoggedIn = authState.isLoggedIn(),
                    hasFetchedCoupon = couponState.hasFetched,
                    onClaim = {
                        if (!authState.isLoggedIn()) {
                            // Logged-out users are sent to the account page and no claim is made.
                            navController.navToAccount()
                            return@HomeCouponCard
                        }
                        homeViewModel.claimHomeCoupon(btName = "通用立减优惠券")
                    },
                    onUse = {
                        // 点击后切换本地选中并进入出发 Tab
                        // 有已领取的优惠券 → 切换到当前优惠券（未认证也可选）
                        // 无已领取券 → 未认证跳转登录，已认证切换到发布页
                        if (couponState.hasClaimedCoupon) {
                            // ✅ 无论是否登录，点击即选中当前优惠券并进入出发Tab
                            HomeOrderDraftSharedStore.setHomeTabIndex(1)
                        } else {
                            if (!authState.isLoggedIn()) {
                                navController.navToAccount()
                                return@HomeCouponCard
                            }
                            HomeOrderDraftSharedStore.setHomeTabIndex(1)
                        }
                    },
                    isLoading = couponState.isLoading || couponState.isClaiming,
                    selectedTabIndex = HomeOrderDraftSharedStore.tabIndex.collectAsState().value,
                    onTabClick = { index ->
                        HomeOrderDraftSharedStore.setHomeTabIndex(index)
                    }
                )
            }

            // ── 金刚区 + 分类坑位图 ──
            item {
                HomeKingKongSection(
                    contentPadding = 16.hdp,
                    onIconClick = { iconIndex ->
                        when (iconIndex) {
                            // Only indices 0–3 are handled. Any other index matches no branch and
                            // the click does nothing.
                            0 -> {
                                navController.navToTrainHotRoute()
                            }

                            1 -> {
                                navController.navToVisa()
                            }

                            2 -> {
                                navController.navToAiTravel()
                            }

                            3 -> {
                                navController.navToSettingSkill()
                            }
                        }
                    },
                    onImageClick = { url ->
                        hLogI("HomeBannerNav click categoryImage url=$url")
                    },
                )
            }

            // ── 经典城市 + 热门路线 ──
            item {
                val classicalCities by homeViewModel.classicalCityState
                HomeClassicalCitySection(
                    cities = classicalCities.cities,
                )
            }

            item {
                HomeTrendingRoutesSection(
                    travelDate = "2026-05-17",
                )
            }
        }
    }

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(PageBg),
            content = lazyListContent,
        )
        // Declared after the list, so inside the `Box` it draws on top and covers the whole page
        // while visible.
        HPageLoading(
            visible = pendingPageLoading.value,
            modifier = Modifier.fillMaxSize()
        )
    }

    if (noticeDialogVisible.value) {
        // Remembered so the dismiss callback keeps one instance across recompositions while the
        // dialog is open.
        val onNoticeDismiss = remember { { noticeDialogVisible.value = false } }
        TravelNoticeDialog(
            initialTab = TravelNoticeTab.BookingNotice,
            onDismiss = onNoticeDismiss,
        )
    }

    if (showTabSelector.value) {
        // Created only while the sheet is shown, so each opening starts from a fresh sheet state.
        val sheetState = rememberModalBottomSheetState()
        // Dismissing only clears the flag. That removes the sheet from composition on the next
        // recomposition.
        val onSheetDismiss = remember { { showTabSelector.value = false } }
        ModalBottomSheet(
            onDismissRequest = onSheetDismiss,
            sheetState = sheetState,
            shape = RoundedCornerShape(
                topStart = 24.hdp, topEnd = 24.hdp
            ),
        ) {
        }
    }
}
