/*
 * Renders a pinned quote summary for a chat group. The header shows a price, an optional service
 * tag, a tax line and an action button, and below it a horizontally snapping row of per-provider
 * quote cards. IMTopCard gets an IMTopCardViewModel and asks it to load on three triggers: the
 * group id, a forced reload whenever k2 becomes non-blank, and a staleness check on every resume.
 * It then shows content, a loading placeholder or a tap-to-retry placeholder, and tells its caller
 * whether the pinned area may use a fixed height. When the action button is tapped,
 * IMTopCardContent finds the quote card nearest the row's centre and resolveActionPurchaseNo turns
 * it into the purchase number passed to the purchase callback.
 */
package com.brimeria.kmp.capp.pages.im

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.base.platform.pingFangFontFamily
import cn.dalneza.kmp.theme.HTheme
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import capp.shared.generated.resources.Res
import capp.shared.generated.resources.quotation_card_price_symbol
import org.jetbrains.compose.resources.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import capp.shared.generated.resources.Barlow_SemiBold
import org.jetbrains.compose.resources.Font
import capp.shared.generated.resources.quotation_card_failed_tag
import capp.shared.generated.resources.quotation_card_invalid_tag
import capp.shared.generated.resources.quotation_card_quoted_tag
import capp.shared.generated.resources.quotation_card_success_tag
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import capp.shared.generated.resources.ic_im_top_arrow
import capp.shared.generated.resources.ic_im_top_clock
import capp.shared.generated.resources.quotation_card_view_details
import cn.dalneza.kmp.base.net.proxyAliOss
import coil3.compose.AsyncImage
import org.jetbrains.compose.resources.painterResource
import androidx.compose.ui.tooling.preview.Preview
import kotlin.math.abs

// Picks the purchase number of the card at the visible index, falling back to
// the first card that has a non-blank purchase number.
fun resolveActionPurchaseNo(cards: List<IMQuoteCardItem>, visibleIndex: Int): String {
    // The empty case must return first: coerceIn(0, cards.lastIndex) would get the range 0..-1,
    // and coerceIn throws when its maximum is below its minimum.
    if (cards.isEmpty()) {
        return ""
    }
    // Clamping keeps any incoming index usable. With three cards, a visibleIndex of 5 becomes 2
    // and a visibleIndex of -1 becomes 0.
    val index = visibleIndex.coerceIn(0, cards.lastIndex)
    // A blank purchaseNo on the chosen card falls back to the first card with a non-blank one, and
    // to an empty string if no card has one. Example: purchase numbers A, blank and C with index 1
    // give A; with index 2 they give C.
    return cards[index].purchaseNo.ifBlank { cards.firstOrNull { it.purchaseNo.isNotBlank() }?.purchaseNo.orEmpty() }
}

