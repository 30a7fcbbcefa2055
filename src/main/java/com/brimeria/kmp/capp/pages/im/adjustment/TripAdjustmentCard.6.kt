package com.brimeria.kmp.capp.pages.im.adjustment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

private val TripTextPrimary = Color(0xFF1A1A1A)

private val TripTextSecondary = Color(0xFF757575)

// Draws one field row of a trip adjustment diff: its label, and the before and after
// values laid out either stacked or side by side.
@Composable
private fun TripDiffFieldRow(model: TripAdjustmentDiffFieldUiModel) {
    val stackedDiff = shouldUseStackedDiff(model.beforeValue, model.afterValue)

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(24.hdp),
        verticalAlignment = Alignment.Top,
    ) {
        // With a blank label no width is reserved and the values start at the row's left edge.
        if (model.label.isNotBlank()) {
            // Labels of one or two characters get the narrow 56 width and longer ones get 112, so
            // labels in one card line up only when they fall on the same side of that cut.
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

        if (stackedDiff) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(0.hdp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The prefixes tell the two lines apart because there is no arrow here. Stacked
                // text wraps freely, and if both values are blank only the label shows.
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
            // weight(1f) limits the values to the width the label leaves, which lets the
            // single-line texts ellipsize instead of running past the row.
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
                // The arrow is drawn only between two values, never beside a lone one.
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
    // Exactly 10 characters still fits side by side, while 11 stacks. Length counts UTF-16 units,
    // so some emoji count as two. A blank value always forces stacking, so the side-by-side layout
    // only ever gets two non-blank values.
    return before.isBlank() ||
        after.isBlank() ||
        before.length > 10 ||
        after.length > 10
}
