/*
 * Shows a restaurant detail page built with Compose. The route-level composable picks a
 * placeholder detail, either from PoiDetailPreviewCache or from preview JSON carried in the route.
 * It then gets a ViewModel keyed by poiId and passes that ViewModel's UI state to a stateless
 * content composable, with navigation callbacks for back, map and image preview. The content
 * composable chooses between a skeleton, a failure message and the full section list. It also
 * keeps its dialog state locally. The title section stacks tags, rating, ranking and sub-rating
 * under the restaurant name.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import cn.dalneza.kmp.base.net.proxyAliOss
import cn.dalneza.kmp.data.bean.TripPoiBean
import cn.dalneza.kmp.data.repository.TravelRepository
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import coil3.compose.AsyncImage
import com.brimeria.kmp.capp.router.HRouterDineDetail
import kotlinx.serialization.json.Json

/**
 * Colours for the tag chips and the ranking and sub-rating lines in the title section.
 */
private val DineTagBg = Color(0xFFF5F5F7)
private val DineTagText = Color(0xFF59595D)
private val DineTextRank = Color(0xFFC09E78)
private val DineTextSubRating = Color(0xFF00A568)
/**
 * Dine-specific text styles, passed to the shared PoiDetail sections below.
 */
private val dineStyles = PoiDetailH5Styles.dine

@Composable
fun LineRoadDineDetailScreen(
    navController: NavHostController,
    parameter: HRouterDineDetail,
) {
    // Prefer the cached preview; otherwise decode the preview JSON carried by the route.
    val placeholderDetail = remember(parameter.poiId, parameter.previewPoi) {
        // The remember keys mean the cache lookup and JSON decode run again only when poiId or
        // previewPoi changes, not on every recomposition. A non-null cache result skips the JSON
        // entirely.
        PoiDetailPreviewCache.consumePreview(parameter.poiId) ?: run {
            val previewJson = parameter.previewPoi
            // Null or blank JSON gives no seed without attempting a decode. Malformed JSON is
            // caught by runCatching and also gives null, so a bad route argument starts the screen
            // unseeded instead of throwing.
            if (previewJson.isNullOrBlank()) null
            else runCatching { Json.decodeFromString<TripPoiBean>(previewJson) }.getOrNull()
        }
    }
    // The key includes poiId, so restaurants with different ids get separate ViewModels. The
    // initializer runs only when no ViewModel exists for this key, so placeholderDetail seeds only
    // the first creation.
    val vm: LineRoadDineDetailViewModel = viewModel(
        key = "PoiDetail-dine-${parameter.poiId}",
        initializer = {
            LineRoadDineDetailViewModel(TravelRepository(), parameter.poiId, placeholderDetail)
        },
    )
    // Reading through the delegate makes this composable recompose whenever the ViewModel
    // publishes a new UI state.
    val uiState by vm.uiState
    LineRoadDineDetailContent(
        uiState = uiState,
        onBack = { navController.popBackStack() },
        onOpenMap = { navController.navigatePoiMap(it) },
        onOpenImagePreview = { navController.navigateLineRoadImagePreview(it) },
    )
}

