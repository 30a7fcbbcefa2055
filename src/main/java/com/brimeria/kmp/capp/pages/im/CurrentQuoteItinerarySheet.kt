/*
 * Renders a bottom sheet that lists itinerary titles for the current quote over an optional scrim.
 * On entry the scrim fades in and the panel slides up by its own measured height, and closing
 * plays the reverse before calling onDismiss. The public entry picks a loading variant when no
 * items are given but a group id is. In that variant, titles come from
 * peekQuoteItinerarySheetTitles or from a QuotePlanRepository query mapped by QuotePlanCardMapper,
 * and failures become a tappable retry hint. Both paths draw through
 * CurrentQuoteItinerarySheetContent, which owns the animation state and sends every close through
 * requestDismiss so the exit runs once.
 */
package com.brimeria.kmp.capp.pages.im

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import capp.shared.generated.resources.Res
import capp.shared.generated.resources.current_quote_itinerary_item_demo
import capp.shared.generated.resources.current_quote_itinerary_title
import capp.shared.generated.resources.ic_close

import cn.dalneza.kmp.base.theme.pingFangTextStyle
import cn.dalneza.kmp.data.repository.QuotePlanRepository
import cn.dalneza.kmp.theme.HTheme

import kotlin.math.roundToInt

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * 当前报价 → 行程文案列表。
 *
 * 入场效果：遮罩淡入 + 面板自底部推入。
 */

/** 行程单面板的一行。 */
data class CurrentQuoteItineraryItem(val title: String)

/**
 * Cap on the panel height as a fraction of the available height. For example, with 800dp of max
 * height the panel stops growing at 576dp and the list scrolls inside it.
 */
private const val PanelMaxScreenFraction = 0.72f

/**
 * Duration in milliseconds shared by the scrim fade and the panel slide, both entering and
 * closing. Scrim and panel close in parallel, so onDismiss fires about 300 ms after a close
 * request.
 */
private const val SheetAnimMs = 300

/**
 * Entry point that wraps everything in HTheme. With no items and a non-blank groupId it loads
 * titles itself. Otherwise it shows the given items, or four demo rows when the list is empty.
 */
@Composable
fun CurrentQuoteItinerarySheet(
    modifier: Modifier = Modifier,
    items: List<CurrentQuoteItineraryItem> = emptyList(),
    groupId: String? = null,
    purchaseNo: String? = null,
    providerId: String? = null,
    drawScrim: Boolean = false,
    onDismiss: () -> Unit = {},
    onItemClick: (CurrentQuoteItineraryItem, Int) -> Unit = { _, _ -> },
) {
    // A blank groupId counts as absent. So empty items with groupId " " skip loading and fall
    // through to the demo rows.
    val showLoading = items.isEmpty() && !groupId.isNullOrBlank()

    HTheme {
        if (showLoading) {
            // Inside this branch groupId is non-blank, so the elvis fallback only satisfies the
            // non-null parameter type.
            CurrentQuoteItinerarySheetLoading(
                modifier = modifier,
                groupId = groupId ?: "",
                purchaseNo = purchaseNo,
                providerId = providerId,
                drawScrim = drawScrim,
                onDismiss = onDismiss,
                onItemClick = onItemClick,
            )
        } else {
            // With demo fallback on, the row list is never empty, so the hint flags passed here
            // have no visible effect.
            CurrentQuoteItinerarySheetContent(
                modifier = modifier,
                items = items,
                allowDemoFallback = true,
                showEmptyHint = false,
                drawScrim = drawScrim,
                onDismiss = onDismiss,
                onItemClick = onItemClick,
            )
        }
    }
}

/**
 * Rows and the finished flag are keyed on the three ids, so a change to any of them resets both
 * and restarts the effect. errorMessage and retryEpoch are not keyed and carry over such a change.
 */
