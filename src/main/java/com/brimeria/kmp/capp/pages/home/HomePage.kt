/*
 * Builds the home screen as a single lazy list: a top banner with the booking card over it, an
 * optional coupon bar, service icons, a consultant card, category and marketing banners, classical
 * cities, a footer and trust text. A loading overlay, a booking-notice dialog and a city bottom
 * sheet can sit on top of the list. Data comes from HomeViewModel state and the
 * HomeOrderDraftStore flow. Loading is staged: top banners load first, and the other sections wait
 * for canLoadSecondaryContent. Clicks go to private helpers that record analytics and check login
 * through HNetAuth. Each then opens the travel advisor, navigates to HRouterTravelOrderEdit, or
 * asks TravelOrderViewModel to prepare a trip first. A pendingTravel flag is cleared whenever the
 * back stack entry changes, and it lets only the first travel-order navigation through.
 */
package com.brimeria.kmp.capp.pages.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import capp.shared.generated.resources.Res
import capp.shared.generated.resources.Alibaba_PuHuiTi_Medium
import capp.shared.generated.resources.ic_home_ai_person
import capp.shared.generated.resources.ic_home_from_arrow
import capp.shared.generated.resources.ic_home_from_dest_add
import capp.shared.generated.resources.ic_home_message_dots_circle
import capp.shared.generated.resources.ic_home_trust_end
import capp.shared.generated.resources.ic_home_trust_start
import capp.shared.generated.resources.ic_home_vector
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.base.net.proxyAliOss
import cn.dalneza.kmp.base.widget.HPageLoading
import cn.dalneza.kmp.base.widget.HToast
import cn.dalneza.kmp.data.bean.HbcConfigBannerItemBean
import cn.dalneza.kmp.data.repository.BicsRepository
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.platform.NoopTripPlatformBridge
import coil3.compose.AsyncImage
import com.brimeria.kmp.capp.components.notice.TravelNoticeDialog
import com.brimeria.kmp.capp.components.notice.TravelNoticeTab
import com.brimeria.kmp.capp.handler.HHandler
import com.brimeria.kmp.capp.handler.burialPointByApp
import com.brimeria.kmp.capp.navigation.openQualificationPage
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel
import com.brimeria.kmp.capp.router.HRouterHome
import com.brimeria.kmp.capp.router.HRouterTravelOrderEdit
import com.brimeria.kmp.capp.router.navigateToLogin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.Font
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Text colours used across the cards; the main colour is for titles and destination text, the
 * secondary and tertiary greys are for labels and the trust row.
 */
private val TextMainColor = Color(0xFF1A1A1A)
private val TextSecondaryColor = Color(0xFF666666)
private val TextTertiaryColor = Color(0xFF999999)
private val CardBg = Color.White
private val PageBg = Color(0xFFF7F7F7)

