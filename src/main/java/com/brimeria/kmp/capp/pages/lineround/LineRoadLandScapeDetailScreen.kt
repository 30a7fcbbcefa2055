/*
 * Shows the detail page for one sight. The route screen first picks a preview detail, from the
 * preview cache or else decoded from the route's JSON. It passes that preview to a view model kept
 * per POI id, then hands the model's state to a stateless content composable along with navigation
 * callbacks. The content keeps only the dialog flags as local state. It chooses between a
 * skeleton, a load-failure message and the full stack of shared PoiDetail sections, drawn in the
 * landscape text styles. Map and image taps become navigation calls.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import cn.dalneza.kmp.base.net.proxyAliOss
import cn.dalneza.kmp.data.bean.TripPoiBean
import cn.dalneza.kmp.data.repository.TravelRepository
import cn.dalneza.kmp.theme.hdp
import coil3.compose.AsyncImage
import com.brimeria.kmp.capp.router.HRouterLandScapeDetail
import kotlinx.serialization.json.Json

/**
 * This is a top-level val, so it is evaluated once, when the file's class first loads, and not on
 * each recomposition.
 */
private val landscapeStyles = PoiDetailH5Styles.landscape

/** Sight detail page: the landscape counterpart of the restaurant and hotel pages. */
@Composable
fun LineRoadLandScapeDetailScreen(
    navController: NavHostController,
    parameter: HRouterLandScapeDetail,
) {
    // The cached preview first, else the preview JSON the route carries (undecodable gives none).
    val placeholderDetail = remember(parameter.poiId, parameter.previewPoi) {
        // A missing or blank previewPoi stops before any decoding. The remember keys mean a new
        // poiId or preview string recomputes this value, while recompositions with the same keys
        // reuse the first result.
        PoiDetailPreviewCache.consumePreview(parameter.poiId) ?: parameter.previewPoi
            ?.takeIf { it.isNotBlank() }
            ?.let { runCatching { Json.decodeFromString<TripPoiBean>(it) }.getOrNull() }
    }
    // Putting poiId in the key gives each POI its own instance. The initializer runs only when the
    // store has no view model for that key, so placeholderDetail seeds only the first creation.
    val vm: LineRoadLandScapeDetailViewModel = viewModel(
        key = "PoiDetail-landscape-${parameter.poiId}",
        initializer = { LineRoadLandScapeDetailViewModel(TravelRepository(), parameter.poiId, placeholderDetail) },
    )
    // Reading through the State delegate subscribes this composable, so it recomposes whenever the
    // view model replaces uiState.
    val uiState by vm.uiState
    LineRoadLandScapeDetailContent(
        uiState = uiState,
        onBack = { navController.popBackStack() },
        onOpenMap = { navController.navigatePoiMap(it) },
        onOpenImagePreview = { navController.navigateLineRoadImagePreview(it) },
    )
}

/**
 * Renders everything from uiState and reports taps upward. The only state it owns is which dialog
 * is open.
 */