@Composable
private fun CurrentQuoteItinerarySheetLoading(
    modifier: Modifier,
    groupId: String,
    purchaseNo: String?,
    providerId: String?,
    drawScrim: Boolean,
    onDismiss: () -> Unit,
    onItemClick: (CurrentQuoteItineraryItem, Int) -> Unit,
) {
    // Seeded synchronously during composition, so titles that peekQuoteItinerarySheetTitles
    // already returns show on the first frame without a loading text.
    val resolvedItems = remember(groupId, purchaseNo, providerId) {
        mutableStateOf(
            peekQuoteItinerarySheetTitles(groupId, purchaseNo, providerId)
                .map { CurrentQuoteItineraryItem(title = it) },
        )
    }
    // Starts true only when the seed produced rows. With an empty seed the sheet shows "加载中…"
    // until the effect finishes.
    val loadFinished = remember(groupId, purchaseNo, providerId) {
        mutableStateOf(resolvedItems.value.isNotEmpty())
    }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    // Bumping this counter is the only way to rerun the effect for the same ids. It also drives
    // the query's second argument.
    val retryEpoch = remember { mutableIntStateOf(0) }

    // When rows are already present, the effect only marks loading as finished and makes no query.
    // So a retry queries only while the list is still empty.
    LaunchedEffect(groupId, purchaseNo, providerId, retryEpoch.intValue) {
        val cached = resolvedItems.value
        if (cached.isNotEmpty()) {
            loadFinished.value = true
            return@LaunchedEffect
        }
        // Clears the previous attempt's error before the new query, so a stale error cannot keep
        // the retry hint up.
        loadFinished.value = false
        errorMessage.value = null
        try {
            // The second argument is false on the first load and true on every retry (retryEpoch >
            // 0).
            val summary = QuotePlanRepository.queryQuotePlanByGroupId(
                groupId,
                retryEpoch.intValue > 0,
            )
            // A visible state is stored for the group; a non-visible one removes the group's entry
            // instead. Either way its quoteCards are still resolved into rows.
            val state = QuotePlanCardMapper.mapSummary(summary)
            if (state.visible) {
                IMTopCardUiStateCache.put(groupId, state)
            } else {
                IMTopCardUiStateCache.clear(groupId)
            }
            // Titles are chosen from the mapped cards using purchaseNo and providerId. An empty
            // result leads to the plain empty hint, not an error.
            resolvedItems.value = resolveQuoteItinerarySheetTitles(
                state.quoteCards,
                purchaseNo,
                providerId,
            ).map { CurrentQuoteItineraryItem(title = it) }
        } catch (error: CancellationException) {
            // Rethrown so a key change or leaving composition stops the coroutine, instead of the
            // generic catch below showing it as a load error.
            throw error
        } catch (error: Exception) {
            // Falls back to toString() when the message is null. The text itself is never shown;
            // it only switches the hint to the retry wording.
            errorMessage.value = error.message ?: error.toString()
        } finally {
            // Runs on success and failure alike, but not once this effect is cancelled, so the
            // loading text never stays up after the query returns or throws.
            if (isActive) loadFinished.value = true
        }
    }

    // Retry needs all three conditions: loading finished, no rows, and a recorded error. An empty
    // successful result shows the plain hint with no tap handler.
    val canRetry = loadFinished.value && resolvedItems.value.isEmpty() && errorMessage.value != null
    val showEmptyHint = loadFinished.value && resolvedItems.value.isEmpty()
    // For example, after a network failure loadFinished is true, rows are empty and an error is
    // set, so the text reads "加载失败，点击重试" and a tap reruns the query.
    val emptyHint = if (errorMessage.value != null) "加载失败，点击重试" else "暂无行程信息"

    // Demo fallback is off, so an empty list shows loading or hint text instead of placeholder
    // rows. The retry lambda clears both flags before bumping retryEpoch, so "加载中…" returns at
    // once.
    CurrentQuoteItinerarySheetContent(
        modifier = modifier,
        items = resolvedItems.value,
        allowDemoFallback = false,
        showEmptyHint = showEmptyHint,
        emptyHintText = emptyHint,
        canRetry = canRetry,
        onRetry = {
            loadFinished.value = false
            errorMessage.value = null
            retryEpoch.intValue += 1
        },
        drawScrim = drawScrim,
        onDismiss = onDismiss,
        onItemClick = onItemClick,
    )
}

/**
 * Animation state is remembered without keys, so it persists when items change. The scrim starts
 * on first composition, while the panel waits until its height has been measured.
 */