/**
 * Root home composable. It observes the draft, auth and view-model states, starts the staged
 * loads, and builds the list content from them. It also hosts the overlay, dialog and bottom sheet
 * whose visibility flags live here or in HomeViewModel.
 */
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
    // The State object itself is passed to click helpers, so they read the draft when the click
    // happens. The delegated value below is used only as a remember key, so a draft change
    // rebuilds the list lambda.
    val homeOrderDraftState = homeOrderDraftStore.draft.collectAsState()
    val homeOrderDraft by homeOrderDraftState
    // Observed so the coupon effect further down relaunches when the user logs in or out or
    // switches account.
    val authState by HNetAuth.state.collectAsState()
    // Reading `.value` here subscribes HomePage to these view-model states. A change recomposes
    // the page and, through the remember keys below, rebuilds the list lambda that captured the
    // old values.
    val couponState = homeViewModel.couponState.value
    val topBanners = homeViewModel.topBannerState.value
    val categoryBanners = homeViewModel.categoryBannerState.value
    val bottomMarketing = homeViewModel.bottomMarketingState.value
    val currentEntry by navController.currentBackStackEntryAsState()
    // `!= false` makes null count as true. If there is no entry or no route string yet, the top
    // banner content is shown. It is hidden only when a route exists and does not contain the
    // HRouterHome class name.
    val showContent =
        currentEntry?.destination?.route?.contains(HRouterHome::class.simpleName.toString()) != false
    // toRoute fails when the current entry is not an HRouterTravelOrderEdit destination.
    // runCatching turns that failure into null, so currentRoute is non-null only while the edit
    // page is the current entry.
    val currentRoute = runCatching { currentEntry?.toRoute<HRouterTravelOrderEdit>() }.getOrNull()
    // Called on a nullable key, so when no edit route is current the result comes from the null
    // receiver. The flag is forwarded as hideSharedContent, which sets the booking card foreground
    // to alpha 0.
    val isTransitionHandlingShared = currentRoute?.sharedTransitionKey.hidesHomeBookingSharedContent()
    // Coroutines launched in this scope for navigation are cancelled when HomePage leaves the
    // composition.
    val scope = rememberCoroutineScope()
    // Travel navigation lock. navigateTravelOrderEdit sets it, and the effect below clears it.
    val pendingTravel = remember { mutableStateOf(false) }
    // Drives the full-page HPageLoading overlay and also blocks repeated customer-service requests
    // in contactCustomerService.
    val pendingPageLoading = remember { mutableStateOf(false) }
    // Set by the footer's booking-notice link and cleared by the dialog's dismiss callback.
    val noticeDialogVisible = remember { mutableStateOf(false) }

    // Keyed on the entry id, so the effect reruns for every new current back stack entry.
    // Returning to home therefore always unlocks travel navigation.
    LaunchedEffect(currentEntry?.id) {
        // 页面从其它路由返回首页时，立即清掉上一次的出行跳转意图。
        pendingTravel.value = false
    }

    // 首页进入时只加载关键顶部数据；次级内容等顶部图稳定后再加载。
    LaunchedEffect(Unit) {
        // The Unit key makes this run once each time HomePage enters composition, not on every
        // recomposition.
        homeViewModel.loadBanners()
    }

    // Relaunches whenever the flag flips. While it is false nothing loads; once it turns true the
    // three secondary loads are requested in this order.
    LaunchedEffect(topBanners.canLoadSecondaryContent) {
        if (topBanners.canLoadSecondaryContent) {
            homeViewModel.loadCategoryBanners()
            homeViewModel.loadBottomMarketingBanners()
            homeViewModel.loadClassicalCities()
        }
    }

    // 首页登录态变化时，拉一次当前用户实际领用的优惠券。
    LaunchedEffect(authState.isLoggedIn(), authState.user?.userId, topBanners.canLoadSecondaryContent) {
        // Coupons are never fetched before the top banners allow secondary content, even if the
        // login state has already changed.
        if (!topBanners.canLoadSecondaryContent) return@LaunchedEffect
        // Reads the live couponState value rather than the snapshot captured at the top. No reload
        // starts while a claim is still running.
        if (!homeViewModel.couponState.value.isClaiming) {
            homeViewModel.loadHomeCoupon()
        }
    }

    // The list lambda is rebuilt only when one of these keys changes. `couponState`,
    // `categoryBanners` and `bottomMarketing` are captured as snapshot values, so they must stay
    // keys. The top banners, classical cities and the draft are read inside their items, so those
    // items recompose on their own.
    val lazyListContent: LazyListScope.() -> Unit = remember(
        homeViewModel, showContent, navController, homeOrderDraft, scope,
        onNavigateTravelOrderEdit, onOpenTravelAdvisor, travelOrderViewModel, onOpenWorkPage,
        sharedTransitionScope, animatedVisibilityScope, isTransitionHandlingShared,
        couponState, categoryBanners, bottomMarketing,
    ) {
        {
            // ── 顶部轮播 + 预约区 ──
            item {
                // Receives State holders instead of values, so this item reads the draft and
                // navigation lock directly and recomposes on its own without forcing a list
                // rebuild.
                homeMainItem(
                    model = homeViewModel,
                    showTopBanner = showContent,
                    controller = navController,
                    orderDraft = homeOrderDraftState,
                    scope = scope,
                    navigationRequested = pendingTravel,
                    onNavigateTravelOrderEdit = onNavigateTravelOrderEdit,
                    onCustomTravelClick = onOpenTravelAdvisor,
                    travelOrderViewModel = travelOrderViewModel,
                    onGuideClick = onOpenWorkPage,
                    sharedTransitionScope = sharedTransitionScope,
                    animatedVisibilityScope = animatedVisibilityScope,
                    hideSharedContent = isTransitionHandlingShared,
                )
            }
            // The coupon row exists only when the view model says it should show. When shouldShow
            // is false the list has one fewer item.
            if (couponState.shouldShow) {
                item {
                    Spacer(Modifier.height(24.hdp))
                    // Claimed is shown when isClaimed is true, or when claiming is not possible
                    // and the account already holds coupons. For example, canClaim=false,
                    // hasAccountCoupons=true and isClaimed=false shows the claimed look, which
                    // matches the early return in claimCoupon.
                    HomeDiscountBarView(
                        amountTexts = couponState.amountTexts,
                        expiryText = couponState.expiryText,
                        claimed = couponState.isClaimed || (!couponState.canClaim && couponState.hasAccountCoupons),
                        claiming = couponState.isClaiming,
                        onClaimClick = {
                            claimCoupon(couponState, homeViewModel, navController)
                        },
                        modifier = Modifier.padding(horizontal = 32.hdp)
                    )
                }
            }
            // Always present.
            item {
                Spacer(Modifier.height(24.hdp))
                // The grid reports the tapped icon's centre, and it is forwarded as
                // originX/originY of the travel-order route.
                HomeServiceIconGrid(
                    onItemClicked = { icon, centerX, centerY ->
                        onServiceIconClick(
                            orderDraft = homeOrderDraftState,
                            onCustomTravelClick = onOpenTravelAdvisor,
                            controller = navController,
                            scope = scope,
                            navigationRequested = pendingTravel,
                            onNavigateTravelOrderEdit = onNavigateTravelOrderEdit,
                            travelOrderViewModel = travelOrderViewModel,
                            icon = icon,
                            globalX = centerX,
                            globalY = centerY,
                        )
                    },
                    modifier = Modifier.padding(horizontal = 32.hdp)
                )
            }
            item {
                Spacer(Modifier.height(24.hdp))
                // The entry source tag is sent with the dingzhi_click event. No trackSubmit is
                // passed, so only that one event fires before the login check.
                HomeConsultantCard(
                    onCustomClick = {
                        requestCustomTravel(
                            state = homeOrderDraftState,
                            controller = navController,
                            entrySource = "dingzhibaoche_icon",
                            onAccept = onOpenTravelAdvisor,
                        )
                    },
                    modifier = Modifier.padding(horizontal = 32.hdp)
                )
            }
            // Skipped entirely when there are no category banners; HomeCategoryGrid itself shows
            // at most six.
            if (categoryBanners.items.isNotEmpty()) {
                item {
                    HomeCategoryGrid(
                        banners = categoryBanners.items,
                        onBannerClick = { banner -> openHomeCategoryBanner(banner) },
                        modifier = Modifier.padding(horizontal = 32.hdp)
                    )
                }
            }
            // Skipped when there are no marketing banners; "view all" reuses the same callback as
            // the guide entry.
            if (bottomMarketing.items.isNotEmpty()) {
                item {
                    Spacer(Modifier.height(24.hdp))
                    HomeGuideRecommendView(
                        banners = bottomMarketing.items,
                        onAllClick = onOpenWorkPage,
                        onItemClick = { banner -> openHomeBottomMarketingBanner(banner) },
                        modifier = Modifier.padding(horizontal = 32.hdp)
                    )
                }
            }
            // ── 经典城市 ──
            item {
                // Reads the view model itself, so city updates recompose this item without being
                // remember keys.
                HomeTravelView(navController = navController, viewModel = homeViewModel)
            }
            item {
                // Gets the two page-level MutableStates, so footer links can open the notice
                // dialog and drive the loading overlay.
                homeFooterItem(homeViewModel, navController, noticeDialogVisible, pendingPageLoading)
            }
            // Both items use content lambdas held by HomePageSingletons, so each list rebuild
            // passes the same instances.
            item(content = HomePageSingletons.trustTextItem)
            item(content = HomePageSingletons.bottomSpacerItem)
        }
    }

    // Layers the list and the loading overlay in one full-size Box; order of children decides
    // drawing order.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The page background is painted on the list itself; the rounded cards above sit on this
        // grey.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(PageBg),
            content = lazyListContent,
        )
        // Declared after the list, so inside the `Box` it draws on top and covers the whole page
        // while the customer service request runs.
        HPageLoading(
            visible = pendingPageLoading.value,
            modifier = Modifier.fillMaxSize()
        )
    }

    // Composed only while the flag is true, so the dialog leaves composition when dismissed.
    if (noticeDialogVisible.value) {
        // Needs no keys because noticeDialogVisible is itself remembered and never replaced.
        val onNoticeDismiss = remember { { noticeDialogVisible.value = false } }
        TravelNoticeDialog(
            initialTab = TravelNoticeTab.BookingNotice,
            onDismiss = onNoticeDismiss,
        )
    }

    // The sheet's visibility flag belongs to HomeViewModel, so code outside this page can open or
    // close it by writing the same state.
    if (homeViewModel.showBottomSheet.value) {
        // Created inside the `if`, so each time the sheet is shown it starts from a fresh sheet
        // state.
        val sheetState = rememberModalBottomSheetState()
        val onSheetDismiss = remember { { homeViewModel.showBottomSheet.value = false } }
        ModalBottomSheet(
            onDismissRequest = onSheetDismiss,
            sheetState = sheetState,
            shape = RoundedCornerShape(
                topStart = 24.hdp, topEnd = 24.hdp
            ),
            content = HomePageSingletons.chooseCitySheetContent,
        )
    }
}

