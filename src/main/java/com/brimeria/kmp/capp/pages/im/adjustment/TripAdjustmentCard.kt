/*
 * Renders a trip adjustment card from a TripAdjustmentCardUiModel as three layers: a header row
 * with icon, title, date and status badge; a white body with sections, an optional settlement
 * block and a confirmation tip; and a footer with one link and up to two buttons.
 * TripAdjustmentCard wraps the content in MaterialTheme and delegates to
 * TripAdjustmentCardContent, which overlaps the framed panel, a bubble-tail image and the header
 * in one Box so that later children paint over earlier ones. The body dispatches each section by
 * its type to the resource-group, detail or diff composable, and these share TripResourceRow,
 * TripValueRow and the divider color. All sizes are written in design units and halved by the hdp
 * and hsp extensions, and tripTextStyle builds the text styles. Taps reach the caller only through
 * onAction, which receives the tapped TripAdjustmentActionUiModel.
 */
package com.brimeria.kmp.capp.pages.im.adjustment

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import capp.shared.generated.resources.Res
import capp.shared.generated.resources.trip_adjustment_bubble_tail
import org.jetbrains.compose.resources.painterResource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.rotate
import capp.shared.generated.resources.trip_adjustment_chevron
import capp.shared.generated.resources.trip_adjustment_dot
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import capp.shared.generated.resources.trip_adjustment_notepad
import capp.shared.generated.resources.trip_adjustment_plane
import cn.dalneza.kmp.base.platform.pingFangFontFamily
import org.jetbrains.compose.resources.DrawableResource

/**
 * Palette shared by the card. TripPrimary marks amounts, highlighted values, the settlement rows
 * and the primary button fill. TripCardSurfaceTop is also reused by the 2-unit strip that paints
 * over the bottom of the tail image.
 */
private val TripPrimary = Color(0xFFFF4E5A)
private val TripCardSurfaceTop = Color(0xFFFFF4F4)
private val TripCardSurfaceBottom = Color(0xFFFFF9F9)
private val TripTextPrimary = Color(0xFF1A1A1A)
private val TripTextSecondary = Color(0xFF757575)
private val TripTextBody = Color(0xFF444444)
/**
 * Used for every divider between rows and fields, and for the line drawn along the settlement
 * block's top edge.
 */
private val TripDivider = Color(0xFFF2F5FA)

/**
 * These two colors are read only by TripConfirmTip.
 */
private val TripTipBackground = Color(0xFFFFF0F0)
private val TripTipText = Color(0xFF757575)

private const val TripAdjustmentConfirmTip = "请在30分钟内完成确认，逾期将默认同意并生效。如果您有任何顾虑或疑问，请随时联系您的旅行顾问，我们会第一时间为您处理~"

// Sizes in the design are given at twice the rendered size.
private const val TripAdjustmentDesignScale = 0.5f

/**
 * Converts a design size to sp at half scale, so 28.hsp is 14.sp. The matching Int.hdp extension
 * for dp is declared at the end of the file.
 */
private val Int.hsp get() = (this * TripAdjustmentDesignScale).sp

/**
 * Public entry point; it forwards every parameter unchanged. cardWidth defaults to 552 design
 * units, which hdp renders as 276.dp. onAction defaults to a no-op, so a card without a handler
 * still renders, but its taps do nothing.
 */
@Composable
fun TripAdjustmentCard(
    model: TripAdjustmentCardUiModel,
    modifier: Modifier = Modifier,
    onAction: (TripAdjustmentActionUiModel) -> Unit = {},
    cardWidth: Dp = 552.hdp,
) {
    MaterialTheme {
        TripAdjustmentCardContent(
            model = model,
            modifier = modifier,
            onAction = onAction,
            cardWidth = cardWidth,
        )
    }
}


