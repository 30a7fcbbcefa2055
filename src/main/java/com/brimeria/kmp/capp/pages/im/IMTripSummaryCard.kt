/*
 * Shows a trip summary card driven by an IMTripSummaryCardViewModel's UI state, with either the
 * trip content or a one-line retry row. IMTripSummaryCard gets the view model, asks it to load
 * again when groupId changes and on every resume, and reads uiState. From that state it tells the
 * caller whether vertical pinning is allowed, and picks IMTripSummaryCardContent or
 * IMTripSummaryCardError to draw. All sizes are design values scaled through hdp/hsp, and the text
 * styles come from the small style helpers near the end of the file.
 */
package com.brimeria.kmp.capp.pages.im

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import capp.shared.generated.resources.Res
import capp.shared.generated.resources.ic_im_trip_summary_chevron
import capp.shared.generated.resources.im_trip_summary_load_failed
import capp.shared.generated.resources.im_trip_summary_retry
import capp.shared.generated.resources.quotation_card_view_itinerary
import cn.dalneza.kmp.base.platform.pingFangFontFamily
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Halves every design value that goes through hdp and hsp, so a 24-unit design size becomes 12.dp
 * or 12.sp.
 */
private const val TripSummaryDesignScale = 0.5f

private val TripSummaryTitle = Color(0xFF1A1A1A)
private val TripSummarySecondary = Color(0xFF757575)
private val TripSummaryStatusBg = Color(0xFF16CC6E)
private val TripSummaryPageBg = Color(0xFFF5F7F8)
private val TripSummarySkeleton = Color(0xFFE8EBED)

/**
 * Multiplying by the Float scale gives a Float before the dp conversion, so odd values keep their
 * half: 9.hdp is 4.5.dp.
 */
private val Int.hdp: Dp get() = (this * TripSummaryDesignScale).dp

/**
 * Same scaling for text sizes: 32.hsp becomes 16.sp.
 */
private val Int.hsp: TextUnit get() = (this * TripSummaryDesignScale).sp

/**
 * Public entry point; it reports only pinning permission and a zero height, and a non-blank
 * orderTravelNo from the UI state is handed to onViewItineraryClick when the link is tapped.
 */
@Composable
fun IMTripSummaryCard(
    modifier: Modifier = Modifier,
    groupId: String? = null,
    orderTravelNo: String? = null,
    k2: String? = null,
    onViewItineraryClick: (String) -> Unit = {},
    onContentHeightChanged: (Int) -> Unit = {},
    onPinHeightAllowedChanged: (Boolean) -> Unit = {},
) {
    // The factory lambda runs only when the owner's ViewModelStore has no instance yet, so warmUp
    // sees only the groupId present at creation; a later groupId reuses the same instance.
    val viewModel: IMTripSummaryCardViewModel = viewModel {
        IMTripSummaryCardViewModel().also { it.warmUp(groupId) }
    }

    // Keyed on groupId only, so a change to orderTravelNo alone does not reload until the next
    // resume.
    LaunchedEffect(groupId) {
        viewModel.init(
            groupId,
            orderTravelNo,
        )
    }

    // 每次 ON_RESUME 重新初始化行程摘要
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // The lifecycle observer also receives catch-up events when it is added to an already
        // resumed owner, so on first show this and the LaunchedEffect above can both call init.
        viewModel.init(
            groupId,
            orderTravelNo,
        )
    }

    // Delegated read of a Compose State, so each change to uiState recomposes this function.
    val state by viewModel.uiState
    // Content wins over errors: with visible true and an error message set, the card content is
    // still shown and no retry row appears.
    val showError = !state.visible &&
        !state.loading &&
        !state.errorMessage.isNullOrBlank()

    // The condition is recomputed from state inside the effect because the effect only restarts
    // when one of these three keys changes, and it must act on the values that caused the restart.
    LaunchedEffect(state.loading, state.visible, state.errorMessage) {
        val hasError = !state.visible &&
            !state.loading &&
            !state.errorMessage.isNullOrBlank()
        // Only the loading/idle branch touches height, and it sends 0 before turning pinning off;
        // the visible and error branches leave height reporting to the caller.
        if (state.visible || hasError) {
            // 可见 / 错误态允许垂直 pin
            onPinHeightAllowedChanged(true)
        } else {
            // loading / idle：高度清零并关闭垂直 pin
            onContentHeightChanged(0)
            onPinHeightAllowedChanged(false)
        }
    }

    when {
        // When the state is neither visible nor in error, neither branch runs and nothing is
        // emitted, so the card takes no space while loading or idle.
        state.visible -> {
            IMTripSummaryCardContent(
                state = state,
                modifier = modifier,
                // 回调内部按当前 UI state 读取 orderTravelNo，为空时不触发。
                onViewItineraryClick = {
                    state.orderTravelNo
                        .takeIf { it.isNotBlank() }
                        ?.let(onViewItineraryClick)
                },
            )
        }
        // Tapping anywhere on the error row calls the view model's retry directly, without going
        // through init.
        showError -> {
            IMTripSummaryCardError(
                modifier = modifier,
                onRetry = viewModel::retry,
            )
        }
    }
}