// Main IMTopCard composable: creates and wires its view model, runs its effects and picks
// which content to show.
@Composable
fun IMTopCard(
    modifier: Modifier = Modifier,
    groupId: String? = null,
    k2: String? = null,
    onActionClick: () -> Unit = {},
    onViewDetailsClick: (Int, String, List<String>) -> Unit = { _, _, _ -> },
    onItineraryClick: (String, String, String) -> Unit = { _, _, _ -> },
    /** 回传 Card 高度，供置顶区固定。 */
    onContentHeightChanged: (Int) -> Unit = {},
    /** 是否允许高优会话置顶按固定高度展示。 */
    onPinHeightAllowedChanged: (Boolean) -> Unit = {},
) {
    // The factory lambda runs only when no IMTopCardViewModel exists yet for the current
    // ViewModelStoreOwner. So the cache cleanup, warm-up and first init happen once per view
    // model, not on every recomposition. The first init is skipped when groupId is null or blank,
    // or when warm-up already left the state visible.
    val viewModel = viewModel<IMTopCardViewModel> {
        // Runs before the view model is built, so it affects what warmUp can read from
        // IMTopCardUiStateCache right after.
        IMTopCardUiStateCache.clearStaleEmptyAvatars()
        IMTopCardViewModel().apply {
            warmUp(groupId)
            // Forcing no refresh here means a state already visible after warmUp is shown as is,
            // without a load.
            if (!groupId.isNullOrBlank() && !uiState.value.visible) {
                init(groupId, forceRefresh = false)
            }
        }
    }
    // Reading these through by delegates subscribes this composable, so it recomposes whenever the
    // view model changes any of the four values.
    val uiState by viewModel.uiState
    val isCardLoading by viewModel.isCardLoading
    val error by viewModel.error
    val loadEpoch by viewModel.loadEpoch

    // Runs on first composition and again on every groupId change, without forcing a refresh. On
    // first composition it follows the init from the factory, so whether a second load starts is
    // left to init.
    LaunchedEffect(groupId) {
        viewModel.init(groupId, forceRefresh = false)
    }
    // On first composition and on each change of k2, a non-blank value forces a reload of the
    // current group. A null or blank k2 triggers nothing.
    LaunchedEffect(k2) {
        if (!k2.isNullOrBlank()) viewModel.init(groupId, forceRefresh = true)
    }
    // Fires on every ON_RESUME of the hosting lifecycle. Whether anything reloads is decided by
    // refreshIfStale.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.refreshIfStale(groupId)
    }

    // Keyed on the five values the pin decision reads, so the caller is told again whenever any of
    // them changes. Examples: visible with two cards reports true; visible with no cards, or still
    // loading with nothing visible, reports false.
    LaunchedEffect(
        isCardLoading,
        uiState.visible,
        error,
        loadEpoch,
        uiState.quoteCards.size,
    ) {
        // 错误占位同样允许按固定高度置顶
        val showsErrorPlaceholder = !uiState.visible && !isCardLoading && error != null && loadEpoch > 0
        // This condition must match the when below: pinning is allowed only while content with
        // cards or the error placeholder is on screen. With loadEpoch 0, an error alone does not
        // count, because the error placeholder is not drawn then either.
        if ((uiState.visible && uiState.quoteCards.isNotEmpty()) || showsErrorPlaceholder) {
            onPinHeightAllowedChanged(true)
        } else {
            // The height is reset to 0 before pinning is turned off, so the caller does not keep a
            // fixed height from earlier content.
            onContentHeightChanged(0)
            onPinHeightAllowedChanged(false)
        }
    }

    when {
        // Branch order sets priority: visible content wins over loading, so a reload keeps showing
        // the current card instead of the placeholder. When no branch matches, nothing is drawn.
        // onCardEvent ignores the event kind and forwards only the card index, providerId and
        // itinerarySegments.
        uiState.visible -> IMTopCardContent(
            state = uiState,
            onCardEvent = { _, index, card -> onViewDetailsClick(index, card.providerId, card.itinerarySegments) },
            onActionClick = onActionClick,
            onPurchase = onItineraryClick,
            modifier = modifier,
        )
        // Reached only while nothing is visible, so the first load shows this placeholder but a
        // reload over existing content does not.
        isCardLoading -> {
            IMTopCardLoadingPlaceholder(modifier = modifier)
        }
        // The loadEpoch check is the same one used in showsErrorPlaceholder above; changing one
        // without the other would make the pin report disagree with what is drawn.
        error != null && loadEpoch > 0 -> {
            // The whole placeholder is the retry target, and retry is delegated to the view model.
            IMTopCardErrorPlaceholder(
                modifier = modifier,
                onRetry = { viewModel.retry() }
            )
        }
    }
}

/**
 * Fixed-height placeholder shown during loading. It has the same 120 height and horizontal padding
 * as the error placeholder, so switching between the two keeps the pinned area's size.
 */
