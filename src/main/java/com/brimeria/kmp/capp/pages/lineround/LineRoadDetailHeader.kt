/*
 * Renders the upper part of a route detail screen in Compose. It draws a fixed back bar, then a
 * header with a square image pager, title, score, comment and deal counts and an optional two-line
 * introduction, then a list of itinerary icon rows, plus grey skeleton blocks used while data is
 * missing. DetailFixedNavBar and DetailHeaderSection both size their top area as the status-bar
 * inset plus detailTopBarReservedHeight, so the header's content begins just below the bar when
 * the bar is drawn over it. DetailHeaderSection passes the bean's image list to DetailImagePager.
 * It reports image taps as a page index and introduction taps as the raw introduction text through
 * its two callbacks. Sizes, colours and fonts come from LineRoadDetailUiSpec, and the header
 * skeleton copies the image block's padding, square shape and radius.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import capp.shared.generated.resources.Res
import capp.shared.generated.resources.Barlow_SemiBold
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.base.net.proxyAliOss
import cn.dalneza.kmp.data.bean.ClassicTripBean
import cn.dalneza.kmp.data.local.CONST_OSS_RESIZE
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import coil3.compose.AsyncImage
import org.jetbrains.compose.resources.Font

/**
 * 线路详情 header 区域组件：顶部导航栏、图片轮播、标题/评分/简介、行程信息行与骨架屏。
 */

private val LineRoadDetailIntroStyle = TextStyle(
    color = LineRoadDetailUiSpec.colorTextHelp,
    fontSize = LineRoadDetailUiSpec.introFontSize,
    fontWeight = FontWeight.Normal,
    lineHeight = LineRoadDetailUiSpec.introLineHeight,
)

/** 顶部固定导航栏：状态栏内边距下方是与占位等高的返回栏。 */
@Composable
internal fun DetailFixedNavBar(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The white background is applied before statusBarsPadding, so it also fills the status-bar
    // inset. The inner Row then gets exactly detailTopBarReservedHeight, matching the Spacer at
    // the top of DetailHeaderSection.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(detailTopBarReservedHeight)
                .padding(horizontal = LineRoadDetailUiSpec.pageHorizontal),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The back icon is loaded from a URL at 48.hdp and acts as the touch target; a tap
            // calls onBack with no ripple feedback.
            AsyncImage(
                model = "https://static.example/capp/cappStatic/icon/back.svg",
                contentDescription = "返回",
                modifier = Modifier
                    .size(48.hdp)
                    .noRippleClickable(onClick = onBack),
            )
        }
    }
}

/**
 * 区块 1：Header 主视觉。
 *
 * 顶部预留导航区域，图片轮播下方展示标题、评分、评论数、成交数与简介。
 */