@Composable
private fun LineRoadDineDetailContent(
    uiState: LineRoadDineDetailUiState,
    onBack: () -> Unit,
    onOpenMap: (PoiDetailMapUiModel) -> Unit,
    onOpenImagePreview: (LineRoadImagePreviewUiData) -> Unit,
) {
    val detail = uiState.detail
    // Dialog flags are held with remember rather than in the ViewModel, so they reset whenever
    // this content leaves composition.
    var showCarDialog by remember { mutableStateOf(false) }
    var introductionDialog by remember { mutableStateOf<String?>(null) }
    val charterTips = remember { defaultDineCharterServiceTips() }
    // The last argument is true once the detail has a name or at least one image, for example from
    // the preview seed, even while loading is still in progress.
    val showSkeleton = poiDetailShowSkeleton(
        uiState.isLoading,
        uiState.poiId,
        uiState.hasPreviewSeed,
        detail.poiName.isNotBlank() || detail.imageUrls.isNotEmpty(),
    )
    // contentReady is true only when the skeleton is hidden and the page is not in the
    // failed-with-no-name state. This mirrors the condition under which the map section below can
    // actually be composed.
    val mapState = rememberPoiDetailLazyMountState(
        contentReady = !showSkeleton && (!uiState.loadFailed || detail.poiName.isNotBlank()),
        hasMapCoordinates = detail.hasMapCoordinates(),
    )

    if (showCarDialog) {
        CarPackageDialog(onDismiss = { showCarDialog = false })
    }
    introductionDialog?.let { content ->
        PoiIntroductionContentDialog(
            content = content,
            onDismiss = { introductionDialog = null },
        )
    }

    // Recomputed only when latitude, longitude or name change. A null result removes the map
    // section and its divider.
    val mapModel = remember(
        detail.latitude,
        detail.longitude,
        detail.poiName,
    ) { detail.toPoiMapUiModel() }
    // The debounced click handler can outlive a single composition, so it reads the latest map
    // model through this state instead of capturing a stale one.
    val currentMapModel by rememberUpdatedState(mapModel)
    // When the current map model is null, the click does nothing.
    val onMapClick = rememberDebouncedMapClick(
        onClick = {
            currentMapModel?.let(onOpenMap)
        },
    )
    val onIntroductionClick: (String) -> Unit = { full -> introductionDialog = full }
    val onCharterCarClick = { showCarDialog = true }
    // The lambda is rebuilt when the detail changes, so the gallery opens on the loaded detail and
    // an index always maps into the list it was created against.
    val onImageClick: (Int) -> Unit = remember(detail) {
        { index -> onOpenImagePreview(detail.toImagePreviewUiData(index)) }
    }

    // Rebuilt only when one of the five displayed fields changes, so unrelated detail updates
    // reuse the same list.
    val baseInfoItems = remember(
        detail.region,
        detail.address,
        detail.reservation,
        detail.phone,
        detail.website,
    ) {
        buildList {
            // Region, address, reservation and phone are always added, even when blank. Website is
            // added only when non-blank, so the list has four or five rows.
            add("地区" to detail.region)
            add("地址" to poiDetailAddressDisplayText(detail.address))
            add("预约" to detail.reservation)
            add("电话" to detail.phone)
            if (detail.website.isNotBlank()) add("官网" to detail.website)
        }
    }

    // Full-size white box, so the page background stays white behind the scaffold and skeleton.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
    ) {
        PoiDetailScaffold(onBack = onBack) {
            // The skeleton replaces the image section as well as the text sections, so no gallery
            // shows while the skeleton is up.
            if (showSkeleton) {
                PoiDetailSkeletonBody()
            } else {
                PoiDetailImageSection(
                    imageUrls = detail.imageUrls,
                    onImageClick = onImageClick,
                )
                // The failure message appears only when loading failed and no name is known. If a
                // failed load still has a name, for example from the preview seed, the sections
                // are built from that detail instead.
                if (uiState.loadFailed && detail.poiName.isBlank()) {
                    PoiDetailEmptyState(message = "餐厅详情加载失败")
                } else {
                    DineTitleSection(
                        data = detail,
                        onIntroductionClick = onIntroductionClick,
                    )
                    PoiDetailSectionDivider()
                    PoiDetailFeatureSection(
                        title = "特色设施",
                        subtitle = "基于餐厅官方信息作为参考",
                        features = detail.features,
                        titleStyle = dineStyles.featureTitle,
                    )
                    PoiDetailSectionDivider()
                    PoiDetailBaseInfoSection(items = baseInfoItems)
                    PoiDetailSectionDivider()
                    PoiDetailGuideSection(
                        title = detail.guideTitle,
                        description = detail.guideDesc,
                        items = detail.guideItems,
                        titleStyle = dineStyles.guideTitle,
                        linkStyle = dineStyles.guideLink,
                    )
                    // The map's divider sits inside this let, so no orphan divider appears when
                    // there is no map. Embedded-map visibility comes from mapState rather than
                    // being shown immediately.
                    mapModel?.let { model ->
                        PoiDetailSectionDivider()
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
                        openStatusStyle = dineStyles.openStatus,
                    )
                    PoiDetailSectionDivider()
                    PoiDetailServiceTipsSection(
                        title = "服务提示",
                        tips = charterTips,
                        onCharterCarClick = onCharterCarClick,
                        titleStyle = dineStyles.serviceTipsTitle,
                        itemTitleStyle = dineStyles.serviceTipItemTitle,
                    )
                    PoiDetailSectionDivider()
                    PoiDetailTripTypesSection(
                        tripTypes = detail.tripTypes,
                        titleStyle = dineStyles.tripTypesTitle,
                    )
                }
            }
        }
    }
}

