/*
 * Builds the root Compose UI: one navigation controller, shared stores for home order drafts and
 * AI chat, and a typed navigation graph that maps each route class to its screen. An initial route
 * name from the host, collected navigation commands and the back handler all drive the same
 * NavHostController. A motion controller is handed to programmatic jumps and is also checked by
 * every transition lambda, so those jumps can skip their animation. A persistent home layer can
 * sit under the NavHost while the circular reveal from home runs, or while line-road or
 * city-search routes are on top. One TravelOrderViewModel is shared across home and order pages,
 * while detail, create and payment-result pages get view models scoped to their own back stack
 * entries.
 */
package com.brimeria.kmp.capp

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.LocalIndication
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navDeepLink
import androidx.navigation.toRoute

import cn.dalneza.kmp.base.ext.NoClickIndication
import cn.dalneza.kmp.base.navigation.HNavHost
import cn.dalneza.kmp.base.navigation.withoutNavigationAnimation
import cn.dalneza.kmp.base.navigation.HNavigationMotionController
import cn.dalneza.kmp.base.net.HNetErrorNotifier
import cn.dalneza.kmp.base.platform.LocalKeyboardDismissHandler
import cn.dalneza.kmp.base.platform.HKeyboardDismissScope
import cn.dalneza.kmp.base.platform.PlatformBackHandler
import cn.dalneza.kmp.base.widget.HToast
import cn.dalneza.kmp.base.widget.HToastHost
import cn.dalneza.kmp.data.bean.ClassicTripBean
import cn.dalneza.kmp.data.repository.TravelRepository
import cn.dalneza.kmp.theme.HTheme

import com.brimeria.kmp.capp.bridge.KmpHostBridge
import com.brimeria.kmp.capp.bridge.OpenOfflinePackageRequest
import com.brimeria.kmp.capp.pages.ai.rememberAgentChatStore
import com.brimeria.kmp.capp.pages.ai.AiChatScreen
import com.brimeria.kmp.capp.pages.car.ChooseCarScreen
import com.brimeria.kmp.capp.pages.citysearch.CitySearchScreen
import com.brimeria.kmp.capp.pages.dev.DevScreen
import com.brimeria.kmp.capp.pages.diyroute.DiyRouteScreen
import com.brimeria.kmp.capp.pages.feedback.FeedbackScreen
import com.brimeria.kmp.capp.pages.home.HomeCircularRevealHost
import com.brimeria.kmp.capp.pages.home.shouldUseTransparentNavHostDuringReveal
import com.brimeria.kmp.capp.pages.home.HomeOrderDraftStore
import com.brimeria.kmp.capp.pages.home.rememberHomeOrderStorage
import com.brimeria.kmp.capp.pages.home.homeTravelOrderSharedEnterTransition
import com.brimeria.kmp.capp.pages.home.homeTravelOrderSharedExitTransition
import com.brimeria.kmp.capp.pages.home.homeTravelOrderSharedPopEnterTransition
import com.brimeria.kmp.capp.pages.home.homeTravelOrderSharedPopExitTransition
import com.brimeria.kmp.capp.pages.home.isHomeTravelOrderSharedBoundsKey
import com.brimeria.kmp.capp.pages.home.StorageBackedTripPlatformBridge
import com.brimeria.kmp.capp.pages.lineround.LineRoadDetailScreen
import com.brimeria.kmp.capp.pages.lineround.LineRoadDetailViewModel
import com.brimeria.kmp.capp.pages.lineround.LineRoadDineDetailScreen
import com.brimeria.kmp.capp.pages.lineround.LineRoadHotelDetailScreen
import com.brimeria.kmp.capp.pages.lineround.LineRoadImagePreviewCache
import com.brimeria.kmp.capp.pages.lineround.toUiData
import com.brimeria.kmp.capp.pages.lineround.LineRoadImagePreviewScreen
import com.brimeria.kmp.capp.pages.lineround.LineRoadLandScapeDetailScreen
import com.brimeria.kmp.capp.pages.lineround.LineRoadPoiMapScreen
import com.brimeria.kmp.capp.pages.lineround.LineRoadScreen
import com.brimeria.kmp.capp.pages.login.LoginScreen
import com.brimeria.kmp.capp.pages.main.MainScreen
import com.brimeria.kmp.capp.pages.main.MainTabHostBridge
import com.brimeria.kmp.capp.pages.pickup.PickUpScreen
import com.brimeria.kmp.capp.pages.searchpage.SearchPageScreen
import com.brimeria.kmp.capp.pages.service.MoreRequirementsScreen
import com.brimeria.kmp.capp.pages.service.WantServiceScreen
import com.brimeria.kmp.capp.pages.travelorder.TravelAirportSelectScreen
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderCreateScreen
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderCreateViewModel
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderEditScreen
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel
import com.brimeria.kmp.capp.pages.travelorder.TravelPaymentResultScreen
import com.brimeria.kmp.capp.pages.travelorder.TravelPaymentResultViewModel
import com.brimeria.kmp.capp.router.HRouterAiChat
import com.brimeria.kmp.capp.router.HRouterChooseCar
import com.brimeria.kmp.capp.router.HRouterCitySearch
import com.brimeria.kmp.capp.router.HRouterDev
import com.brimeria.kmp.capp.router.HRouterDineDetail
import com.brimeria.kmp.capp.router.HRouterDiyRoute
import com.brimeria.kmp.capp.router.HRouterFeedback
import com.brimeria.kmp.capp.router.HRouterHome
import com.brimeria.kmp.capp.router.HRouterHotelDetail
import com.brimeria.kmp.capp.router.HRouterImagePreview
import com.brimeria.kmp.capp.router.HRouterLandScapeDetail
import com.brimeria.kmp.capp.router.HRouterLineRoad
import com.brimeria.kmp.capp.router.HRouterLineRoadDetail
import com.brimeria.kmp.capp.router.resolvedLineId
import com.brimeria.kmp.capp.router.HRouterLogin
import com.brimeria.kmp.capp.router.HRouterMoreRequirements
import com.brimeria.kmp.capp.router.HRouterPickUp
import com.brimeria.kmp.capp.router.HRouterPoiMap
import com.brimeria.kmp.capp.router.HRouterSearchPage
import com.brimeria.kmp.capp.router.HRouterTravelAirportSelect
import com.brimeria.kmp.capp.router.HRouterTravelOrderCreate
import com.brimeria.kmp.capp.router.HRouterTravelOrderEdit
import com.brimeria.kmp.capp.router.HRouterTravelPaymentResult
import com.brimeria.kmp.capp.router.HRouterWantService