@Composable
internal fun DetailHeaderSection(
    poiBean: ClassicTripBean?,
    onIntroductionClick: (String) -> Unit = {},
    onImageClick: (Int) -> Unit = {},
) {
    // With a null poiBean every field falls back: the pager shows its empty grey box, the title is
    // empty, the score shows "--", the count helpers receive null, and the introduction block is
    // left out.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // 预留状态栏与悬浮返回栏的高度。
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(detailTopBarReservedHeight),
        )
        // A null bean or null image list becomes an empty list here. The pager is square
        // (aspectRatio 1 after the horizontal padding), so its height equals the padded width.
        DetailImagePager(
            images = poiBean?.images.orEmpty(),
            onImageClick = onImageClick,
            modifier = Modifier
                .padding(horizontal = LineRoadDetailUiSpec.pageHorizontal)
                .fillMaxWidth()
                .aspectRatio(1f),
        )
        // The title is centred and has no maxLines, so a long name wraps onto as many lines as it
        // needs.
        Text(
            text = poiBean?.travelName.orEmpty(),
            modifier = Modifier.padding(
                start = LineRoadDetailUiSpec.titleHorizontal,
                top = LineRoadDetailUiSpec.titleTop,
                end = LineRoadDetailUiSpec.titleHorizontal,
            ),
            color = LineRoadDetailUiSpec.colorTitle,
            fontSize = LineRoadDetailUiSpec.titleFontSize,
            fontWeight = LineRoadDetailUiSpec.titleFontWeight,
            textAlign = TextAlign.Center,
            lineHeight = LineRoadDetailUiSpec.titleLineHeight,
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = LineRoadDetailUiSpec.scoreRowTop),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AsyncImage(
                    model = "https://static.example/capp/travel/recommendRoute/star.svg",
                    contentDescription = null,
                    modifier = Modifier.size(32.hdp),
                )
                // A null or blank average shows "--". For example, "4.8" is shown unchanged, while
                // "" or "  " becomes "--".
                Text(
                    text = poiBean?.average?.ifBlank { null } ?: "--",
                    modifier = Modifier.padding(start = 4.hdp),
                    color = LineRoadDetailUiSpec.colorPrimary,
                    fontSize = LineRoadDetailUiSpec.scoreFontSize,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(Res.font.Barlow_SemiBold, FontWeight.SemiBold)),
                )
                // Formatting, including what a null commentNum turns into, is left entirely to
                // formatRouteDetailCommentCount.
                Text(
                    text = formatRouteDetailCommentCount(poiBean?.commentNum),
                    modifier = Modifier.padding(start = LineRoadDetailUiSpec.scoreCommentGap),
                    color = LineRoadDetailUiSpec.colorTextHelp,
                    fontSize = LineRoadDetailUiSpec.commentFontSize,
                )
            }
            // dealNum is passed through the same way, possibly null, to
            // formatRouteDetailDealCount.
            Text(
                text = formatRouteDetailDealCount(poiBean?.dealNum),
                modifier = Modifier.padding(top = LineRoadDetailUiSpec.recentTop),
                color = LineRoadDetailUiSpec.colorTextSecondary,
                fontSize = LineRoadDetailUiSpec.recentFontSize,
            )
            // A null, empty or whitespace-only introduction yields null here. That removes the
            // whole block below, including its introTop padding.
            val introduction = poiBean?.introduction?.takeIf { !it.isBlank() }
            if (introduction != null) {
                // BoxWithConstraints supplies maxWidth after the side padding. The Text is given
                // that exact width together with the fixed introBlockHeight.
                BoxWithConstraints(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = LineRoadDetailUiSpec.titleHorizontal,
                            top = LineRoadDetailUiSpec.introTop,
                            end = LineRoadDetailUiSpec.titleHorizontal,
                        ),
                ) {
                    // The Text displays the normalised string, but the click passes the original
                    // introduction, so the receiver gets the text without that normalisation.
                    Text(
                        // 固定高度，最多两行，超出省略。
                        text = normalizeRouteIntroductionForDisplay(introduction),
                        modifier = Modifier
                            .width(maxWidth)
                            .height(LineRoadDetailUiSpec.introBlockHeight)
                            .noRippleClickable(onClick = { onIntroductionClick(introduction) }),
                        style = LineRoadDetailIntroStyle,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = true,
                        maxLines = 2,
                    )
                }
            }
            // This 48.hdp gap closes the header; it is present whether or not the introduction is
            // shown.
            Spacer(Modifier.height(48.hdp))
        }
    }
}

/**
 * Shows up to eight non-blank image URLs in a horizontal pager, with a grey box when there are
 * none and a page counter when there are two or more. A tap anywhere on the pager reports the
 * current page index.
 */