/**
 * Top list item: the banner carousel and, layered in the same Box, the booking card pushed down by
 * top padding so both occupy one list slot. Each card callback is remembered against the values it
 * captures and leads into the selector, custom-travel or service helpers.
 */
@Composable
fun homeMainItem(
    model: HomeViewModel,
    showTopBanner: Boolean,
    controller: NavHostController,
    orderDraft: State<HomeOrderDraft>,
    scope: CoroutineScope,
    navigationRequested: MutableState<Boolean>,
    onNavigateTravelOrderEdit: ((HRouterTravelOrderEdit) -> Unit)?,
    onCustomTravelClick: () -> Unit,
    travelOrderViewModel: TravelOrderViewModel,
    onGuideClick: () -> Unit,
    sharedTransitionScope: SharedTransitionScope?,
    animatedVisibilityScope: AnimatedVisibilityScope?,
    hideSharedContent: Boolean,
) {
    Box {
        // 顶部轮播
        val onBannerClick = remember(model, controller) {
            { banner: HbcConfigBannerItemBean ->
                burialPointByApp("shouye_banner_click", mapOf("banner_id" to (banner.id ?: banner.bannerUrl ?: model.banners.indexOf(banner).toString())))
                openHomeBanner(controller, banner)
            }
        }
        // Gets the whole model rather than a banner list and reads the banners itself.
        HomeTopBannerView(
            model,
            showTopBanner,
            onBannerClick,
        )

        // 预约区
        HomeOrderCard(
            selectedMonth = orderDraft.value.dateSelection.displayText(),
            destinationName = orderDraft.value.destination?.cityName,
            onDateClick = remember(controller, orderDraft, scope, onNavigateTravelOrderEdit) {
                { openSelector(controller, orderDraft, "time", intent = HomeTravelOrderSharedTransitionKey.DepartureTime, navigationScope = scope, navigationRequested = navigationRequested, onNavigateTravelOrderEdit = onNavigateTravelOrderEdit) }
            },
            onEndClick = remember(controller, orderDraft, scope, onNavigateTravelOrderEdit) {
                { openSelector(controller, orderDraft, "destination", intent = HomeTravelOrderSharedTransitionKey.Destination, navigationScope = scope, navigationRequested = navigationRequested, onNavigateTravelOrderEdit = onNavigateTravelOrderEdit) }
            },
            onPlanClick = remember(orderDraft, controller, onCustomTravelClick) {
                { requestCustomTravel(orderDraft, controller, "dingzhiguihua_button", true, onCustomTravelClick) }
            },
            onAIClick = remember {
                {
                    // No navigation or login happens here; the AI entry only shows a toast.
                    HToast.show("AI 包车规划功能即将上线，敬请期待")
                }
            },
            onOverseasClick = remember(orderDraft, controller, onCustomTravelClick, scope, onNavigateTravelOrderEdit, travelOrderViewModel) {
                { handleServiceClick(orderDraft, onCustomTravelClick, controller, HomeTravelOrderSharedTransitionKey.ServiceEntry.value, scope, navigationRequested, onNavigateTravelOrderEdit, travelOrderViewModel, HomeServiceType.OverseasPickup, -1f, -1f) }
            },
            onSingleClick = remember(orderDraft, controller, onCustomTravelClick, scope, onNavigateTravelOrderEdit, travelOrderViewModel) {
                { handleServiceClick(orderDraft, onCustomTravelClick, controller, HomeTravelOrderSharedTransitionKey.ServiceEntry.value, scope, navigationRequested, onNavigateTravelOrderEdit, travelOrderViewModel, HomeServiceType.SingleTransfer, -1f, -1f) }
            },
            onGuideClick = onGuideClick,
            sharedTransitionScope = sharedTransitionScope,
            animatedVisibilityScope = animatedVisibilityScope,
            hideSharedContent = hideSharedContent,
            modifier = Modifier.padding(start = 32.hdp, top = 386.hdp, end = 32.hdp),
        )
    }
}

// Claims the home coupon, or tells the user it has already been claimed
private fun claimCoupon(
    couponState: HomeCouponUiState,
    model: HomeViewModel,
    controller: NavHostController,
) {
    // Same condition used to draw the bar as claimed, so tapping an already-claimed bar only shows
    // a toast and never reaches the view model.
    if (!couponState.canClaim && couponState.hasAccountCoupons) {
        HToast.show("您已领取过")
        return
    }
    // The four callbacks are passed by position. Going by their bodies they handle: login
    // required, already claimed, success, and failure with a message. Their order must match
    // claimHomeCoupon's parameter order.
    model.claimHomeCoupon(
        {
            // Goes to login tagged with the coupon source. Nothing here retries the claim
            // afterwards; the coupon effect refetches once the auth state changes.
            navigateToLogin(controller, "HomeCoupon")
        },
        {
            HToast.show("您已领取过")
        },
        {
            // On success the coupon page opens right after the toast, without waiting for it.
            HToast.show("领取成功")
            openHomeCouponPage()
        },
        { message: String ->
            HToast.show(message)
        },
    )
}

