/*
 * Renders a route detail screen from a ClassicTripBean as a skeleton, the content list or an empty
 * message, with a fixed nav bar, an action footer, an in-page toast and a loading overlay layered
 * in one Box. LineRoadDetailScreen collects detail, comments and readiness from
 * LineRoadDetailViewModel, keeps every dialog and toast flag as local state, and builds remembered
 * click handlers that read current values through rememberUpdatedState. Those handlers check
 * login, readiness and in-flight loading before calling the two view models, whose callbacks
 * navigate, open IM or set the toast. LineRoadDetailContent lays out the sections in a LazyColumn,
 * swapping skeletons for real sections by the lazy-mount flags, and LineRoadDetailDialogs shows
 * each dialog from the flags passed down.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import cn.dalneza.kmp.base.widget.HPageLoading
import cn.dalneza.kmp.data.bean.ClassicTripBean
import cn.dalneza.kmp.data.bean.TripCommentListBean
import cn.dalneza.kmp.data.bean.TripPoiBean
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

import com.brimeria.kmp.capp.components.notice.TravelNoticeDialog
import com.brimeria.kmp.capp.handler.HHandler
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel
import com.brimeria.kmp.capp.router.HRouterTravelOrderEdit
import com.brimeria.kmp.capp.router.navigateToLogin

import kotlinx.coroutines.delay

@Composable
fun LineRoadDetailScreen(
    navController: NavHostController,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedContentScope,
    viewModel: LineRoadDetailViewModel,
    travelOrderViewModel: TravelOrderViewModel? = null,
    initialBean: ClassicTripBean? = null,
    lineId: String? = null,
    travelNo: String? = null,
    cityId: String? = null,
    cityName: String? = null,
) {
    // A caller-supplied TravelOrderViewModel wins; otherwise one is obtained from the
    // composition's ViewModelStoreOwner through the factory lambda, so map preview and copy work
    // even when the caller passes none.
    val orderVm = travelOrderViewModel ?: viewModel { TravelOrderViewModel() }

    val detail by viewModel.detail.collectAsState()
    val commentData by viewModel.commentData.collectAsState()
    val isDetailReady by viewModel.isDetailReady.collectAsState()
    // Both loading flags are read straight from .value instead of being collected like the flows
    // above.
    val isLoading = viewModel.isLoading.value
    val isOrderLoading = orderVm.isLoading.value

    // Fetched detail replaces initialBean as soon as it arrives, so the screen can draw from the
    // caller's bean before the request finishes.
    val bean = detail ?: initialBean
    // Keyed on bean, so the UI mapping is redone only when the bean changes, not on every
    // recomposition.
    val ui = remember(bean) {
        bean?.toDetailUiData()
    }
    // The skeleton appears only while loading with nothing to draw; with an initialBean, loading
    // still shows real content.
    val useSkeleton = isLoading && bean == null

    // This is the lazy-mount state passed to LineRoadDetailContent as lazyMount, not a scroll
    // state; the list keeps its own LazyListState.
    val listState =
        rememberLineRoadDetailLazyMountState(isDetailReady)

    val showRefundGuaranteeDialog = remember { mutableStateOf(false) }
    val showCarPackageDialog = remember { mutableStateOf(false) }
    val showAdvisorDialog = remember { mutableStateOf(false) }
    // 自助确认后调用定制接口并映射发起 IM 过程中的 loading
    val isCustomizeLoading = remember { mutableStateOf(false) }
    val showCommentDialog = remember { mutableStateOf(false) }
    /** 一天简介弹窗文案 */
    val introductionDialogText = remember { mutableStateOf<String?>(null) }
    /** 头图点击：大图预览（同一 URL 列表侧滑） */
    val routeImageFullscreenPreview = remember { mutableStateOf<RouteImageFullscreenPreview?>(null) }
    // 端上提示（自定义）
    val toastMessage = remember { mutableStateOf<String?>(null) }

    // A non-blank name from advisorCityName wins, then the cityName argument, then an empty
    // string; e.g. a blank result with cityName "X" gives "X", and a null cityName gives "".
    val destinationCityForConsult = remember(bean, cityName) {
        val fromName = bean?.let { viewModel.advisorCityName(it, cityName) }?.takeIf { it.isNotBlank() }
        fromName ?: cityName.orEmpty()
    }

    // Rebuilt only when the trip number or the day list changes.
    val dailyPlanUiDays = remember(bean?.travelNo, bean?.tripDayList) {
        (bean?.tripDayList ?: emptyList()).map { day ->
            day.toDailyPlanDayUi()
        }
    }

    // The click lambdas below are remembered with no keys, so they would keep the values from the
    // first composition; these delegates let them read the latest navController, bean, flags and
    // view models.
    val currentNavController by rememberUpdatedState(navController)
    val currentBean by rememberUpdatedState(bean)
    val currentIsDetailReady by rememberUpdatedState(isDetailReady)
    val currentIsOrderLoading by rememberUpdatedState(isOrderLoading)
    val currentShowAdvisorDialog by rememberUpdatedState(showAdvisorDialog.value)
    val currentIsCustomizeLoading by rememberUpdatedState(isCustomizeLoading.value)
    val currentOrderVm by rememberUpdatedState(orderVm)
    val currentViewModel by rememberUpdatedState(viewModel)

    // Remembering each handler keeps the same lambda instance across recompositions, so the
    // children receiving it see a stable parameter.
    val onIntroductionClick = remember { { full: String -> introductionDialogText.value = full } }
    val onSceneryClick = remember {
        { tripPoi: TripPoiBean ->
            LineRoadDetailBurial.sceneryClick()
            currentNavController.navigateTripPoiDetail(tripPoi)
        }
    }
    val onDailyPlanPoiClick = remember {
        { tripPoi: TripPoiBean ->
            currentNavController.navigateTripPoiDetail(tripPoi)
        }
    }
    // Opens the full-screen viewer over at most 8 non-blank image URLs; nothing happens when the
    // bean is null or has no usable URLs.
    val onHeaderImageClick = remember {
        { startIndex: Int ->
            val cur = currentBean
            if (cur != null) {
                val urls = cur.images.orEmpty()
                    .asSequence()
                    .filter { it.isNotBlank() }
                    .take(8)
                    .toList()
                if (urls.isNotEmpty()) {
                    // The index is clamped to the filtered list, e.g. images ["a", "", "b"] with
                    // startIndex 5 give urls ["a", "b"] and initialIndex 1; blanks removed before
                    // the tapped image can shift which picture opens.
                    val safe = startIndex.coerceIn(0, urls.lastIndex)
                    routeImageFullscreenPreview.value =
                        RouteImageFullscreenPreview(imageUrls = urls, initialIndex = safe)
                }
            }
        }
    }
    // Map preview needs a ready, non-preview detail; it navigates to the order edit screen only
    // after previewClassicRouteOnMap reports ready.
    val onBrowseMapClick = remember {
        {
            // 防连点：正在加载时忽略
            if (!currentIsOrderLoading) {
                val cur = currentBean
                // The same readiness test is repeated in each action handler, and failing it only
                // shows the loading toast.
                if (!currentIsDetailReady || cur == null || cur.isListPreviewDetail()) {
                    toastMessage.value = "路线加载中，请稍后重试"
                } else {
                    currentOrderVm.previewClassicRouteOnMap(
                        routeDetail = cur,
                        onReady = { currentNavController.navigate(HRouterTravelOrderEdit()) },
                        onError = { toastMessage.value = "加载失败，请稍后重试" },
                    )
                }
            }
        }
    }
    // Ignored while the advisor dialog is open or a customize request is running; login is checked
    // before readiness here, so a logged-out user goes to login even if the detail is still
    // loading.
    val onFreeCustomClick = remember {
        {
            if (!currentShowAdvisorDialog && !currentIsCustomizeLoading) {
                LineRoadDetailBurial.freeCustomClick()
                val cur = currentBean
                if (!currentViewModel.isUserLoggedIn()) {
                    navigateToLogin(currentNavController, "LineRoadDetailAdvisor")
                } else if (!currentIsDetailReady || cur == null || cur.isListPreviewDetail()) {
                    toastMessage.value = "路线加载中，请稍后重试"
                } else {
                    showAdvisorDialog.value = true
                }
            }
        }
    }
    // Copy checks login first, then readiness, and only then hands the bean to
    // copyClassicRouteToMyTrip, which can still ask for login through onNeedLogin.
    val onCopyClick = remember {
        {
            // 防连点：正在加载或弹窗中时忽略
            if (!currentIsOrderLoading && !currentShowAdvisorDialog && !currentIsCustomizeLoading) {
                if (!currentViewModel.isUserLoggedIn()) {
                    navigateToLogin(currentNavController, "LineRoadCopy")
                } else {
                    val cur = currentBean
                    if (!currentIsDetailReady || cur == null || cur.isListPreviewDetail()) {
                        toastMessage.value = "路线加载中，请稍后重试"
                    } else {
                        // The long-route notice does not stop the copy; it only warns, and a later
                        // onError message replaces it.
                        if (cur.isHeavyCopyRoute()) {
                            toastMessage.value = "行程较长，复制可能需要一点时间"
                        }
                        // 复制前仅在未登录时跳登录；已登录直接复制
                        currentOrderVm.copyClassicRouteToMyTrip(
                            routeDetail = cur,
                            onNeedLogin = { navigateToLogin(currentNavController, "LineRoadCopy") },
                            onReady = { currentNavController.navigate(HRouterTravelOrderEdit("Trip")) },
                            onError = { toastMessage.value = "复制失败，请稍后重试" },
                        )
                    }
                }
            }
        }
    }
    val onRefundGuaranteeClick = remember {
        {
            LineRoadDetailBurial.refundGuaranteeClick()
            showRefundGuaranteeDialog.value = true
        }
    }
    val onCarPackageClick = remember { { showCarPackageDialog.value = true } }
    val onViewAllCommentsClick = remember {
        {
            LineRoadDetailBurial.viewAllCommentsClick()
            showCommentDialog.value = true
        }
    }

    // 提示 2 秒后自动消失
    LaunchedEffect(toastMessage.value) {
        if (toastMessage.value != null) {
            delay(2_000)
            toastMessage.value = null
        }
    }

    val onDismissRefundGuarantee = remember { { showRefundGuaranteeDialog.value = false } }
    val onDismissCarPackage = remember { { showCarPackageDialog.value = false } }
    val onDismissCommentDialog = remember { { showCommentDialog.value = false } }
    val onDismissIntroductionDialog = remember { { introductionDialogText.value = null } }
    // The viewer's dismiss callback passes an Int, which is ignored; closing just clears the
    // preview.
    val onDismissImagePreview = remember { { _: Int -> routeImageFullscreenPreview.value = null } }
    // The advisor dialog cannot be dismissed while a customize request is running, so the request
    // callbacks are the ones that close it.
    val onDismissAdvisorDialog = remember {
        {
            if (!isCustomizeLoading.value) showAdvisorDialog.value = false
        }
    }
    // Unlike the other handlers this one is re-remembered whenever bean, viewModel, city or
    // navController change, and it reads bean directly instead of through a delegate.
    val onAdvisorDialogFinished = remember(bean, viewModel, cityId, cityName, navController) {
        {
            if (!isCustomizeLoading.value) {
                // Only a null bean is rejected here; the readiness and preview checks were already
                // applied when onFreeCustomClick opened the dialog.
                if (bean == null) {
                    showAdvisorDialog.value = false
                    toastMessage.value = "路线加载中，请稍后重试"
                } else {
                    // Set before the request so repeated onFinished calls and dismissal are
                    // blocked; every callback clears it and closes the dialog.
                    isCustomizeLoading.value = true
                    viewModel.requestCustomizePlan(
                        routeDetail = bean,
                        fallbackCityId = cityId,
                        fallbackCityName = cityName,
                        onSuccess = { imId ->
                            isCustomizeLoading.value = false
                            showAdvisorDialog.value = false
                            if (!imId.isNullOrBlank() && HHandler.handleOpenIm != null) {
                                // 映射成功：发起 IM 会话
                                HHandler.handleOpenIm?.invoke(imId)
                            } else {
                                toastMessage.value = "已为您匹配定制师"
                            }
                        },
                        onNeedLogin = {
                            isCustomizeLoading.value = false
                            showAdvisorDialog.value = false
                            navigateToLogin(navController, "LineRoadDetailAdvisor")
                        },
                        onFailure = { msg ->
                            isCustomizeLoading.value = false
                            showAdvisorDialog.value = false
                            toastMessage.value = msg
                        },
                    )
                }
            }
        }
    }

    // All dialog visibility lives in this screen's state; LineRoadDetailDialogs only reads the
    // flags and calls the dismiss lambdas to reset them.
    LineRoadDetailDialogs(
        showRefundGuaranteeDialog = showRefundGuaranteeDialog.value,
        onDismissRefundGuarantee = onDismissRefundGuarantee,
        showCarPackageDialog = showCarPackageDialog.value,
        onDismissCarPackage = onDismissCarPackage,
        commentData = commentData,
        showCommentDialog = showCommentDialog.value,
        onDismissCommentDialog = onDismissCommentDialog,
        introductionDialogText = introductionDialogText.value,
        onDismissIntroductionDialog = onDismissIntroductionDialog,
        routeImageFullscreenPreview = routeImageFullscreenPreview.value,
        onDismissImagePreview = onDismissImagePreview,
        showAdvisorDialog = showAdvisorDialog.value,
        advisorCityName = destinationCityForConsult,
        onDismissAdvisorDialog = onDismissAdvisorDialog,
        onAdvisorDialogFinished = onAdvisorDialogFinished,
    )

    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.White)) {
        // Checked in order: skeleton while loading with no bean, content when bean and its UI data
        // exist, otherwise the empty-state text.
        when {
            useSkeleton -> LineRoadDetailSkeleton()
            bean != null && ui != null -> LineRoadDetailContent(
                detailBean = bean,
                uiData = ui,
                commentData = commentData,
                dailyPlanDays = dailyPlanUiDays,
                lazyMount = listState,
                onIntroductionClick = onIntroductionClick,
                onHeaderImageClick = onHeaderImageClick,
                onSceneryClick = onSceneryClick,
                onDailyPlanPoiClick = onDailyPlanPoiClick,
                onBrowseMapClick = onBrowseMapClick,
                onCarPackageClick = onCarPackageClick,
                onRefundGuaranteeClick = onRefundGuaranteeClick,
                onViewAllCommentsClick = onViewAllCommentsClick,
            )
            else -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "暂无路线详情",
                    fontSize = 28.hsp,
                    color = Color(0xFF8C8C8C),
                )
            }
        }

        // The nav bar and footer carry explicit zIndex values, footer above nav bar, so both stay
        // drawn over the scrolling content.
        DetailFixedNavBar(
            onBack = { navController.popBackStack() },
            modifier = Modifier
                .align(Alignment.TopCenter)
                .zIndex(2f),
        )

        RouteDetailFooter(
            onFreeCustomClick = onFreeCustomClick,
            onCopyClick = onCopyClick,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .zIndex(3f),
        )

        // Toast 提示
        if (toastMessage.value != null) {
            // The toast is a plain centered Box rather than a system toast, shown while
            // toastMessage is non-null and removed by the LaunchedEffect above.
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .background(Color(0xCC000000), RoundedCornerShape(16.hdp))
                    .padding(horizontal = 32.hdp, vertical = 20.hdp),
            ) {
                Text(
                    text = toastMessage.value!!,
                    fontSize = 28.hsp,
                    color = Color.White,
                )
            }
        }

        // 自定义加载：置于最上层
        HPageLoading(visible = isOrderLoading, modifier = Modifier.align(Alignment.Center), text = "加载中", false)
    }
}

