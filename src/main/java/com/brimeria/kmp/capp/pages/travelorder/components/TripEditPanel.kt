/*
 * Lays out a trip editing card as a full-width bottom drawer, or as a top-anchored card that can
 * shrink in width, collapse in height, slide down and morph into a full-width sheet. Callers pass
 * most progress values as lambdas. The offset and height modifiers and the clip read them during
 * placement, layout or drawing, so changes there do not recompose the panel. Progress values are
 * clamped to 0..1 before use. The panel takes one of three exclusive branches: drawer mode, an
 * in-progress day morph, or the normal collapsible card.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.constrainHeight
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.theme.hdp
import kotlin.math.roundToInt

/**
 * Shadow strength used by the drawer branch, and by the day morph only once it has fully
 * completed.
 */
private const val TripDrawerShadowAlpha = 0.12f
const val TripDrawerDefaultProgress = 0.59f

@Composable
fun TripEditPanelPreview() {
    // Empty content, so only the card surface and its shadow and border render.
    TripEditPanel {}
}

@Composable
fun TripEditPanel(
    modifier: Modifier = Modifier,
    bottomGap: Dp = 82.hdp,
    collapseProgress: () -> Float = { 0f },
    widthShrinkProgress: State<Float>? = null,
    dayDrawerOffsetProgress: () -> Float = { 0f },
    dayDrawerMorphProgress: () -> Float = { 0f },
    normalTopInset: Dp = 0.hdp,
    collapsedHeight: Dp = 982.hdp,
    drawerMode: Boolean = false,
    drawerHeightFraction: Float = TripDrawerHeightFraction,
    content: @Composable BoxScope.() -> Unit,
) {
    BoxWithConstraints(
        modifier = modifier.fillMaxSize(),
    ) {
        if (drawerMode) {
            val cornerRadius = 48.hdp
            // The height is a fraction of the available height, e.g. 0.67 of 1200dp gives 804dp; a
            // negative fraction is floored to zero.
            val drawerHeight = (maxHeight * drawerHeightFraction).coerceAtLeast(0.hdp)
            val drawerShape = RoundedCornerShape(
                topStart = cornerRadius,
                topEnd = cornerRadius,
            )
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(drawerHeight)
                    .travelOrderCssShadow(alpha = TripDrawerShadowAlpha)
                    .clip(drawerShape)
                    .background(TravelOrderCardBackground)
                    .border(
                        border = TravelOrderCardBorder,
                        shape = drawerShape,
                    ),
            ) {
                // Sits under the content with a do-nothing click handler, so taps on empty card
                // area land on the card rather than anything behind it.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .noRippleClickable { },
                )

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(drawerHeight),
                ) {
                    content()
                }
            }
            // Ends the lambda so none of the morph or collapse layouts below are composed in
            // drawer mode.
            return@BoxWithConstraints
        }

        // This State is read during composition, so a width change recomposes the panel, unlike
        // the lambda-based progress values.
        val widthProgress = widthShrinkProgress?.value?.coerceIn(0f, 1f) ?: 0f
        val dayMorphProgress = dayDrawerMorphProgress().coerceIn(0f, 1f)
        // The top inset fades out as the morph advances, e.g. a 100dp inset at morph 0.5 becomes
        // 50dp and reaches 0 at full morph.
        val effectiveTopInset = normalTopInset.coerceIn(0.hdp, maxHeight) * (1f - dayMorphProgress)
        val normalSurfaceHeight = (maxHeight - effectiveTopInset).coerceAtLeast(0.hdp)
        // The card's full height leaves bottomGap free below it; it is floored at zero so a large
        // gap cannot produce a negative height.
        val availableHeight = (normalSurfaceHeight - bottomGap).coerceAtLeast(0.hdp)
        val expandedHeight = availableHeight
        // Kept within 0..expandedHeight so the collapse never grows the card past its expanded
        // size.
        val collapsedCardHeight = collapsedHeight.coerceAtMost(expandedHeight).coerceAtLeast(0.hdp)
        // The largest downward slide, e.g. 0.56 of a 1000dp surface gives 560dp when the offset
        // progress is 1.
        val maxOffsetY = normalSurfaceHeight * TripDrawerMaxTopFraction
        // The inset first follows width shrink (32 to 68dp; 50dp at progress 0.5), then shrinks to
        // 0 with the morph, so the sheet ends up full width.
        val horizontalInset = lerpDp(
            start = lerpDp(32.hdp, 68.hdp, widthProgress),
            stop = 0.hdp,
            fraction = dayMorphProgress,
        )
        val finalSurfaceWidth = (maxWidth - horizontalInset * 2f).coerceAtLeast(0.hdp)
        // Both ends are 48dp, so the top corners stay fixed while only the bottom corners flatten
        // to square during the morph.
        val cornerRadius = lerpDp(
            start = TripEditCardRadius,
            stop = 48.hdp,
            fraction = dayMorphProgress,
        )
        val finalBottomRadius = lerpDp(
            start = TripEditCardRadius,
            stop = 0.hdp,
            fraction = dayMorphProgress,
        )
        val shape = RoundedCornerShape(
            topStart = cornerRadius,
            topEnd = cornerRadius,
            bottomStart = finalBottomRadius,
            bottomEnd = finalBottomRadius,
        )
        val maxOffsetPx = with(LocalDensity.current) { maxOffsetY.roundToPx() }
        val normalTopInsetPx = with(LocalDensity.current) { effectiveTopInset.roundToPx() }
        // The offset is computed at placement time. With a 100px inset, a 500px max offset and
        // progress 0.5, y is 100 + 250 = 350px.
        val offset: (Density) -> IntOffset = remember(normalTopInsetPx, maxOffsetPx, dayDrawerOffsetProgress) {
            {
                IntOffset(
                    x = 0,
                    y = (normalTopInsetPx + maxOffsetPx * dayDrawerOffsetProgress().coerceIn(0f, 1f)).roundToInt(),
                )
            }
        }

        // A tiny threshold treats morph values near zero as the normal card, so float noise does
        // not switch branches.
        if (dayMorphProgress > 0.001f) {
            // The collapsed-or-expanded height blends toward the full expanded height, e.g. with
            // collapse 1 and morph 0.5 it is halfway between collapsedCardHeight and
            // expandedHeight.
            val dayRoundedHeight = lerpDp(
                start = lerpDp(expandedHeight, collapsedCardHeight, collapseProgress().coerceIn(0f, 1f)),
                stop = expandedHeight,
                fraction = dayMorphProgress,
            )
            // Any partially morphed state draws no shadow; the shadow appears only once the morph
            // reaches at least 0.999.
            val dayShadowAlpha = if (dayMorphProgress >= 0.999f) TripDrawerShadowAlpha else 0f
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .width(finalSurfaceWidth)
                    .height(dayRoundedHeight)
                    .offset(offset)
                    .graphicsLayer()
                    .travelOrderCssShadow(alpha = dayShadowAlpha)
                    .clip(shape)
                    .background(TravelOrderCardBackground)
                    .border(
                        border = TravelOrderCardBorder,
                        shape = shape,
                    ),
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .noRippleClickable { },
                )
                // Content keeps the full expanded height, and the outer clip hides whatever
                // extends past the card's current height.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(expandedHeight),
                ) {
                    content()
                }
            }
            return@BoxWithConstraints
        }

        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .width(finalSurfaceWidth)
                .height(expandedHeight),
        ) {
            // The shadow is suppressed while either the collapse or the width shrink is
            // mid-transition (0.001 to 0.999). At rest it is the smaller of the two edge-shadow
            // values.
            val shadowAlpha = remember(collapseProgress, widthShrinkProgress) {
                {
                    val collapseValue = collapseProgress().coerceIn(0f, 1f)
                    val widthValue = widthShrinkProgress?.value?.coerceIn(0f, 1f) ?: 0f
                    if (collapseValue in 0.001f..0.999f || widthValue in 0.001f..0.999f) {
                        0f
                    } else {
                        minOf(
                            collapseValue.travelOrderEdgeShadowAlpha(),
                            widthValue.travelOrderEdgeShadowAlpha(),
                        )
                    }
                }
            }
            // The shell draws the card background, border and shadow. Its height animates at
            // layout time, and its click handler covers the card area behind the content.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(offset)
                    .motionShellHeight(
                        start = expandedHeight,
                        end = collapsedCardHeight,
                        progress = collapseProgress,
                    )
                    .graphicsLayer()
                    .travelOrderCssShadow(
                        alpha = 0f,
                        alphaProvider = shadowAlpha,
                    )
                    .clip(shape)
                    .background(TravelOrderCardBackground)
                    .border(
                        border = TravelOrderCardBorder,
                        shape = shape,
                    )
                    .noRippleClickable { },
            )

            // Clips the content to the card height interpolated between full and collapsed.
            val clipToCollapsedCard = remember(collapseProgress, collapsedCardHeight) {
                { drawScope: ContentDrawScope ->
                    val progress = collapseProgress().coerceIn(0f, 1f)
                    // Blends the full drawn height toward the collapsed height; with 1000px, a
                    // 600px collapsed height and progress 0.5, the content is visible down to
                    // 800px.
                    val visibleBottom = drawScope.size.height +
                        (
                            with(drawScope) { collapsedCardHeight.toPx() } -
                                drawScope.size.height
                            ) * progress
                    // The bottom is floored at zero so a negative blend cannot produce an inverted
                    // clip rectangle.
                    drawScope.clipRect(
                        left = 0f,
                        top = 0f,
                        right = drawScope.size.width,
                        bottom = visibleBottom.coerceAtLeast(0f),
                    ) {
                        drawScope.drawContent()
                    }
                }
            }

            // Content keeps a constant expanded layout size, so collapsing only changes how much
            // is drawn and never remeasures the content.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(expandedHeight)
                    .offset(offset)
                    .clip(shape)
                    .drawWithContent(clipToCollapsedCard)
                    .graphicsLayer(),
            ) {
                content()
            }
        }
    }
}