// Dispatches a service icon click by its label
private fun onServiceIconClick(
    orderDraft: State<HomeOrderDraft>,
    onCustomTravelClick: () -> Unit,
    controller: NavHostController,
    scope: CoroutineScope,
    navigationRequested: MutableState<Boolean>,
    onNavigateTravelOrderEdit: ((HRouterTravelOrderEdit) -> Unit)?,
    travelOrderViewModel: TravelOrderViewModel,
    icon: ServiceIconData,
    globalX: Float,
    globalY: Float,
) {
    // Matches the exact label text. Any other label falls through and does nothing. The four
    // transfer and charter labels share handleServiceClick, each with its own HomeServiceType and
    // the tapped centre as origin. Line charter goes to openLineRoad with no login check, and the
    // tap coordinates are not passed, so the defaults apply.
    when (icon.label) {
        "接机" -> handleServiceClick(orderDraft, onCustomTravelClick, controller, navigationScope = scope, navigationRequested = navigationRequested, onNavigateTravelOrderEdit = onNavigateTravelOrderEdit, model = travelOrderViewModel, serviceType = HomeServiceType.Pickup, originX = globalX, originY = globalY)
        "送机" -> handleServiceClick(orderDraft, onCustomTravelClick, controller, navigationScope = scope, navigationRequested = navigationRequested, onNavigateTravelOrderEdit = onNavigateTravelOrderEdit, model = travelOrderViewModel, serviceType = HomeServiceType.Transfer, originX = globalX, originY = globalY)
        "接送站" -> handleServiceClick(orderDraft, onCustomTravelClick, controller, navigationScope = scope, navigationRequested = navigationRequested, onNavigateTravelOrderEdit = onNavigateTravelOrderEdit, model = travelOrderViewModel, serviceType = HomeServiceType.StationTransfer, originX = globalX, originY = globalY)
        "按天包车" -> handleServiceClick(orderDraft, onCustomTravelClick, controller, navigationScope = scope, navigationRequested = navigationRequested, onNavigateTravelOrderEdit = onNavigateTravelOrderEdit, model = travelOrderViewModel, serviceType = HomeServiceType.DailyCharter, originX = globalX, originY = globalY)
        "线路包车" -> openLineRoad(controller, orderDraft)
    }
}

/**
 * Footer item: a 48.hdp gap and the footer view, whose links toggle page-level state or open other
 * pages.
 */
@Composable
fun LazyItemScope.homeFooterItem(
    model: HomeViewModel,
    controller: NavHostController,
    showNoticeDialog: MutableState<Boolean>,
    contactLoading: MutableState<Boolean>,
) {
    // Gap between the classical cities section and the footer.
    Spacer(modifier = Modifier.height(48.hdp))
    HomeFooterView(
        onBookingNoticeClick = remember {
            {
                // Only raises the flag; HomePage renders the dialog.
                showNoticeDialog.value = true
            }
        },
        onQualificationClick = remember {
            {
                openQualificationPage()
            }
        },
        onContactClick = remember(model, controller) {
            { contactCustomerService(model, contactLoading, controller) }
        },
    )
}

/**
 * These one-line accessors only read or write the MutableState value. navigateTravelOrderEdit uses
 * the travel pair and contactCustomerService uses the contact-loading pair.
 */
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
    // Every caller returns early when this is false.
    if (HNetAuth.isUserLoggedIn()) return true
    // Tagged with "HomePage" as the login source; callers that pass their own source call
    // navigateToLogin directly instead.
    controller.navigateToLogin(from = "HomePage")
    return false
}

/**
 * Shared entry for opening the custom-travel advisor. Analytics fire first, then login is checked,
 * and onAccept runs only for a logged-in user. For example, a logged-out tap on the plan button
 * sends the submit event and the dingzhi_click event, then opens login, and never calls onAccept.
 */
private fun requestCustomTravel(
    state: State<HomeOrderDraft>,
    controller: NavHostController,
    entrySource: String = "",
    trackSubmit: Boolean = false,
    onAccept: () -> Unit,
) {
    // Only the plan button passes true. The event carries the draft's destination city name, or an
    // empty string when no destination is chosen.
    if (trackSubmit) {
        burialPointByApp(
            eventName = "shouYe_dingZhiyou_tiJiao",
            params = mapOf("user_selected_city" to state.value.destination?.cityName.orEmpty()),
        )
    }
    // Default "" skips this event; callers pass a non-blank tag to record where the click came
    // from.
    if (entrySource.isNotBlank()) {
        burialPointByApp(
            eventName = "dingzhi_click",
            params = mapOf("entry_source" to entrySource),
        )
    }
    // Placed after tracking, so events are recorded even for users who are sent to login.
    if (!ensureHomeLogin(controller)) {
        return
    }
    onAccept()
}

/**
 * Single place where this page navigates to the travel-order editor; selectors and trip creation
 * both end here.
 */
private fun navigateTravelOrderEdit(
    navigationScope: CoroutineScope,
    navigationRequested: androidx.compose.runtime.MutableState<Boolean>,
    onNavigateTravelOrderEdit: ((HRouterTravelOrderEdit) -> Unit)?,
    controller: NavHostController,
    params: HRouterTravelOrderEdit,
) {
    // The lock flag is set here and cleared by HomePage when the back stack entry changes, so
    // every later call is a no-op until Home is shown again.
    navigationScope.launch {
        // Only the first request navigates; later ones are ignored.
        if (readTravelNavigationRequested(navigationRequested)) {
            return@launch
        }
        // There is no suspension between the check and this write. A second coroutine launched by
        // a quick double tap therefore already sees true and returns.
        setTravelNavigationRequested(navigationRequested, true)
        // An injected navigation callback takes precedence. Without one, the route object is
        // navigated to directly on the controller.
        if (onNavigateTravelOrderEdit != null) {
            onNavigateTravelOrderEdit(params)
        } else {
            controller.navigate(params)
        }
    }
}