@Composable
private fun CurrentQuoteItinerarySheetContent(
    modifier: Modifier,
    items: List<CurrentQuoteItineraryItem>,
    allowDemoFallback: Boolean,
    showEmptyHint: Boolean,
    emptyHintText: String = "暂无行程信息",
    canRetry: Boolean = false,
    onRetry: () -> Unit = {},
    drawScrim: Boolean,
    onDismiss: () -> Unit,
    onItemClick: (CurrentQuoteItineraryItem, Int) -> Unit,
) {
    val demoTitle = stringResource(Res.string.current_quote_itinerary_item_demo)
    // Given items win. With none, the list is either four copies of the demo title or empty, and
    // an empty list shows a single text line instead.
    val rows = when {
        items.isNotEmpty() -> items
        allowDemoFallback -> List(4) { CurrentQuoteItineraryItem(title = demoTitle) }
        else -> emptyList()
    }
    // Scope tied to this composable, used by requestDismiss. A close animation still running is
    // cancelled if the sheet leaves composition.
    val scope = rememberCoroutineScope()
    // Both progress values run from 0 (hidden) to 1 (shown). This one scales the scrim alpha;
    // panelProgress scales the slide offset.
    val scrimProgress = remember { Animatable(0f) }
    val panelProgress = remember { Animatable(0f) }
    // Last measured panel height in pixels, used as the slide distance. It is 0 until the first
    // measure.
    var panelHeightPx by remember { mutableFloatStateOf(0f) }
    // Flips once, on the first nonzero measurement, and gates the panel's enter animation.
    val hasStartedEnter = remember { mutableStateOf(false) }
    // Set by requestDismiss. It blocks a second close and stops the enter slide from starting once
    // closing has begun.
    val isClosing = remember { mutableStateOf(false) }

    // The scrim fades in immediately on first composition, without waiting for the panel to be
    // measured.
    LaunchedEffect(Unit) {
        scrimProgress.animateTo(
            targetValue = 1f,
            animationSpec = tween(durationMillis = SheetAnimMs, easing = FastOutSlowInEasing),
        )
    }
    // Waiting for a real height means the slide covers the full measured distance. Otherwise
    // progress could advance while the offset is still 0, so the panel would pop in partly placed.
    LaunchedEffect(hasStartedEnter.value) {
        if (!hasStartedEnter.value || isClosing.value) return@LaunchedEffect
        panelProgress.animateTo(
            targetValue = 1f,
            animationSpec = tween(durationMillis = SheetAnimMs, easing = FastOutSlowInEasing),
        )
    }

    // For example, a theme scrim alpha of 0.5 at fade progress 0.4 draws alpha 0.2. Without
    // drawScrim the backdrop is transparent but still catches taps.
    val scrimColor = if (drawScrim) {
        TripSheetTheme.scrim.copy(alpha = TripSheetTheme.scrim.alpha * scrimProgress.value)
    } else {
        Color.Transparent
    }
    val source = remember { MutableInteractionSource() }

    // Full-size backdrop: any tap outside the panel requests dismissal, with no ripple.
    // BoxWithConstraints supplies the maxHeight used for the height cap.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .background(scrimColor)
            .clickable(
                interactionSource = source,
                indication = null,
                onClick = { requestDismiss(scope, isClosing, panelProgress, onDismiss, scrimProgress) },
            ),
    ) {
        val sheetMaxHeight = maxHeight * PanelMaxScreenFraction
        // Modifier order matters. heightIn caps the size before onSizeChanged reads it, and offset
        // shifts the panel down by its unrevealed part. The empty clickable consumes taps on the
        // panel so they never reach the backdrop's dismiss handler.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .wrapContentHeight()
                .heightIn(max = sheetMaxHeight)
                .onSizeChanged { size ->
                    panelHeightPx = size.height.toFloat()
                    // Only the first nonzero height starts the enter. Later size changes, such as
                    // loaded rows arriving, just update the slide distance.
                    if (!hasStartedEnter.value && size.height > 0) {
                        hasStartedEnter.value = true
                    }
                }
                .offset {
                    // For example, a 600 px panel at progress 0.25 sits 450 px below its resting
                    // place, and at progress 1 it rests at 0.
                    IntOffset(
                        x = 0,
                        y = ((1f - panelProgress.value) * panelHeightPx).roundToInt(),
                    )
                }
                .clip(
                    RoundedCornerShape(
                        topStart = TripSheetTheme.sheetTopCorner,
                        topEnd = TripSheetTheme.sheetTopCorner,
                    ),
                )
                .background(TripSheetTheme.sheetBg)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {},
                )
                .navigationBarsPadding(),
        ) {
            // The close icon goes through the same requestDismiss as the backdrop, so both play
            // the exit and share the isClosing guard.
            SheetHeader(
                onDismiss = {
                    requestDismiss(scope, isClosing, panelProgress, onDismiss, scrimProgress)
                },
            )
            // Only this inner list scrolls. The header stays fixed while the panel is capped at
            // sheetMaxHeight.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = TripSheetTheme.listHorizontal)
                    .padding(top = TripSheetTheme.listTop, bottom = TripSheetTheme.listBottom),
                verticalArrangement = Arrangement.spacedBy(TripSheetTheme.itemGap),
            ) {
                // With no rows the text reads "加载中…" until showEmptyHint turns true, then shows
                // the hint. The hint is tappable only when canRetry also holds.
                if (rows.isEmpty()) {
                    Text(
                        text = if (showEmptyHint) emptyHintText else "加载中…",
                        modifier = if (canRetry && showEmptyHint) {
                            Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = onRetry,
                            )
                        } else {
                            Modifier
                        },
                        style = quoteLeadingNoneTextStyle(
                            color = TripSheetTheme.textBody,
                            fontSize = TripSheetTheme.itemFont,
                            fontWeight = FontWeight.Medium,
                        ),
                    )
                } else {
                    // Every row but the last gets a divider: primary color under the first row,
                    // secondary under the rest. For example, 4 rows get dividers under rows 0, 1
                    // and 2. The index passed to onItemClick is the position in rows, demo rows
                    // included.
                    rows.forEachIndexed { index, item ->
                        QuoteItineraryRow(
                            title = item.title,
                            showsDivider = index < rows.lastIndex,
                            dividerColor = if (index == 0) {
                                TripSheetTheme.dividerPrimary
                            } else {
                                TripSheetTheme.dividerSecondary
                            },
                            onClick = { onItemClick(item, index) },
                        )
                    }
                }
            }
        }
    }
}

