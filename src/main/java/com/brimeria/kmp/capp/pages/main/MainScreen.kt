/*
 * Shows the home page full screen and, in the copy that sits inside the main tab pager, stacks
 * native tab pages over it while syncing tab selection with MainTabHostBridge. Selection requests
 * from the bridge go through a login check for the message tab and then set one shared route
 * state. MainNativeTabLayer reads that state to decide which native containers stay composed,
 * which one is on top, and what to report back to the bridge. A travel-advisor dialog starts a
 * custom-travel request, and a busy flag stops repeated opens and submits until a callback clears
 * it.
 */
package com.brimeria.kmp.capp.pages.main

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.base.platform.NativePageContainer
import cn.dalneza.kmp.base.platform.hIsDevelopmentBuild
import cn.dalneza.kmp.base.widget.HNavigation
import cn.dalneza.kmp.base.widget.HToast
import cn.dalneza.kmp.data.repository.BicsRepository
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.platform.KeyValueStorage
import cn.dalneza.kmp.tripplan.platform.NoopTripPlatformBridge
import com.brimeria.kmp.capp.handler.HHandler
import com.brimeria.kmp.capp.pages.home.HomeOrderDraftStore
import com.brimeria.kmp.capp.pages.home.HomePage
import com.brimeria.kmp.capp.pages.home.HomeViewModel
import com.brimeria.kmp.capp.pages.lineround.TravelAdvisorDialog
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel
import com.brimeria.kmp.capp.router.HRouterDev
import com.brimeria.kmp.capp.router.HRouterTravelOrderEdit
import com.brimeria.kmp.capp.router.navigateToLogin