/**
 * Date and destination rows of the booking card use this. It requires login and then forwards to
 * navigateSelector with the key's string value; serviceType defaults to DailyCharter.
 */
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
    // No origin is given here, so the route gets navigateSelector's -1f defaults.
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

/**
 * Builds an edit route that starts at the "WantService" step. source becomes priority, the service
 * type is passed by enum name, and the draft's date range is copied in. The draft destination is
 * not put into the route.
 */
private fun navigateSelector(
    state: State<HomeOrderDraft>,
    source: String,
    serviceType: HomeServiceType = HomeServiceType.DailyCharter,
    intent: String = "travel_order_no_shared_transition",
    navigationScope: CoroutineScope,
    navigationRequested: MutableState<Boolean>,
    onNavigateTravelOrderEdit: ((HRouterTravelOrderEdit) -> Unit)?,
    controller: NavHostController,
    originX: Float = -1f,
    originY: Float = -1f,
) {
    // Read when called, so the route uses the draft as it is at click time.
    val draft = state.value
    val dateSelection = draft.dateSelection
    navigateTravelOrderEdit(
        navigationScope = navigationScope,
        navigationRequested = navigationRequested,
        onNavigateTravelOrderEdit = onNavigateTravelOrderEdit,
        controller = controller,
        params = HRouterTravelOrderEdit(
            initialStepName = "WantService",
            priority = source,
            serviceTypeName = serviceType.name,
            startDate = dateSelection.startDate,
            endDate = dateSelection.endDate,
            originX = originX,
            originY = originY,
            sharedTransitionKey = intent,
        ),
    )
}

/**
 * Used when the draft already has enough data to skip the selector. The trip is prepared in
 * TravelOrderViewModel first, and only after onPrepared does the page navigate, straight to the
 * "Trip" step.
 */
private fun createServiceTrip(
    model: TravelOrderViewModel,
    state: State<HomeOrderDraft>,
    serviceType: HomeServiceType,
    navigationScope: CoroutineScope,
    navigationRequested: MutableState<Boolean>,
    onNavigateTravelOrderEdit: ((HRouterTravelOrderEdit) -> Unit)?,
    controller: NavHostController,
    originX: Float,
    originY: Float,
    intent: String = "travel_order_no_shared_transition",
) {
    val draft = state.value
    // With no destination in the draft, nothing happens: no toast and no navigation.
    val destination = draft.destination ?: return
    val dateSelection = draft.dateSelection
    // Passes the city, date range and start time from the same draft snapshot. The route built in
    // onPrepared carries none of them, only the step name, origin and transition key.
    model.prepareServiceTripAsync(
        serviceType = serviceType,
        city = destination,
        startDate = dateSelection.startDate,
        endDate = dateSelection.endDate,
        startTime = draft.startTime,
        onPrepared = {
            navigateTravelOrderEdit(
                navigationScope = navigationScope,
                navigationRequested = navigationRequested,
                onNavigateTravelOrderEdit = onNavigateTravelOrderEdit,
                controller = controller,
                params = HRouterTravelOrderEdit(
                    initialStepName = "Trip",
                    originX = originX,
                    originY = originY,
                    sharedTransitionKey = intent,
                ),
            )
        },
        onError = { error ->
            HToast.show(
                message = error.message ?: "创建行程失败，请稍后重试",
            )
        },
    )
}

/**
 * Routes a service click by the decision resolveHomeServiceClick makes from the current draft. An
 * advisor decision goes through requestCustomTravel, which checks login itself. The other
 * decisions need login first and then either open destination selection or create the trip
 * directly.
 */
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
    originX: Float,
    originY: Float,
) {
    // Decided from the draft value at click time, so the same icon can lead to different screens
    // depending on what the user already chose.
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
            // Not logged in; ensureHomeLogin has already started login navigation, so there is
            // nothing more to do.
            Unit
        } else {
            when (decision) {
                HomeServiceClickDecision.ShowTravelAdvisor -> Unit
                // Opens the editor at its first step with "destination" as priority. Service icons
                // pass their tap centre as origin, while the booking card buttons pass -1f.
                HomeServiceClickDecision.SelectDestination -> navigateSelector(
                    state = state,
                    source = "destination",
                    serviceType = serviceType,
                    intent = intent,
                    navigationScope = navigationScope,
                    navigationRequested = navigationRequested,
                    onNavigateTravelOrderEdit = onNavigateTravelOrderEdit,
                    controller = controller,
                    originX = originX,
                    originY = originY,
                )

                // The transition key passed in travels through to the "Trip" route built once
                // preparation succeeds.
                HomeServiceClickDecision.CreateTrip -> createServiceTrip(
                    model = model,
                    state = state,
                    serviceType = serviceType,
                    navigationScope = navigationScope,
                    navigationRequested = navigationRequested,
                    onNavigateTravelOrderEdit = onNavigateTravelOrderEdit,
                    controller = controller,
                    originX = originX,
                    originY = originY,
                    intent = intent,
                )
            }
        }
    }
}

/**
 * Opens the recommended-route page for the draft destination. A destination is used only when it
 * has a cityId and a non-blank city name. Otherwise, including when there is no destination at
 * all, the fixed fallback params are used.
 */
private fun openLineRoad(
    controller: NavHostController,
    state: State<HomeOrderDraft>,
    originX: Float = -1f,
    originY: Float = -1f,
) {
    val destination = state.value.destination
    val normalizedDestination = destination.takeIf { item ->
        item?.cityId != null && !item.cityName.isNullOrBlank()
    }
    // Falls back to Tokyo when the destination gives no usable route params.
    val params = normalizedDestination?.toCitySearchRouteParams()
        ?: RecommendRouteNavParams(
            cityId = "217",
            cityName = "东京",
            location = "35.708853,139.732661",
        )
    // Origin defaults of -1f are passed unchanged, since the only caller supplies none.
    controller.navigateToRecommendRoute(
        params = params,
        originX = originX,
        originY = originY,
    )
}

/**
 * Asks HomeViewModel for a customer-service conversation and opens it through
 * HHandler.handleOpenIm. The loading flag both shows the overlay and blocks a second request while
 * one is in flight, and every callback clears it first.
 */
