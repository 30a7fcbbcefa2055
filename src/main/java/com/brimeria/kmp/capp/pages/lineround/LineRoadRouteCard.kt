/*
 * Renders one route card: a rounded, auto-scrolling image pager with an optional tag chip and page
 * dots, then a text block with score, comment count, title, tour info, start and end points and
 * deal count. LineRoadRouteCard passes the item's image URLs and tag to RouteCardImagePager and
 * the text fields to RouteCardDescription, and both call the same click callback with the item.
 * The pager's only state is its PagerState, which the timed effect and user drags both move and
 * the dots read back. LineRoadRouteCardSkeleton matches the image's aspect ratio and corner
 * radius, so swapping it for a loaded card does not shift the image height.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

import capp.shared.generated.resources.Res
import capp.shared.generated.resources.Alibaba_PuHuiTi_Regular
import capp.shared.generated.resources.Barlow_SemiBold

import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.theme.hdp

import coil3.compose.AsyncImage

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

import org.jetbrains.compose.resources.Font
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
private fun routePingFangRegular() = FontFamily(
    Font(Res.font.Alibaba_PuHuiTi_Regular, weight = FontWeight.Normal),
)

@Composable
private fun routeBarlowSemiBold() = FontFamily(Font(Res.font.Barlow_SemiBold, weight = FontWeight.SemiBold))

/**
 * The caller's modifier styles only the outer column; the image and text build their own
 * modifiers. The two scope parameters are accepted but not used in this body.
 */
@Composable
fun LineRoadRouteCard(
    item: LineRoadListItem,
    sharedTransitionScope: SharedTransitionScope,
    animatedContentScope: AnimatedContentScope,
    onClick: (LineRoadListItem) -> Unit,
    imageAutoScrollEnabled: Boolean = true,
    modifier: Modifier = Modifier,
) {
    val card = item.cardData
    // A null travelName becomes an empty title, so the title Text still takes its line height
    // instead of disappearing.
    val title = item.bean.travelName.orEmpty()

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The aspect ratio fixes the image height from the card width, and the skeleton uses the
        // same value so the placeholder and the real image are the same size.
        RouteCardImagePager(
            displayImages = card.displayImageUrls,
            tagLabel = item.tagLabel,
            autoScrollEnabled = imageAutoScrollEnabled,
            onRouteClick = { onClick(item) },
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.5227273f)
                .clip(RoundedCornerShape(LineRoadUiSpec.cardImageRadius)),
        )
        // The text block gets its own click handler, so the whole card area except the gaps calls
        // onClick with the same item.
        RouteCardDescription(
            item = item,
            travelName = title,
            onClick = { onClick(item) },
        )
    }
}

/**
 * Lays out the text rows top to bottom, each spaced by padding from LineRoadUiSpec. All rows
 * except the title use the two families built at the top.
 */