// Framed, gradient-filled panel with a header, body, footer and a decorative bubble tail.
@Composable
private fun TripAdjustmentCardContent(
    model: TripAdjustmentCardUiModel,
    modifier: Modifier,
    onAction: (TripAdjustmentActionUiModel) -> Unit,
    cardWidth: Dp,
) {
    // One shape serves both the border and the clip, so the white 2-unit stroke follows the same
    // 24-unit corners (12.dp) as the gradient fill.
    val shape = RoundedCornerShape(24.hdp)
    // Children are drawn in order: panel, tail image, cover strip, header. Each later child paints
    // over the earlier ones, and all are aligned to the top-start corner.
    Box(
        modifier = modifier.width(cardWidth),
        contentAlignment = Alignment.TopStart,
    ) {
        // The panel starts 12 units in from the card's start edge, leaving a strip that only the
        // tail image covers. Modifier order matters: the border uses the unclipped bounds, the
        // clip then bounds the gradient, and the final padding insets only the content, not the
        // fill.
        Box(
            modifier = Modifier
                .padding(start = 12.hdp)
                .fillMaxWidth()
                .border(2.hdp, Color.White, shape)
                .clip(shape)
                .background(
                    Brush.verticalGradient(
                        0f to TripCardSurfaceTop,
                        1f to TripCardSurfaceBottom,
                    ),
                )
                .padding(horizontal = 18.hdp, vertical = 2.hdp),
        ) {
            // The 92-unit spacer reserves room for the header, which is drawn separately on top.
            // It must stay equal to the header row height and to the tail image height, or the
            // body will overlap or drift from the header.
            Column(modifier = Modifier.fillMaxWidth()) {
                Spacer(modifier = Modifier.height(92.hdp))
                TripAdjustmentBody(model = model)
                TripAdjustmentFooter(model.actions, onAction)
            }
        }

        // The tail image is stretched with FillBounds to the card width and to the 92-unit header
        // height. The end padding removes one unit of width and the offset shifts it right by one,
        // so the image spans from x = 1 unit to the card's right edge.
        Image(
            painter = painterResource(Res.drawable.trip_adjustment_bubble_tail),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier
                .offset(x = 1.hdp)
                .padding(end = 1.hdp)
                .fillMaxWidth()
                .height(92.hdp),
        )
        // Cover strip 2 units tall, placed at y = 90 so it ends at 92, where the tail image ends.
        // It starts at x = 14 (12 for the panel inset plus the 2-unit border) and is cardWidth −
        // 16 units wide, so it ends at cardWidth − 2 and stays inside the white border on both
        // sides while painting over the image's bottom edge.
        Box(
            modifier = Modifier
                .offset(x = 14.hdp, y = 90.hdp)
                .width(cardWidth - 16.hdp)
                .height(2.hdp)
                .background(TripCardSurfaceTop),
        )
        // The header is drawn last so it lies above the tail image. Its 2-unit top padding matches
        // the panel's 2-unit vertical padding, so the 92-unit header ends at 94, exactly where the
        // body begins. With the Row's own 12-unit start padding, the icon begins 34 units from the
        // card's edge.
        TripAdjustmentHeader(
            model = model,
            modifier = Modifier.padding(start = 22.hdp, top = 2.hdp, end = 10.hdp).fillMaxWidth(),
        )
    }
}

/**
 * Fixed 92-unit row holding the icon, the title and an optional badge. The title takes the
 * remaining width and is cut to one line with an ellipsis, so a long title never pushes the badge
 * off the row.
 */
@Composable
private fun TripAdjustmentHeader(
    model: TripAdjustmentCardUiModel,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(92.hdp)
            .padding(start = 12.hdp, end = 8.hdp),
        horizontalArrangement = Arrangement.spacedBy(12.hdp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(model.icon.drawable()),
            contentDescription = null,
            modifier = Modifier.size(32.hdp),
        )
        Text(
            text = buildString {
                append(model.title)
                if (model.dateText.isNotBlank()) {
                    append(" (${model.dateText})")
                }
            },
            modifier = Modifier.weight(1f),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = tripTextStyle(
                fontSize = 28.hsp,
                lineHeight = 44.hsp,
                weight = FontWeight.Medium,
                color = Color(0xFF1D2129),
            ),
        )
        // The badge is left out entirely when statusText is blank, whatever the status is.
        if (model.statusText.isNotBlank()) {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.hdp))
                    .background(model.status.badgeColor())
                    .padding(horizontal = 8.hdp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = model.statusText,
                    maxLines = 1,
                    style = tripTextStyle(
                        fontSize = 20.hsp,
                        lineHeight = 32.hsp,
                        weight = FontWeight.Medium,
                        color = Color.White,
                    ),
                )
            }
        }
    }
}