/**
 * 详情页主体：按懒挂载状态分段渲染各楼层，右侧附带滚动条。
 */
@Composable
private fun LineRoadDetailContent(
    detailBean: ClassicTripBean,
    uiData: LineRoadDetailUiData,
    commentData: TripCommentListBean?,
    dailyPlanDays: List<DailyPlanDayUi>,
    lazyMount: LineRoadDetailLazyMountState,
    onIntroductionClick: (String) -> Unit,
    onHeaderImageClick: (Int) -> Unit,
    onSceneryClick: (TripPoiBean) -> Unit,
    onDailyPlanPoiClick: (TripPoiBean) -> Unit,
    onBrowseMapClick: () -> Unit,
    onCarPackageClick: () -> Unit,
    onRefundGuaranteeClick: () -> Unit,
    onViewAllCommentsClick: () -> Unit,
) {
    // This LazyListState drives both the column and the scrollbar beside it, so both stay in sync.
    val listState = rememberLazyListState()
    // False when commentData or its list is null or empty.
    val hasFeedback = !commentData?.commentList.isNullOrEmpty()

    Box(modifier = Modifier.fillMaxSize()) {
        LazyColumn(
            state = listState,
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            contentPadding = PaddingValues(bottom = LineRoadDetailUiSpec.contentBottomPadding),
        ) {
            // Stable keys and content types let LazyColumn keep item state and reuse layouts when
            // sections switch between skeleton and real content.
            item(key = "header", contentType = "header") {
                DetailHeaderSection(
                    poiBean = detailBean,
                    onIntroductionClick = onIntroductionClick,
                    onImageClick = onHeaderImageClick,
                )
            }
            item(key = "itinerary-info", contentType = "section") {
                SectionDivider()
                DetailSectionCard(minHeight = 48.hdp) {
                    ItineraryInfoSection(uiData)
                }
            }
            item(key = "base-info", contentType = "section") {
                SectionDivider()
                DetailSectionCard(minHeight = 48.hdp) {
                    BuildTail(data = uiData)
                }
            }
            item(
                key = "scenery",
                contentType = "scenery",
            ) {
                SectionDivider()
                // The scenery item always exists; only its body switches from skeleton to
                // BuildPoi, so list positions below it do not shift.
                if (lazyMount.showScenerySection) {
                    BuildPoi(
                        poiBean = detailBean,
                        onSceneryClick = onSceneryClick,
                    )
                } else {
                    ScenerySectionSkeleton()
                }
            }
            // The map section is added only when the bean has a route map location;
            // lazyMount.showEmbeddedMap decides separately whether BuildMap loads the embedded
            // map.
            if (detailBean.hasRouteMapLocation()) {
                item(key = "section-map", contentType = "map") {
                    SectionDivider()
                    BuildMap(
                        poiBean = detailBean,
                        onBrowseMapClick = onBrowseMapClick,
                        loadEmbeddedMap = lazyMount.showEmbeddedMap,
                    )
                }
            }
            // Until daily plans are shown, two placeholder items stand in for the daily-plan
            // section.
            if (lazyMount.showDailyPlans) {
                dailyPlanSection(dailyPlanDays, onDailyPlanPoiClick)
            } else {
                item(key = "daily-plan-divider-skeleton", contentType = "divider") {
                    SectionDivider()
                }
                item(key = "daily-plan-loading", contentType = "daily-skeleton") {
                    DailyPlanSectionSkeleton()
                }
            }
            // Feedback waits for the daily plans as well; the non-null assertion below depends on
            // hasFeedback being true, which requires commentData to be non-null.
            if (lazyMount.showDailyPlans && hasFeedback) {
                item(key = "feedback", contentType = "feedback") {
                    SectionDivider()
                    BuildFeedback(
                        commentData = commentData!!,
                        onViewAllClick = onViewAllCommentsClick,
                    )
                }
            }
            // Tips, safety and guide sections are added only once showBelowFoldSections is set.
            if (lazyMount.showBelowFoldSections) {
                item(key = "tips", contentType = "tips") {
                    SectionDivider()
                    BuildTips(onCarPackageClick = onCarPackageClick)
                }
                item(key = "safe", contentType = "safe") {
                    SectionDivider()
                    BuildSafe(onRefundGuaranteeClick = onRefundGuaranteeClick)
                }
                item(key = "guide", contentType = "guide") {
                    BuildGuideTips()
                }
            }
        }
        // Aligned to the right edge inside the same Box, drawn over the list.
        H5LazyListVerticalScrollbar(
            listState = listState,
            modifier = Modifier.align(Alignment.CenterEnd),
        )
    }
}