@Composable
private fun RouteCardDescription(
    item: LineRoadListItem,
    travelName: String,
    onClick: () -> Unit,
) {
    // Each family is built once per composition of this block and shared by every Text below.
    val pingFangFamily = routePingFangRegular()
    val barlowFamily = routeBarlowSemiBold()

    Column(
        modifier = Modifier
            .padding(top = LineRoadUiSpec.cardImageDescGap)
            .noRippleClickable(onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The star icon has no content description, so accessibility services skip it and read
            // only the score text beside it.
            AsyncImage(
                model = "https://cdn.example/capp/travel/recommendRoute/star.svg",
                contentDescription = null,
                modifier = Modifier.size(28.hdp),
            )
            Text(
                text = item.averageText,
                modifier = Modifier.padding(start = 4.hdp),
                color = LineRoadUiSpec.colorPrimary,
                fontSize = LineRoadUiSpec.cardScoreFontSize,
                fontWeight = FontWeight.SemiBold,
                fontFamily = barlowFamily,
                lineHeight = LineRoadUiSpec.cardScoreLineHeight,
            )
            Text(
                text = item.commentText,
                modifier = Modifier.padding(start = LineRoadUiSpec.cardCommentGap),
                color = LineRoadUiSpec.colorTextSecondary,
                fontSize = LineRoadUiSpec.cardBodyFontSize,
                fontWeight = FontWeight.Normal,
                fontFamily = pingFangFamily,
                lineHeight = LineRoadUiSpec.cardBodyLineHeight,
            )
        }
        // fontFamily null falls back to the theme's default family. The title is capped at two
        // lines and ends in an ellipsis when longer.
        Text(
            text = travelName,
            modifier = Modifier.padding(top = LineRoadUiSpec.cardSectionGap),
            color = LineRoadUiSpec.colorTitle,
            fontSize = LineRoadUiSpec.cardTitleFontSize,
            fontWeight = FontWeight.SemiBold,
            fontFamily = null,
            lineHeight = LineRoadUiSpec.cardTitleLineHeight,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        Text(
            text = item.tourInfoText,
            modifier = Modifier.padding(top = LineRoadUiSpec.cardSectionGap),
            color = LineRoadUiSpec.colorTextHelp,
            fontSize = LineRoadUiSpec.cardBodyFontSize,
            fontWeight = FontWeight.Normal,
            fontFamily = pingFangFamily,
            lineHeight = LineRoadUiSpec.cardBodyLineHeight,
        )
        // Start and end points share one row with an icon between them. Their line height equals
        // their font size so the row stays tight around the icon.
        Row(
            modifier = Modifier.padding(top = LineRoadUiSpec.cardSectionGap),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = item.startPointText,
                color = LineRoadUiSpec.colorTextMain,
                fontSize = LineRoadUiSpec.cardStartEndFontSize,
                fontWeight = FontWeight.Normal,
                fontFamily = pingFangFamily,
                lineHeight = LineRoadUiSpec.cardStartEndFontSize,
            )
            AsyncImage(
                model = "https://cdn.example/capp/cappStatic/icon/start-r.svg",
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 12.hdp)
                    .size(LineRoadUiSpec.cardStartEndIconSize),
            )
            Text(
                text = item.endPointText,
                color = LineRoadUiSpec.colorTextMain,
                fontSize = LineRoadUiSpec.cardStartEndFontSize,
                fontWeight = FontWeight.Normal,
                fontFamily = pingFangFamily,
                lineHeight = LineRoadUiSpec.cardStartEndFontSize,
            )
        }
        Text(
            text = item.dealCountText,
            modifier = Modifier.padding(top = LineRoadUiSpec.cardReserveTop),
            color = LineRoadUiSpec.colorTextSecondary,
            fontSize = LineRoadUiSpec.cardBodyFontSize,
            fontWeight = FontWeight.Normal,
            fontFamily = pingFangFamily,
            lineHeight = LineRoadUiSpec.cardBodyLineHeight,
        )
    }
}

/**
 * Shows one page per URL. An empty list still yields a single page, so the placeholder background
 * and tag are drawn even when a route has no images.
 */
@Composable
private fun RouteCardImagePager(
    displayImages: List<String>,
    tagLabel: String? = null,
    autoScrollEnabled: Boolean = true,
    onRouteClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // The empty-list fallback is a single blank entry, later turned into a null model, so
    // pageCount is never zero and every index below stays valid.
    val pageImages = remember(displayImages) {
        displayImages.ifEmpty { listOf("") }
    }
    val pageCount = pageImages.size
    // pageCount is captured in the lambda, so the pager picks up a new count when the image list
    // changes.
    val pagerState = rememberPagerState(pageCount = { pageCount.coerceAtLeast(1) })
    // Clamps the page that drives the dots in case the pager still reports a page from a longer
    // list. For example, on page 2 of 3 images, if the list shrinks to 2 the dot at index 1 is
    // lit.
    val currentPage = pagerState.currentPage.coerceIn(0, (pageCount - 1).coerceAtLeast(0))

    // Advance to the next page every 3 seconds, jumping back to the first page after the last one.
    LaunchedEffect(pageCount, autoScrollEnabled) {
        // A single page or disabled auto scroll starts no timer. Because the effect is keyed on
        // both values, enabling scroll or adding images restarts it.
        if (pageCount <= 1 || !autoScrollEnabled) return@LaunchedEffect
        // The first move waits a full interval, so a newly shown card holds its first image for 3
        // seconds.
        delay(3_000)
        while (true) {
            // With 3 pages the cycle is 0 to 1 to 2 with animation, then an instant jump back to 0
            // instead of animating backwards across every page.
            if (pagerState.currentPage >= pageCount - 1) {
                pagerState.scrollToPage(0)
            } else {
                try {
                    pagerState.animateScrollToPage(
                        pagerState.currentPage + 1,
                        animationSpec = tween(
                            durationMillis = 850,
                            easing = FastOutSlowInEasing,
                        ),
                    )
                } catch (e: CancellationException) {
                    // A user drag interrupts the scroll; only stop when the effect itself is cancelled.
                    if (!isActive) throw e
                }
            }
            // The wait after each step also follows an interrupted scroll, so the timer counts
            // again from wherever the user left the pager.
            delay(3_000)
        }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(LineRoadUiSpec.colorImagePlaceholder),
        contentAlignment = Alignment.TopStart,
    ) {
        // The click handler goes on the pager itself, so taps on any page call it, while
        // horizontal drags still change pages.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .then(
                    if (onRouteClick != null) {
                        Modifier.noRippleClickable(onRouteClick)
                    } else {
                        Modifier
                    },
                ),
            userScrollEnabled = pageCount > 1,
        ) { page ->
            val imageUrl = pageImages[page.coerceIn(0, pageCount - 1)]
                .takeIf { it.isNotBlank() }
            AsyncImage(
                model = imageUrl ,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }

        // Drawn after the pager inside the Box, so the tag sits on top of the images at the
        // top-start inset.
        RouteCardImageTagLabel(
            label = tagLabel,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(
                    start = LineRoadUiSpec.cardTagInsetStart,
                    top = LineRoadUiSpec.cardTagInsetTop,
                ),
        )

        // Dots appear only with two or more pages. The lit dot follows the clamped currentPage, at
        // full opacity against half opacity for the others.
        if (pageCount > 1) {
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = LineRoadUiSpec.cardPagerDotBottom),
                horizontalArrangement = Arrangement.spacedBy(LineRoadUiSpec.cardPagerDotSpacing),
                verticalAlignment = Alignment.Top,
            ) {
                repeat(pageCount) { index ->
                    Box(
                        modifier = Modifier
                            .size(LineRoadUiSpec.cardPagerDotSize)
                            .clip(CircleShape)
                            .background(
                                Color.White.copy(
                                    alpha = if (currentPage == index) 1f else 0.5f,
                                ),
                            ),
                    )
                }
            }
        }
    }
}

