/*
 * Renders the bottom bar of a travel order page, with a price summary on the left and an action
 * button on the right, both driven by one animated focus progress. When isInputFocused changes,
 * the progress springs between 0 and 1. The summary fades and loses row weight while the button
 * widens to fill the row, and the button switches to the focused label past the midpoint. Prices
 * arrive as whole cents in a Long and are formatted by footerPriceText, which
 * footerAveragePriceText reuses after dividing the total by the day count.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import org.jetbrains.compose.resources.Font

import capp.shared.generated.resources.Res
import capp.shared.generated.resources.Barlow_SemiBold

import cn.dalneza.kmp.base.animation.alwaysAnimateFloatAsState
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.base.widget.HLoadingSpinner
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

import kotlin.math.roundToLong

/**
 * Loading blocks clicks on the button and replaces its label with a spinner. Enabled only changes
 * the button's color and clickability, and the summary is never disabled.
 */
@Composable
fun TravelOrderFooter(
    price: Long,
    dayCount: Int,
    loading: Boolean,
    modifier: Modifier = Modifier,
    couponText: String = "",
    buttonText: String = "下一步",
    focusedButtonText: String = "确定",
    enabled: Boolean = true,
    showPrice: Boolean = true,
    isInputFocused: Boolean = false,
    onOpenPriceDetail: () -> Unit = {},
    onNext: () -> Unit = {},
) {
    // Every size, weight, alpha and label choice below reads this one animated value. A spring
    // with a damping ratio below 1 can overshoot slightly past 1 or below 0, which is why the
    // weight below has a floor. The visibility threshold of 0.01 settles the spring once it is
    // within that distance of its target.
    val focusProgress by alwaysAnimateFloatAsState(
        targetValue = if (isInputFocused) 1f else 0f,
        animationSpec = spring(
            dampingRatio = 0.88f,
            stiffness = 300f,
            visibilityThreshold = 0.01f,
        ),
        label = "travel-order-footer-focus-progress",
    )

    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .navigationBarsPadding(),
    ) {
        // The padding is applied on both sides, so availableWidth is the width of the row's
        // content area taken from the BoxWithConstraints maxWidth.
        val horizontalPadding = 40.hdp
        val availableWidth = maxWidth - horizontalPadding * 2
        // Example: with maxWidth 750.hdp, availableWidth is 670.hdp, so buttonWidth runs from
        // 200.hdp to 670.hdp and is 435.hdp at progress 0.5. coerceAtLeast keeps a narrow screen
        // from shrinking the button below 200.hdp.
        val collapsedButtonWidth = 200.hdp
        // The button grows from its collapsed width to the full row width as focus progresses.
        val buttonWidth = collapsedButtonWidth +
            (availableWidth.coerceAtLeast(collapsedButtonWidth) - collapsedButtonWidth) * focusProgress

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding, vertical = 32.hdp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Past 0.99 the summary and its spacer leave composition entirely, so the button alone
            // fills the row. Below that they stay in the row while shrinking and fading.
            if (focusProgress < 0.99f) {
                // Modifier.weight rejects zero and negative values, which 1 - focusProgress
                // reaches at or past 1, so the weight is floored at 0.001.
                Box(
                    modifier = Modifier
                        .weight((1f - focusProgress).coerceAtLeast(0.001f))
                        .graphicsLayer { alpha = 1f - focusProgress },
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Thousands grouping and the start suffix are fixed on here. Only price, days,
                    // coupon text and visibility come from the caller.
                    TravelOrderFooterPriceSummary(
                        price = price,
                        dayCount = dayCount,
                        couponText = couponText,
                        groupThousands = true,
                        showPrice = showPrice,
                        showStartSuffix = true,
                        onOpenPriceDetail = onOpenPriceDetail,
                    )
                }
                // The gap shrinks in step with the summary, for example from 16.hdp when unfocused
                // to 8.hdp at progress 0.5.
                Spacer(Modifier.width(16.hdp * (1f - focusProgress)))
            }
            // The label follows the animation rather than isInputFocused, so it changes once the
            // button is halfway through growing or shrinking.
            TravelOrderFooterActionButton(
                text = if (focusProgress > 0.5f) focusedButtonText else buttonText,
                enabled = enabled,
                loading = loading,
                onClick = onNext,
                modifier = Modifier
                    .width(buttonWidth)
                    .height(104.hdp),
            )
        }
    }
}