import kotlinx.serialization.json.Json

/**
 * Root composable. initialRouteName is compared case-insensitively with exactly three names:
 * "LineRoad", "LineRoadDetail" and "TravelOrderCreate". Each match pushes that route with default
 * arguments on top of the start destination. A null, blank or unrecognised name leaves the graph
 * on Home.
 */
@Composable
fun App(initialRouteName: String? = null) {
    // Remembered once, so every destination, the back handler, the overlay MainScreen and the
    // helpers at the end of the file all operate on this one instance.
    val navController = rememberNavController()
    // Created once and kept across recompositions. Programmatic jumps pass it to
    // withoutNavigationAnimation, and the transition lambdas below query shouldSuppress on it.
    // Both sides must see this same instance, or suppressed jumps would still animate.
    val navigationMotionController = remember { HNavigationMotionController() }
    // Used only by the AiChatScreen destination. The parameters named aiChatStore on MainScreen,
    // WantServiceScreen and TravelOrderEditScreen receive homeOrderDraftStore instead.
    val aiChatStore = rememberAgentChatStore()
    val homeOrderStorage = rememberHomeOrderStorage()
    // Keyed on the storage instance, so the draft store and the trip bridge below are rebuilt
    // together, and only when the storage changes. Both always wrap the same storage object.
    val homeOrderDraftStore = remember(homeOrderStorage) {
        HomeOrderDraftStore(homeOrderStorage)
    }
    // This bridge feeds the shared TravelOrderViewModel. The create page later reuses it through
    // travelOrderViewModel.bridge.
    val tripPlatformBridge = remember(homeOrderStorage) {
        StorageBackedTripPlatformBridge(homeOrderStorage)
    }
    // The entry is read as Compose state, so App recomposes on every destination change. That
    // recomposition recomputes currentRoute and every flag derived from it.
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination?.route
    // Plain substring test: any route string that contains the HRouterHome simple name counts as
    // home. A null route (before the graph has an entry) yields false, which keeps the back
    // handler below disabled.
    val isNotHome =
        currentRoute != null && !currentRoute.contains(HRouterHome::class.simpleName.toString())
    // Restarts for each new top entry id. The empty withFrameNanos suspends until the next frame,
    // so suppression state set for this jump is still in place while the first frame with the new
    // destination is produced. The clear happens only after that frame.
    LaunchedEffect(backStackEntry?.id) {
        withFrameNanos { }
        navigationMotionController.clearAfterDestinationChanged(backStackEntry?.id)
    }

    // Keyed on the name, so it runs once per distinct value passed in. Each branch navigates
    // inside withoutNavigationAnimation, so the start screen appears without the push animation.
    // For example, "lineroad" matches the first branch and pushes HRouterLineRoad().
    LaunchedEffect(initialRouteName) {
        if (!initialRouteName.isNullOrBlank()) {
            if (initialRouteName.equals("LineRoad", ignoreCase = true)) {
                navController.withoutNavigationAnimation(navigationMotionController) {
                    navigate(HRouterLineRoad())
                }
            } else if (initialRouteName.equals("LineRoadDetail", ignoreCase = true)) {
                navController.withoutNavigationAnimation(navigationMotionController) {
                    navigate(HRouterLineRoadDetail())
                }
            } else if (initialRouteName.equals("TravelOrderCreate", ignoreCase = true)) {
                navController.withoutNavigationAnimation(navigationMotionController) {
                    navigate(HRouterTravelOrderCreate())
                }
            }
        }
    }

    // Receives the same controller pair that the graph below uses.
    CollectNavigationCommands(navController, navigationMotionController)

    // Keyed on Unit, so the notifier is installed once when App enters composition. Network error
    // messages are then shown as toasts. onDispose does nothing, so the installed callback stays
    // in place after App leaves composition.
    DisposableEffect(Unit) {
        HNetErrorNotifier.install { message -> HToast.show(message) }
        onDispose { }
    }

    // Everything sits inside the shared-transition layout so destinations can pass
    // this@SharedTransitionLayout as their shared transition scope. The Home destination and the
    // edit route use that scope for their shared-bounds animation.
    SharedTransitionLayout {
        HTheme {
            // The factory is remembered per bridge. viewModel() is given no explicit owner here,
            // outside the NavHost, so it resolves the owner from LocalViewModelStoreOwner at App
            // level. One TravelOrderViewModel is therefore shared by the overlay home, the Home
            // destination and the order screens, and it outlives individual back stack entries.
            val travelOrderViewModelFactory = remember(tripPlatformBridge) {
                InitializerViewModelFactoryBuilder().apply {
                    addInitializer(TravelOrderViewModel::class) {
                        TravelOrderViewModel(bridge = tripPlatformBridge)
                    }
                }.build()
            }
            val travelOrderViewModel: TravelOrderViewModel = viewModel(factory = travelOrderViewModelFactory)
            // Unlike isNotHome, this treats a null route as home. Before the graph has an entry,
            // the overlay home is therefore considered the home route.
            val isHomeRoute = currentRoute == null || currentRoute.contains(HRouterHome::class.simpleName.toString())
            // Decodes the top entry as an edit route only when the route string mentions that
            // class. A decoding failure is turned into null by runCatching, so the reveal flags
            // below fall back to false instead of throwing.
            val travelOrderEditRoute = if (currentRoute?.contains(HRouterTravelOrderEdit::class.simpleName.toString()) == true) {
                runCatching {
                    backStackEntry?.toRoute<HRouterTravelOrderEdit>()
                }.getOrNull()
            } else {
                null
            }
            // True only for an edit route that asks for the circular reveal from home. This is one
            // of the inputs that keep the persistent home layer composed under the NavHost.
            val usesHomeCircularRevealRoute = travelOrderEditRoute?.usesHomeCircularReveal == true
            // Delegated read of the host's collapsing state, so App recomposes when a reveal
            // starts or finishes collapsing.
            val homeCircularRevealCollapsing by HomeCircularRevealHost.collapsing
            // Decides whether the NavHost drops its white background, which lets the home layer
            // underneath show through during the reveal.
            val preserveHomeForReveal = shouldUseTransparentNavHostDuringReveal(
                usesHomeCircularRevealRoute = usesHomeCircularRevealRoute,
                homeCircularRevealCollapsing = homeCircularRevealCollapsing
            )
            // The handoff flag turns on as soon as a collapse starts. After the collapse ends, it
            // turns off only once two more frames have passed. This keeps the home layer visible
            // and non-interactive for two frames after the reveal finishes collapsing.
            var homeRevealVisualHandoff by remember { mutableStateOf(false) }
            LaunchedEffect(homeCircularRevealCollapsing) {
                if (homeCircularRevealCollapsing) {
                    homeRevealVisualHandoff = true
                } else {
                    withFrameNanos { }
                    withFrameNanos { }
                    homeRevealVisualHandoff = false
                }
            }
            // 是否在 NavHost 下层叠放常驻的 Home
            val useHomeCircularRevealOverlay =
                usesHomeCircularRevealRoute ||
                homeCircularRevealCollapsing ||
                homeRevealVisualHandoff ||
                matchesRouteType(currentRoute, HRouterLineRoad::class.simpleName.toString()) ||
                matchesRouteType(currentRoute, HRouterCitySearch::class.simpleName.toString())
            // A second clearing path: it clears the suppression state as soon as
            // currentBackStackEntryFlow emits an entry, with no frame wait. It runs alongside the
            // frame-delayed clear above. The collection restarts only if the controller or the
            // shared view model instance changes.
            LaunchedEffect(navController, travelOrderViewModel) {
                navController.currentBackStackEntryFlow.collect { entry ->
                    navigationMotionController.clearAfterDestinationChanged(entry.id)
                }
            }
            // The keyboard dismiss handler read below comes from this scope, so the back action
            // has to be built inside it.
            HKeyboardDismissScope(modifier = Modifier.fillMaxSize()) {
                // Every clickable in the subtree uses NoClickIndication as its default indication
                // instead of the platform ripple.
                CompositionLocalProvider(
                    LocalIndication provides NoClickIndication
                ) {
                    // Read from the composition local that HKeyboardDismissScope above supplies.
                    val keyboardDismissHandler = LocalKeyboardDismissHandler.current
                    // Remembered on the handler and the controller so the lambda passed to the
                    // back handler keeps its identity across recompositions. It dismisses the
                    // keyboard first, then pops one entry.
                    val dismissBackAction: () -> Unit = remember(keyboardDismissHandler, navController) {
                        {
                            keyboardDismissHandler()
                            navController.popBackStack()
                        }
                    }
                    // Enabled only when a non-home route is on top. On Home, or before any route
                    // exists, this handler does not consume back events.
                    PlatformBackHandler(
                        enabled = isNotHome,
                        onBack = dismissBackAction
                    )
                    // The white base box stacks its children in order: the optional home layer,
                    // the optional white sheet, the NavHost, and finally the toast host on top.
                    Box(Modifier.fillMaxSize().background(Color.White)) {
                        // The home layer shows when an edit route uses the circular reveal, while
                        // a reveal collapses, during the two-frame handoff, or when LineRoad or
                        // CitySearch is on top. It appears and disappears with no transition. For
                        // example, pushing CitySearch from Home composes this layer at once,
                        // beneath the sliding NavHost.
                        androidx.compose.animation.AnimatedVisibility(
                            visible = useHomeCircularRevealOverlay,
                            enter = EnterTransition.None,
                            exit = ExitTransition.None
                        ) {
                            Box(Modifier.fillMaxSize()) {
                                // The layer accepts interaction only while Home is the top route
                                // and no handoff is pending, so a collapsing reveal cannot be
                                // tapped through.
                                val homeHostInteractive = isHomeRoute && !homeRevealVisualHandoff
                                // This home copy gets no shared transition scopes and is not
                                // inside the main tab pager. Its edit navigation is wrapped in
                                // withoutNavigationAnimation, unlike the Home destination, which
                                // animates through shared bounds.
                                MainScreen(
                                    rootNavHostController = navController,
                                    viewModel = travelOrderViewModel,
                                    aiChatStore = homeOrderDraftStore,
                                    homeOrderStorage = homeOrderStorage,
                                    onNavigateToTravelOrderEdit = { route ->
                                        navController.withoutNavigationAnimation(navigationMotionController) {
                                            navigate(route)
                                        }
                                    },
                                    sharedTransitionScope = null,
                                    animatedVisibilityScope = null,
                                    isHomeRouteOverride = homeHostInteractive,
                                    isInMainTabViewPager = false
                                )
                            }
                        }
                        // 栈顶为选城页时在 Home 之上铺一层纯白
                        if (useHomeCircularRevealOverlay &&
                            matchesRouteType(currentRoute, HRouterCitySearch::class.simpleName.toString())
                        ) {
                            // Painted below the NavHost and above the home layer. When CitySearch
                            // is on top, it covers the home layer with white wherever the NavHost
                            // content is transparent, while the home layer stays composed.
                            Box(Modifier.fillMaxSize().background(Color.White))
                        }
                        // The start destination is the nested graph, whose own start is
                        // HRouterHome. The white background is omitted only when
                        // preserveHomeForReveal is true, so the home layer can be seen through
                        // during the reveal.
                        HNavHost(
                            navController = navController,
                            startDestination = HCappNavigationGraph::class,
                            modifier = Modifier
                                .fillMaxSize()
                                .then(
                                    if (preserveHomeForReveal) Modifier
                                    else Modifier.background(Color.White)
                                )
                        ) {
                            // Graph-level defaults. Each lambda checks the entry being left
                            // (initialState) against the motion controller and returns None when
                            // that jump is suppressed. Otherwise it returns null, which makes
                            // Navigation Compose fall back to the NavHost-level transition for
                            // destinations that declare none of their own.
                            navigation<HCappNavigationGraph>(
                                startDestination = HRouterHome::class,
                                enterTransition = {
                                    if (navigationMotionController.shouldSuppress(initialState.id)) {
                                        EnterTransition.None
                                    } else {
                                        null
                                    }
                                },
                                exitTransition = {
                                    if (navigationMotionController.shouldSuppress(initialState.id)) {
                                        ExitTransition.None
                                    } else {
                                        null
                                    }
                                },
                                popEnterTransition = {
                                    if (navigationMotionController.shouldSuppress(initialState.id)) {
                                        EnterTransition.None
                                    } else {
                                        null
                                    }
                                },
                                popExitTransition = {
                                    if (navigationMotionController.shouldSuppress(initialState.id)) {
                                        ExitTransition.None
                                    } else {
                                        null
                                    }
                                },
                            ) {

                            //region system path

                            composable<HRouterHome>(
                                deepLinks = listOf(navDeepLink<HRouterHome>(basePath = "https://capp.example/home")),
                                enterTransition = { EnterTransition.None },
                                exitTransition = {
                                    if (targetState.usesHomeSharedTransition()) {
                                        // Home leaves with the shared travel-order animation only
                                        // when the target is an edit route carrying a home
                                        // shared-bounds key. Every other push from Home exits
                                        // instantly.
                                        homeTravelOrderSharedExitTransition()
                                    } else {
                                        ExitTransition.None
                                    }
                                },
                                popEnterTransition = {
                                    if (initialState.usesHomeSharedTransition()) {
                                        // The mirror case for going back: returning from a
                                        // shared-key edit route plays the matching pop-enter
                                        // animation, and any other return shows Home instantly.
                                        homeTravelOrderSharedPopEnterTransition()
                                    } else {
                                        EnterTransition.None
                                    }
                                },
                                popExitTransition = { ExitTransition.None },
                            ) {

                                // Unlike the overlay copy, this Home receives both shared scopes.
                                // It navigates to edit routes without suppression, so the
                                // shared-bounds transitions declared above and on the edit
                                // destination actually run.
                                MainScreen(
                                    rootNavHostController = navController,
                                    viewModel = travelOrderViewModel,
                                    aiChatStore = homeOrderDraftStore,
                                    homeOrderStorage = homeOrderStorage,
                                    onNavigateToTravelOrderEdit = { route ->
                                        if (isHomeTravelOrderSharedBoundsKey(route.sharedTransitionKey)) {
                                            // Runs before navigate, so the tab host is reported
                                            // hidden before the shared-bounds transition starts.
                                            // Edit routes without a home shared key skip this
                                            // report.
                                            MainTabHostBridge.reportVisibility(false)
                                        }
                                        navController.navigate(route)
                                    },
                                    sharedTransitionScope = this@SharedTransitionLayout,
                                    animatedVisibilityScope = this,
                                    isHomeRouteOverride = isHomeRoute
                                )
                            }

                            // Closing the chat pops one entry. Its store comes from
                            // rememberAgentChatStore, not from the draft store that other screens
                            // receive.
                            composable<HRouterAiChat> {
                                AiChatScreen(
                                    store = aiChatStore,
                                    onClose = { navController.popBackStack() }
                                )
                            }

                            composable<HRouterLogin> {

                                // Like the next three destinations, this one receives the layout's
                                // shared transition scope and its own AnimatedContentScope as
                                // this. It relies on graph-level transitions only.
                                LoginScreen(
                                    navController = navController,
                                    sharedTransitionScope = this@SharedTransitionLayout,
                                    animatedContentScope = this
                                )
                            }

                            composable<HRouterFeedback> {

                                FeedbackScreen(
                                    navController = navController,
                                    sharedTransitionScope = this@SharedTransitionLayout,
                                    animatedVisibilityScope = this
                                )
                            }

                            composable<HRouterPickUp> {

                                PickUpScreen(
                                    navController = navController,
                                    sharedTransitionScope = this@SharedTransitionLayout,
                                    animatedVisibilityScope = this
                                )
                            }

                            composable<HRouterChooseCar> {

                                ChooseCarScreen(
                                    navController = navController,
                                    sharedTransitionScope = this@SharedTransitionLayout,
                                    animatedVisibilityScope = this
                                )
                            }

                            composable<HRouterWantService> { backStackEntry ->
                                val route: HRouterWantService = backStackEntry.toRoute()
                                // Priority, service type and date range are copied from the
                                // decoded route. The order state itself lives in the shared
                                // TravelOrderViewModel.
                                WantServiceScreen(
                                    navController = navController,
                                    viewModel = travelOrderViewModel,
                                    aiChatStore = homeOrderDraftStore,
                                    routePriority = route.priority,
                                    initialServiceType = route.serviceType,
                                    startDateMillis = route.startDate,
                                    endDateMillis = route.endDate,
                                    sharedTransitionScope = this@SharedTransitionLayout,
                                    animatedVisibilityScope = this
                                )
                            }

                            composable<HRouterMoreRequirements> {

                                // This destination also uses the graph-level transitions and
                                // passes its own scope for shared elements.
                                MoreRequirementsScreen(
                                    navController = navController,
                                    sharedTransitionScope = this@SharedTransitionLayout,
                                    animatedVisibilityScope = this,
                                    onBackToHomeFromSuccessDialog = {
                                        navController.withoutNavigationAnimation(navigationMotionController) {
                                            // Two pops inside one unanimated block remove this
                                            // screen and the entry directly beneath it. For
                                            // example, a stack of Home, X, MoreRequirements ends
                                            // at Home with no visible slide.
                                            popBackStack()
                                            popBackStack()
                                        }
                                    }
                                )
                            }

                            composable<HRouterTravelOrderEdit>(
                                enterTransition = {
                                    if (targetState.usesHomeSharedTransition()) {
                                        // The edit page enters with the shared travel-order
                                        // transition only when its own key is a home shared-bounds
                                        // key. Otherwise it appears instantly, and its exit and
                                        // pop-enter are always instant.
                                        homeTravelOrderSharedEnterTransition()
                                    } else {
                                        EnterTransition.None
                                    }
                                },
                                exitTransition = { ExitTransition.None },
                                popEnterTransition = { EnterTransition.None },
                                popExitTransition = {
                                    if (initialState.usesHomeSharedTransition()) {
                                        // Paired with the enter case: a shared-key edit page
                                        // collapses back with the shared pop-exit animation, and
                                        // any other edit page disappears instantly.
                                        homeTravelOrderSharedPopExitTransition()
                                    } else {
                                        ExitTransition.None
                                    }
                                }
                            ) { backStackEntry ->

                                val editRoute: HRouterTravelOrderEdit = backStackEntry.toRoute()
                                // originX and originY come from the route, together with the
                                // shared transition key and the initial step, so the screen can
                                // start from the position that opened it.
                                TravelOrderEditScreen(
                                    navController = navController,
                                    viewModel = travelOrderViewModel,
                                    aiChatStore = homeOrderDraftStore,
                                    initialStep = editRoute.initialStep,
                                    routePriority = editRoute.priority,
                                    initialServiceType = editRoute.serviceType,
                                    startDateMillis = editRoute.startDate,
                                    endDateMillis = editRoute.endDate,
                                    originX = editRoute.originX,
                                    originY = editRoute.originY,
                                    sharedTransitionKey = editRoute.sharedTransitionKey,
                                    sharedTransitionScope = this@SharedTransitionLayout,
                                    animatedVisibilityScope = this
                                )
                            }

                            // The whole decoded route object is handed over as the parameter,
                            // together with the shared order view model.
                            composable<HRouterDiyRoute> { backStackEntry ->

                                DiyRouteScreen(
                                    navController = navController,
                                    parameter = backStackEntry.toRoute<HRouterDiyRoute>(),
                                    viewModel = travelOrderViewModel
                                )
                            }

                            composable<HRouterSearchPage> { backStackEntry ->
                                SearchPageScreen(
                                    navController = navController,
                                    route = backStackEntry.toRoute<HRouterSearchPage>()
                                )
                            }

                            // The create page reads refund policy data from the shared view model
                            // but gets its own page view model, described below.
                            composable<HRouterTravelOrderCreate> { backStackEntry ->

                                val createRoute: HRouterTravelOrderCreate = backStackEntry.toRoute()
                                // Collected as state, so the create screen recomposes when the
                                // shared view model publishes new refund policy data. Only its
                                // data field is passed on.
                                val refundPolicyState by travelOrderViewModel.refundPolicyState.collectAsState()
                                // Keyed on the shared view model. The page view model reuses its
                                // store and bridge, so edits made here land in the same order
                                // store that home and the edit pages use.
                                val createPageViewModelFactory = remember(
                                    travelOrderViewModel
                                ) {
                                    InitializerViewModelFactoryBuilder().apply {
                                        addInitializer(TravelOrderCreateViewModel::class) {
                                            TravelOrderCreateViewModel(
                                                store = travelOrderViewModel.store,
                                                bridge = travelOrderViewModel.bridge
                                            )
                                        }
                                    }.build()
                                }
                                // Scoped to this back stack entry, so it is cleared when the entry
                                // is popped. The key embeds the order number, or "draft" when it
                                // is blank: orderTravelNo "T1" gives "TravelOrderCreate-T1", and
                                // an empty value gives "TravelOrderCreate-draft".
                                val createPageViewModel: TravelOrderCreateViewModel = viewModel(
                                    viewModelStoreOwner = backStackEntry,
                                    key = "TravelOrderCreate-${createRoute.orderTravelNo.ifBlank { "draft" }}",
                                    factory = createPageViewModelFactory
                                )
                                TravelOrderCreateScreen(
                                    navController = navController,
                                    viewModel = createPageViewModel,
                                    orderTravelNo = createRoute.orderTravelNo,
                                    entrySource = createRoute.entrySource,
                                    refundPolicyState = refundPolicyState.data
                                )
                            }

                            composable<HRouterTravelAirportSelect> { backStackEntry ->
                                val parameter: HRouterTravelAirportSelect = backStackEntry.toRoute()
                                // Dismissing pops back. A selection is handed, with the shared
                                // view model, the route and the controller, to the
                                // onAirportSelected function.
                                TravelAirportSelectScreen(
                                    cityId = parameter.cityId,
                                    onDismiss = { navController.popBackStack() },
                                    onAirportSelected = { selectedAirport ->
                                        onAirportSelected(selectedAirport, travelOrderViewModel, parameter, navController)
                                    }
                                )
                            }

                            composable<HRouterTravelPaymentResult> { backStackEntry ->
                                val parameter: HRouterTravelPaymentResult = backStackEntry.toRoute()
                                // Keyed on the decoded route, so the factory is rebuilt only when
                                // the route value changes. The initial success flag and the
                                // confirm flag come straight from the route.
                                val paymentResultViewModelFactory = remember(parameter) {
                                    InitializerViewModelFactoryBuilder().apply {
                                        addInitializer(TravelPaymentResultViewModel::class) {
                                            TravelPaymentResultViewModel(
                                                orderNo = parameter.orderNo,
                                                orderAmountCents = parameter.amountCents,
                                                initialSuccess = parameter.isSuccess,
                                                shouldConfirm = parameter.shouldConfirm
                                            )
                                        }
                                    }.build()
                                }
                                // Scoped to this entry. The key prefers requestId and falls back
                                // to orderNo: requestId "" with orderNo "A1" gives
                                // "TravelPaymentResult-A1".
                                val paymentResultViewModel: TravelPaymentResultViewModel = viewModel(
                                    viewModelStoreOwner = backStackEntry,
                                    key = "TravelPaymentResult-${parameter.requestId.ifBlank { parameter.orderNo }}",
                                    factory = paymentResultViewModelFactory
                                )
                                // Collected as state, so each click handler below reads the latest
                                // checking and success flags.
                                val paymentResultUiState by paymentResultViewModel.uiState.collectAsState()
                                TravelPaymentResultScreen(
                                    state = paymentResultUiState,
                                    onBackClick = { navController.popBackStack() },
                                    onPrimaryActionClick = {
                                        if (paymentResultUiState.isChecking) {
                                            // Clicks are ignored while the result is still being
                                            // checked, so one press cannot both open the order and
                                            // return to the create page.
                                            return@TravelPaymentResultScreen
                                        }
                                        if (paymentResultUiState.isSuccess) {
                                            // The order number is trimmed before use. A blank
                                            // number shows a toast and opens nothing.
                                            val orderNo = parameter.orderNo.trim()
                                            if (orderNo.isBlank()) {
                                                HToast.show("订单号为空，暂时无法查看订单")
                                            } else {
                                                // The request id falls back to a value derived from
                                                // the order: orderNo " A1 " with a blank requestId
                                                // gives "payment-result-A1". The URL then ends with
                                                // "?orderTravelNo=A1".
                                                val orderDetailRequestId = parameter.requestId
                                                    .trim()
                                                    .ifBlank { "payment-result-$orderNo" }
                                                // The request object is encoded first, and the
                                                // encoded value is handed to the host bridge to open
                                                // the order detail package. The request requires
                                                // login.
                                                KmpHostBridge.openOfflinePackage(
                                                    KmpHostBridge.encodeOfflinePackageRequest(
                                                        OpenOfflinePackageRequest(
                                                            requestId = orderDetailRequestId,
                                                            appId = TRAVEL_ORDER_DETAIL_APP_ID,
                                                            url = "$TRAVEL_ORDER_DETAIL_URL?orderTravelNo=$orderNo",
                                                            requiresLogin = true
                                                        )
                                                    )
                                                )
                                            }
                                        } else {
                                            // On failure, the create page is opened for the same
                                            // order. The untrimmed orderNo is used here, unlike
                                            // the success branch. popUpTo with inclusive removes
                                            // this result page, so back from the create page does
                                            // not return to it. If the entry left on top is
                                            // already the create destination, launchSingleTop
                                            // reuses it instead of stacking another.
                                            navController.navigate(HRouterTravelOrderCreate(parameter.orderNo)) {
                                                popUpTo(HRouterTravelPaymentResult::class) {
                                                    inclusive = true
                                                }
                                                launchSingleTop = true
                                            }
                                        }
                                    }
                                )
                            }

                            //endregion

                            //region Line Road

                            composable<HRouterLineRoad>(
                                enterTransition = { cappHorizontalPushEnter(navigationMotionController) },
                                exitTransition = {
                                    if (targetState.isLineRoadDetailRoute()) {
                                        // When LineRoad is covered by the detail page, it slides
                                        // out using the slower 600 ms detail spec, matching the
                                        // detail page's own enter. Pushes to any other page use
                                        // the 320 ms overlay spec.
                                        if (navigationMotionController.shouldSuppress(initialState.id)) {
                                            ExitTransition.None
                                        } else {
                                            lineRoadDetailPushExit()
                                        }
                                    } else {
                                        cappHorizontalPushExit(navigationMotionController)
                                    }
                                },
                                popEnterTransition = {
                                    if (initialState.isLineRoadDetailRoute()) {
                                        // Coming back from the detail page uses the 600 ms
                                        // pop-enter, again unless that jump was suppressed. Any
                                        // other return uses the 320 ms overlay pop-enter.
                                        if (navigationMotionController.shouldSuppress(initialState.id)) {
                                            EnterTransition.None
                                        } else {
                                            lineRoadDetailPushPopEnter()
                                        }
                                    } else {
                                        cappHorizontalPushPopEnter(navigationMotionController)
                                    }
                                },
                                popExitTransition = { cappHorizontalPushPopExit(navigationMotionController) },
                            ) {

                                // The route is decoded from the entry, passed in as it, and handed
                                // over as the parameter.
                                LineRoadScreen(
                                    navController = navController,
                                    sharedTransitionScope = this@SharedTransitionLayout,
                                    animatedVisibilityScope = this,
                                    parameter = it.toRoute<HRouterLineRoad>()
                                )
                            }

                            // CitySearch uses the standard 320 ms push. Its presence on top also
                            // turns on the home layer and the white sheet drawn beneath the
                            // NavHost.
                            composable<HRouterCitySearch>(
                                enterTransition = { cappHorizontalPushEnter(navigationMotionController) },
                                exitTransition = { cappHorizontalPushExit(navigationMotionController) },
                                popEnterTransition = { cappHorizontalPushPopEnter(navigationMotionController) },
                                popExitTransition = { cappHorizontalPushPopExit(navigationMotionController) },
                            ) { backStackEntry ->
                                CitySearchScreen(
                                    navController = navController,
                                    parameter = backStackEntry.toRoute<HRouterCitySearch>()
                                )
                            }

                            composable<HRouterDev> {
                                // Uses the graph-level transitions.
                                DevScreen(navController = navController)
                            }

                            // The detail page's transitions are written inline with the same 600
                            // ms linear spec. It enters from one full width to the right, and on
                            // exit moves a third of the width to the left. With a width of 1080,
                            // exit ends at -360 and pop-enter starts there.
                            composable<HRouterLineRoadDetail>(
                                enterTransition = {
                                    if (navigationMotionController.shouldSuppress(initialState.id)) {
                                        EnterTransition.None
                                    } else {
                                        slideInHorizontally(
                                            animationSpec = lineRoadDetailPushSpec(),
                                            initialOffsetX = { fullWidth -> fullWidth }
                                        )
                                    }
                                },
                                exitTransition = {
                                    if (navigationMotionController.shouldSuppress(initialState.id)) {
                                        ExitTransition.None
                                    } else {
                                        slideOutHorizontally(
                                            animationSpec = lineRoadDetailPushSpec(),
                                            targetOffsetX = { fullWidth -> -(fullWidth / 3) }
                                        )
                                    }
                                },
                                popEnterTransition = {
                                    if (navigationMotionController.shouldSuppress(initialState.id)) {
                                        EnterTransition.None
                                    } else {
                                        slideInHorizontally(
                                            animationSpec = lineRoadDetailPushSpec(),
                                            initialOffsetX = { fullWidth -> -(fullWidth / 3) }
                                        )
                                    }
                                },
                                popExitTransition = {
                                    if (navigationMotionController.shouldSuppress(initialState.id)) {
                                        ExitTransition.None
                                    } else {
                                        slideOutHorizontally(
                                            animationSpec = lineRoadDetailPushSpec(),
                                            targetOffsetX = { fullWidth -> fullWidth }
                                        )
                                    }
                                },
                            ) { backStackEntry ->
                                val route: HRouterLineRoadDetail = backStackEntry.toRoute()
                                // poiBean carries a serialized ClassicTripBean. A null, blank or
                                // undecodable value becomes null instead of throwing, and the view
                                // model then starts without an initial bean.
                                val initialBean = route.poiBean
                                    ?.takeIf { it.isNotBlank() }
                                    ?.let { json ->
                                        runCatching {
                                            Json.decodeFromString(ClassicTripBean.serializer(), json)
                                        }.getOrNull()
                                    }
                                // Prefers the resolved line id. Otherwise the key uses the city
                                // id, and a null city id gives "fallback-".
                                val viewModelKey = route.resolvedLineId()
                                    ?: "fallback-${route.cityId.orEmpty()}"
                                // Rebuilt when the decoded bean or the route changes. Each view
                                // model it creates gets a new TravelRepository and the ids from
                                // the route.
                                val detailViewModelFactory = remember(initialBean, route) {
                                    InitializerViewModelFactoryBuilder().apply {
                                        addInitializer(LineRoadDetailViewModel::class) {
                                            LineRoadDetailViewModel(
                                                repository = TravelRepository(),
                                                initialBean = initialBean,
                                                lineId = route.lineId,
                                                travelNo = route.travelNo,
                                                cityId = route.cityId
                                            )
                                        }
                                    }.build()
                                }
                                // Scoped to this entry. Two detail pages on the stack each get
                                // their own view model, even when their keys match, because their
                                // owners differ.
                                val lineRoadDetailViewModel: LineRoadDetailViewModel = viewModel(
                                    viewModelStoreOwner = backStackEntry,
                                    key = "LineRoadDetail-$viewModelKey",
                                    factory = detailViewModelFactory
                                )
                                // Receives both the page view model and the shared order view
                                // model, so the detail page can act on the shared order state. The
                                // decoded bean and the route ids are passed as well.
                                LineRoadDetailScreen(
                                    navController = navController,
                                    sharedTransitionScope = this@SharedTransitionLayout,
                                    animatedVisibilityScope = this,
                                    viewModel = lineRoadDetailViewModel,
                                    travelOrderViewModel = travelOrderViewModel,
                                    initialBean = initialBean,
                                    lineId = route.lineId,
                                    travelNo = route.travelNo,
                                    cityId = route.cityId,
                                    cityName = route.cityName,
                                )
                            }

                            composable<HRouterLandScapeDetail>(
                                enterTransition = { cappHorizontalPushEnter(navigationMotionController) },
                                exitTransition = { cappHorizontalPushExit(navigationMotionController) },
                                popEnterTransition = { cappHorizontalPushPopEnter(navigationMotionController) },
                                popExitTransition = { cappHorizontalPushPopExit(navigationMotionController) },
                            ) { backStackEntry ->
                                LineRoadLandScapeDetailScreen(
                                    navController = navController,
                                    parameter = backStackEntry.toRoute<HRouterLandScapeDetail>()
                                )
                            }

                            composable<HRouterDineDetail>(
                                enterTransition = { cappHorizontalPushEnter(navigationMotionController) },
                                exitTransition = { cappHorizontalPushExit(navigationMotionController) },
                                popEnterTransition = { cappHorizontalPushPopEnter(navigationMotionController) },
                                popExitTransition = { cappHorizontalPushPopExit(navigationMotionController) },
                            ) { backStackEntry ->
                                LineRoadDineDetailScreen(
                                    navController = navController,
                                    parameter = backStackEntry.toRoute<HRouterDineDetail>()
                                )
                            }

                            composable<HRouterHotelDetail>(
                                enterTransition = { cappHorizontalPushEnter(navigationMotionController) },
                                exitTransition = { cappHorizontalPushExit(navigationMotionController) },
                                popEnterTransition = { cappHorizontalPushPopEnter(navigationMotionController) },
                                popExitTransition = { cappHorizontalPushPopExit(navigationMotionController) },
                            ) { backStackEntry ->
                                LineRoadHotelDetailScreen(
                                    navController = navController,
                                    parameter = backStackEntry.toRoute<HRouterHotelDetail>()
                                )
                            }

                            composable<HRouterImagePreview>(
                                enterTransition = { cappHorizontalPushEnter(navigationMotionController) },
                                exitTransition = { cappHorizontalPushExit(navigationMotionController) },
                                popEnterTransition = { cappHorizontalPushPopEnter(navigationMotionController) },
                                popExitTransition = { cappHorizontalPushPopExit(navigationMotionController) },
                            ) { backStackEntry ->
                                val parameter: HRouterImagePreview = backStackEntry.toRoute()
                                // Keyed on the entry id, so cached preview data is consumed only
                                // on this entry's first composition and recompositions do not
                                // consume it again. When the cache is empty, the data is rebuilt
                                // from the route.
                                val uiData = remember(backStackEntry.id) {
                                    LineRoadImagePreviewCache.consumePreviewData() ?: parameter.toUiData()
                                }
                                LineRoadImagePreviewScreen(
                                    navController = navController,
                                    data = uiData
                                )
                            }

                            composable<HRouterPoiMap> { backStackEntry ->
                                LineRoadPoiMapScreen(
                                    navController = navController,
                                    parameter = backStackEntry.toRoute<HRouterPoiMap>()
                                )
                            }
                        }
                            //endregion
                        }
                        // Last child of the base box, so toasts draw above the NavHost, the home
                        // layer and the white sheet.
                        HToastHost()
                    }
                }
            }
        }
    }
}