/**
 * isClosing makes repeated close requests no-ops. Scrim and panel animate to 0 at the same time,
 * with the scrim in a child coroutine. onDismiss waits only for the panel, but both share
 * SheetAnimMs, and it is skipped if the scope is cancelled mid-animation.
 */
private fun requestDismiss(
    scope: CoroutineScope,
    isClosing: MutableState<Boolean>,
    panelProgress: Animatable<Float, AnimationVector1D>,
    onDismiss: () -> Unit,
    scrimProgress: Animatable<Float, AnimationVector1D>,
) {
    if (isClosing.value) return
    // Never reset, so once closing starts this sheet instance ignores further close requests.
    isClosing.value = true
    scope.launch {
        launch {
            scrimProgress.animateTo(
                targetValue = 0f,
                animationSpec = tween(durationMillis = SheetAnimMs, easing = FastOutSlowInEasing),
            )
        }
        panelProgress.animateTo(
            targetValue = 0f,
            animationSpec = tween(durationMillis = SheetAnimMs, easing = FastOutSlowInEasing),
        )
        onDismiss()
    }
}

/**
 * The title takes the remaining width through weight, and the close icon keeps a fixed side after
 * a gap. So a long title shrinks rather than pushing the icon out.
 */
@Composable
private fun SheetHeader(onDismiss: () -> Unit) {
    val textPrimary = TripSheetTheme.textPrimary
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = TripSheetTheme.headerHorizontal,
                top = TripSheetTheme.headerTop,
                end = TripSheetTheme.headerHorizontal,
                bottom = TripSheetTheme.headerBottom,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Glyphs are centered in the line box without trimming, so the title's vertical spacing
        // comes entirely from titleLineHeight.
        Text(
            text = stringResource(Res.string.current_quote_itinerary_title),
            modifier = Modifier.weight(1f),
            style = pingFangTextStyle(
                fontSize = TripSheetTheme.titleSize,
                lineHeight = TripSheetTheme.titleLineHeight,
                fontWeight = FontWeight.SemiBold,
                color = textPrimary,
            ).copy(
                lineHeightStyle = LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
            ),
        )
        Image(
            painter = painterResource(Res.drawable.ic_close),
            contentDescription = "close",
            modifier = Modifier
                .padding(start = TripSheetTheme.titleToCloseGap)
                .requiredSize(TripSheetTheme.closeSide)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onDismiss,
                ),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(TripSheetTheme.closeTint),
        )
    }
}

/**
 * Whole-row tap area with no ripple. It holds a one-line title that ellipsizes when too long, a
 * fixed bottom gap, and an optional 0.5dp divider.
 */
@Composable
private fun QuoteItineraryRow(
    title: String,
    showsDivider: Boolean,
    dividerColor: Color,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            ),
    ) {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            style = quoteLeadingNoneTextStyle(
                color = TripSheetTheme.textBody,
                fontSize = TripSheetTheme.itemFont,
                fontWeight = FontWeight.Medium,
                letterSpacing = TripSheetTheme.itemTracking,
            ),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // Spacer that sets the gap between the title and the divider, or the row's bottom edge
        // when there is no divider.
        Box(modifier = Modifier.height(TripSheetTheme.itemBottomPad))
        if (showsDivider) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(dividerColor),
            )
        }
    }
}

/**
 * With all defaults there are no items and no groupId, so it takes the content path and shows four
 * demo rows over the scrim.
 */
@Composable
fun CurrentQuoteItinerarySheetPreview() {
    CurrentQuoteItinerarySheet(drawScrim = true)
}

/**
 * Line height equals the font size, so a 14sp text gets a 14sp line with its glyphs centered. The
 * default trim, None, keeps the full line box.
 */
private fun quoteLeadingNoneTextStyle(
    color: Color,
    fontSize: TextUnit,
    fontWeight: FontWeight,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    trim: LineHeightStyle.Trim = LineHeightStyle.Trim.None,
): TextStyle = pingFangTextStyle(
    fontSize = fontSize,
    lineHeight = fontSize,
    fontWeight = fontWeight,
    color = color,
    letterSpacing = letterSpacing,
).copy(
    lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = trim,
    ),
)