/**
 * Renders a one-line white chip with rounded corners. A null or blank label returns before any
 * layout, so nothing is drawn and nothing takes space.
 */
@Composable
private fun RouteCardImageTagLabel(
    label: String?,
    modifier: Modifier = Modifier,
) {
    // The early return happens before the font family is built, so cards without a tag skip that
    // call.
    val text = label?.takeIf { it.isNotBlank() } ?: return
    val pingFangFamily = routePingFangRegular()
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(LineRoadUiSpec.cardTagRadius))
            .background(Color.White)
            .border(
                width = LineRoadUiSpec.cardTagBorderWidth,
                color = Color.White,
                shape = RoundedCornerShape(LineRoadUiSpec.cardTagRadius),
            )
            .padding(
                horizontal = LineRoadUiSpec.cardTagPaddingH,
                vertical = LineRoadUiSpec.cardTagPaddingV,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = text,
            color = LineRoadUiSpec.colorTextMain,
            fontSize = LineRoadUiSpec.cardTagFontSize,
            fontWeight = FontWeight.Medium,
            fontFamily = pingFangFamily,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Draws grey blocks in the card's layout: an image block with the same aspect ratio and radius,
 * then three bars with fixed sizes standing in for the text rows.
 */
@Composable
fun LineRoadRouteCardSkeleton(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.5227273f)
                .clip(RoundedCornerShape(LineRoadUiSpec.cardImageRadius))
                .background(LineRoadUiSpec.colorSkeleton),
        )
        // The bars use fixed hdp sizes rather than LineRoadUiSpec text metrics, so they only
        // roughly match the loaded text rows.
        Box(
            modifier = Modifier
                .padding(top = 24.hdp)
                .width(144.hdp)
                .height(32.hdp)
                .clip(RoundedCornerShape(8.hdp))
                .background(LineRoadUiSpec.colorSkeleton),
        )
        Box(
            modifier = Modifier
                .padding(top = 24.hdp)
                .fillMaxWidth()
                .height(54.hdp)
                .clip(RoundedCornerShape(8.hdp))
                .background(LineRoadUiSpec.colorSkeleton),
        )
        Box(
            modifier = Modifier
                .padding(top = 24.hdp)
                .width(274.hdp)
                .height(40.hdp)
                .clip(RoundedCornerShape(8.hdp))
                .background(LineRoadUiSpec.colorSkeleton),
        )
    }
}

/**
 * Preview of the skeleton with the page's horizontal padding, showing how wide it is inside the
 * list.
 */
@Preview
@Composable
private fun LineRoadRouteCardSkeletonPreview() {
    LineRoadRouteCardSkeleton(
        modifier = Modifier.padding(horizontal = LineRoadUiSpec.pageHorizontal),
    )
}