@Composable
private fun TripAdjustmentBody(model: TripAdjustmentCardUiModel) {
    // The tip shows only for a Pending card that still offers at least one non-Link action, that
    // is, a button. A Pending card with only a link, or with no actions, gets no tip.
    val showTip = model.status == TripAdjustmentStatus.Pending && model.actions.any { it.style != TripAdjustmentActionStyle.Link }
    // With no sections, no settlement and no tip, the white box is not composed at all, and the
    // footer follows the header spacer directly.
    if (model.sections.isEmpty() && model.settlement == null && !showTip) return
    // The 20-unit spacing separates each section, the settlement block and the tip. Sections add
    // their own inner spacing on top of it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.hdp))
            .background(Color.White)
            .padding(horizontal = 24.hdp, vertical = 16.hdp),
        verticalArrangement = Arrangement.spacedBy(20.hdp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Sections render in list order, and the settlement block and tip always come after all of
        // them.
        model.sections.forEach { section ->
            when (section) {
                is TripAdjustmentResourceGroupUiSection -> TripResourceGroupSection(section)
                is TripAdjustmentDetailUiSection -> TripDetailSection(section)
                is TripAdjustmentDiffUiSection -> TripDiffSection(section)
            }
        }
        model.settlement?.let { TripSettlementSection(it) }
        if (showTip) TripConfirmTip()
    }
}

// This file holds part of the top-level declarations of TripAdjustmentCard.kt. It covers the
// expandable resource group section and the detail section of the trip adjustment card.
// Members declared in other parts that this code uses:
// private val Int.hsp: TextUnit
// private val Int.hdp: Dp
// private fun TripResourceRow(model: TripAdjustmentResourceRowUiModel, highlighted: Boolean)
// private fun TripValueRow(model: TripAdjustmentValueUiModel)
// fun Modifier.noIndicationClick(enabled: Boolean = ..., onClick: () -> Unit): Modifier
// private fun tripTextStyle(fontSize: TextUnit, lineHeight: TextUnit, weight: FontWeight, color: Color): TextStyle


@Composable
private fun TripResourceGroupSection(section: TripAdjustmentResourceGroupUiSection) {
    // The expansion state is keyed on the section id and initiallyExpanded. It resets to
    // initiallyExpanded when either key changes and otherwise persists across recompositions.
    var expanded by remember(section.id, section.initiallyExpanded) {
        mutableStateOf(section.initiallyExpanded)
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Tapping anywhere on the title row toggles the section, without a ripple.
        Row(
            modifier = Modifier.fillMaxWidth().noIndicationClick { expanded = !expanded },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The count suffix is appended only when count is positive and the title does not
            // already contain the resource suffix text, so a title that already carries it is not
            // doubled. A count of 0 shows the bare title.
            val title = buildString {
                append(section.title)
                if (section.count > 0 && !section.title.contains("项资源")) {
                    append("·${section.count}项资源")
                }
            }
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                style = tripTextStyle(24.hsp, 40.hsp, FontWeight.Medium, TripTextSecondary)
            )
            // The chevron turns 180 degrees when expanded, and its content description switches on
            // the same flag.
            Image(
                painter = painterResource(Res.drawable.trip_adjustment_chevron),
                contentDescription = if (expanded) "收起" else "展开",
                modifier = Modifier.size(24.hdp).rotate(if (expanded) 180f else 0f)
            )
        }
        // The rows and the 20-unit gap above them are composed only while the section is expanded.
        // Dividers go between rows with 20 units of padding above and below, and none follows the
        // last row.
        if (expanded) {
            Spacer(Modifier.height(20.hdp))
            section.rows.forEachIndexed { index, row ->
                TripResourceRow(row, showBullet = true)
                if (index != section.rows.lastIndex) {
                    HorizontalDivider(modifier = Modifier.padding(vertical = 20.hdp), thickness = 2.hdp, color = TripDivider)
                }
            }
        }
    }
}

@Composable
private fun TripDetailSection(section: TripAdjustmentDetailUiSection) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.hdp),
        horizontalAlignment = Alignment.Start
    ) {
        // A blank title is skipped, and the rows start at the top of the column.
        if (section.title.isNotBlank()) {
            Text(section.title, style = tripTextStyle(24.hsp, 40.hsp, FontWeight.Medium, TripTextSecondary))
        }
        // Each row except the last is followed by a divider. The last row also gets one when
        // fields follow, to separate rows from fields. With the Column's 16-unit spacing plus the
        // divider's 20-unit top padding, each divider sits 36 units below its row.
        section.rows.forEachIndexed { index, row ->
            TripResourceRow(row, showBullet = false)
            if (index != section.rows.lastIndex || section.fields.isNotEmpty()) {
                HorizontalDivider(modifier = Modifier.padding(top = 20.hdp), thickness = 2.hdp, color = TripDivider)
            }
        }
        // Fields always render after all rows, with the Column's 16-unit spacing between them.
        section.fields.forEach { TripValueRow(it) }
    }
}