@Composable
private fun LineRoadDetailDialogs(
    showRefundGuaranteeDialog: Boolean,
    onDismissRefundGuarantee: () -> Unit,
    showCarPackageDialog: Boolean,
    onDismissCarPackage: () -> Unit,
    commentData: TripCommentListBean?,
    showCommentDialog: Boolean,
    onDismissCommentDialog: () -> Unit,
    introductionDialogText: String?,
    onDismissIntroductionDialog: () -> Unit,
    routeImageFullscreenPreview: RouteImageFullscreenPreview?,
    onDismissImagePreview: (Int) -> Unit,
    showAdvisorDialog: Boolean,
    advisorCityName: String,
    onDismissAdvisorDialog: () -> Unit,
    onAdvisorDialogFinished: () -> Unit,
) {
    if (showRefundGuaranteeDialog) {
        TravelNoticeDialog(onDismiss = onDismissRefundGuarantee)
    }
    if (showCarPackageDialog) {
        CarPackageDialog(onDismiss = onDismissCarPackage)
    }
    // The comment dialog also needs a non-empty comment list, so a true showCommentDialog with no
    // comments shows nothing while the flag stays true.
    commentData?.takeIf { !it.commentList.isNullOrEmpty() }?.let { commentData ->
        if (showCommentDialog) {
            LineRoadCommentDialog(
                commentData = commentData,
                onDismiss = onDismissCommentDialog,
            )
        }
    }
    // The introduction dialog is visible exactly while its text is non-null; dismissing clears the
    // text.
    introductionDialogText?.let { text ->
        PoiIntroductionContentDialog(
            content = text,
            onDismiss = onDismissIntroductionDialog,
        )
    }
    // The preview carries both the URL list and the clamped start index built in
    // onHeaderImageClick.
    routeImageFullscreenPreview?.let { preview ->
        LineRoadFullscreenImageViewer(
            imageUrls = preview.imageUrls,
            initialIndex = preview.initialIndex,
            onDismiss = onDismissImagePreview,
        )
    }
    // onFinished starts the customize request, while onDismiss is ignored during that request, as
    // set in the screen above.
    if (showAdvisorDialog) {
        TravelAdvisorDialog(
            cityName = advisorCityName,
            onDismiss = onDismissAdvisorDialog,
            onFinished = onAdvisorDialogFinished,
        )
    }
}