@Composable
private fun IMTopCardLoadingPlaceholder(
    modifier: Modifier = Modifier,
) = HTheme {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(120.hdp)
            .padding(horizontal = 24.hdp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "加载中…",
            color = Color(0xFF999999),
            fontSize = 24.hsp,
            fontWeight = FontWeight.Normal,
            fontFamily = pingFangFontFamily,
        )
    }
}

/**
 * Same box as the loading placeholder, but the box is clickable and calls onRetry, so a tap
 * anywhere in the 120-high area retries.
 */
@Composable
private fun IMTopCardErrorPlaceholder(
    modifier: Modifier = Modifier,
    onRetry: () -> Unit,
) = HTheme {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(120.hdp)
            .padding(horizontal = 24.hdp)
            .clickable(onClick = onRetry),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "加载失败，点击重试",
            color = Color(0xFF999999),
            fontSize = 24.hsp,
            fontWeight = FontWeight.Normal,
            fontFamily = pingFangFontFamily,
        )
    }
}

/**
 * Stateless layout of the loaded card: everything comes from state, and taps go out through the
 * three callbacks. The only state it owns is the remembered LazyRow scroll state. The header row
 * holds the price column and the action button, and the quote-card row sits beneath it.
 */
@Composable
internal fun IMTopCardContent(
    state: IMTopCardUiState,
    onCardEvent: (IMQuoteCardEvent, index: Int, IMQuoteCardItem) -> Unit,
    onActionClick: () -> Unit,
    onPurchase: (orderTravelNo: String, planNo: String, purchaseNo: String) -> Unit,
    modifier: Modifier = Modifier
) {
    // One shape serves both the white border and the clip, so the border and the gradient behind
    // the content share the same rounded corners.
    val shape = RoundedCornerShape(16.hdp)
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
    ) {
        val horizontalPadding = 24.hdp
        val cardGap = 16.hdp
        // With several cards each is this fixed width and the row scrolls. With one card, the next
        // line makes it span maxWidth minus 24 on each side, matching the LazyRow padding below.
        val cardWidth = 488.hdp
        // A single quote card fills the available width.
        val actualCardWidth = if (state.quoteCards.size > 1) cardWidth else maxWidth - horizontalPadding * 2
        // Shared between the LazyRow and the action button's click handler, which reads its
        // layoutInfo to find the card in view.
        val listState = rememberLazyListState()
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .border(2.hdp, Color.White, shape)
                .clip(shape)
        ) {
            // matchParentSize makes the gradient exactly as large as the Column drawn over it
            // without changing its size. Being inside the clipped box, it takes the rounded
            // corners.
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
                    // weight(1f) gives the price column whatever width the action button leaves.
                    // headerDimmed fades only this column to 60 percent, not the button.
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
                            // Fixed to the 30-high price row; the 2 bottom padding shifts the
                            // price text slightly up within it.
                            Box(
                                modifier = Modifier
                                    .height(priceLineHeight)
                                    .padding(bottom = 2.hdp),
                                contentAlignment = Alignment.CenterStart
                            ) {
                                // Both spans below use this Barlow SemiBold family: the symbol at
                                // 20 and the amount at 38.
                                val fontFamily = imTopBarlowSemiBold()
                                val symbol = stringResource(Res.string.quotation_card_price_symbol)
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
                                // unbounded = true lets the 38-size text measure taller than the
                                // 30-high box and be centred on it instead of being squeezed.
                                // softWrap false keeps symbol and amount on one line.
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
                            // weight(1f, fill = false) lets the tag take at most the width left
                            // after the price but stay narrower when its text is short. Past that
                            // width, the tag's own ellipsis cuts the text.
                            if (state.serviceTag.isNotBlank()) {
                                IMServiceTag(state.serviceTag, state.serviceTagFilled, Modifier.weight(1f, fill = false))
                            }
                        }
                        // Skipped when blank, and spacedBy(14) only spaces children that are
                        // present, so the column then holds just the price row.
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
                                    fontFamily = pingFangFontFamily
                                )
                            )
                        }
                    }
                    // The handler checks isClickable again, although IMTopCardActionButton only
                    // wires onClick into the two select variants. onActionClick runs first, then
                    // the purchase number is worked out and passed to onPurchase.
                    IMTopCardActionButton(
                        action = state.action,
                        onClick = {
                            if (state.action.isClickable) {
                                onActionClick()
                                // Snap flinging settles a card in the middle of the row, so the
                                // card nearest the viewport centre is the card in view. With no
                                // cards the list is never shown and this stays 0.
                                val visibleIndex = listState.layoutInfo.let { info ->
                                    val center = (info.viewportStartOffset + info.viewportEndOffset) / 2
                                    // Example: a viewport from 0 to 600 has its centre at 300. An
                                    // item at offset 0 with size 488 is 56 away (centre 244), and
                                    // an item at offset 504 with size 488 is 448 away (centre
                                    // 748), so index 0 is chosen. With no visible items the result
                                    // falls back to 0.
                                    info.visibleItemsInfo.minByOrNull { abs(it.offset + it.size / 2 - center) }?.index ?: 0
                                }
                                val purchaseNo = resolveActionPurchaseNo(
                                    cards = state.quoteCards,
                                    visibleIndex = visibleIndex
                                )
                                // orderTravelNo and planNo come from the header state; only
                                // purchaseNo depends on which card is in view.
                                onPurchase(state.orderTravelNo, state.planNo, purchaseNo)
                            }
                        }
                    )
                }
                // With no cards the row is omitted, listState has no visible items, and the click
                // handler above then uses index 0, which resolveActionPurchaseNo turns into an
                // empty string.
                if (state.quoteCards.isNotEmpty()) {
                    // User scrolling is turned off for a single card, which already spans the
                    // width. The snap fling behaviour shares listState, so a fling settles on a
                    // card boundary.
                    LazyRow(
                        modifier = Modifier
                            .padding(start = 24.hdp, top = headerPadding, end = 24.hdp, bottom = 24.hdp)
                            .fillMaxWidth(),
                        state = listState,
                        horizontalArrangement = Arrangement.spacedBy(cardGap),
                        flingBehavior = rememberSnapFlingBehavior(lazyListState = listState),
                        userScrollEnabled = state.quoteCards.size > 1
                    ) {
                        // The key joins providerId, or card- plus the index when providerId is
                        // blank, with avatarUrl. A changed avatar therefore gives a new key and a
                        // fresh item. Keys must stay unique within the list: two cards with the
                        // same providerId and avatarUrl would collide. Example: a blank providerId
                        // at index 2 with avatar u gives card-2|u.
                        itemsIndexed(
                            items = state.quoteCards,
                            key = { index, item ->
                                val key = item.providerId.ifBlank { "card-$index" }
                                "$key|${item.avatarUrl}"
                            }
                        ) { index, card ->
                            IMQuoteInnerCard(
                                item = card,
                                modifier = Modifier.width(actualCardWidth),
                                onViewDetailsClick = { onCardEvent(IMQuoteCardEvent.ViewDetails, index, card) },
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shared height of all three action pills, so switching between expired, selected and select keeps
 * the header height.
 */
private val ImTopActionButtonHeight: Int = 48

/**
 * Builds the family from the bundled Barlow SemiBold font. It is composable because Font from
 * compose resources must be read in composition.
 */
@Composable
private fun imTopBarlowSemiBold(): FontFamily {
    return FontFamily(Font(Res.font.Barlow_SemiBold, FontWeight.SemiBold))
}

// Line height equals the font size, with the text centred and trimmed on both sides.
private fun imTopLeadingNoneTextStyle(
    fontSize: TextUnit,
    fontWeight: FontWeight,
    color: Color,
    fontFamily: FontFamily,
): TextStyle {
    // Line height equals the font size, and Trim.Both removes the leading above the first line and
    // below the last. The text box is then about as tall as the glyph size, which lets the
    // fixed-height rows above centre it exactly.
    return TextStyle(
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        lineHeight = fontSize,
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.Both,
        ),
    )
}

/**
 * Service tag pill, 30 high. Filled draws a dark background with gradient-filled text; unfilled
 * draws only a grey outline with dark text. Overlong text ends in an ellipsis on one line.
 */
@Composable
private fun IMServiceTag(
    text: String,
    filled: Boolean,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .height(30.hdp)
            .then(
                if (filled) {
                    Modifier.background(
                        color = Color(0xFF1A1A1A),
                        shape = RoundedCornerShape(8.hdp),
                    )
                } else {
                    Modifier.border(
                        width = 1.hdp,
                        color = Color(0xFF444444),
                        shape = RoundedCornerShape(8.hdp),
                    )
                }
            )
            .padding(horizontal = 8.hdp, vertical = 1.hdp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            style = if (filled) {
                // In the filled style the text colour comes from this vertical gradient brush
                // rather than a colour.
                TextStyle(
                    brush = Brush.verticalGradient(
                        0f to Color(0xFFFFFCF5),
                        0.5f to Color(0xFFFFF1CE),
                        1f to Color(0xFFF5E0A8),
                    ),
                    fontSize = 20.hsp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = pingFangFontFamily,
                    lineHeight = 28.hsp,
                )
            } else {
                TextStyle(
                    color = Color(0xFF1A1A1A),
                    fontSize = 20.hsp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = pingFangFontFamily,
                    lineHeight = 28.hsp,
                )
            },
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
        )
    }
}

/**
 * Maps each action to its button. Hidden draws nothing, so the header row then holds only the
 * price column. Only SelectOnly and SelectWithDiff get onClick; Expired and Selected draw plain,
 * untappable pills.
 */
@Composable
private fun IMTopCardActionButton(
    action: IMTopCardAction,
    onClick: () -> Unit,
) {
    when (action) {
        IMTopCardAction.Hidden -> Unit
        IMTopCardAction.Expired -> ExpiredActionButton()
        IMTopCardAction.Selected -> SelectedActionButton()
        IMTopCardAction.SelectOnly -> SelectActionButton(onClick)
        is IMTopCardAction.SelectWithDiff -> SelectActionButton(
            onClick,
            action.diffAmountText,
            action.isRefund,
        )
    }
}

@Composable
private fun ExpiredActionButton() {
    // White pill with grey text and no click handler.
    Box(
        modifier = Modifier
            .height(ImTopActionButtonHeight.hdp)
            .background(Color.White, RoundedCornerShape(80.hdp))
            .padding(horizontal = 38.hdp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "已失效",
            color = Color(0xFFCCCCCC),
            fontSize = 26.hsp,
            fontWeight = FontWeight.Medium,
            fontFamily = pingFangFontFamily,
            textAlign = TextAlign.Center,
            lineHeight = imTopLeadingNone(26.hsp),
        )
    }
}

@Composable
private fun SelectedActionButton() {
    // Pink pill with white text and no click handler.
    Box(
        modifier = Modifier
            .height(ImTopActionButtonHeight.hdp)
            .background(Color(0xFFFFCCD0), RoundedCornerShape(80.hdp))
            .padding(horizontal = 38.hdp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "已选择",
            color = Color.White,
            fontSize = 26.hsp,
            fontWeight = FontWeight.Medium,
            fontFamily = pingFangFontFamily,
            textAlign = TextAlign.Center,
            lineHeight = imTopLeadingNone(26.hsp)
        )
    }
}

@Composable
private fun SelectActionButton(
    onClick: () -> Unit,
    diffAmountText: String? = null,
    isRefund: Boolean = false
) {
    // clip comes before background and clickable, so both the fill and the ripple follow the pill
    // shape. padding comes after clickable, so the horizontal padding is tappable too.
    Box(
        modifier = Modifier
            .height(ImTopActionButtonHeight.hdp)
            .clip(RoundedCornerShape(80.hdp))
            .background(Color(0xFFFF4E5A))
            .clickable(onClick = onClick)
            .padding(horizontal = 38.hdp),
        contentAlignment = Alignment.Center
    ) {
        // A null or blank diff gives the single-line button. Any other text adds a second, smaller
        // line under the label.
        if (diffAmountText.isNullOrBlank()) {
            Text(
                text = "选择",
                color = Color.White,
                fontSize = 26.hsp,
                fontWeight = FontWeight.Medium,
                fontFamily = pingFangFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = imTopLeadingNone(26.hsp)
            )
        } else {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy((-4).hdp)
            ) {
                Text(
                    text = "选择",
                    color = Color.White,
                    fontSize = 26.hsp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = pingFangFontFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = imTopLeadingNone(26.hsp)
                )
                // isRefund picks which of the two prefixes goes before diffAmountText; the amount
                // itself is shown as passed in.
                Text(
                    text = "${if (isRefund) "退¥" else "补差¥"}$diffAmountText",
                    color = Color.White,
                    fontSize = 18.hsp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = pingFangFontFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = imTopLeadingNone(18.hsp)
                )
            }
        }
    }
}
/**
 * Composable because stringResource must be read in composition. The when covers all four
 * statuses, each mapped to its own tag string.
 */
@Composable
private fun IMQuoteStatus.label(): String {
    return when (this) {
        IMQuoteStatus.Quoted -> stringResource(Res.string.quotation_card_quoted_tag)
        IMQuoteStatus.Success -> stringResource(Res.string.quotation_card_success_tag)
        IMQuoteStatus.Invalid -> stringResource(Res.string.quotation_card_invalid_tag)
        IMQuoteStatus.Failed -> stringResource(Res.string.quotation_card_failed_tag)
    }
}

/**
 * Quoted and Success share green, while Invalid and Failed share red. The quote card uses it for
 * both the tag border and the tag text.
 */
private val IMQuoteStatus.tagColor: Color
    get() = when (this) {
        IMQuoteStatus.Quoted, IMQuoteStatus.Success -> Color(0xFF07C160)
        IMQuoteStatus.Invalid, IMQuoteStatus.Failed -> Color(0xFFFF4E5A)
    }

/**
 * Colour of the service count in the card summary: orange for Quoted and Success, red for Invalid
 * and Failed.
 */
private val IMQuoteStatus.countAccentColor: Color
    get() = when (this) {
        IMQuoteStatus.Quoted, IMQuoteStatus.Success -> Color(0xFFFF6435)
        IMQuoteStatus.Invalid, IMQuoteStatus.Failed -> Color(0xFFFF4E5A)
    }

/**
 * Quote card: avatar, driver name, status tag, service summary, itinerary
 * and the view-details link.
 */
/** What a tap on a quote card asks for. */
internal enum class IMQuoteCardEvent { ViewDetails }

/**
 * One quote card, with its width set by the caller: an avatar with name and status tag, then a
 * summary line with the view-details link, then the itinerary. Only the view-details link is
 * tappable, and it calls onViewDetailsClick.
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
    // background is given its own shape before the clip, and the 24 padding comes last, so content
    // sits inside the white rounded area.
    Column(
        modifier =
            modifier
                .background(Color.White, RoundedCornerShape(24.hdp))
                .clip(RoundedCornerShape(24.hdp))
                .padding(24.hdp),
        verticalArrangement = Arrangement.spacedBy(16.hdp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.hdp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Keyed on avatarUrl, so proxyAliOss runs again only when the URL changes. A blank URL
            // gives a null model.
            val avatarProcessedUrl =
                remember(item.avatarUrl) {
                    if (item.avatarUrl.isBlank()) {
                        null
                    } else {
                        proxyAliOss(item.avatarUrl)
                    }
                }
            // All three slots use the card's bundled avatar resource: a null model shows fallback,
            // a failed load shows error, and a pending load shows placeholder.
            AsyncImage(
                model = avatarProcessedUrl,
                contentDescription = null,
                modifier =
                    Modifier
                        .size(84.hdp)
                        .clip(CircleShape)
                        .border(1.hdp, avatarBorder, CircleShape),
                placeholder = painterResource(item.avatar),
                error = painterResource(item.avatar),
                fallback = painterResource(item.avatar),
                contentScale = ContentScale.Crop,
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(12.hdp),
            ) {
                Box(
                    modifier = Modifier.height(32.hdp),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    Text(
                        text = item.driverName,
                        modifier = Modifier.wrapContentHeight(Alignment.CenterVertically, unbounded = true),
                        softWrap = false,
                        maxLines = 1,
                        style =
                            imTopLeadingNoneTextStyle(
                                fontSize = 32.hsp,
                                fontWeight = FontWeight.SemiBold,
                                color = textPrimary,
                                fontFamily = pingFangFontFamily,
                            ),
                    )
                }
                // Read once so the tag border and its text share the status colour.
                val tagColor = item.status.tagColor
                // The 2 top padding comes before the fixed 29 height, so the tag is pushed down
                // without shrinking.
                Box(
                    modifier =
                        Modifier
                            .padding(top = 2.hdp)
                            .height(29.hdp)
                            .border(1.hdp, tagColor, RoundedCornerShape(8.hdp))
                            .padding(horizontal = 10.hdp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = item.status.label(),
                        color = tagColor,
                        fontSize = 18.hsp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = pingFangFontFamily,
                        lineHeight = imTopLeadingNone(18.hsp),
                        maxLines = 1,
                    )
                }
            }
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(8.hdp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.hdp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(Res.drawable.ic_im_top_clock),
                    contentDescription = null,
                    modifier = Modifier.size(24.hdp),
                )
                // Three spans on one line: the count in the status accent colour, between
                // secondary-coloured text, with priceText at the end. Example: servicesCount 3
                // shows 3 in orange for a Quoted card. weight(1f) lets this text shrink and
                // ellipsize so the view-details link keeps its full width.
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
                    fontSize = 24.hsp,
                    fontFamily = pingFangFontFamily,
                    lineHeight = imTopLeadingOneHalf(24.hsp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // Remembered so the same source survives recomposition. With indication null, the
                // link responds to taps without a ripple.
                val viewDetailsInteractionSource = remember { MutableInteractionSource() }
                Row(
                    modifier =
                        Modifier
                            .clip(RoundedCornerShape(4.hdp))
                            .clickable(
                                interactionSource = viewDetailsInteractionSource,
                                indication = null,
                                onClick = onViewDetailsClick,
                            ),
                    horizontalArrangement = Arrangement.spacedBy(2.hdp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(Res.string.quotation_card_view_details),
                        color = Color(0xFF999999),
                        fontSize = 22.hsp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = pingFangFontFamily,
                        lineHeight = imTopLeadingNone(22.hsp),
                    )
                    Image(
                        painter = painterResource(Res.drawable.ic_im_top_arrow),
                        contentDescription = null,
                        modifier = Modifier.size(22.hdp),
                        colorFilter = ColorFilter.tint(Color(0xFF999999)),
                    )
                }
            }

            // The itinerary stays on one ellipsized line, keeping every card in the row the same
            // height whatever the route length.
            Text(
                text = item.itineraryText,
                color = textPlaceholder,
                fontSize = 24.hsp,
                fontWeight = FontWeight.Normal,
                fontFamily = pingFangFontFamily,
                lineHeight = imTopLeadingOneHalf(24.hsp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

// Line height of one and a half times the font size.
private fun imTopLeadingOneHalf(fontSize: TextUnit): TextUnit = fontSize * 1.5f

// Line height equal to the font size.
private fun imTopLeadingNone(fontSize: TextUnit): TextUnit = fontSize