// One adjustment resource row: an optional leading dot and the title, then
// subtitle and extra text on the left with the amount on the right.
@Composable
private fun TripResourceRow(
    model: TripAdjustmentResourceRowUiModel,
    showBullet: Boolean,
) {
    // The title line and the detail line sit 8 units apart.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.hdp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.hdp),
            verticalAlignment = Alignment.Top,
        ) {
            // The dot is 10 units with 15 units of top padding, so its center is at 20 units, half
            // of the 40-unit line height that bulleted titles use, which puts it beside the first
            // title line.
            if (showBullet) {
                Image(
                    painter = painterResource(Res.drawable.trip_adjustment_dot),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 15.hdp)
                        .size(10.hdp),
                )
            }
            Text(
                text = model.title,
                modifier = Modifier.weight(1f),
                style = tripTextStyle(
                    28.hsp,
                    (if (showBullet) 40 else 44).hsp,
                    FontWeight.Medium,
                    TripTextPrimary,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }

        // With a bullet, the detail line is indented 22 units (the 10-unit dot plus the 12-unit
        // spacing), so the subtitle starts under the title text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = (
                        if (showBullet) 22 else 0
                    ).hdp
                ),
            horizontalArrangement = Arrangement.spacedBy(12.hdp),
            verticalAlignment = Alignment.Top,
        ) {
            // The left column takes all space left over by the amount, even when both texts are
            // blank, so the amount always stays at the end of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Subtitle and extra text are each skipped when blank. The extra text uses normal
                // weight and a tighter 34-unit line height.
                if (model.subtitle.isNotBlank()) {
                    Text(
                        text = model.subtitle,
                        style = tripTextStyle(
                            24.hsp,
                            40.hsp,
                            FontWeight.Medium,
                            TripTextSecondary,
                        ),
                    )
                }

                if (model.extraText.isNotBlank()) {
                    Text(
                        text = model.extraText,
                        style = tripTextStyle(
                            24.hsp,
                            34.hsp,
                            FontWeight.Normal,
                            TripTextSecondary,
                        ),
                    )
                }
            }

            // The amount stays on one line in the primary color and is omitted when blank.
            if (model.amountText.isNotBlank()) {
                Text(
                    text = model.amountText,
                    style = tripTextStyle(
                        24.hsp,
                        40.hsp,
                        FontWeight.Normal,
                        TripPrimary,
                    ),
                    maxLines = 1,
                )
            }
        }
    }
}





@Composable
private fun TripValueRow(model: TripAdjustmentValueUiModel) {
    // The label column has a fixed 112-unit width, so values in consecutive rows line up. When
    // highlight is set, the value switches to medium weight and the primary color.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(24.hdp), verticalAlignment = Alignment.Top) {
        Text(
            text = model.label,
            modifier = Modifier.width(112.hdp),
            style = tripTextStyle(fontSize = 28.hsp, lineHeight = 40.hsp, weight = FontWeight.Normal, color = TripTextSecondary),
        )
        Text(
            text = model.value,
            modifier = Modifier.weight(1f),
            style = tripTextStyle(
                fontSize = 28.hsp,
                lineHeight = 40.hsp,
                weight = if (model.highlight) FontWeight.Medium else FontWeight.Normal,
                color = if (model.highlight) TripPrimary else TripTextPrimary,
            ),
        )
    }
}

@Composable
private fun TripDiffSection(section: TripAdjustmentDiffUiSection) {
    // Same structure as the detail section's fields: a blank title is skipped, and diff rows are
    // separated by dividers that carry 12 units of top padding.
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.hdp)) {
        if (section.title.isNotBlank()) {
            Text(
                text = section.title,
                style = tripTextStyle(fontSize = 24.hsp, lineHeight = 40.hsp, weight = FontWeight.Medium, color = TripTextSecondary),
            )
        }
        section.fields.forEachIndexed { index, field ->
            TripDiffFieldRow(field)
            // Divider between fields, not after the last one
            if (index != section.fields.lastIndex) {
                HorizontalDivider(modifier = Modifier.padding(top = 12.hdp), thickness = 2.hdp, color = TripDivider)
            }
        }
    }
}



