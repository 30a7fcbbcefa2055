package com.brimeria.kmp.capp.pages.im

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import capp.shared.generated.resources.Res
import capp.shared.generated.resources.ic_im_top_arrow
import capp.shared.generated.resources.ic_im_top_clock
import capp.shared.generated.resources.quotation_card_view_details
import cn.dalneza.kmp.base.net.proxyAliOss
import cn.dalneza.kmp.base.platform.getPingFangFontFamily
import cn.dalneza.kmp.theme.getHdp
import cn.dalneza.kmp.theme.getHsp
import coil3.compose.AsyncImage
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Quote card: avatar, driver name, status tag, service summary, itinerary
 * and the view-details link.
 */
@Composable
private fun IMQuoteInnerCard(
    item: IMQuoteCardItem,
    modifier: Modifier = Modifier,
    onViewDetailsClick: () -> Unit,
) {
    val textPrimary = Color(0xFF1A1A1A)
    val textSecondary = Color(0xFF444444)
    val textPlaceholder = Color(0xFF757575)
    val avatarBorder = Color(0xFFF2F5FA)
    Column(
        modifier =
            modifier
                .background(Color.White, RoundedCornerShape(24.getHdp()))
                .clip(RoundedCornerShape(24.getHdp()))
                .padding(24.getHdp()),
        verticalArrangement = Arrangement.spacedBy(16.getHdp()),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.getHdp()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Keyed on avatarUrl, so proxyAliOss runs again only when the URL changes. A blank URL
            // becomes a null model, and Coil then shows the fallback painter instead of starting a
            // request.
            val avatarProcessedUrl =
                remember(item.avatarUrl) {
                    if (item.avatarUrl.isBlank()) {
                        null
                    } else {
                        proxyAliOss(item.avatarUrl)
                    }
                }
            // Placeholder, error and fallback all use the local item.avatar drawable, so the
            // circle shows that image while loading, on failure and when there is no URL.
            AsyncImage(
                model = avatarProcessedUrl,
                contentDescription = null,
                modifier =
                    Modifier
                        .size(84.getHdp())
                        .clip(CircleShape)
                        .border(1.getHdp(), avatarBorder, CircleShape),
                placeholder = painterResource(item.avatar),
                error = painterResource(item.avatar),
                fallback = painterResource(item.avatar),
                contentScale = ContentScale.Crop,
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(12.getHdp()),
            ) {
                // The fixed 32 height sets the name row's size. The Text inside is unbounded
                // vertically, so its line box can be taller than 32 and stay centred without
                // stretching the row or being cut off.
                Box(
                    modifier = Modifier.height(32.getHdp()),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    Text(
                        text = item.driverName,
                        modifier = Modifier.wrapContentHeight(Alignment.CenterVertically, unbounded = true),
                        softWrap = false,
                        maxLines = 1,
                        style =
                            imTopLeadingNoneTextStyle(
                                fontSize = 32.getHsp(),
                                fontWeight = FontWeight.SemiBold,
                                color = textPrimary,
                                fontFamily = getPingFangFontFamily(),
                            ),
                    )
                }
                val tagColor = item.status.tagColor
                // The top padding comes before height, so it pushes the tag down by 2 outside the
                // 29-high bordered box. The horizontal padding comes after the border, so it
                // spaces the label from the border.
                Box(
                    modifier =
                        Modifier
                            .padding(top = 2.getHdp())
                            .height(29.getHdp())
                            .border(1.getHdp(), tagColor, RoundedCornerShape(8.getHdp()))
                            .padding(horizontal = 10.getHdp()),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = label(item.status),
                        color = tagColor,
                        fontSize = 18.getHsp(),
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = getPingFangFontFamily(),
                        lineHeight = imTopLeadingNone(18.getHsp()),
                        maxLines = 1,
                    )
                }
            }
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(8.getHdp()),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.getHdp()),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(Res.drawable.ic_im_top_clock),
                    contentDescription = null,
                    modifier = Modifier.size(24.getHdp()),
                )
                // Three spans with the same weight, where only the count takes the status accent
                // colour. For example, servicesCount 3 renders as "共3段服务，报价" followed by
                // priceText.
                Text(
                    text =
                        buildAnnotatedString {
                            withStyle(
                                SpanStyle(
                                    color = textSecondary,
                                    fontWeight = FontWeight.SemiBold,
                                ),
                            ) {
                                append("共")
                            }
                            withStyle(
                                SpanStyle(
                                    color = item.status.countAccentColor,
                                    fontWeight = FontWeight.SemiBold,
                                ),
                            ) {
                                append(item.servicesCount.toString())
                            }
                            withStyle(
                                SpanStyle(
                                    color = textSecondary,
                                    fontWeight = FontWeight.SemiBold,
                                ),
                            ) {
                                append("段服务，报价${item.priceText}")
                            }
                        },
                    modifier = Modifier.weight(1f),
                    fontSize = 24.getHsp(),
                    fontFamily = getPingFangFontFamily(),
                    lineHeight = imTopLeadingOneHalf(24.getHsp()),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // Remembered so the same interaction source survives recomposition. With
                // indication null, a tap shows no ripple or highlight.
                val viewDetailsInteractionSource = remember { MutableInteractionSource() }
                Row(
                    modifier =
                        Modifier
                            .clip(RoundedCornerShape(4.getHdp()))
                            .clickable(
                                interactionSource = viewDetailsInteractionSource,
                                indication = null,
                                onClick = onViewDetailsClick,
                            ),
                    horizontalArrangement = Arrangement.spacedBy(2.getHdp()),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(Res.string.quotation_card_view_details),
                        color = Color(0xFF999999),
                        fontSize = 22.getHsp(),
                        fontWeight = FontWeight.Normal,
                        fontFamily = getPingFangFontFamily(),
                        lineHeight = imTopLeadingNone(22.getHsp()),
                    )
                    // Tinted with the same grey as the link text so the arrow and label match.
                    Image(
                        painter = painterResource(Res.drawable.ic_im_top_arrow),
                        contentDescription = null,
                        modifier = Modifier.size(22.getHdp()),
                        colorFilter = ColorFilter.tint(Color(0xFF999999)),
                    )
                }
            }

            // The itinerary is kept to one line, and longer text ends in an ellipsis.
            Text(
                text = item.itineraryText,
                color = textPlaceholder,
                fontSize = 24.getHsp(),
                fontWeight = FontWeight.Normal,
                fontFamily = getPingFangFontFamily(),
                lineHeight = imTopLeadingOneHalf(24.getHsp()),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