private fun contactCustomerService(
    model: HomeViewModel,
    loadingState: androidx.compose.runtime.MutableState<Boolean>,
    controller: NavHostController,
) {
    // A tap while a request is running is ignored.
    if (readContactLoading(loadingState)) return
    setContactLoading(loadingState, true)
    model.requestCustomerServiceGroup(
        onSuccess = { conversationId ->
            setContactLoading(loadingState, false)
            if (conversationId.isNullOrBlank() || HHandler.handleOpenIm == null) {
                HToast.show(message = "暂时无法联系客服，请稍后重试")
            } else {
                // The non-null check above makes this call run here, with the id already known to
                // be non-blank.
                HHandler.handleOpenIm?.invoke(conversationId)
            }
        },
        onNeedLogin = {
            setContactLoading(loadingState, false)
            controller.navigateToLogin(from = "HomeCustomerService")
        },
        onFailure = { message ->
            setContactLoading(loadingState, false)
            HToast.show(message = message)
        },
    )
}

/**
 * Booking card in two layers. A background column fills the card's measured size and carries the
 * shared-bounds modifier. The foreground column holds the free-trial strip, the date and
 * destination rows and the feature entries. hideSharedContent only fades the foreground, so the
 * card keeps its size and background during a shared transition.
 */
@Composable
private fun HomeOrderCard(
    selectedMonth: String,
    destinationName: String?,
    onDateClick: () -> Unit,
    onEndClick: () -> Unit,
    onPlanClick: () -> Unit,
    onAIClick: () -> Unit,
    onOverseasClick: () -> Unit,
    onSingleClick: () -> Unit,
    onGuideClick: () -> Unit,
    sharedTransitionScope: SharedTransitionScope?,
    animatedVisibilityScope: AnimatedVisibilityScope?,
    hideSharedContent: Boolean = false,
    modifier: Modifier = Modifier
) {
    // The Box takes its height from the foreground column; matchParentSize lets the background
    // follow it without adding size of its own.
    Box(modifier.fillMaxWidth()) {
        // Background layer stretched to the size of the content below
        Column(
            modifier = Modifier
                .matchParentSize()
                .homeTravelOrderSourceSharedBounds(sharedTransitionScope, animatedVisibilityScope)
                .clip(RoundedCornerShape(40.hdp))
                .background(
                    Brush.linearGradient(
                        listOf(
                            Color(0xFFFFF0F6),
                            Color(0xFFFFF7F5)
                        )
                    )
                )
        ) {
            // The 104.hdp band stays pink above the white panel. It equals the strip's full
            // height: 12 top padding, 80 height and 12 bottom padding.
            Spacer(Modifier.height(104.hdp))
            // weight(1f) gives the white panel all height left below the band, whatever the
            // foreground's height is.
            Box(
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .clip(RoundedCornerShape(32.hdp))
                    .background(Color.White)
            )
        }

        // Alpha 0 still measures and places the content, so the background keeps its size while
        // the foreground is invisible.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(if (hideSharedContent) 0f else 1f)
        ) {
            HomeFreeExperienceStrip(
                onPlanClick
            )


            Box(Modifier.fillMaxWidth()) {
                // The pink-tinted shadow is drawn before padding is applied, so it follows the
                // whole inner column rather than each row.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .shadow(
                            elevation = 24.hdp,
                            ambientColor = Color(0x80FFDDEE),
                            spotColor = Color(0x80FFDDEE)
                        )
                        .padding(horizontal = 32.hdp, vertical = 16.hdp)
                ) {
                    // Whole date row is the click target; the clip comes before clickable so the
                    // ripple stays inside the rounded shape.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(24.hdp))
                            .background(Color.White)
                            .clickable(onClick = onDateClick)
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = 24.hdp,
                                    vertical = 16.hdp
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Box(
                                Modifier
                                    .size(14.hdp)
                                    .background(Color(0xFF24D180), shape = androidx.compose.foundation.shape.CircleShape)
                            )

                            Text(
                                modifier = Modifier
                                    .padding(start = 22.hdp),
                                text = "预计",
                                color = TextSecondaryColor,
                                fontSize = 28.hsp
                            )

                            Spacer(Modifier.width(16.hdp))

                            // Shows dateSelection.displayText() from the draft, as passed in by
                            // homeMainItem.
                            Text(
                                text = selectedMonth,
                                style = TextStyle(
                                    color = Color(0xFF24D180),
                                    fontSize = 28.hsp,
                                    fontWeight = FontWeight(500),
                                    lineHeight = 40.hsp,
                                )
                            )

                            Spacer(Modifier.width(16.hdp))

                            Text(
                                text = "出发",
                                color = TextSecondaryColor,
                                fontSize = 28.hsp
                            )

                            Image(
                                modifier = Modifier
                                    .padding(start = 8.hdp)
                                    .size(32.hdp),
                                painter = painterResource(Res.drawable.ic_home_from_arrow),
                                contentDescription = null
                            )
                        }
                    }

                    Spacer(Modifier.height(28.hdp))

                    Box(
                        Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(24.hdp))
                            .background(Color(0xFFF7F8FA))
                            .clickable(onClick = onEndClick)
                    ) {
                        // A null or blank name both fall back to the placeholder prompt.
                        val destinationText = destinationName?.takeIf { it.isNotBlank() }
                            ?: "在哪里包车"

                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = 24.hdp,
                                    vertical = 24.hdp
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Box(
                                Modifier
                                    .padding(
                                        end = 16.hdp
                                    )
                                    .size(14.hdp)
                                    .background(Color(0xFFFF4E5A), shape = androidx.compose.foundation.shape.CircleShape)
                            )

                            Text(
                                text = destinationText,
                                color = TextMainColor,
                                fontSize = 32.hsp,
                                fontWeight = FontWeight.Bold
                            )

                            // The "pick destination" pill is decoration inside the row; clicks
                            // anywhere in the row, pill included, go to onEndClick.
                            Row(
                                modifier = Modifier
                                    .padding(start = 32.hdp)
                                    .height(64.hdp)
                                    .clip(RoundedCornerShape(16.hdp))
                                    .background(CardBg)
                                    .padding(horizontal = 24.hdp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    modifier = Modifier.size(32.hdp),
                                    painter = painterResource(Res.drawable.ic_home_from_dest_add),
                                    contentDescription = null
                                )
                                Text(
                                    modifier = Modifier
                                        .padding(start = 6.hdp),
                                    text = "选目的地",
                                    color = TextMainColor,
                                    fontSize = 26.hsp
                                )
                            }
                        }
                    }

                    Spacer(Modifier.height(28.hdp))

                    // The four feature callbacks are passed by position, so their order must match
                    // HomeFeatureEntryView's parameters.
                    HomeFeatureEntryView(
                        onAIClick,
                        onOverseasClick,
                        onSingleClick,
                        onGuideClick
                    )
                }
            }
        }
    }
}