// Draws one field row of a trip adjustment diff: its label, and the before and after
// values laid out either stacked or side by side.
@Composable
private fun TripDiffFieldRow(model: TripAdjustmentDiffFieldUiModel) {
    // The layout is chosen per field from the two values. Blank or long values stack, and short
    // pairs sit on one line.
    val stackedDiff = shouldUseStackedDiff(model.beforeValue, model.afterValue)

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(24.hdp),
        verticalAlignment = Alignment.Top,
    ) {
        // Labels of up to two characters get a 56-unit column and longer ones get 112. A blank
        // label is dropped so the values use the full width.
        if (model.label.isNotBlank()) {
            Text(
                text = model.label,
                modifier = Modifier.width(if (model.label.length <= 2) 56.hdp else 112.hdp),
                style = tripTextStyle(
                    fontSize = 28.hsp,
                    lineHeight = 40.hsp,
                    weight = FontWeight.Normal,
                    color = TripTextSecondary,
                ),
            )
        }

        // Stacked layout: each non-blank value gets its own prefixed line, the before value in
        // secondary color and the after value in medium-weight primary text, with a 44-unit line
        // height.
        if (stackedDiff) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(0.hdp),
                horizontalAlignment = Alignment.Start,
            ) {
                if (model.beforeValue.isNotBlank()) {
                    Text(
                        text = "原：${model.beforeValue}",
                        style = tripTextStyle(
                            fontSize = 28.hsp,
                            lineHeight = 44.hsp,
                            weight = FontWeight.Normal,
                            color = TripTextSecondary,
                        ),
                    )
                }
                if (model.afterValue.isNotBlank()) {
                    Text(
                        text = "新：${model.afterValue}",
                        style = tripTextStyle(
                            fontSize = 28.hsp,
                            lineHeight = 44.hsp,
                            weight = FontWeight.Medium,
                            color = TripTextPrimary,
                        ),
                    )
                }
            }
        } else {
            // Inline layout: before value, arrow, after value, each on one line with an ellipsis.
            // This branch runs only when both values are non-blank and at most 10 characters long.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(8.hdp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (model.beforeValue.isNotBlank()) {
                    Text(
                        text = model.beforeValue,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = tripTextStyle(
                            fontSize = 28.hsp,
                            lineHeight = 40.hsp,
                            weight = FontWeight.Normal,
                            color = TripTextSecondary,
                        ),
                    )
                }
                if (model.beforeValue.isNotBlank() && model.afterValue.isNotBlank()) {
                    Text(
                        text = "→",
                        style = tripTextStyle(
                            fontSize = 28.hsp,
                            lineHeight = 40.hsp,
                            weight = FontWeight.Normal,
                            color = TripTextSecondary,
                        ),
                    )
                }
                if (model.afterValue.isNotBlank()) {
                    Text(
                        text = model.afterValue,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = tripTextStyle(
                            fontSize = 28.hsp,
                            lineHeight = 40.hsp,
                            weight = FontWeight.Medium,
                            color = TripTextPrimary,
                        ),
                    )
                }
            }
        }
    }
}

// Stack the values when one is missing or either is too long to fit beside the other.
private fun shouldUseStackedDiff(before: String, after: String): Boolean {
    // Length counts UTF-16 characters, so 10 is the inline limit. For example, "08:00" and "09:30"
    // stay inline, while an 11-character value, or a blank value on either side, makes the row
    // stack.
    return before.isBlank() ||
        after.isBlank() ||
        before.length > 10 ||
        after.length > 10
}


@Composable
private fun TripConfirmTip() {
    // Tip in a rounded tinted box with fixed text. TripAdjustmentBody composes it only when its
    // showTip condition holds.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.hdp))
            .background(TripTipBackground)
            .padding(horizontal = 12.hdp, vertical = 10.hdp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = "请在30分钟内完成确认，逾期将默认同意并生效。如果您有任何顾虑或疑问，请随时联系您的旅行顾问，我们会第一时间为您处理~",
            style = tripTextStyle(
                fontSize = 22.hsp,
                lineHeight = 33.hsp,
                weight = FontWeight.Normal,
                color = TripTipText,
            ),
        )
    }
}

/**
 * The method row and the amount row are each skipped when their value text is blank, so a label
 * never shows without its value. The amount row reuses the 112-unit label width of TripValueRow
 * and makes the amount 32 units, larger than the 28-unit label.
 */