@Composable
internal fun DetailImagePager(
    images: List<String>,
    onImageClick: (Int) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Keyed on the images list, the filter reruns only when a different list is passed. The
    // sequence stops after the eighth non-blank URL: with ten URLs where the third is blank, nine
    // remain and the tenth URL is dropped. Indices here, including those sent to onImageClick,
    // refer to this filtered list and not the original one.
    val validImages = remember(images) {
        images
            .asSequence()
            .filter { it.isNotBlank() }
            .take(8)
            .toList()
    }
    val pageCount = validImages.size
    // The pager is told it has at least one page even with no images. In that case the pager
    // itself is not composed and the grey Box is drawn instead.
    val pagerState = rememberPagerState(pageCount = { pageCount.coerceAtLeast(1) })
    val latestPageCount by rememberUpdatedState(pageCount)
    // The derivedStateOf is built once, so it reads the count through rememberUpdatedState to see
    // the current value. It yields 0 with no images and the pager's current page otherwise, and
    // notifies readers only when that result changes.
    val currentImageIndex by remember {
        derivedStateOf { if (latestPageCount == 0) 0 else pagerState.currentPage }
    }
    // Holding the callback in a State lets the pointerInput(Unit) block below keep running across
    // recompositions while still calling the newest onImageClick.
    val latestOnImageClick by rememberUpdatedState(onImageClick)
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(LineRoadDetailUiSpec.imageRadius))
            .background(LineRoadDetailUiSpec.colorImageBg),
        contentAlignment = Alignment.TopStart,
    ) {
        if (validImages.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xFFE8E8E8)),
            )
        } else {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize()
                    // pointerInput 以 Unit 为 key 长驻，经 State 读取最新回调与当前页码。
                    .pointerInput(Unit) {
                        // onTap fires on a single tap and reports currentImageIndex, the pager's
                        // current page, rather than a page computed from the tap position.
                        detectTapGestures(
                            onTap = { latestOnImageClick(currentImageIndex) },
                        )
                    },
                // 仅多图可滑，与页码指示器的显示条件一致。
                userScrollEnabled = pageCount > 1,
            ) { page ->
                val resized = remember(validImages[page]) {
                    // CONST_OSS_RESIZE is appended to the raw URL and the result is passed through
                    // proxyAliOss. Keying remember on the page's URL avoids rebuilding the string
                    // on each recomposition.
                    proxyAliOss("${validImages[page]}$CONST_OSS_RESIZE")
                }
                // The grey background sits behind the image and stays visible wherever no image
                // pixels are drawn.
                AsyncImage(
                    model = resized,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0xFFE8E8E8)),
                    // 轮播图按容器裁切填充。
                    contentScale = ContentScale.Crop,
                )
            }
        }
        // The counter shows currentImageIndex + 1, so on the third of five images it reads 3 over
        // 5.
        if (validImages.size > 1) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(
                        end = LineRoadDetailUiSpec.imageIndicatorEnd,
                        bottom = LineRoadDetailUiSpec.imageIndicatorBottom,
                    )
                    .width(LineRoadDetailUiSpec.imageIndicatorWidth)
                    .height(LineRoadDetailUiSpec.imageIndicatorHeight)
                    .background(
                        color = Color.Black.copy(alpha = 0.45f),
                        shape = RoundedCornerShape(LineRoadDetailUiSpec.imageIndicatorHeight / 2),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                ImagePageCountIndicatorText(
                    current = currentImageIndex + 1,
                    total = validImages.size,
                    fontSize = 24.hsp,
                    slashGap = LineRoadDetailUiSpec.imageIndicatorSlashGap,
                )
            }
        }
    }
}

/** 区块 2：行程信息。 */
@Composable
internal fun ItineraryInfoSection(
    ui: LineRoadDetailUiData,
) {
    // Rows appear in a fixed order. The feel and route rows are skipped when their text is blank.
    // The booking row is always shown with no subtitle, so if both texts are blank only that row
    // remains.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (ui.feel.isNotBlank()) {
            InfoRow(
                iconUrl = "https://static.example/capp/travel/detail/feel.svg",
                title = "行程体感",
                subtitle = ui.feel,
            )
        }
        if (ui.tripRouteText.isNotBlank()) {
            InfoRow(
                iconUrl = "https://static.example/capp/travel/detail/city.svg",
                title = "途径城市",
                subtitle = ui.tripRouteText,
                titleFontWeight = LineRoadDetailUiSpec.infoTitleEmphasizedFontWeight,
            )
        }
        InfoRow(
            iconUrl = "https://static.example/capp/travel/detail/timing.svg",
            title = "随时可订",
            subtitle = null,
            titleFontWeight = LineRoadDetailUiSpec.infoTitleEmphasizedFontWeight,
        )
    }
}

/**
 * An icon sits on the left, with a title and an optional subtitle stacked to its right. The title
 * weight defaults to infoTitleFontWeight; the route and booking rows pass the emphasised weight
 * instead.
 */
