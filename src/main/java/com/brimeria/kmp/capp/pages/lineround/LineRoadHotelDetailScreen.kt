/*
 * Builds the hotel detail page. It resolves a preview seed, creates a per-hotel view model and
 * draws that view model's ui state. The content composable keeps local UI state for the
 * introduction and phone dialogs, the fullscreen image viewer and a one-shot gallery sync index,
 * and a skeleton check decides whether the body is drawn at all. Tapping a gallery image opens the
 * viewer at that index. When the viewer closes, its last index is stored in gallerySyncIndex. The
 * gallery's effect then scrolls to that index and clears it through onSyncConsumed. Check-in tips
 * are split into lines, and lines that start with "•" are drawn as dotted bullets.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavHostController
import capp.shared.generated.resources.Res
import capp.shared.generated.resources.h_icon_score
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.base.net.proxyAliOss
import cn.dalneza.kmp.data.bean.TripPoiBean
import cn.dalneza.kmp.data.local.CONST_OSS_RESIZE
import cn.dalneza.kmp.data.repository.TravelRepository
import cn.dalneza.kmp.theme.hdp
import coil3.compose.AsyncImage
import com.brimeria.kmp.capp.router.HRouterHotelDetail
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import kotlin.math.round

@Composable
fun LineRoadHotelDetailScreen(
    navController: NavHostController,
    parameter: HRouterHotelDetail,
) {
    // The seed is remembered per poiId and previewPoi pair. The value from
    // PoiDetailPreviewCache.consumePreview wins. Only when that is null is previewPoi decoded as
    // JSON. A blank string is skipped, and runCatching turns a malformed string into null instead
    // of throwing.
    val previewBean = remember(parameter.poiId, parameter.previewPoi) {
        PoiDetailPreviewCache.consumePreview(parameter.poiId)
            ?: parameter.previewPoi
                ?.takeIf { it.isNotBlank() }
                ?.let { runCatching { Json.decodeFromString<TripPoiBean>(it) }.getOrNull() }
    }
    // The key holds poiId, so each hotel gets its own view model within the owner. The initializer
    // runs only when no instance exists for that key, so previewBean is captured once at creation
    // and later seeds never reach an existing instance.
    val viewModel: LineRoadHotelDetailViewModel = viewModel(
        key = "PoiDetail-hotel-${parameter.poiId}",
        factory = viewModelFactory {
            initializer {
                LineRoadHotelDetailViewModel(
                    TravelRepository(),
                    parameter.poiId,
                    previewBean,
                )
            }
        },
    )
    // Reading through the delegate subscribes this composable to uiState, so each new state
    // recomposes the content below.
    val uiState by viewModel.uiState

    LineRoadHotelDetailContent(
        state = uiState,
        onBack = { navController.popBackStack() },
        onOpenMap = { map ->
            navController.navigatePoiMap(map)
        },
    )
}

@Composable
private fun LineRoadHotelDetailContent(
    state: LineRoadHotelDetailUiState,
    onBack: () -> Unit,
    onOpenMap: (PoiDetailMapUiModel) -> Unit,
) {
    val detail = state.detail
    // A null value hides the introduction dialog. A non-null value is the text the dialog shows.
    var introductionContent by remember { mutableStateOf<String?>(null) }
    var showPhoneDialog by remember { mutableStateOf(false) }
    // Holds the URL list and start index for the fullscreen viewer. Null hides the viewer.
    var galleryViewer by remember { mutableStateOf<Pair<List<String>, Int>?>(null) }
    // A one-shot request for the gallery pager to jump to a page. The gallery resets it to null
    // once it has handled it.
    var gallerySyncIndex by remember { mutableStateOf<Int?>(null) }
    // Content counts as visible when there is a non-blank name or at least one gallery image.
    val showSkeleton = poiDetailShowSkeleton(
        isLoading = state.isLoading,
        poiId = state.poiId,
        hasPreviewSeed = state.hasPreviewSeed,
        hasVisibleContent = detail.poiName.isNotBlank() || detail.galleryImages.isNotEmpty(),
    )
    // Content is ready when the skeleton is hidden and the page is not in the failed-with-no-name
    // state shown by HotelEmptyState.
    val lazyMountState = rememberPoiDetailLazyMountState(
        contentReady = !showSkeleton && (!state.loadFailed || detail.poiName.isNotBlank()),
        hasMapCoordinates = detail.hasMapCoordinates(),
    )

    // The dialog stays up while introductionContent is non-null. Dismissing it sets the value back
    // to null.
    introductionContent?.let { content ->
        PoiIntroductionContentDialog(content = content, onDismiss = { introductionContent = null })
    }
    if (showPhoneDialog) {
        PoiDetailPhoneInfoDialog(phone = detail.phone, onDismiss = { showPhoneDialog = false })
    }

    // Keyed only on the coordinates and the name, so changes to other detail fields reuse the same
    // model. The result may be null, and the map section is then skipped.
    val mapUiModel = remember(detail.mapLatitude, detail.mapLongitude, detail.poiName) {
        detail.toPoiMapUiModel()
    }
    // The debounced click handler may keep its first lambda. Reading through rememberUpdatedState
    // lets that lambda see the latest map model. A null model makes the click a no-op.
    val currentMapUiModel by rememberUpdatedState(mapUiModel)
    val handleMapClick = rememberDebouncedMapClick {
        currentMapUiModel?.let(onOpenMap)
    }

    Box(modifier = Modifier.fillMaxSize().background(Color.White)) {
        PoiDetailScaffold(onBack = onBack) {
            if (showSkeleton) {
                PoiDetailSkeletonBody()
            } else {
                HotelImageGallerySection(
                    images = detail.galleryImages,
                    enabledTabs = detail.enabledGalleryTabs,
                    syncToIndex = gallerySyncIndex,
                    onSyncConsumed = { gallerySyncIndex = null },
                    onImageClick = { index ->
                        val urls = detail.imageUrls.filter { it.isNotBlank() }
                        if (urls.isNotEmpty()) {
                            galleryViewer = urls to index.coerceIn(0, urls.lastIndex)
                        }
                    },
                )

                // A failure with no name shows only the error message. A failure that still has a
                // name keeps the existing content and adds a refresh banner.
                if (state.loadFailed && detail.poiName.isBlank()) {
                    HotelEmptyState(message = state.errorMessage ?: "酒店详情加载失败")
                } else {
                    if (state.loadFailed && detail.poiName.isNotBlank()) {
                        PoiDetailRefreshFailedBanner()
                    }

                    HotelTitleSection(
                        data = detail,
                        onIntroductionClick = { intro ->
                            introductionContent = detail.introductionFull.ifBlank { intro }
                        },
                    )

                    PoiDetailSectionDivider()
                    PoiDetailFeatureSection(
                        "特色设施",
                        "基于住宿官方信息作为参考",
                        detail.features,
                        true,
                        titleStyle = hotelStyles.featureTitle,
                        linkStyle = hotelStyles.guideLink,
                    )
                    PoiDetailSectionDivider()
                    // Blank type, phone and region fields are shown as "--". The address is
                    // formatted by its own helper. Tapping the phone row opens the phone dialog.
                    PoiDetailBaseInfoSection(
                        items = listOf(
                            "类型" to detail.hotelType.ifBlank { "--" },
                            "电话" to detail.phone.ifBlank { "--" },
                            "区域" to detail.region.ifBlank { "--" },
                            "地址" to poiDetailAddressDisplayText(detail.address),
                        ),
                        onPhoneClick = { showPhoneDialog = true },
                    )
                    PoiDetailSectionDivider()
                    PoiDetailGuideSection(
                        title = detail.guideTitle,
                        description = detail.guideDesc,
                        items = detail.guideItems,
                        titleStyle = hotelStyles.guideTitle,
                        linkStyle = hotelStyles.guideLink,
                    )

                    // The divider sits inside the let so no stray divider appears when there is no
                    // map model. The placeholder is off, and whether the embedded map mounts is
                    // left to lazyMountState.
                    mapUiModel?.let { map ->
                        PoiDetailSectionDivider()
                        PoiDetailMapSection(
                            model = map,
                            onMapClick = handleMapClick,
                            showLazyPlaceholder = false,
                            showEmbeddedMap = lazyMountState.showEmbeddedMap,
                        )
                    }

                    PoiDetailSectionDivider()
                    PoiDetailPolicySection(titleStyle = hotelStyles.policyTitle)
                    PoiDetailSectionDivider()
                    HotelCheckInTipsSection(data = detail)
                }
            }
        }
        // The viewer is drawn after the scaffold in the same Box, so it covers the page. On
        // dismiss, the sync index is set before the viewer is cleared, so the gallery returns to
        // the page last seen.
        galleryViewer?.let { (urls, index) ->
            LineRoadFullscreenImageViewer(
                imageUrls = urls,
                initialIndex = index,
                onDismiss = { backIndex ->
                    gallerySyncIndex = backIndex
                    galleryViewer = null
                },
            )
        }
    }
}

@Composable
private fun HotelTitleSection(
    data: LineRoadHotelDetailUiData,
    onIntroductionClick: (String) -> Unit = {},
) {
    // The rating is parsed as a float, rounded and clamped to 0..5. kotlin.math.round rounds
    // halves to even, so "4.6" gives 5, "4.5" gives 4, "7" gives 5 and a non-numeric rating gives
    // 0.
    val starCount = remember(data.rating) {
        data.rating.toFloatOrNull()?.let { round(it).toInt().coerceIn(0, 5) } ?: 0
    }

    PoiDetailTitleBlock(
        name = data.poiName.ifBlank { "--" },
        nameEn = data.nameEn,
        introduction = data.introduction,
        onIntroductionClick = onIntroductionClick,
        nameTextStyle = hotelStyles.poiName,
        introStyle = PoiDetailH5Styles.hotelIntroduction,
    ) {
        FlowRow(
            modifier = Modifier.fillMaxWidth().padding(top = 32.hdp),
            horizontalArrangement = Arrangement.spacedBy(8.hdp, Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.spacedBy(8.hdp),
        ) {
            // The numeric rating shows "--" when blank. The star icons still follow starCount,
            // which is 0 in that case.
            Text(
                text = data.rating.ifBlank { "--" },
                modifier = Modifier.padding(bottom = 2.hdp),
                style = PoiDetailH5Styles.hotelRatingValue,
            )
            repeat(starCount) {
                Image(
                    painter = painterResource(Res.drawable.h_icon_score),
                    contentDescription = null,
                    modifier = Modifier.padding(horizontal = 2.hdp).size(34.hdp, 36.hdp),
                )
            }
            // The rating image is drawn only for a non-null, non-blank URL. The proxyAliOss result
            // is remembered per URL so it is not rebuilt on each recomposition.
            data.ratingImageUrl?.takeIf { it.isNotBlank() }?.let { ratingUrl ->
                val ratingModel = remember(ratingUrl) { proxyAliOss(ratingUrl) }
                AsyncImage(
                    model = ratingModel,
                    contentDescription = null,
                    modifier = Modifier
                        .width(LineRoadImagePreviewUiSpec.ratingImageWidth)
                        .height(LineRoadImagePreviewUiSpec.ratingImageHeight),
                    contentScale = ContentScale.Fit,
                )
            }
            // The review count gets a plus sign, so "120" is shown as "(120+)". A blank count
            // hides the text.
            if (data.numReviews.isNotBlank()) {
                Text(text = "(${data.numReviews}+)", style = PoiDetailH5Styles.hotelRatingCount)
            }
        }
    }
}

@Composable
private fun HotelCheckInTipsSection(data: LineRoadHotelDetailUiData) {
    // Both tip items are always drawn. An item with empty content shows only its icon and title.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = PoiDetailPageHorizontal),
    ) {
        Text(
            text = "入住提示",
            modifier = Modifier.padding(bottom = 30.hdp),
            style = hotelStyles.checkInSectionTitle,
        )
        HotelCheckInTipItem(
            iconUrl = HOTEL_CHECK_IN_CHECKIN_ICON,
            title = "入住与退房",
            content = data.checkInInstructions,
        )
        HotelCheckInTipItem(
            iconUrl = HOTEL_CHECK_IN_SPECIAL_ICON,
            title = "特殊入住声明",
            content = data.checkInSpecialInstructions,
        )
    }
}

@Composable
private fun HotelCheckInTipItem(
    iconUrl: String,
    title: String,
    content: String,
) {
    // The icon model is remembered per URL, like the other proxyAliOss calls in this file.
    val iconModel = remember(iconUrl) { proxyAliOss(iconUrl) }
    // Splits the content on line breaks, trims each line and drops empty ones. For example, "A\n\n
    // • B " becomes ["A", "• B"].
    val lines = remember(content) {
        content.lineSequence()
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .toList()
    }
    Row(
        modifier = Modifier.fillMaxWidth().padding(bottom = 30.hdp),
        verticalAlignment = Alignment.Top,
    ) {
        AsyncImage(
            model = iconModel,
            contentDescription = null,
            modifier = Modifier.padding(top = 4.hdp).size(48.hdp),
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 24.hdp, top = 10.hdp),
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(bottom = 12.hdp),
                style = hotelStyles.checkInItemTitle,
            )
            // The counter lets only the first line skip the 8-unit top gap that separates the
            // following lines.
            var index = 0
            for (line in lines) {
                // Bullet detection runs on the trimmed line. The marker and any spaces after it
                // are removed, so "•  Pets" is drawn as "Pets" beside a dot. Other lines are plain
                // tip text.
                val isBullet = line.startsWith("•")
                val text = if (isBullet) line.removePrefix("•").trimStart() else line
                val topSpacing = if (index == 0) 0.hdp else 8.hdp
                if (isBullet) {
                    HotelCheckInTipBulletLine(
                        text = text,
                        modifier = Modifier.padding(top = topSpacing),
                    )
                } else {
                    Text(
                        text = text,
                        modifier = Modifier.padding(top = topSpacing),
                        style = poiDetailText12Tip,
                    )
                }
                index++
            }
        }
    }
}

@Composable
private fun HotelCheckInTipBulletLine(
    text: String,
    modifier: Modifier = Modifier,
) {
    val windowInfo = LocalWindowInfo.current
    // containerSize is in pixels, so it is converted to dp with the current density before
    // scaling.
    val widthDp = with(LocalDensity.current) { windowInfo.containerSize.width.toDp() }
    // Sizes below are taken from a 750-wide design and scaled to the window width.
    val scale = widthDp / 750.dp
    // Dividing Dp by Dp gives a Float. With a 375dp window the scale is 0.5, so the dot and its
    // gap are 6dp each. The top offset is (36 - 12) / 2 * 0.5 = 6dp, which centres the 12-unit dot
    // in a 36-unit band.
    val dotSize = 12.dp * scale
    val dotEndSpacing = 12.dp * scale
    val dotTopOffset = ((36.dp - 12.dp) / 2) * scale
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        Box(
            modifier = Modifier
                .padding(top = dotTopOffset, end = dotEndSpacing)
                .size(dotSize)
                .background(PoiDetailColors.TextSecondary, CircleShape),
        )
        Text(text = text, modifier = Modifier.weight(1f), style = poiDetailText12Tip)
    }
}

@Composable
private fun HotelImageGallerySection(
    images: List<HotelGalleryImage>,
    enabledTabs: List<String>,
    modifier: Modifier = Modifier,
    syncToIndex: Int? = null,
    onSyncConsumed: () -> Unit = {},
    onImageClick: (Int) -> Unit,
) {
    // Images with blank URLs are dropped. If none remain, a placeholder of the same shape is drawn
    // and the function returns before any pager state is created.
    val normalizedImages = remember(images) { images.filter { it.url.isNotBlank() } }
    if (normalizedImages.isEmpty()) {
        Box(
            modifier = modifier.fillMaxWidth()
                .padding(horizontal = PoiDetailPageHorizontal)
                .aspectRatio(1f)
                .clip(RoundedCornerShape(gallerySpec.imageRadius))
                .background(PoiDetailColors.BgGray),
            contentAlignment = Alignment.Center,
        ) {
            Text(text = "暂无图片", style = poiDetailText14)
        }
        return
    }

    // The page count lambda reads the filtered list, so pages line up with normalizedImages
    // indices.
    val pagerState = rememberPagerState(pageCount = { normalizedImages.size })
    val currentIndex by remember { derivedStateOf { pagerState.currentPage } }
    // The type of the current page decides which tab is highlighted. It is empty when no image
    // matches.
    val currentType = normalizedImages.getOrNull(currentIndex)?.type.orEmpty()
    val coroutineScope = rememberCoroutineScope()

    // Runs each time syncToIndex changes. A null value returns without consuming. A valid target
    // that differs from the current page is jumped to without animation. onSyncConsumed is always
    // called afterwards, which lets the same index be requested again later.
    LaunchedEffect(syncToIndex) {
        val target = syncToIndex ?: return@LaunchedEffect
        if (target in normalizedImages.indices && target != pagerState.currentPage) {
            pagerState.scrollToPage(target)
        }
        onSyncConsumed()
    }
    // Maps each tab to the first image of that type, or -1 if there is none. For example, types
    // [A, A, B] with tabs [B, C] give {B: 2, C: -1}.
    val tabToFirstIndex = remember(normalizedImages, enabledTabs) {
        enabledTabs.associateWith { tab -> normalizedImages.indexOfFirst { it.type == tab } }
    }

    Box(
        modifier = modifier.fillMaxWidth()
            .padding(horizontal = PoiDetailPageHorizontal)
            .aspectRatio(1f)
            .clip(RoundedCornerShape(gallerySpec.imageRadius))
            .background(PoiDetailColors.BgGray),
    ) {
        // A tap reports the current page index to the parent. One page on each side stays
        // composed, and swiping is off when there is only one image.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize().noRippleClickable { onImageClick(currentIndex) },
            beyondViewportPageCount = 1,
            userScrollEnabled = normalizedImages.size > 1,
        ) { page ->
            val pageUrl = normalizedImages[page].url
            // CONST_OSS_RESIZE is appended to the URL before proxyAliOss is called. The result is
            // remembered per page URL.
            val pageModel = remember(pageUrl) { proxyAliOss(pageUrl + CONST_OSS_RESIZE) }
            AsyncImage(
                model = pageModel,
                contentDescription = null,
                modifier = Modifier.fillMaxSize().background(PoiDetailColors.BgImagePlaceholder),
                contentScale = ContentScale.Crop,
            )
        }

        // The tab strip appears only when there are tabs. A tab is selected when its name equals
        // the current image type, so swiping into a section highlights its tab.
        if (enabledTabs.isNotEmpty()) {
            Row(
                modifier = Modifier.align(Alignment.BottomStart)
                    .padding(start = HotelGalleryTabWrapperStart, bottom = HotelGalleryTabWrapperBottom)
                    .height(HotelGalleryTabWrapperHeight)
                    .clip(RoundedCornerShape(HotelGalleryTabWrapperRadius))
                    .background(HotelGalleryOverlayBg)
                    .padding(HotelGalleryTabWrapperPadding),
                horizontalArrangement = Arrangement.spacedBy(0.hdp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                enabledTabs.forEach { tab ->
                    val selected = tab == currentType
                    Box(
                        modifier = Modifier.width(HotelGalleryTabWidth).fillMaxHeight()
                            .clip(RoundedCornerShape(HotelGalleryTabWrapperRadius))
                            .background(if (selected) Color.White else Color.Transparent)
                            .noRippleClickable {
                                // scrollToPage is a suspend call, so it runs in the remembered
                                // scope. A tab with no matching image (-1) does nothing.
                                val targetIndex = tabToFirstIndex[tab] ?: -1
                                if (targetIndex >= 0) coroutineScope.launch { pagerState.scrollToPage(targetIndex) }
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = tab,
                            style = poiDetailText12.copy(
                                color = if (selected) HotelGalleryTabSelectedText else Color.White,
                                fontWeight = FontWeight.Medium,
                            ),
                        )
                    }
                }
            }
        }

        Box(
            modifier = Modifier.align(Alignment.BottomEnd)
                .padding(end = HotelGalleryIndexEnd, bottom = HotelGalleryIndexBottom)
                .height(HotelGalleryIndexHeight)
                .widthIn(min = HotelGalleryIndexMinWidth)
                .clip(RoundedCornerShape(HotelGalleryIndexRadius))
                .background(HotelGalleryOverlayBg)
                .padding(horizontal = HotelGalleryIndexPaddingH),
            contentAlignment = Alignment.Center,
        ) {
            // The counter is 1-based, so page 0 of 5 reads "1/5".
            Text(
                text = "${currentIndex + 1}/${normalizedImages.size}",
                style = poiDetailText12.copy(color = Color.White, fontWeight = FontWeight.Medium),
            )
        }
    }
}

@Composable
private fun HotelEmptyState(message: String) {
    // Long error messages are cut to three centred lines with an ellipsis.
    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = PoiDetailPageHorizontal, vertical = 96.hdp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = message,
            style = poiDetailText14,
            textAlign = TextAlign.Center,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Preview
@Composable
private fun LineRoadHotelDetailPreview() {
    // The preview feeds the stateless content composable a fixed loaded state, so no view model or
    // navigation is needed.
    LineRoadHotelDetailContent(
        state = LineRoadHotelDetailFixtures.loaded,
        onBack = {},
        onOpenMap = {},
    )
}

/**
 * Shorthand for the shared hotel text styles and the detail spec that supplies the gallery corner
 * radius.
 */