@Composable
private fun TripSettlementSection(model: TripAdjustmentSettlementUiModel) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            // Divider line along the top edge of the section.
            .drawBehind {
                // The line is centered on y = 0, so half of its 2-unit stroke falls above the
                // section's top edge.
                drawLine(
                    color = TripDivider,
                    start = Offset.Zero,
                    end = Offset(size.width, 0f),
                    strokeWidth = 2.hdp.toPx(),
                )
            }
            .padding(top = 16.hdp),
        verticalArrangement = Arrangement.spacedBy(8.hdp),
        horizontalAlignment = Alignment.Start,
    ) {
        if (model.methodValue.isNotBlank()) {
            TripValueRow(
                TripAdjustmentValueUiModel(
                    label = model.methodLabel,
                    value = model.methodValue,
                    highlight = false,
                ),
            )
        }
        if (model.amountText.isNotBlank()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(24.hdp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = model.amountLabel,
                    modifier = Modifier.width(112.hdp),
                    style = tripTextStyle(28.hsp, 40.hsp, FontWeight.Normal, TripPrimary),
                )
                Text(
                    text = model.amountText,
                    maxLines = 1,
                    style = tripTextStyle(32.hsp, 40.hsp, FontWeight.Medium, TripPrimary),
                )
            }
        }
    }
}


@Composable
private fun TripAdjustmentFooter(
    actions: List<TripAdjustmentActionUiModel>,
    onAction: (TripAdjustmentActionUiModel) -> Unit,
) {
    // With no actions the footer is not composed at all, so it takes no height.
    if (actions.isEmpty()) return

    // Only the first Link action is shown, and any later links are ignored.
    val linkAction = actions.firstOrNull { it.style == TripAdjustmentActionStyle.Link }
    // Non-link actions keep their list order and are cut to the last two. For example, [A, B, C]
    // shows B then C.
    val buttonActions = actions
        .filterNot { it.style == TripAdjustmentActionStyle.Link }
        .takeLast(2)

    // The fixed 110-unit height minus 24 units of padding top and bottom leaves 62 units, matching
    // the button height of TripActionButton.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(110.hdp)
            .padding(
                start = 6.hdp,
                top = 24.hdp,
                bottom = 24.hdp,
            ),
        horizontalArrangement = Arrangement.spacedBy(16.hdp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        linkAction?.let { action ->
            Text(
                text = action.label,
                modifier = Modifier
                    .dottedUnderline(TripTextBody)
                    .noIndicationClick(action.enabled) { onAction(action) },
                maxLines = 1,
                style = tripTextStyle(
                    fontSize = 26.hsp,
                    lineHeight = 32.hsp,
                    weight = FontWeight.Medium,
                    color = TripTextBody,
                ),
            )
        }

        // The weighted spacer keeps the link at the start and pushes the buttons to the end, even
        // when there is no link.
        Spacer(Modifier.weight(1f))

        buttonActions.forEach { action ->
            TripActionButton(action, onAction)
        }
    }
}

@Composable
private fun TripActionButton(
    action: TripAdjustmentActionUiModel,
    onAction: (TripAdjustmentActionUiModel) -> Unit,
) {
    // Only the Primary style gets the filled look. Every other non-link style renders as the white
    // outlined button.
    val isPrimary = action.style == TripAdjustmentActionStyle.Primary
    val buttonShape = RoundedCornerShape(80.hdp)
    // Primary and other buttons resolve their text through different helpers. Both results expose
    // label and subText, which choose between the one-line and two-line layouts below.
    val buttonText = if (isPrimary) {
        resolveTripAdjustmentPrimaryButtonText(action.label, action.subText)
    } else {
        TripAdjustmentButtonDisplayText(action.label, action.subText)
    }
    // The whole 152×62-unit box is the tap target. noIndicationClick passes enabled through, so a
    // disabled action ignores taps.
    Box(
        modifier = Modifier
            .width(152.hdp)
            .height(62.hdp)
            .noIndicationClick(action.enabled) { onAction(action) },
        contentAlignment = Alignment.Center,
    ) {
        // The background is a separate child that fills the parent, so the text composed after it
        // draws on top and the clip does not affect the click area.
        Box(
            modifier = Modifier
                .matchParentSize()
                .clip(buttonShape)
                .then(
                    if (isPrimary) {
                        Modifier.background(TripPrimary)
                    } else {
                        Modifier
                            .background(Color.White)
                            .border(1.hdp, Color(0xFFEAEDF2), buttonShape)
                    },
                ),
        )
        // A blank subText gives a single centered label. Otherwise the label and subtext are
        // stacked.
        if (buttonText.subText.isBlank()) {
            Text(
                text = buttonText.label,
                maxLines = 1,
                style = tripTextStyle(
                    fontSize = 26.hsp,
                    lineHeight = 32.hsp,
                    weight = FontWeight.Medium,
                    color = if (isPrimary) Color.White else TripTextSecondary,
                ),
            )
        } else {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy((-8).hdp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = buttonText.label,
                    softWrap = false,
                    maxLines = 1,
                    style = tripTextStyle(
                        fontSize = 26.hsp,
                        lineHeight = 26.hsp,
                        weight = FontWeight.Medium,
                        color = if (isPrimary) Color.White else TripTextSecondary,
                    ),
                )
                Text(
                    text = buttonText.subText,
                    softWrap = false,
                    maxLines = 1,
                    style = tripTextStyle(
                        fontSize = 18.hsp,
                        lineHeight = 18.hsp,
                        weight = FontWeight.Normal,
                        color = if (isPrimary) Color.White else TripTextSecondary,
                    ),
                )
            }
        }
    }
}