// Home page strip advertising the free trial, with a button that starts planning
@Composable
private fun HomeFreeExperienceStrip(
    onPlanClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order sets the sizes. The outer vertical padding adds 12.hdp above and below the
    // fixed 80.hdp height, and horizontal padding is applied inside that height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 12.hdp)
            .height(80.hdp)
            .padding(horizontal = 16.hdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Gradient badge on the left; its own padding keeps the icon and label off the rounded
        // edges.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(12.hdp))
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(Color(0xFFFF4E5A), Color(0xFFFF4E8F))
                    )
                )
                .padding(horizontal = 8.hdp, vertical = 4.hdp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically

        ) {
            Image(
                painter = painterResource(Res.drawable.ic_home_vector),
                contentDescription = null,
                modifier = Modifier
                    .height(20.hdp)
                    .width(12.hdp)
            )
            Spacer(modifier = Modifier.width(4.hdp))
            // The font family is built from the resource on each recomposition of this row.
            val fontStyle = FontFamily(
                Font(resource = Res.font.Alibaba_PuHuiTi_Medium)
            )
            Text(
                text = "免费体验",
                style = TextStyle(
                    color = Color(0xFFFFFFFF),
                    fontSize = 22.hsp,
                    fontWeight = FontWeight(700),
                    fontFamily = fontStyle,
                    lineHeight = 28.hsp
                ),
            )
        }
        Spacer(modifier = Modifier.width(8.hdp))
        // weight(1f) gives the sentence all width left between the badge and the button. With
        // softWrap off and maxLines 1, longer text is cut at that width instead of wrapping.
        Text(

            text = buildAnnotatedString {
                append("仅需 ")
                // Only the middle phrase gets the red, semi-bold span; the text before and after
                // keep the Text's main colour.
                withStyle(style = SpanStyle(color = Color(0xFFFF4E5A), fontWeight = FontWeight.W600)) {
                    append("30分钟 2套")
                }
                append(" 行程路线！")
            },
            modifier = Modifier.weight(1f),
            color = TextMainColor,
            fontSize = 26.hsp,
            softWrap = false,
            maxLines = 1,
        )
        // A 26.hdp corner radius on a 52.hdp tall box is half the height, which makes the button a
        // full pill.
        Box(
            modifier = Modifier
                .height(52.hdp)
                .clip(RoundedCornerShape(26.hdp))
                .background(Color(0xFFFF4E5A))
                .clickable(onClick = onPlanClick)
                .padding(horizontal = 20.hdp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "立即规划",
                color = Color.White,
                fontSize = 24.hsp,
                fontWeight = FontWeight.Bold,
                softWrap = false,
                maxLines = 1,
            )
        }
    }
}

@Composable
private fun HomeCategoryGrid(
    banners: List<HbcConfigBannerItemBean>,
    onBannerClick: (HbcConfigBannerItemBean) -> Unit,
    modifier: Modifier = Modifier
) {
    // At most six banners, which gives at most three rows of two.
    val items = banners.take(6)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 4.hdp, vertical = 28.hdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "满足您对旅行的“一切期待”",
            modifier = Modifier.padding(bottom = 24.hdp),
            color = TextMainColor,
            fontSize = 34.hsp,
            fontWeight = FontWeight.Bold
        )
        // Pairs banners into rows. With 5 banners, chunked(2) gives [2, 2, 1] with lastIndex 2, so
        // rows 0 and 1 get 16.hdp bottom padding and row 2 gets none. The chunking is recomputed
        // inside the loop.
        items.chunked(2).forEachIndexed { rowIndex, rowItems ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = if (rowIndex < items.chunked(2).lastIndex) 16.hdp else 0.hdp),
                horizontalArrangement = Arrangement.spacedBy(16.hdp),
                verticalAlignment = Alignment.Top
            ) {
                // Each banner gets weight 1, so two banners split the row evenly after the 16.hdp
                // gap.
                rowItems.forEach { item ->
                    HomeCategoryBannerItem(
                        bean = item,
                        onClick = { onBannerClick(item) },
                        modifier = Modifier.weight(weight = 1f)
                    )
                }
                // A lone banner in the last row is paired with an equal-weight spacer so it stays
                // half width instead of stretching across the row.
                if (rowItems.size == 1) Spacer(modifier = Modifier.weight(weight = 1f))
            }
        }
    }
}

@Composable
private fun HomeCategoryBannerItem(
    bean: HbcConfigBannerItemBean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A null URL gives a null image model. Non-null URLs go through proxyAliOss before loading.
    AsyncImage(
        model = bean.bannerUrl?.proxyAliOss(),
        contentDescription = bean.keywordGroupDescription ?: "首页运营位",
        modifier = modifier
            .height(118.hdp)
            .clip(RoundedCornerShape(32.hdp))
            .clickable(onClick = onClick),
        contentScale = ContentScale.FillBounds
    )
}

// Consultant card: artwork, title, service labels and the free-consultation
// button, which runs the custom click action.