private fun NavBackStackEntry.usesHomeSharedTransition(): Boolean {
    // Every entry is tried as an edit route. For other destinations, decoding fails and
    // runCatching yields null, so the function returns false instead of throwing.
    val route = runCatching {
        toRoute<HRouterTravelOrderEdit>()
    }.getOrNull()
    // True only when the edit route carries a key that isHomeTravelOrderSharedBoundsKey accepts. A
    // null key gives false.
    return route?.sharedTransitionKey?.let(::isHomeTravelOrderSharedBoundsKey) == true
}

private fun NavBackStackEntry.isLineRoadDetailRoute(): Boolean {
    // Uses boundary-aware matching rather than contains, so a route whose name only begins with
    // HRouterLineRoadDetail does not count.
    return matchesRouteType(
        route = destination.route,
        simpleName = HRouterLineRoadDetail::class.simpleName.toString()
    )
}

/**
 * 600 ms with linear easing, slower than the 320 ms used for the overlay pushes. The inline
 * transitions on the detail destination use it too.
 */
private fun lineRoadDetailPushSpec() =
    tween<IntOffset>(
        durationMillis = 600,
        easing = LinearEasing
    )

/**
 * LineRoad's exit when the detail page covers it: it shifts left by a third of its width. A width
 * of 900 ends at -300.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.lineRoadDetailPushExit(): ExitTransition =
    slideOutHorizontally(
        animationSpec = lineRoadDetailPushSpec(),
        targetOffsetX = { fullWidth -> -(fullWidth / 3) }
    )

/**
 * LineRoad's return when the detail page is popped: it slides back from a third of the width on
 * the left, mirroring the exit above.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.lineRoadDetailPushPopEnter(): EnterTransition =
    slideInHorizontally(
        animationSpec = lineRoadDetailPushSpec(),
        initialOffsetX = { fullWidth -> -(fullWidth / 3) }
    )

/** 路由中出现 [simpleName] 且其后紧跟路由结束、'/'、'?'、'{' 或 '&' 时视为匹配。 */
private fun matchesRouteType(
    route: String?,
    simpleName: String
): Boolean {
    // A null or empty route, or an empty name, never matches.
    if (route.isNullOrEmpty() || simpleName.isEmpty()) return false
    var searchIndex = 0
    while (true) {
        // Each search starts at searchIndex, so an earlier hit that failed the boundary check is
        // not found again.
        val matchIndex = route.indexOf(simpleName, startIndex = searchIndex)
        if (matchIndex < 0) return false

        // Looks at the character right after the hit. Running past the end gives null, which
        // counts as a boundary. For example, "HRouterLineRoad?cityId=x" matches HRouterLineRoad
        // because '?' follows it.
        val boundaryIndex = matchIndex + simpleName.length
        val boundary = route.getOrNull(boundaryIndex)
        if (boundary == null || boundary == '/' || boundary == '?' || boundary == '{' || boundary == '&') {
            return true
        }

        // Moves one character past the rejected hit. "HRouterLineRoadDetail/{id}" tested with
        // HRouterLineRoad is rejected at 'D', no later hit exists, and the result is false.
        // Because searchIndex always increases, indexOf eventually returns -1 and the loop ends.
        searchIndex = matchIndex + 1
    }
}