private fun lerpDp(start: Dp, stop: Dp, fraction: Float): Dp {
    // The fraction is clamped, so lerpDp(32dp, 68dp, 0.5) gives 50dp and any fraction above 1
    // gives 68dp.
    val progress = fraction.coerceIn(0f, 1f)
    return start + (stop - start) * progress
}

/**
 * Resizes the element in the layout phase from the progress lambda, so height changes need a
 * relayout but no recomposition.
 */
private fun Modifier.motionShellHeight(
    start: Dp,
    end: Dp,
    progress: () -> Float,
): Modifier = layout { measurable, constraints ->
    val height = lerpDp(
        start = start,
        stop = end,
        fraction = progress(),
    ).roundToPx().let(constraints::constrainHeight)
    // The child is forced to exactly the interpolated height, e.g. 900dp to 600dp at progress 0.5
    // gives 750dp in pixels, clamped to the incoming constraints.
    val placeable = measurable.measure(
        constraints.copy(
            minHeight = height,
            maxHeight = height,
        ),
    )

    // Width comes from the measured child, and the height is the interpolated value.
    layout(placeable.width, height) {
        placeable.placeRelative(0, 0)
    }
}

/**
 * The share of the normal surface height used as the largest downward offset of the card.
 */
const val TripDrawerMaxTopFraction = 0.56f
const val TripDrawerExpandedProgress = 0.24f
const val TripDrawerCollapsedProgress = 1f
/**
 * Default drawer height as a share of the panel's available height in drawer mode.
 */
const val TripDrawerHeightFraction = 0.67f

/**
 * Starting corner radius for all four corners before any day morph.
 */
private val TripEditCardRadius = 48.hdp
