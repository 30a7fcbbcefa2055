/*
 * Builds the home screen: it collects the home view model's UI state, reads two banner links from
 * the system config held in the page state, and hands them, a scroll-driven progress value and
 * several callbacks to a Page scaffold whose body is a single LazyColumn. Local state holders for
 * expansion, scroll offset and a three-string dialog value are created once and passed by
 * reference to the header, service grid and bottom section, so those parts read and write the same
 * objects. Optional rows appear only when the collected state calls for them.
 */
package com.brimeria.kmp.capp.pages.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import cn.dalneza.kmp.theme.hdp
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel
import kotlinx.coroutines.CoroutineScope

@Composable
fun HomePage(
    model: HomeViewModel,
    pageState: NavigationPageState,
    isExpanded: Boolean,
    controller: NavHostController,
    travelOrderState: State<com.brimeria.kmp.capp.pages.travelorder.model.TravelOrderModel>,
    coroutineScope: CoroutineScope,
    onServiceClick: (String) -> Unit,
    onCustomTravel: () -> Unit,
    travelOrderModel: TravelOrderViewModel,
    onAction: () -> Unit,
    userInfoStore: UserSessionStore,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null
) {
    // Collecting here makes the whole page recompose on each new home state, and the coupon,
    // banners, marketing and action values below are all read from this one snapshot.
    val homeUiState by model.state.collectAsState()
    // Seeded from isExpanded only on first composition, so later changes to the parameter do not
    // reset it; the header still receives the raw parameter, not this holder.
    val expandedState = remember { mutableStateOf(isExpanded) }
    val scrollState = remember { mutableStateOf(0f) }
    // The same holder goes to homeHeaderSection and serviceIconAction, so both act on one shared
    // triple.
    val dialogState = remember { mutableStateOf(Triple("", "", "")) }
    val maxScroll = 300f
    // Keyed on the scroll value, so it is recomputed whenever that value changes; for example, 150
    // gives 0.5 and 450 is clamped to 1.
    val progress = remember(scrollState.value, maxScroll) {
        (scrollState.value / maxScroll).coerceIn(0f, 1f)
    }
    // Keyed on the config value, so a new config re-evaluates it. It yields true when the
    // home_coupon_bg link is empty or its lookup throws, and false only when a non-empty link is
    // found.
    val showDiscount = remember(pageState.systemConfig.value) {
        try {
            homeBannerLink(pageState.systemConfig.value.global, "home_coupon_bg").isEmpty()
        } catch (_: Exception) {
            true
        }
    }
    val coupon = homeUiState.coupon
    val categoryBanners = homeUiState.categoryBanners
    val bottomMarketing = homeUiState.bottomMarketing
    val actionState = homeUiState.action
    // Not remembered, so this lookup runs on every recomposition; any exception becomes null,
    // which leaves backgroundImage null.
    val bgPath = try {
        homeBannerLink(pageState.systemConfig.value.global, "home_page_images")
    } catch (_: Exception) {
        null
    }
    // The second argument becomes true once progress passes 0.5, which happens when the scroll
    // value exceeds 150.
    val bgRes = bgPath?.let { rememberPainterOrNull(it, progress > 0.5f) }
    Page<String>(
        configState = pageState,
        title = "示例出行",
        progress = progress,
        scrolledContainerColor = AppTheme.colors.white,
        actionColor = AppTheme.colors.onSurface,
        defaultBackground = AppTheme.colors.background,
        backgroundImage = bgRes,
        overlayContent = {
            HomeLoadingOverlay(actionState)
        },
        onDetailAction = {
            onAction()
        },
        cartState = null
    ) {
        // Driven by the same action state that also feeds the loading overlay, and placed in the
        // Page content ahead of the list.
        HomeOrderHistorySideEffect(actionState) {
            HomeOrderHistoryPopup(actionState)
        }
        // Keeps the Page content receiver so the lambda below can still reach its lazyListState
        // inside the LazyColumn builder, where this means the list scope instead.
        val sideEffects = this
        val lazyColumn = @Composable { content: LazyListScope.() -> Unit ->
            LazyColumn(
                state = sideEffects.lazyListState,
                modifier = Modifier.fillMaxSize(),
                content = content
            )
        }
        topSpacing(32.hdp)
        // Rows are emitted in on-screen order. When a condition fails, the row and its leading 24
        // hdp spacer are left out entirely.
        lazyColumn {
            item {
                homeHeaderSection(
                    model,
                    isExpanded,
                    controller,
                    travelOrderState,
                    coroutineScope,
                    onServiceClick,
                    onCustomTravel,
                    travelOrderModel,
                    onAction,
                    sharedTransitionScope,
                    animatedVisibilityScope,
                    showDiscount,
                    dialogState,
                    this
                )
            }
            if (coupon.shouldShow) {
                item {
                    Spacer(Modifier.height(24.hdp))
                    // For showClaimed, isClaimed false with canClaim false and hasAccountCoupons
                    // true gives true. With canClaim true, it stays false until isClaimed becomes
                    // true.
                    HomeDiscountBarView(
                        amountLines = coupon.amountTexts,
                        expiryText = coupon.expiryText,
                        showClaimed = coupon.isClaimed || (!coupon.canClaim && coupon.hasAccountCoupons),
                        isClaiming = coupon.isClaiming,
                        onClick = {
                            couponAction(coupon, model, controller)
                        },
                        modifier = Modifier.padding(horizontal = 32.hdp)
                    )
                }
            }
            item {
                HomeSearchInput("輸入關鍵字")
            }
            item {
                Spacer(Modifier.height(24.hdp))
                HomeServiceIconGrid(
                    onClick = { iconName, cx, cy ->
                        serviceIconAction(
                            travelOrderState,
                            onCustomTravel,
                            controller,
                            coroutineScope,
                            onServiceClick,
                            dialogState,
                            travelOrderModel,
                            iconName,
                            cx,
                            cy
                        )
                    },
                    modifier = Modifier.padding(horizontal = 32.hdp)
                )
            }
            item {
                Spacer(Modifier.height(24.hdp))
                HomeConsultantCard(
                    onClick = {
                        requestCustomTravel(onCustomTravel, travelOrderState, controller, "dingzhibaoche_icon")
                    },
                    modifier = Modifier.padding(horizontal = 32.hdp)
                )
            }
            if (categoryBanners.items.isNotEmpty()) {
                item {
                    Spacer(Modifier.height(24.hdp))
                    HomeCategoryGrid(
                        items = categoryBanners.items,
                        onItemClick = { banner -> openHomeCategoryBanner(banner) },
                        modifier = Modifier.padding(horizontal = 32.hdp)
                    )
                }
            }
            if (bottomMarketing.items.isNotEmpty()) {
                item {
                    Spacer(Modifier.height(24.hdp))
                    HomeGuideRecommendView(
                        items = bottomMarketing.items,
                        onItemClick = { banner -> openHomeBottomMarketingBanner(banner) },
                        modifier = Modifier.padding(horizontal = 32.hdp)
                    )
                }
            }
            item {
                // Receives the mutable expandedState and scrollState holders, and progress at the
                // top of the page is derived only from scrollState.
                homeBottomSection(model, controller, expandedState, scrollState, this)
            }
            item {
                Spacer(Modifier.height(150.hdp))
            }
        }
    }
}