/**
 * Layout is a title row with an optional link, above a row holding the status chip and the date
 * range; the caller's modifier goes on the outer Box.
 */
@Composable
private fun IMTripSummaryCardContent(
    state: IMTripSummaryCardUiState,
    modifier: Modifier,
    onViewItineraryClick: () -> Unit,
) {
    // One flag controls two things: whether the view-itinerary link is shown and whether the title
    // keeps the 8.hdp (4dp) gap before it.
    val hasOrderTravelNo = state.orderTravelNo.isNotBlank()
    val shape = RoundedCornerShape(24.hdp)
    // Modifier order matters: the 32.hdp (16dp) outer padding comes before the clip and the white
    // background, so it acts as a margin. The final 30.hdp (15dp) padding then insets the content
    // inside the white card.
    Box(
        modifier = modifier
            .padding(horizontal = 32.hdp)
            .fillMaxWidth()
            .clip(shape)
            .background(Color.White, shape)
            .padding(30.hdp),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.hdp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With weight 1f the title takes whatever width the link leaves and is cut to one
                // line with an ellipsis.
                Text(
                    text = state.title,
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = if (hasOrderTravelNo) 8.hdp else 0.hdp),
                    style = tripSummaryTitleStyle(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // 无订单号时不显示查看行程入口。
                if (hasOrderTravelNo) {
                    // Remembered so the clickable keeps one interaction source across
                    // recompositions; indication is null, so taps show no ripple.
                    val viewInteractionSource = remember { MutableInteractionSource() }
                    Row(
                        modifier = Modifier
                            .wrapContentWidth()
                            .clip(RoundedCornerShape(4.hdp))
                            .clickable(
                                interactionSource = viewInteractionSource,
                                indication = null,
                                onClick = onViewItineraryClick,
                            ),
                        horizontalArrangement = Arrangement.spacedBy(4.hdp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(Res.string.quotation_card_view_itinerary),
                            style = tripSummaryLeadingNoneStyle(
                                fontSize = 24.hsp,
                                fontWeight = FontWeight.Normal,
                                color = TripSummarySecondary,
                            ),
                            maxLines = 1,
                        )
                        // The fixed 26.hdp (13dp) box centers the 9×16 hdp (4.5×8dp) chevron so it
                        // lines up with the link text.
                        Box(
                            modifier = Modifier.size(26.hdp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Image(
                                painter = painterResource(Res.drawable.ic_im_trip_summary_chevron),
                                contentDescription = null,
                                modifier = Modifier.size(9.hdp, 16.hdp),
                            )
                        }
                    }
                }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.hdp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A blank statusText removes the chip entirely rather than leaving an empty green
                // box.
                if (state.statusText.isNotBlank()) {
                    // Unbounded wrapContentWidth lets the chip measure at its full text width even
                    // when the row is tight, and together with softWrap false the status never
                    // wraps to a second line.
                    Box(
                        modifier = Modifier
                            .wrapContentWidth(unbounded = true)
                            .height(34.hdp)
                            .background(TripSummaryStatusBg, RoundedCornerShape(6.hdp))
                            .padding(horizontal = 8.hdp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = state.statusText,
                            maxLines = 1,
                            softWrap = false,
                            style = tripSummaryStatusStyle(),
                        )
                    }
                }

                // A blank date range is skipped, and a long one is cut to a single line with an
                // ellipsis.
                if (state.dateRangeText.isNotBlank()) {
                    Text(
                        text = state.dateRangeText,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = tripSummaryLeadingNoneStyle(
                            fontSize = 24.hsp,
                            fontWeight = FontWeight.Normal,
                            color = TripSummarySecondary,
                        ),
                    )
                }
            }
        }
    }
}

