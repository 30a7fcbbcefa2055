package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

import cn.dalneza.kmp.base.animation.AlwaysAnimatedVisibility
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.model.CarPriceItem
import cn.dalneza.kmp.tripplan.model.CarPriceList
import cn.dalneza.kmp.tripplan.model.CouponVo
import cn.dalneza.kmp.tripplan.model.baseSaleAmount
import cn.dalneza.kmp.tripplan.store.calcCouponDeductionAmount

import coil3.compose.AsyncImage

/**
 * Draws one selectable car row with its picture, names, tags and price; the selected row
 * expands to show its guarantee details.
 */
@Composable
fun SelectCarRow(
    car: CarPriceItem,
    group: CarPriceList,
    selected: Boolean,
    bestCoupon: CouponVo?,
    dayCount: Int,
    primaryBenefitText: String,
    onOpenGuarantee: () -> Unit,
    onOpenPriceDetail: () -> Unit,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val beforeAmount = car.baseSaleAmount()
    // Only the selected row subtracts the coupon. Unselected rows show the full base price, which
    // is why they get the "起" suffix below. The result is floored at zero, so a deduction larger
    // than the base amount (e.g. 5000 off 3000) shows 0 rather than a negative price.
    val afterAmount = (beforeAmount - if (selected && bestCoupon != null) {
        calcCouponDeductionAmount(bestCoupon, beforeAmount)
    } else {
        0L
    }).coerceAtLeast(0L)
    // The daily average and the total below both use the post-coupon amount, so they always agree
    // with each other.
    val averagePrice = formatCarItemAverageWholeYuan(totalCents = afterAmount, dayCount = dayCount)
    val priceText = afterAmount.formatCentsWithoutSymbol()
    // Capacity falls back to seatNum when capOfPerson is zero or negative. Any entry that starts
    // with "0", such as "0行李", is dropped. If both are dropped, the string is empty and the seat
    // label is skipped.
    val seatText = listOf(
        "${car.capOfPerson.takeIf { it > 0 } ?: car.seatNum}人",
        "${car.capOfLuggage}行李",
    )
        .filter { !it.startsWith("0") }
        .joinToString("‧")
    // The group's classification tag comes before the car's own tags, and blank values are
    // removed. Only the first two are drawn, so a third tag never shows.
    val tagChips = listOf(group.classificationTag, car.carTags).filter { it.isNotBlank() }
    // A car with no pictures gives an empty URL. In that case the image is not drawn, but its
    // 84-unit box still holds the space.
    val imageUrl = car.carPictures.firstOrNull().orEmpty()
    val shape = RoundedCornerShape(24.hdp)
    // The background comes after the clip, so the grey fill of the selected row follows the
    // rounded corners. Padding comes after the click handler, so the padded edge is clickable too.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(if (selected) Color(0xFFF5F7F8) else Color.White)
            .noRippleClickable(onClick)
            .padding(20.hdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 84.hdp),
            contentAlignment = Alignment.TopStart,
        ) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(84.hdp),
                contentAlignment = Alignment.Center,
            ) {
                // Without this check an empty model would still be handed to the image loader.
                if (imageUrl.isNotBlank()) {
                    AsyncImage(
                        model = imageUrl,
                        contentDescription = null,
                        modifier = Modifier.size(84.hdp),
                        contentScale = ContentScale.Fit,
                    )
                }
            }
            // The fixed offset places the text column beside the image: 84 image width plus a 30
            // gap gives 114. It does not depend on the image's measured size.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .offset(x = 114.hdp)
                    .width(328.hdp),
                verticalArrangement = Arrangement.spacedBy(8.hdp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.hdp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = car.carModelName.orEmpty().ifBlank { "舒适车型" },
                        color = Color.Black,
                        fontSize = 28.hsp,
                        fontWeight = FontWeight.W500,
                        lineHeight = 40.hsp,
                        overflow = TextOverflow.Clip,
                        maxLines = 1,
                    )
                    if (seatText.isNotBlank()) {
                        Text(
                            text = seatText,
                            modifier = Modifier.weight(1f),
                            color = Color(0xFF757575),
                            fontSize = 20.hsp,
                            fontWeight = FontWeight.W300,
                            lineHeight = 26.hsp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.hdp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    tagChips.take(2).forEach { chip ->
                        Text(
                            text = chip,
                            modifier = Modifier
                                .height(30.hdp)
                                .border(BorderStroke(1.0.hdp, Color(0xFFABABAB)), RoundedCornerShape(4.hdp))
                                .padding(horizontal = 6.hdp),
                            color = Color(0xFF999999),
                            fontSize = 20.hsp,
                            fontWeight = FontWeight.W300,
                            lineHeight = 30.hsp,
                            maxLines = 1,
                        )
                    }
                }
            }
            // The price block is aligned to the end of the same Box as the text column, rather
            // than laid out after it in a Row.
            Row(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 20.hdp),
                horizontalArrangement = Arrangement.spacedBy(18.hdp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    horizontalAlignment = Alignment.End,
                    verticalArrangement = Arrangement.spacedBy(6.hdp),
                ) {
                    Row(
                        modifier = Modifier.height(36.hdp),
                        verticalAlignment = Alignment.Bottom,
                    ) {
                        Text(
                            text = "日均",
                            color = Color(0xFF1A1A1A),
                            fontSize = 20.hsp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 26.hsp,
                            maxLines = 1,
                        )
                        Spacer(modifier = Modifier.width(2.hdp))
                        Row(
                            modifier = Modifier.height(36.hdp),
                            verticalAlignment = Alignment.Bottom,
                        ) {
                            Text(
                                text = "¥",
                                color = Color(0xFF1A1A1A),
                                fontSize = 22.hsp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = travelPriceFontFamily(FontWeight.SemiBold),
                                lineHeight = 28.hsp,
                                maxLines = 1,
                            )
                            Box(
                                modifier = Modifier.height(36.hdp),
                                contentAlignment = Alignment.CenterStart,
                            ) {
                                // requiredHeight lets the 50-unit line height of the large digits
                                // overflow the 36-unit Box, centred within it. The row therefore
                                // stays 36 tall and lines up on the bottom with "日均" and "¥".
                                Text(
                                    text = averagePrice,
                                    modifier = Modifier.requiredHeight(50.hdp),
                                    color = Color(0xFF1A1A1A),
                                    fontSize = 36.hsp,
                                    fontWeight = FontWeight.SemiBold,
                                    fontFamily = travelPriceFontFamily(FontWeight.SemiBold),
                                    lineHeight = 50.hsp,
                                    maxLines = 1,
                                )
                            }
                        }
                        // Only unselected rows show the suffix. Their price has no coupon applied,
                        // while the selected row shows its final amount.
                        if (!selected) {
                            Spacer(modifier = Modifier.width(2.hdp))
                            Text(
                                text = "起",
                                color = Color(0xFF1A1A1A),
                                fontSize = 20.hsp,
                                fontWeight = FontWeight.Normal,
                                lineHeight = 26.hsp,
                                maxLines = 1,
                            )
                        }
                    }
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(2.hdp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The label never shows fewer than one day, even when dayCount is zero or
                        // negative.
                        Text(
                            text = "${dayCount.coerceAtLeast(1)}日总价",
                            color = Color(0xFF1A1A1A),
                            fontSize = 20.hsp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 26.hsp,
                            maxLines = 1,
                        )
                        // priceText is formatted without a currency sign, so the ¥ is added here.
                        Text(
                            text = "¥$priceText",
                            color = Color(0xFF1A1A1A),
                            fontSize = 22.hsp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 28.hsp,
                            maxLines = 1,
                        )
                    }
                }
                TravelOrderSelectionCheckbox(
                    selected,
                    modifier = Modifier.size(40.hdp),
                )
            }
        }
        // The exit animation is shorter than the enter animation, and its fade ends at 160 ms,
        // before the 220 ms shrink does. The content fades out before the row finishes collapsing.
        AlwaysAnimatedVisibility(
            visible = selected,
            enter = expandVertically(
                animationSpec = tween(durationMillis = 260),
                expandFrom = Alignment.Top,
            ) + fadeIn(animationSpec = tween(durationMillis = 220)),
            exit = shrinkVertically(
                animationSpec = tween(durationMillis = 220),
                shrinkTowards = Alignment.Top,
            ) + fadeOut(animationSpec = tween(durationMillis = 160)),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
            ) {
                Spacer(modifier = Modifier.height(18.hdp))
                ThinDivider(color = Color(0xFFEAEFF7))
                // The flag is set to true only for this card's subtree. Other guarantee cards
                // outside this row keep the default value.
                CompositionLocalProvider(
                    LocalTravelOrderExpandedGuaranteeOnly provides true,
                ) {
                    // primaryBenefitText is passed in from the caller, and this row does not
                    // choose it.
                    TravelOrderGuaranteeCard(
                        modifier = Modifier.padding(top = 16.hdp),
                        selectedText = primaryBenefitText,
                        onOpenGuaranteeDetail = onOpenGuarantee,
                        onOpenPriceDetail = onOpenPriceDetail,
                    )
                }
            }
        }
    }
}
