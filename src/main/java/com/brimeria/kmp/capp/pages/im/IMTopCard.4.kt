package com.brimeria.kmp.capp.pages.im

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import capp.shared.generated.resources.Res
import capp.shared.generated.resources.quotation_card_price_symbol
import cn.dalneza.kmp.base.platform.getPingFangFontFamily
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import org.jetbrains.compose.resources.stringResource

@Composable
internal fun IMTopCardContent(
    state: IMTopCardUiState,
    onCardEvent: (IMQuoteCardEvent, index: Int, IMQuoteCardItem) -> Unit,
    onActionClick: () -> Unit,
    onPurchase: (orderTravelNo: String, planNo: String, purchaseNo: String) -> Unit,
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(16.hdp)
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
    ) {
        // This matches the 24.hdp start and end padding of the LazyRow, so a lone card spans
        // exactly the row's inner width.
        val horizontalPadding = 24.hdp
        val cardGap = 16.hdp
        // With two or more cards, each keeps this fixed width, so the next card shows at the edge
        // and hints that the row can scroll.
        val cardWidth = 488.hdp
        // A single quote card fills the available width.
        val actualCardWidth = if (state.quoteCards.size > 1) cardWidth else maxWidth - horizontalPadding * 2
        val listState = rememberLazyListState()
        // The border is drawn along the rounded shape, and the clip then keeps the gradient and
        // the cards inside the same corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .border(2.hdp, Color.White, shape)
                .clip(shape)
        ) {
            // matchParentSize lets the gradient fill whatever height the column takes, without
            // adding to that height.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(
                        Brush.verticalGradient(
                            0.02f to Color(0xFFFFF0F5),
                            0.53f to Color(0xFFFFFAFC),
                            1f to Color(0xFFFFFAFC)
                        )
                    )
            )
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val headerPadding = 30.hdp
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = headerPadding, top = headerPadding, end = headerPadding, bottom = 0.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) gives the price column only the space left after the action
                    // button is measured. Dimming applies to this column alone, not to the button.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .alpha(if (state.headerDimmed) 0.6f else 1f),
                        verticalArrangement = Arrangement.spacedBy(14.hdp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        val priceLineHeight = 30.hdp
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(priceLineHeight),
                            horizontalArrangement = Arrangement.spacedBy(9.hdp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The 2.hdp bottom padding moves the price slightly up within the
                            // 30.hdp line.
                            Box(
                                modifier = Modifier
                                    .height(priceLineHeight)
                                    .padding(bottom = 2.hdp),
                                contentAlignment = Alignment.CenterStart
                            ) {
                                val fontFamily = imTopBarlowSemiBold()
                                val symbol = stringResource(Res.string.quotation_card_price_symbol)
                                // The symbol is set at 20sp and the amount at 38sp, so both sit on
                                // one baseline at different sizes.
                                val priceText = buildAnnotatedString {
                                    withStyle(
                                        SpanStyle(
                                            color = Color.Black,
                                            fontSize = 20.hsp,
                                            fontWeight = FontWeight.SemiBold,
                                            fontFamily = fontFamily
                                        )
                                    ) {
                                        append(symbol)
                                    }
                                    withStyle(
                                        SpanStyle(
                                            color = Color.Black,
                                            fontSize = 38.hsp,
                                            fontWeight = FontWeight.SemiBold,
                                            fontFamily = fontFamily
                                        )
                                    ) {
                                        append(state.price)
                                    }
                                }
                                // Unbounded wrapContentHeight lets the 38sp line be taller than
                                // the 30.hdp row without being cut off, centred on the row.
                                // softWrap false keeps the price on one line.
                                Text(
                                    text = priceText,
                                    modifier = Modifier.wrapContentHeight(Alignment.CenterVertically, unbounded = true),
                                    softWrap = false,
                                    maxLines = 1,
                                    style = imTopLeadingNoneTextStyle(
                                        fontSize = 38.hsp,
                                        fontWeight = FontWeight.SemiBold,
                                        color = Color.Black,
                                        fontFamily = fontFamily
                                    )
                                )
                            }
                            // A blank tag is left out entirely rather than shown as an empty chip.
                            if (state.serviceTag.isNotBlank()) {
                                // fill = false lets the tag shrink to the width that is left but
                                // never stretch to fill it.
                                IMServiceTag(state.serviceTag, state.serviceTagFilled, Modifier.weight(1f, fill = false))
                            }
                        }
                        // A blank tax text adds no row, so the 14.hdp column spacing is not used
                        // up.
                        if (state.taxTotalText.isNotBlank()) {
                            Text(
                                text = state.taxTotalText,
                                modifier = Modifier
                                    .height(20.hdp)
                                    .wrapContentHeight(Alignment.CenterVertically, unbounded = true),
                                softWrap = false,
                                maxLines = 1,
                                style = imTopLeadingNoneTextStyle(
                                    fontSize = 20.hsp,
                                    fontWeight = FontWeight.Normal,
                                    color = Color(0xFF999999),
                                    fontFamily = getPingFangFontFamily()
                                )
                            )
                        }
                    }
                    IMTopCardActionButton(
                        action = state.action,
                        onClick = {
                            if (state.action.isClickable) {
                                // Both callbacks run only while the action is clickable, with
                                // onActionClick before onPurchase.
                                onActionClick()
                                // Snap flinging settles a card at the start of the row, so the
                                // first visible index is the card in view. With no cards the list
                                // is never shown and this stays 0.
                                val visibleIndex = listState.firstVisibleItemIndex
                                val purchaseNo = resolveActionPurchaseNo(
                                    cards = state.quoteCards,
                                    visibleIndex = visibleIndex
                                )
                                onPurchase(state.orderTravelNo, state.planNo, purchaseNo)
                            }
                        }
                    )
                }
                // With no quote cards the whole carousel is omitted, including its padding.
                if (state.quoteCards.isNotEmpty()) {
                    LazyRow(
                        modifier = Modifier
                            .padding(start = 24.hdp, top = headerPadding, end = 24.hdp, bottom = 24.hdp)
                            .fillMaxWidth(),
                        state = listState,
                        horizontalArrangement = Arrangement.spacedBy(cardGap),
                        flingBehavior = rememberSnapFlingBehavior(lazyListState = listState),
                        userScrollEnabled = state.quoteCards.size > 1
                    ) {
                        // Keys must be unique within the list. A blank providerId falls back to
                        // the index, and the avatarUrl is added so a changed avatar yields a new
                        // key.
                        itemsIndexed(
                            items = state.quoteCards,
                            key = { index, item ->
                                val key = item.providerId.ifBlank { "card-$index" }
                                "$key|${item.avatarUrl}"
                            }
                        ) { index, card ->
                            IMQuoteCard(
                                data = card,
                                onEvent = { event -> onCardEvent(event, index, card) },
                                modifier = Modifier.width(actualCardWidth)
                            )
                        }
                    }
                }
            }
        }
    }
}