@Composable
fun MainScreen(
    rootNavHostController: NavHostController,
    viewModel: TravelOrderViewModel,
    aiChatStore: HomeOrderDraftStore,
    homeOrderStorage: KeyValueStorage = NoopTripPlatformBridge,
    onNavigateToTravelOrderEdit: ((HRouterTravelOrderEdit) -> Unit)? = null,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
    isHomeRouteOverride: Boolean = true,
    isInMainTabViewPager: Boolean = true,
) {
    // The host's names for the same things: the tab bar shows only while Home is on top, and only
    // the copy inside the main tab pager owns the tab host.
    val navController = rootNavHostController
    val travelOrderViewModel = viewModel
    val homeOrderDraftStore = aiChatStore
    val topBannerStorage = homeOrderStorage
    val onNavigateTravelOrderEdit = onNavigateToTravelOrderEdit
    val isTabBarVisible = isHomeRouteOverride
    val ownsMainTabHost = isInMainTabViewPager
    // Starts as "tab_home"; a route that matches no HNavigation entry makes MainNativeTabLayer
    // fall back to index 0.
    val currentDestination = remember { mutableStateOf("tab_home") }
    // The initializer runs only when the owner has no HomeViewModel yet, so a later
    // topBannerStorage argument does not reach an existing instance.
    val homeViewModel: HomeViewModel = viewModel {
        HomeViewModel(BicsRepository(), topBannerStorage = topBannerStorage)
    }
    // Reading the draft as state recomposes the dialog with the current destination city.
    val homeOrderDraft by homeOrderDraftStore.draft.collectAsState()
    val isTravelAdvisorVisible = remember { mutableStateOf(false) }
    var isRequestingCustomTravel by remember { mutableStateOf(false) }

    // Only the pager-owned copy listens for selection requests and reports tab bar state, so
    // several MainScreen copies do not fight over the bridge.
    if (ownsMainTabHost) {
        LaunchedEffect(Unit) {
            // Collects for as long as this composition lives; an out-of-range index is dropped by
            // getOrNull.
            MainTabHostBridge.selectionRequests.collect { selectedIndex ->
                val navigationBar = HNavigation.entries.getOrNull(selectedIndex) ?: return@collect
                // A request for the tab already shown is ignored, and for the message tab
                // canOpenMainTab may reject it and open login instead.
                if (
                    navigationBar.route != currentDestination.value && canOpenMainTab(
                        navController = navController,
                        navigationBar = navigationBar
                    )
                ) {
                    navigateToMainTab(
                        currentDestination = currentDestination,
                        navigationBar = navigationBar
                    )
                }
            }
        }

        DisposableEffect(Unit) {
            onDispose {
                // Tells the bridge the tab bar is hidden once this host leaves composition.
                MainTabHostBridge.reportVisibility(false)
            }
        }
    }

    // HomePage is drawn first and fills the screen, so the native tab layer and the dialog
    // declared after it draw above it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.BottomCenter
    ) {
        HomePage(
            navController = navController,
            travelOrderViewModel = travelOrderViewModel,
            homeOrderDraftStore = homeOrderDraftStore,
            homeViewModel = homeViewModel,
            onNavigateTravelOrderEdit = onNavigateTravelOrderEdit,
            sharedTransitionScope = sharedTransitionScope,
            animatedVisibilityScope = animatedVisibilityScope,
            onOpenWorkPage = {
                navigateToMainTab(
                    currentDestination = currentDestination,
                    navigationBar = HNavigation.WorkPage
                )
            },
            onOpenTravelAdvisor = {
                if (!isTravelAdvisorVisible.value && !isRequestingCustomTravel) {
                    // Ignored while the dialog is already open or a custom-travel request is still
                    // running.
                    isTravelAdvisorVisible.value = true
                }
            },
            modifier = Modifier.fillMaxSize()
        )

        if (ownsMainTabHost) {
            MainNativeTabLayer(
                state = currentDestination,
                navController = navController,
                isTabBarVisible = isTabBarVisible
            )
        }

        if (isTravelAdvisorVisible.value) {
            // With no destination chosen, the city name is an empty string.
            TravelAdvisorDialog(
                cityName = homeOrderDraft.destination?.cityName.orEmpty(),
                onDismiss = {
                    if (!isRequestingCustomTravel) {
                        // The dialog cannot be dismissed while a request is running.
                        isTravelAdvisorVisible.value = false
                    }
                },
                onFinished = {
                    if (!isRequestingCustomTravel) {
                        // The flag is set before the dialog hides, so a second finish or a reopen
                        // is blocked until a callback below clears it.
                        isRequestingCustomTravel = true
                        isTravelAdvisorVisible.value = false
                        homeViewModel.requestCustomTravel(
                            city = homeOrderDraft.destination,
                            onSuccess = { immsg ->
                                isRequestingCustomTravel = false
                                if (!immsg.isNullOrBlank() && HHandler.handleOpenIm != null) {
                                    // Opens chat only when a message came back and an open-chat
                                    // handler is set; otherwise a fixed toast is shown.
                                    HHandler.handleOpenIm?.invoke(immsg)
                                } else {
                                    HToast.show(message = "暂时无法联系旅行顾问，请稍后重试")
                                }
                            },
                            onNeedLogin = {
                                isRequestingCustomTravel = false
                                navigateToLogin(
                                    navController = navController,
                                    currentDestination = "HomeCustomTravel"
                                )
                            },
                            onFailure = { message ->
                                isRequestingCustomTravel = false
                                HToast.show(message = message)
                            }
                        )
                    }
                }
            )
        }
    }
}

/**
 * Returns whether a tab switch may go ahead; every tab except MessagePage passes at once.
 */
private fun canOpenMainTab(
    navController: NavHostController,
    navigationBar: HNavigation
): Boolean {
    if (navigationBar != HNavigation.MessagePage) {
        return true
    }

    // Any exception from the auth refresh handler is swallowed, and a null handler is skipped, so
    // the login check below still runs.
    runCatching { HHandler.handleRefreshAuth?.invoke() }
    if (HNetAuth.isUserLoggedIn()) {
        return true
    }

    // Login opens with "MainTabMessage" as the source marker, and false keeps the current tab
    // selected.
    navigateToLogin(
        navController = navController,
        currentDestination = "MainTabMessage"
    )
    return false
}

/**
 * Only updates the shared route state, and it applies no login check; MainNativeTabLayer reacts on
 * its next composition.
 */
private fun navigateToMainTab(
    currentDestination: MutableState<String>,
    navigationBar: HNavigation
) {
    currentDestination.value = navigationBar.route
}