/**
 * Click without visual press feedback, because indication is null. Each call creates its own
 * MutableInteractionSource, and enabled = false makes the modifier ignore taps.
 */
private fun Modifier.noIndicationClick(
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier = clickable(
    interactionSource = MutableInteractionSource(),
    indication = null,
    enabled = enabled,
    onClick = onClick,
)

// Draws a dashed line along the bottom edge of the content.
private fun Modifier.dottedUnderline(
    color: Color,
): Modifier = drawBehind {
    // y is one pixel above the bottom edge. The line has a 1-unit stroke and is dashed in
    // repeating 2-unit dashes and 3-unit gaps.
    val y = size.height - 1f
    drawLine(
        color = color,
        start = Offset(0f, y),
        end = Offset(size.width, y),
        strokeWidth = 1.hdp.toPx(),
        pathEffect = PathEffect.dashPathEffect(
            floatArrayOf(
                2.hdp.toPx(),
                3.hdp.toPx(),
            ),
        ),
    )
}

/**
 * Every text in the card gets its style here, with pingFangFontFamily. Callers pass sizes already
 * scaled by hsp.
 */
private fun tripTextStyle(
    fontSize: TextUnit,
    lineHeight: TextUnit,
    weight: FontWeight,
    color: Color,
): TextStyle = TextStyle(
    color = color,
    fontSize = fontSize,
    fontWeight = weight,
    fontFamily = pingFangFontFamily,
    lineHeight = lineHeight,
)

/**
 * The when has no else, so any new TripAdjustmentHeaderIcon value needs a drawable branch here
 * before the code compiles.
 */
private fun TripAdjustmentHeaderIcon.drawable(): DrawableResource = when (this) {
    TripAdjustmentHeaderIcon.Flight -> Res.drawable.trip_adjustment_plane
    TripAdjustmentHeaderIcon.Notepad -> Res.drawable.trip_adjustment_notepad
}

/**
 * Pending and Unknown share the same badge color. As with the icon mapping, a new status value
 * needs a branch here.
 */
private fun TripAdjustmentStatus.badgeColor(): Color = when (this) {
    TripAdjustmentStatus.Pending -> Color(0xFFFF8F17)
    TripAdjustmentStatus.Confirmed -> Color(0xFF00B578)
    TripAdjustmentStatus.Invalid -> Color(0xFF9B9B9B)
    TripAdjustmentStatus.Unknown -> Color(0xFFFF8F17)
}

/**
 * Shows the card built from TripAdjustmentCardFixtures.mixed() on a light grey backdrop padded by
 * 24 units, using the default width and a no-op onAction.
 */
@Composable
private fun TripAdjustmentCardPreview() {
    Box(
        modifier = Modifier
            .background(Color(0xFFF5F5F5))
            .padding(24.hdp),
        contentAlignment = Alignment.TopStart,
    ) {
        TripAdjustmentCard(
            model = TripAdjustmentCardFixtures.mixed(),
        )
    }
}

// Design values are converted to dp at half scale.
private val Int.hdp: Dp
    get() = Dp(this * 0.5f)