@Composable
internal fun InfoRow(
    iconUrl: String,
    title: String,
    subtitle: String?,
    titleFontWeight: FontWeight = LineRoadDetailUiSpec.infoTitleFontWeight,
) {
    Row(
        // 仅纵向内边距，左右不额外内缩。
        modifier = Modifier.padding(vertical = LineRoadDetailUiSpec.infoItemPaddingV),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The Row aligns children to the top rather than centring them, so the icon is moved 4.hdp
        // below the row's top edge.
        AsyncImage(
            model = iconUrl,
            contentDescription = null,
            modifier = Modifier
                .padding(top = 4.hdp)
                .size(LineRoadDetailUiSpec.infoIconSize),
        )
        Column(
            modifier = Modifier.padding(start = LineRoadDetailUiSpec.infoContentGap),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = LineRoadDetailUiSpec.colorTextMain,
                fontSize = LineRoadDetailUiSpec.infoTitleFontSize,
                fontWeight = titleFontWeight,
            )
            // Only null hides the subtitle. An empty string still adds a Text with its 8.hdp top
            // padding.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(top = 8.hdp),
                    color = LineRoadDetailUiSpec.colorTextHelp,
                    fontSize = LineRoadDetailUiSpec.infoSubtitleFontSize,
                    fontWeight = FontWeight.Normal,
                )
            }
        }
    }
}

/**
 * Placeholder for the header area while loading. It draws a square block with the same horizontal
 * padding, aspect ratio and radius as DetailImagePager, then a full-width bar and a narrower
 * 468.hdp bar, all in colorSkeleton. Its offset is a fixed 160.hdp top padding rather than
 * statusBarsPadding plus detailTopBarReservedHeight, so it does not follow the real inset.
 */
@Composable
internal fun LineRoadDetailSkeleton() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(top = 160.hdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .padding(horizontal = LineRoadDetailUiSpec.pageHorizontal)
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(LineRoadDetailUiSpec.imageRadius))
                .background(LineRoadDetailUiSpec.colorSkeleton),
        )
        Spacer(Modifier.height(32.hdp))
        Box(
            modifier = Modifier
                .padding(horizontal = LineRoadDetailUiSpec.pageHorizontal)
                .fillMaxWidth()
                .height(48.hdp)
                .clip(RoundedCornerShape(12.hdp))
                .background(LineRoadDetailUiSpec.colorSkeleton),
        )
        Spacer(Modifier.height(24.hdp))
        Box(
            modifier = Modifier
                .width(468.hdp)
                .height(48.hdp)
                .clip(RoundedCornerShape(12.hdp))
                .background(LineRoadDetailUiSpec.colorSkeleton),
        )
    }
}

/**
 * Draws the scenery section card with its emphasised title and an empty content slot, so only the
 * card frame and title appear.
 */
@Composable
internal fun ScenerySectionSkeleton() {
    DetailSectionCard(
        title = "沿途风景",
        titleFontWeight = LineRoadDetailUiSpec.sectionTitleEmphasizedFontWeight,
    ) {
    }
}

@Composable
internal fun DailyPlanSectionSkeleton() {
    // 两张每日行程卡片占位，卡片之间以 dailyPlanCardSpacing 分隔。
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(
                start = LineRoadDetailUiSpec.pageHorizontal,
                top = sectionContentTop,
                end = LineRoadDetailUiSpec.pageHorizontal,
                bottom = sectionContentBottom,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each placeholder card is 240.hdp tall with dailyPlanRadius corners and fills the padded
        // width.
        repeat(2) { index ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(240.hdp)
                    .clip(RoundedCornerShape(LineRoadDetailUiSpec.dailyPlanRadius))
                    .background(LineRoadDetailUiSpec.colorSkeleton),
            )
            // The spacer is added only after the first card. That leaves a gap between the two
            // cards and none after the second, which rests directly on the sectionContentBottom
            // padding.
            if (index == 0) {
                Spacer(Modifier.height(dailyPlanCardSpacing))
            }
        }
    }
}