@Composable
private fun IMTripSummaryCardLoading(
    modifier: Modifier,
) {
    val shape = RoundedCornerShape(24.hdp)
    Box(
        modifier = modifier
            .padding(horizontal = 32.hdp)
            .fillMaxWidth()
            .clip(shape)
            .background(Color.White, shape)
            .padding(30.hdp),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.hdp),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.62f)
                    .height(32.hdp)
                    .clip(RoundedCornerShape(6.hdp))
                    .background(TripSummarySkeleton),
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.hdp),
                verticalAlignment = Alignment.Top,
            ) {
                Box(
                    modifier = Modifier
                        .width(72.hdp)
                        .height(28.hdp)
                        .clip(RoundedCornerShape(6.hdp))
                        .background(TripSummarySkeleton),
                )
                Box(
                    modifier = Modifier
                        .width(180.hdp)
                        .height(28.hdp)
                        .clip(RoundedCornerShape(6.hdp))
                        .background(TripSummarySkeleton),
                )
            }
        }
    }
}

/**
 * 拉取失败的轻量文本行：
 *  - 外层卡片容器复用 trip 卡的水平内边距 / 圆角 / 白底；
 *  - 内容占单行，左侧失败提示，右侧重试，整行可点触发重试。
 */
@Composable
private fun IMTripSummaryCardError(
    modifier: Modifier,
    onRetry: () -> Unit,
) {
    // The same 24.hdp corner and 32.hdp margin as the content card keep both states the same outer
    // shape.
    val shape = RoundedCornerShape(24.hdp)
    val interactionSource = remember { MutableInteractionSource() }
    // clickable sits after the background and before the inner padding, so the whole white area,
    // padding included, triggers retry.
    Row(
        modifier = modifier
            .padding(horizontal = 32.hdp)
            .fillMaxWidth()
            .clip(shape)
            .background(Color.White, shape)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onRetry,
            )
            .padding(horizontal = 30.hdp, vertical = 28.hdp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(Res.string.im_trip_summary_load_failed),
            maxLines = 1,
            style = tripSummaryLeadingNoneStyle(
                fontSize = 26.hsp,
                fontWeight = FontWeight.Normal,
                color = TripSummarySecondary,
            ),
        )
        Text(
            text = stringResource(Res.string.im_trip_summary_retry),
            maxLines = 1,
            style = tripSummaryLeadingNoneStyle(
                fontSize = 26.hsp,
                fontWeight = FontWeight.Medium,
                color = TripSummaryTitle,
            ),
        )
    }
}

/**
 * A 48.hsp (24sp) line height around 32.hsp (16sp) text, with trimming on both sides, keeps the
 * line centered without extra space above the first line or below the last.
 */
private fun tripSummaryTitleStyle() = TextStyle(
    color = TripSummaryTitle,
    fontSize = 32.hsp,
    fontWeight = FontWeight.Medium,
    fontFamily = pingFangFontFamily,
    lineHeight = 48.hsp,
    lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.Both,
    ),
)

/**
 * Line height equals the font size and nothing is trimmed: 24.hsp gives 12sp text in a 12sp line,
 * for single-line labels that sit tightly beside icons and chips.
 */
private fun tripSummaryLeadingNoneStyle(
    fontSize: TextUnit,
    fontWeight: FontWeight,
    color: Color,
    fontFamily: FontFamily = pingFangFontFamily,
) = TextStyle(
    color = color,
    fontSize = fontSize,
    fontWeight = fontWeight,
    fontFamily = fontFamily,
    lineHeight = fontSize,
    lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.None,
    ),
)

/**
 * No line height is set here, so the chip text uses the default line height inside its fixed
 * 34.hdp (17dp) box.
 */
private fun tripSummaryStatusStyle() = TextStyle(
    color = Color.White,
    fontSize = 22.hsp,
    fontWeight = FontWeight.Medium,
    fontFamily = pingFangFontFamily,
)

/**
 * 预览 - 待出行态。
 */
@Preview(name = "TripSummaryCard - Pending Travel")
@Composable
fun IMTripSummaryCardPendingTravelPreview() {
    // The page-color backdrop with 16.hdp (8dp) vertical padding shows the white card's edges in
    // the preview; the click handler is empty.
    Box(
        modifier = Modifier
            .background(TripSummaryPageBg)
            .padding(vertical = 16.hdp),
    ) {
        IMTripSummaryCardContent(
            state = IMTripSummaryCardFixtures.pendingTravel,
            modifier = Modifier.fillMaxWidth(),
            onViewItineraryClick = {},
        )
    }
}