@Composable
private fun LineRoadLandScapeDetailContent(
    uiState: LineRoadLandScapeDetailUiState,
    onBack: () -> Unit,
    onOpenMap: (PoiDetailMapUiModel) -> Unit,
    onOpenImagePreview: (LineRoadImagePreviewUiData) -> Unit,
) {
    val detail = uiState.detail
    // Both dialog flags live in remember, so they reset when this composable leaves the
    // composition. A null introductionDialog means closed, and a non-null value is the text to
    // show.
    var showCarDialog by remember { mutableStateOf(false) }
    var introductionDialog by remember { mutableStateOf<String?>(null) }
    // Built once per composition, because remember has no key and the tips do not depend on the
    // detail.
    val charterTips = remember { defaultDineCharterServiceTips() }
    // The last argument tells whether there is anything to draw yet: a non-blank name or at least
    // one image.
    val showSkeleton = poiDetailShowSkeleton(
        uiState.isLoading,
        uiState.poiId,
        uiState.hasPreviewSeed,
        detail.poiName.isNotBlank() || detail.imageUrls.isNotEmpty(),
    )
    // contentReady has the same condition as the branch below that renders the full sections. The
    // map can therefore only mount when its section is actually on screen.
    val mapState = rememberPoiDetailLazyMountState(
        contentReady = !showSkeleton && (!uiState.loadFailed || detail.poiName.isNotBlank()),
        hasMapCoordinates = detail.hasMapCoordinates(),
    )
    // Each Dialog opens its own window, so where it sits in this tree does not change how it
    // stacks over the page.
    if (showCarDialog) {
        CarPackageDialog(onDismiss = { showCarDialog = false })
    }
    introductionDialog?.let { content ->
        PoiIntroductionContentDialog(content = content, onDismiss = { introductionDialog = null })
    }
    // Recomputed only when latitude, longitude or name change. A null model hides the whole map
    // section further down.
    val mapModel = remember(detail.latitude, detail.longitude, detail.poiName) { detail.toPoiMapUiModel() }
    // The debounced click lambda is created once. rememberUpdatedState lets it read the latest map
    // model rather than the one captured on the first composition.
    val currentMapModel by rememberUpdatedState(mapModel)
    val onMapClick = rememberDebouncedMapClick { currentMapModel?.let(onOpenMap) }
    // Rebuilt whenever detail changes. The tapped index is turned into preview data for that same
    // detail.
    val onImageClick: (Int) -> Unit = remember(detail) {
        { index -> onOpenImagePreview(detail.toImagePreviewUiData(index)) }
    }

    Box(modifier = Modifier.fillMaxSize().background(Color.White)) {
        PoiDetailScaffold(onBack = onBack) {
            if (showSkeleton) {
                PoiDetailSkeletonBody()
            } else {
                // The gallery draws even when loading failed; with no URLs it shows its own
                // placeholder.
                PoiDetailImageSection(imageUrls = detail.imageUrls, onImageClick = onImageClick)
                // The failure message replaces the sections only when there is no name. Partial
                // data with a name still shows the full page.
                if (uiState.loadFailed && detail.poiName.isBlank()) {
                    PoiDetailEmptyState(message = "景点详情加载失败")
                } else {
                    // A blank name can still reach this point when loading did not fail, and it is
                    // shown as "--".
                    PoiDetailTitleBlock(
                        name = detail.poiName.ifBlank { "--" },
                        nameEn = detail.nameEn,
                        introduction = detail.introduction,
                        onIntroductionClick = { introductionDialog = it },
                        nameTextStyle = landscapeStyles.poiName,
                    ) {
                        Row(
                            modifier = Modifier.padding(top = 20.hdp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(text = detail.rating, modifier = Modifier.padding(end = 8.hdp), style = poiDetailText16)
                            // A null or blank rating image URL skips the image. remember(url)
                            // keeps the proxied URL across recompositions.
                            detail.ratingImageUrl?.takeIf { it.isNotBlank() }?.let { url ->
                                AsyncImage(
                                    model = remember(url) { url.proxyAliOss() },
                                    contentDescription = null,
                                    modifier = Modifier.width(216.hdp).height(48.hdp),
                                    contentScale = ContentScale.Fit,
                                )
                            }
                            // The separator and review count are drawn even when the rating image
                            // is absent.
                            Text(text = "·", modifier = Modifier.padding(horizontal = 4.hdp), style = poiDetailTitle16)
                            Text(text = "${detail.numReviews}条评论", style = landscapeStyles.reviewsLink)
                        }
                        if (detail.rankingString.isNotBlank()) {
                            Text(
                                text = detail.rankingString,
                                modifier = Modifier.padding(top = 8.hdp),
                                textAlign = TextAlign.Center,
                                style = poiDetailText12Rank,
                            )
                        }
                    }
                    PoiDetailSectionDivider()
                    // Region, address and phone are always added as rows, and the section shows
                    // "--" for blank values. The website row is added only when it has text. No
                    // onPhoneClick is passed, so the phone number is not tappable on this page.
                    PoiDetailBaseInfoSection(
                        items = buildList {
                            add("地区" to detail.region)
                            add("地址" to poiDetailAddressDisplayText(detail.address))
                            add("电话" to detail.phone)
                            if (detail.website.isNotBlank()) add("官网" to detail.website)
                        },
                    )
                    PoiDetailSectionDivider()
                    // Draws nothing when there are no guide items and no description, but the
                    // divider above it is still drawn.
                    PoiDetailGuideSection(
                        title = detail.guideTitle,
                        description = detail.guideDesc,
                        items = detail.guideItems,
                        titleStyle = landscapeStyles.guideTitle,
                        linkStyle = landscapeStyles.guideLink,
                    )
                    mapModel?.let { model ->
                        PoiDetailSectionDivider()
                        // showLazyPlaceholder is false, so the grey box stays empty until mapState
                        // allows the embedded map.
                        PoiDetailMapSection(
                            model = model,
                            onMapClick = onMapClick,
                            showLazyPlaceholder = false,
                            showEmbeddedMap = mapState.showEmbeddedMap,
                        )
                    }
                    PoiDetailSectionDivider()
                    PoiDetailOpenTimeSection(
                        openTimes = detail.openTimes,
                        isOpenToday = detail.isOpenToday,
                        openStatusStyle = landscapeStyles.openStatus,
                    )
                    PoiDetailSectionDivider()
                    // Every tip that has a link text opens the same car package dialog.
                    PoiDetailServiceTipsSection(
                        title = "服务提示",
                        tips = charterTips,
                        onCharterCarClick = { showCarDialog = true },
                        titleStyle = landscapeStyles.serviceTipsTitle,
                        itemTitleStyle = landscapeStyles.serviceTipItemTitle,
                    )
                    PoiDetailSectionDivider()
                    // This is the last section. Its own bottom spacer ends the page.
                    PoiDetailTripTypesSection(tripTypes = detail.tripTypes, titleStyle = landscapeStyles.tripTypesTitle)
                }
            }
        }
    }
}