private val hotelStyles = PoiDetailH5Styles.hotel
private val gallerySpec = LineRoadDetailUiSpec

/**
 * Gallery overlay metrics in the same hdp units as the rest of the page. The tab strip height
 * includes its inner padding.
 */
private val HotelGalleryTabWidth = 88.hdp
private val HotelGalleryTabWrapperRadius = 80.hdp
private val HotelGalleryTabWrapperPadding = 4.hdp
private val HotelGalleryTabWrapperStart = 26.hdp
private val HotelGalleryTabWrapperBottom = 28.hdp
private val HotelGalleryTabWrapperHeight = 52.hdp
private val HotelGalleryIndexRadius = 24.hdp
private val HotelGalleryIndexPaddingH = 16.hdp
private val HotelGalleryIndexEnd = 26.hdp
private val HotelGalleryIndexBottom = 28.hdp
private val HotelGalleryIndexMinWidth = 90.hdp
private val HotelGalleryIndexHeight = 48.hdp
private val HotelGalleryTabSelectedText = Color(0xFF222222)
/**
 * The ARGB alpha 0x99 gives a black overlay at about 60% opacity behind the tabs and the counter.
 */
private val HotelGalleryOverlayBg = Color(0x99000000)

/**
 * Icon addresses for the two check-in tip items. They are passed through proxyAliOss in
 * HotelCheckInTipItem.
 */
private const val HOTEL_CHECK_IN_CHECKIN_ICON =
    "https://cdn.example/capp/travel/detail/ruzhu.svg"
private const val HOTEL_CHECK_IN_SPECIAL_ICON =
    "https://cdn.example/capp/travel/detail/special.svg"