/**
 * Builds a pill-shaped button. Taps are ignored while it is disabled or loading, but the
 * background color reflects only the enabled flag.
 */
@Composable
private fun TravelOrderFooterActionButton(
    text: String,
    enabled: Boolean,
    loading: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val backgroundColor = if (enabled) Color(0xFFFF4E5A) else Color(0xFFFFCCD0)
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(100.hdp))
            .background(backgroundColor)
            .clickable(
                enabled = enabled && !loading,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // While loading, the spinner takes the place of the text, so the label is hidden.
        if (loading) {
            HLoadingSpinner(
                modifier = Modifier.size(40.hdp),
                color = Color.White,
                strokeWidth = 4.hdp,
            )
        } else {
            Text(
                text = text,
                color = Color.White,
                fontSize = 32.hsp,
                fontWeight = FontWeight.W500,
                lineHeight = 48.hsp,
            )
        }
    }
}

/**
 * Shows two lines: the per-day average with currency and suffix marks plus optional coupon text,
 * then the total for the day count with a detail link. A non-null averagePriceText replaces the
 * computed average. showPrice hides the block only through alpha, so it still takes up its space.
 */
@Composable
fun TravelOrderFooterPriceSummary(
    price: Long,
    dayCount: Int,
    couponText: String = "",
    averagePriceText: String? = null,
    groupThousands: Boolean = true,
    modifier: Modifier = Modifier,
    showPrice: Boolean = true,
    showStartSuffix: Boolean = true,
    onOpenPriceDetail: () -> Unit = {},
) {
    // A dayCount of zero or less is treated as 1 for both the average and the day label, so the
    // average then equals the full price.
    val safeDays = dayCount.coerceAtLeast(1)
    val totalText = footerPriceText(price, groupThousands = groupThousands)
    // Example with the preview values: price 278000 over 5 days gives an average of 55600 cents,
    // shown as "556", while the total reads "2,780".
    val averageText = averagePriceText ?: footerAveragePriceText(
        totalCents = price,
        dayCount = safeDays,
        groupThousands = groupThousands,
    )
    val textColor = Color(0xFF1A1A1A)
    val secondaryLabelColor = Color(0xFF444444)

    // Alpha 0 keeps the layout size, so the row does not jump when the price is hidden. Invisible
    // content still receives taps, which is why the detail row checks showPrice itself.
    Box(
        modifier = modifier
            .graphicsLayer { alpha = if (showPrice) 1f else 0f },
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.wrapContentWidth(),
            verticalArrangement = Arrangement.spacedBy(12.hdp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.height(40.hdp),
                horizontalArrangement = Arrangement.spacedBy(2.hdp),
                verticalAlignment = Alignment.Bottom,
            ) {
                Text(
                    text = "日均",
                    color = secondaryLabelColor,
                    fontSize = 20.hsp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 26.hsp,
                    maxLines = 1,
                )
                Row(
                    modifier = Modifier.height(40.hdp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Bottom,
                ) {
                    Text(
                        text = "¥",
                        color = textColor,
                        fontSize = 22.hsp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = footerPriceFontFamily(FontWeight.SemiBold),
                        lineHeight = 28.hsp,
                        maxLines = 1,
                    )
                    Box(
                        modifier = Modifier.height(40.hdp),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        // requiredHeight lays the large digits out at 52.hdp even though the box
                        // is 40.hdp tall. The box centers the text, so it overhangs by 6.hdp above
                        // and below, and the bottom-aligned row stays 40.hdp high.
                        Text(
                            text = averageText,
                            modifier = Modifier.requiredHeight(52.hdp),
                            color = textColor,
                            fontSize = 40.hsp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = footerPriceFontFamily(FontWeight.Bold),
                            lineHeight = 52.hsp,
                            maxLines = 1,
                        )
                    }
                }
                if (showStartSuffix) {
                    Text(
                        text = "起",
                        color = secondaryLabelColor,
                        fontSize = 20.hsp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 26.hsp,
                        maxLines = 1,
                    )
                }
                if (couponText.isNotBlank()) {
                    Text(
                        text = couponText,
                        modifier = Modifier.padding(start = 2.hdp),
                        color = Color(0xFFFF4E5A),
                        fontSize = 20.hsp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 26.hsp,
                        maxLines = 1,
                    )
                }
            }
            // The whole total row is the tap target for price details and is underlined along its
            // bottom edge.
            Row(
                modifier = Modifier
                    .noRippleClickable { if (showPrice) onOpenPriceDetail() }
                    .drawBehind {
                        val strokeWidth = 1.0.hdp.toPx()
                        // The line is raised by half its stroke so its full thickness falls inside
                        // the row instead of half below it.
                        val y = size.height - strokeWidth / 2f
                        drawLine(
                            color = textColor,
                            start = Offset(0f, y),
                            end = Offset(size.width, y),
                            strokeWidth = strokeWidth,
                        )
                    },
                horizontalArrangement = Arrangement.spacedBy(6.hdp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(2.hdp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "${safeDays}日总价",
                        color = secondaryLabelColor,
                        fontSize = 20.hsp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 26.hsp,
                        maxLines = 1,
                    )
                    Text(
                        text = "¥$totalText",
                        color = secondaryLabelColor,
                        fontSize = 22.hsp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 28.hsp,
                        maxLines = 1,
                    )
                }
                Text(
                    text = "明细",
                    color = secondaryLabelColor,
                    fontSize = 20.hsp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 26.hsp,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Negative cents are clamped to 0. Grouping reverses the digits, splits them into threes, joins
 * them with commas and reverses them back, so 1234567 becomes "1,234,567". The fraction is dropped
 * when it is zero and otherwise padded to two digits: 123405 becomes "1,234.05" and 123450 becomes
 * "1,234.50".
 */
private fun footerPriceText(cents: Long, groupThousands: Boolean): String {
    val safeCents = cents.coerceAtLeast(0L)
    val yuan = safeCents / 100L
    val fen = safeCents % 100L
    val yuanText = if (groupThousands) {
        yuan.toString()
            .reversed()
            .chunked(3)
            .joinToString(",")
            .reversed()
    } else {
        yuan.toString()
    }
    return if (fen == 0L) {
        yuanText
    } else {
        "$yuanText.${fen.toString().padStart(2, '0')}"
    }
}

/**
 * The average is rounded to the nearest cent. For example, 1000 cents over 3 days is 333.33, which
 * rounds to 333 and shows as "3.33". Negative totals and day counts below 1 are clamped the same
 * way as in the caller.
 */
private fun footerAveragePriceText(
    totalCents: Long,
    dayCount: Int,
    groupThousands: Boolean,
): String {
    val safeDays = dayCount.coerceAtLeast(1)
    val averageCents = (totalCents.coerceAtLeast(0L).toDouble() / safeDays).roundToLong()
    return footerPriceText(averageCents, groupThousands = groupThousands)
}

/**
 * Both the Bold and SemiBold calls use the same SemiBold font resource, only tagged with the
 * requested weight, and each call builds a new FontFamily.
 */
@Composable
private fun footerPriceFontFamily(weight: FontWeight): FontFamily {
    return FontFamily(
        Font(Res.font.Barlow_SemiBold, weight),
    )
}

/**
 * Previews the footer at 750.hdp wide on TravelOrderPageBackground with focus off, showing the
 * collapsed 200.hdp button next to the summary and coupon text.
 */
@Preview
@Composable
fun TravelOrderFooterPreview() {
    Box(
        modifier = Modifier
            .width(750.hdp)
            .background(TravelOrderPageBackground),
    ) {
        TravelOrderFooter(
            price = 278000L,
            dayCount = 5,
            loading = false,
            couponText = "已优惠¥50",
            buttonText = "确认",
        )
    }
}