@Composable
private fun DineTitleSection(
    data: LineRoadDineDetailUiData,
    onIntroductionClick: (String) -> Unit = {},
) {
    PoiDetailTitleBlock(
        name = data.poiName.ifBlank { "--" },
        nameEn = data.nameEn,
        introduction = data.introduction,
        onIntroductionClick = onIntroductionClick,
        nameTextStyle = dineStyles.poiName,
        belowName = {
            if (data.tags.isNotEmpty()) {
                // The tag row is composed only when tags exist. A fixed width with centered
                // spacing makes wrapped rows stay centered under the name.
                FlowRow(
                    modifier = Modifier
                        .width(486.hdp)
                        .padding(top = 20.hdp, bottom = 32.hdp),
                    horizontalArrangement = Arrangement.spacedBy(8.hdp, Alignment.CenterHorizontally),
                    verticalArrangement = Arrangement.spacedBy(8.hdp),
                ) {
                    // Each tag becomes its own rounded chip with fixed height. Tags are shown in
                    // list order, and duplicates appear twice.
                    data.tags.forEach { tag ->
                        Box(
                            modifier = Modifier
                                .height(32.hdp)
                                .clip(RoundedCornerShape(4.hdp))
                                .background(DineTagBg)
                                .padding(horizontal = 8.hdp, vertical = 2.hdp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = tag,
                                style = poiDetailText12.copy(
                                    color = DineTagText,
                                    fontSize = 20.hsp,
                                    lineHeight = 28.hsp,
                                ),
                            )
                        }
                    }
                }
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {
                // The rating text is shown unconditionally, even when blank, so the separator and
                // review count keep their position.
                Text(text = data.rating, modifier = Modifier.padding(end = 8.hdp), style = poiDetailText16)
                // The rating image appears only for a non-null, non-blank URL. The proxied URL is
                // remembered per URL, so proxyAliOss is not called again on every recomposition.
                data.ratingImageUrl?.takeIf { it.isNotBlank() }?.let { url ->
                    val proxiedUrl = remember(url) { url.proxyAliOss() }
                    AsyncImage(
                        model = proxiedUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .width(216.hdp)
                            .height(48.hdp),
                        contentScale = ContentScale.Fit,
                    )
                }
                // The dot separator is always shown, including when the rating image is absent.
                Text(text = "·", modifier = Modifier.padding(horizontal = 4.hdp), style = poiDetailTitle16)
                // The review count is interpolated as-is before the fixed suffix, so any value the
                // data holds is displayed verbatim.
                Text(text = "${data.numReviews}条评论", style = dineStyles.reviewsLink)
            }
            if (data.rankingString.isNotBlank()) {
                // The ranking line is omitted entirely when blank, so no empty padded text is
                // left.
                Text(
                    text = data.rankingString,
                    modifier = Modifier.padding(top = 8.hdp),
                    textAlign = TextAlign.Center,
                    style = poiDetailText12Rank.copy(color = DineTextRank),
                )
            }
            if (data.subRating.isNotBlank()) {
                // The larger top padding separates the sub-rating from the rating row above. Like
                // the ranking, it is omitted when blank.
                Text(
                    text = data.subRating,
                    modifier = Modifier.padding(top = 32.hdp),
                    textAlign = TextAlign.Center,
                    style = poiDetailText12.copy(color = DineTextSubRating, lineHeight = 36.hsp),
                )
            }
        },
    )
}

/**
 * Renders the content composable directly from fixture state with no-op callbacks, bypassing the
 * ViewModel, the cache and navigation.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun LineRoadDineDetailPreview() {
    LineRoadDineDetailContent(
        uiState = LineRoadDineDetailFixtures.loaded,
        onBack = {},
        onOpenMap = {},
        onOpenImagePreview = {},
    )
}