/**
 * Both values are used only in the payment-success request for the order detail package: one as
 * the app id, the other as the URL path before the order number query.
 */
private const val TRAVEL_ORDER_DETAIL_APP_ID = "10000005"
private const val TRAVEL_ORDER_DETAIL_URL = "/index.html#/pagesOrder/orderDetailSet/index"

/**
 * Duration shared by every cappHorizontalPush helper below.
 */
private const val OverlayHorizontalPushDurationMillis = 320

/**
 * Linear 320 ms offset tween. A new spec is built on each call, so the four helpers do not share
 * an instance.
 */
private fun overlayPushSpec() =
    tween<IntOffset>(
        durationMillis = OverlayHorizontalPushDurationMillis,
        easing = LinearEasing
    )

/**
 * Push enter: the page slides in from a full width to the right. Like the other three helpers, it
 * first checks the entry being left and returns None when that jump is suppressed.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.cappHorizontalPushEnter(
    navigationMotionController: HNavigationMotionController
): EnterTransition {
    if (navigationMotionController.shouldSuppress(initialState.id)) {
        return EnterTransition.None
    }
    return slideInHorizontally(
        animationSpec = overlayPushSpec(),
        initialOffsetX = { fullWidth -> fullWidth }
    )
}

/**
 * Push exit for the page being covered: it moves a third of its width to the left. A width of 1200
 * ends at -400.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.cappHorizontalPushExit(
    navigationMotionController: HNavigationMotionController
): ExitTransition {
    if (navigationMotionController.shouldSuppress(initialState.id)) {
        return ExitTransition.None
    }
    return slideOutHorizontally(
        animationSpec = overlayPushSpec(),
        targetOffsetX = { fullWidth -> -(fullWidth / 3) }
    )
}

/**
 * Pop enter for the page being revealed: it starts a third of the width to the left and slides
 * back to zero, mirroring the push exit.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.cappHorizontalPushPopEnter(
    navigationMotionController: HNavigationMotionController
): EnterTransition {
    if (navigationMotionController.shouldSuppress(initialState.id)) {
        return EnterTransition.None
    }
    return slideInHorizontally(
        animationSpec = overlayPushSpec(),
        initialOffsetX = { fullWidth -> -(fullWidth / 3) }
    )
}

/**
 * Pop exit for the page being removed: it slides a full width to the right, mirroring the push
 * enter.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.cappHorizontalPushPopExit(
    navigationMotionController: HNavigationMotionController
): ExitTransition {
    if (navigationMotionController.shouldSuppress(initialState.id)) {
        return ExitTransition.None
    }
    return slideOutHorizontally(
        animationSpec = overlayPushSpec(),
        targetOffsetX = { fullWidth -> fullWidth }
    )
}

/**
 * 不带转场动画地弹出到起始目的地并回到 [HRouterHome]（单例栈顶，不保存也不恢复状态）。
 */
fun NavHostController.clearKmpStackToHome(
    navigationMotionController: HNavigationMotionController
) {
    // The whole reset runs inside withoutNavigationAnimation, so the suppression checks in the
    // transition lambdas apply to it.
    withoutNavigationAnimation(navigationMotionController) {
        navigate(HRouterHome(null)) {
            // findStartDestination follows the nested graph down to its first real destination,
            // which is HRouterHome here. Popping to it non-inclusively keeps that Home entry and
            // removes everything above it. For example, Home, LineRoad, LineRoadDetail becomes
            // Home.
            popUpTo(graph.findStartDestination().id) {
                inclusive = false
                saveState = false
            }
            // With Home left on top after the pop, launchSingleTop reuses that entry instead of
            // pushing a second Home.
            launchSingleTop = true
            restoreState = false
        }
    }
}