@Composable
private fun HomeConsultantCard(
    onCustomClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clip comes before background so the vertical gradient takes the 40.hdp rounded shape. The
    // 32.hdp padding is applied inside it.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(40.hdp))
            .background(
                Brush.verticalGradient(
                    listOf(Color(0xFFE7EDFF), Color(0xFFF7F9FF))
                )
            )
            .padding(32.hdp)
    ) {
        // 上方内容区
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Fixed 110 by 124.hdp artwork; the text column starts 20.hdp to its right.
            Image(
                painter = painterResource(Res.drawable.ic_home_ai_person),
                contentDescription = null,
                modifier = Modifier
                    .width(110.hdp)
                    .height(124.hdp)
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(start = 20.hdp)
            ) {
                Text(
                    text = "1对1顾问·帮您定制 一价全包行程",
                    style = TextStyle(
                        color = Color(0xFF1A1A1A),
                        fontSize = 28.hsp,
                        fontWeight = FontWeight(600),
                        lineHeight = 40.hsp,
                    )
                )
                Spacer(modifier = Modifier.height(12.hdp))
                Text(
                    text = "45分钟 帮您‘一站式搞定’一套方案",
                    style = TextStyle(
                        color = Color(0xFF444444),
                        fontSize = 24.hsp,
                        fontWeight = FontWeight(400),
                        lineHeight = 32.hsp,
                    )
                )
                Spacer(modifier = Modifier.height(16.hdp))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // One style shared by all five tag chips. Each chip paints a translucent white
                    // rounded background and then pads its text inside it.
                    val tagTextStyle = TextStyle(
                        color = Color(0xFF444444),
                        fontSize = 24.hsp,
                        fontWeight = FontWeight(400),
                        lineHeight = 32.hsp,
                    )
                    // Every chip except the last adds 8.hdp end padding outside its background,
                    // which makes the gap between chips.
                    Text(
                        text = "行程路线",
                        modifier = Modifier
                            .padding(end = 8.hdp)
                            .background(
                                color = Color(0xB2FFFFFF),
                                RoundedCornerShape(16.hdp)
                            )
                            .padding(horizontal = 12.hdp, vertical = 8.hdp),
                        softWrap = false,
                        maxLines = 1,
                        style = tagTextStyle
                    )
                    Text(
                        text = "机票",
                        modifier = Modifier
                            .padding(end = 8.hdp)
                            .background(
                                color = Color(0xB2FFFFFF),
                                RoundedCornerShape(16.hdp)
                            )
                            .padding(horizontal = 12.hdp, vertical = 8.hdp),
                        softWrap = false,
                        maxLines = 1,
                        style = tagTextStyle
                    )
                    Text(
                        text = "酒店",
                        modifier = Modifier
                            .padding(end = 8.hdp)
                            .background(
                                color = Color(0xB2FFFFFF),
                                RoundedCornerShape(16.hdp)
                            )
                            .padding(horizontal = 12.hdp, vertical = 8.hdp),
                        softWrap = false,
                        maxLines = 1,
                        style = tagTextStyle
                    )
                    Text(
                        text = "用车",
                        modifier = Modifier
                            .padding(end = 8.hdp)
                            .background(
                                color = Color(0xB2FFFFFF),
                                RoundedCornerShape(16.hdp)
                            )
                            .padding(horizontal = 12.hdp, vertical = 8.hdp),
                        softWrap = false,
                        maxLines = 1,
                        style = tagTextStyle
                    )
                    // Last chip: no trailing padding, so the row ends flush with its background.
                    Text(
                        text = "玩乐",
                        modifier = Modifier
                            .background(
                                color = Color(0xB2FFFFFF),
                                RoundedCornerShape(16.hdp)
                            )
                            .padding(horizontal = 12.hdp, vertical = 8.hdp),
                        softWrap = false,
                        maxLines = 1,
                        style = tagTextStyle
                    )
                }

            }
        }
        // Separates the info row from the full-width consult button.
        Spacer(modifier = Modifier.height(24.hdp))
        // 下方按钮区
        Box(
            modifier = Modifier
                .border(
                    width = 2.hdp,
                    color = Color(0xFF5C86FF),
                    shape = RoundedCornerShape(50.hdp)
                )
                .fillMaxWidth()
                .background(
                    color = Color(0x145C86FF),
                    RoundedCornerShape(50.hdp)
                )
                // Click without ripple indication
                .composed {
                    // composed lets this modifier call remember, so the interaction source
                    // survives recomposition of the button.
                    val interactionSource = remember { MutableInteractionSource() }
                    clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { onCustomClick() }
                    )
                }
                .padding(start = 24.hdp, top = 20.hdp, end = 24.hdp, bottom = 20.hdp),
            contentAlignment = Alignment.TopStart
        ) {
            // Centred through align, which overrides the Box's TopStart alignment for this child.
            Row(
                modifier = Modifier.align(Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(Res.drawable.ic_home_message_dots_circle),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 8.hdp)
                        .size(40.hdp)
                )
                // The text is filled with a gradient brush instead of a single colour.
                Text(
                    text = "免费咨询定制",
                    style = TextStyle(
                        brush = Brush.linearGradient(
                            colors = listOf(
                                Color(0xFF3C69EC), // #3C69EC
                                Color(0xFFB662FF)  // #B662FF
                            )
                        ),
                        fontSize = 28.hsp,
                        fontWeight = FontWeight(500),
                        lineHeight = 40.hsp,
                    )
                )
            }
        }
    }
}

/**
 * Centred trust row: three labels between two decorative end images, with thin dividers after the
 * first two labels.
 */
@Composable
internal fun HomeTrustText(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 34 by 16.hdp image, mirrored in size and padding by the closing image after the labels.
        Image(
            painter = painterResource(Res.drawable.ic_home_trust_start),
            contentDescription = null,
            modifier = Modifier.padding(end = 16.hdp).width(34.hdp).height(16.hdp)
        )
        // Labels are laid out in list order, and a divider is added by comparing each label's
        // text.
        listOf("华人向导", "培训上岗", "可灵活调整行程").forEach { text ->
            Text(text = text, color = TextTertiaryColor, fontSize = 24.hsp)
            // Vertical divider between items, none after the last one
            if (text == "华人向导" || text == "培训上岗") {
                Box(Modifier.padding(horizontal = 16.hdp).width(2.hdp).height(16.hdp).background(Color(0xFFEAEDF2)))
            }
        }
        Image(
            painter = painterResource(Res.drawable.ic_home_trust_end),
            contentDescription = null,
            modifier = Modifier.padding(start = 16.hdp).width(34.hdp).height(16.hdp)
        )
    }
}
/**
 * Preview that builds real objects: a fresh nav controller, new view models, a draft store on
 * NoopTripPlatformBridge and a new BicsRepository.
 */
@Preview
@Composable
fun HomePagePreview() {
    HomePage(navController = rememberNavController(), travelOrderViewModel = TravelOrderViewModel(), homeOrderDraftStore = HomeOrderDraftStore(NoopTripPlatformBridge), homeViewModel = HomeViewModel(BicsRepository()))
}