@Composable
private fun MainNativeTabLayer(
    state: State<String>,
    navController: NavHostController,
    isTabBarVisible: Boolean
) {
    // A route that is not found gives -1, which is raised to 0.
    val selectedIndex = HNavigation.entries
        .indexOfFirst { it.route == state.value }
        .coerceAtLeast(0)
    // The unread count is passed on to the bridge, not drawn here.
    val messageUnreadCount by HHandler.messageUnreadCount.collectAsState()
    // Bit mask of the non-home tabs opened so far; their native containers stay composed.
    val unreadPageMask = remember { mutableIntStateOf(0) }
    // Adds the selected tab's bit to the tabs opened before; the home tab adds none. Example: with
    // mask 4 from the tab at ordinal 2, selecting ordinal 3 gives 4 or 8 = 12.
    val currentPageMask = unreadPageMask.intValue or
            if (selectedIndex == HNavigation.HomePage.ordinal) {
                0
            } else {
                1 shl selectedIndex
            }
    // Stores the mask only after composition is applied, and only when it changed, so an unchanged
    // mask causes no extra recomposition; bits are never cleared.
    SideEffect {
        if (unreadPageMask.intValue != currentPageMask) {
            unreadPageMask.intValue = currentPageMask
        }
    }
    // Restarts and reports again whenever the selected tab, the unread count or the visibility
    // flag changes.
    LaunchedEffect(
        selectedIndex,
        messageUnreadCount,
        isTabBarVisible
    ) {
        MainTabHostBridge.reportState(
            selectedIndex = selectedIndex,
            unreadCount = messageUnreadCount,
            isVisible = isTabBarVisible
        )
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // drop(1) skips the first entry, and tabs whose bit is not set in the mask are not
        // composed at all.
        HNavigation.entries.drop(1).forEach { navigationBar ->
            if ((currentPageMask and (1 shl navigationBar.ordinal)) == 0) {
                return@forEach
            }

            // Keying by route keeps each container's composition tied to its own tab as others
            // join the layer.
            key(navigationBar.route) {
                val isSelected = selectedIndex == navigationBar.ordinal
                // The selected page is raised to zIndex 1 with a full-size white backdrop that
                // hides the home page, and pages that are not selected shrink to their own size.
                Box(
                    modifier = Modifier
                        .zIndex(if (isSelected) 1f else 0f)
                        .then(
                            if (isSelected) {
                                Modifier
                                    .fillMaxSize()
                                    .background(Color.White)
                            } else {
                                Modifier
                            }
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Maps each tab to the route name given to the native container; entries not
                    // listed get no container.
                    val pageName = when (navigationBar) {
                        HNavigation.MessagePage -> "Message"
                        HNavigation.OrderPage -> "Order"
                        HNavigation.WorkPage -> "Work"
                        HNavigation.MyPage -> "My"
                        else -> null
                    }
                    if (pageName != null) {
                        // Pages that are not selected stay composed but are flagged as not
                        // visible.
                        NativePageContainer(
                            route = pageName,
                            isVisible = isSelected,
                            modifier = if (isSelected) {
                                Modifier.fillMaxSize()
                            } else {
                                Modifier
                            }
                        )
                    }
                }
            }
        }

        // The debug shortcut shows only in development builds and only on the first tab.
        if (hIsDevelopmentBuild() && selectedIndex == HNavigation.HomePage.ordinal) {
            val shape = RoundedCornerShape(32.hdp)
            Box(
                modifier = Modifier
                    .padding(start = 24.hdp, top = 400.hdp)
                    .size(width = 112.hdp, height = 64.hdp)
                    .align(Alignment.TopStart)
                    .background(Color(0xE6FF4E5A), shape)
                    .border(2.hdp, Color.White, shape)
                    .noRippleClickable {
                        // Opens the dev page with "MainScreen" as its source.
                        navController.navigate(HRouterDev("MainScreen"))
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "调试",
                    color = Color.White,
                    fontSize = 24.hsp
                )
            }
        }
    }
}

/**
 * Wraps MainScreen in SharedTransitionLayout and AnimatedContent so it gets real transition
 * scopes, and passes a no-op storage to the draft store.
 */
@Composable
@Preview
private fun MainScreenPreview() {
    val navController = rememberNavController()
    SharedTransitionLayout {
        MaterialTheme {
            AnimatedContent(
                targetState = 0,
                label = "MainScreen"
            ) {
                MainScreen(
                    rootNavHostController = navController,
                    viewModel = TravelOrderViewModel(),
                    aiChatStore = HomeOrderDraftStore(NoopTripPlatformBridge),
                    sharedTransitionScope = this@SharedTransitionLayout,
                    animatedVisibilityScope = this@AnimatedContent,
                )
            }
        }
    }
}
