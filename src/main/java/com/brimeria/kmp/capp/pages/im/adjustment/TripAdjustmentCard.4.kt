package com.brimeria.kmp.capp.pages.im.adjustment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import capp.shared.generated.resources.Res
import capp.shared.generated.resources.trip_adjustment_dot
import org.jetbrains.compose.resources.painterResource

private val TripPrimary = Color(0xFFFF4E5A)
private val TripTextPrimary = Color(0xFF1A1A1A)
private val TripTextSecondary = Color(0xFF757575)

// One adjustment resource row: an optional leading dot and the title, then
// subtitle and extra text on the left with the amount on the right.
@Composable
private fun TripResourceRow(
    model: TripAdjustmentResourceRowUiModel,
    showBullet: Boolean,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.hdp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.hdp),
            verticalAlignment = Alignment.Top,
        ) {
            if (showBullet) {
                // The dot has no content description because it is only decorative.
                Image(
                    painter = painterResource(Res.drawable.trip_adjustment_dot),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 15.hdp)
                        .size(10.hdp),
                )
            }
            // Weight(1f) gives the title only the width left after the dot, so long titles wrap
            // and end in an ellipsis after two lines.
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

        // The 22 start inset equals the 10 dot width plus the 12 row spacing, so subtitle and
        // amount line up under the title text, not under the dot.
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
            // Weight(1f) lets this column take the width the amount leaves over, and the amount is
            // measured first.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Blank subtitle or extra text is skipped rather than drawn as an empty line, so
                // the column can end up empty.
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
