package com.brimeria.kmp.capp.pages.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import cn.dalneza.kmp.base.widget.HToast
import cn.dalneza.kmp.data.bean.HbcConfigBannerItemBean
import cn.dalneza.kmp.theme.hdp
import com.brimeria.kmp.capp.handler.burialPointByApp
import com.brimeria.kmp.capp.navigation.openQualificationPage
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel
import com.brimeria.kmp.capp.router.navigateToLogin
import kotlinx.coroutines.CoroutineScope

@Composable
fun homeMainItem(
    model: HomeViewModel,
    showTopBanner: Boolean,
    controller: NavHostController,
    orderDraft: State<HomeOrderDraft>,
    scope: CoroutineScope,
    onDestinationChangedEvent: (String) -> Unit,
    onCustomTravelClick: () -> Unit,
    model1: TravelOrderViewModel,
    onOrderAction: () -> Unit,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    isChina: Boolean,
    showDestinationPicker: MutableState<Boolean>,
) {
    // Box stacks its children from the top-start corner, and later children draw on top. The order
    // card therefore sits above the banner where they overlap.
    Box {
        // 顶部轮播
        val onBannerClick = remember(model, controller) {
            { banner: HbcConfigBannerItemBean ->
                burialPointByApp("shouye_banner_click", mapOf("banner_id" to (banner.id ?: banner.bannerUrl ?: model.banners.indexOf(banner).toString())))
                openHomeBanner(controller, banner)
            }
        }
        HomeTopBannerView(
            topBanners = model,
            showTopBanner = showTopBanner,
            onBannerClick,
        )

        // 预约区
        HomeOrderCard(
            dateText = orderDraft.value.dateSelection.displayText(),
            destinationText = orderDraft.value.destination?.cityName,
            onDepartureTimeClick = remember(controller, orderDraft, scope, onDestinationChangedEvent) {
                { openSelector(controller, orderDraft, scope, onDestinationChangedEvent, showDestinationPicker, "time", key= HomeTravelOrderSharedTransitionKey.DepartureTime) }
            },
            onDestinationClick = remember(controller, orderDraft, scope, onDestinationChangedEvent) {
                { openSelector(controller, orderDraft, scope, onDestinationChangedEvent, showDestinationPicker, "destination", key= HomeTravelOrderSharedTransitionKey.Destination) }
            },
            onCustomTravelClick = remember(orderDraft, controller, onCustomTravelClick) {
                { requestCustomTravel(onCustomTravelClick, orderDraft, controller, "dingzhiguihua_button", true) }
            },
            onAiPlanClick = remember {
                {
                    HToast.show("AI 包车规划功能即将上线，敬请期待")
                }
            },
            onOverseasPickupClick = remember(orderDraft, controller, onCustomTravelClick, scope, onDestinationChangedEvent, model1) {
                { handleServiceClick(orderDraft, onCustomTravelClick, controller, scope, onDestinationChangedEvent, showDestinationPicker, model1, HomeServiceType.OverseasPickup, -1f, -1f, HomeTravelOrderSharedTransitionKey.ServiceEntry.value) }
            },
            onSingleTransferClick = remember(orderDraft, controller, onCustomTravelClick, scope, onDestinationChangedEvent, model1) {
                { handleServiceClick(orderDraft, onCustomTravelClick, controller, scope, onDestinationChangedEvent, showDestinationPicker, model1, HomeServiceType.SingleTransfer, -1f, -1f, HomeTravelOrderSharedTransitionKey.ServiceEntry.value) }
            },
            onOrderAction = onOrderAction,
            sharedTransitionScope = sharedTransitionScope,
            animatedVisibilityScope = animatedVisibilityScope,
            isChina = isChina,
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
    // Stop here only when claiming is not allowed and the account already holds coupons. In every
    // other case, including canClaim false with no account coupons, the request is still sent.
    if (!couponState.canClaim && couponState.hasAccountCoupons) {
        HToast.show("您已领取过")
        return
    }
    // The callbacks are passed by position: needs login, already claimed, success, and failure
    // with a message. Their order must match claimHomeCoupon's parameters.
    model.claimHomeCoupon(
        {
            // "HomeCoupon" is passed to navigateToLogin as the source of this login.
            navigateToLogin(controller, "HomeCoupon")
        },
        {
            HToast.show("您已领取过")
        },
        {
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
    onDestinationChangedEvent: (String) -> Unit,
    showDestinationPicker: MutableState<Boolean>,
    model1: TravelOrderViewModel,
    icon: ServiceIconData,
    globalX: Float,
    globalY: Float,
) {
    // The label text must match exactly. Any label not listed here is ignored. "线路包车" goes to
    // openLineRoad instead of handleServiceClick, and it does not use the click coordinates.
    when (icon.label) {
        "接机" -> handleServiceClick(orderDraft, onCustomTravelClick, controller, scope, onDestinationChangedEvent, showDestinationPicker, model1, HomeServiceType.Pickup, globalX, globalY)
        "送机" -> handleServiceClick(orderDraft, onCustomTravelClick, controller, scope, onDestinationChangedEvent, showDestinationPicker, model1, HomeServiceType.Transfer, globalX, globalY)
        "接送站" -> handleServiceClick(orderDraft, onCustomTravelClick, controller, scope, onDestinationChangedEvent, showDestinationPicker, model1, HomeServiceType.StationTransfer, globalX, globalY)
        "按天包车" -> handleServiceClick(orderDraft, onCustomTravelClick, controller, scope, onDestinationChangedEvent, showDestinationPicker, model1, HomeServiceType.DailyCharter, globalX, globalY)
        "线路包车" -> openLineRoad(controller, orderDraft)
    }
}

/**
 * This item has a LazyItemScope receiver, so it can only be called from inside a lazy list item.
 */
@Composable
fun LazyItemScope.homeFooterItem(
    model: HomeViewModel,
    controller: NavHostController,
    showVersionUpdate: MutableState<Boolean>,
    showDestinationPicker: MutableState<Boolean>,
) {
    Spacer(modifier = Modifier.height(48.hdp))
    HomeFooterView(
        onPrivacyClick = remember {
            {
                showVersionUpdate.value = true
            }
        },
        onQualificationClick = remember {
            {
                openQualificationPage()
            }
        },
        onCustomerServiceClick = remember(model, controller) {
            { model.contactCustomerService(showDestinationPicker, controller) }
        },
    )
}
