package com.brimeria.kmp.capp.pages.im.adjustment

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

private val TripPrimary = Color(0xFFFF4E5A)
private val TripTextSecondary = Color(0xFF757575)
private val TripTextBody = Color(0xFF444444)

@Composable
private fun TripAdjustmentFooter(
    actions: List<TripAdjustmentActionUiModel>,
    onAction: (TripAdjustmentActionUiModel) -> Unit,
) {
    // An empty list draws nothing, not even the fixed-height footer row.
    if (actions.isEmpty()) return

    val linkAction = actions.firstOrNull { it.style == TripAdjustmentActionStyle.Link }
    // Only the last two non-link actions become buttons. Earlier ones are dropped, and only the
    // first link action is shown.
    val buttonActions = actions
        .filterNot { it.style == TripAdjustmentActionStyle.Link }
        .takeLast(2)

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
    val isPrimary = action.style == TripAdjustmentActionStyle.Primary
    // A radius of 80 is more than half the 62 button height, so the ends are fully rounded into a
    // pill.
    val buttonShape = RoundedCornerShape(80.hdp)
    // Only primary actions go through the resolver. Other actions show their label and subtext as
    // given.
    val buttonText = if (isPrimary) {
        resolveTripAdjustmentPrimaryButtonText(action.label, action.subText)
    } else {
        TripAdjustmentButtonDisplayText(action.label, action.subText)
    }
    // The outer box holds the fixed size and the click, so the tappable area is the full 152×62
    // rectangle rather than the clipped pill.
    Box(
        modifier = Modifier
            .width(152.hdp)
            .height(62.hdp)
            .noIndicationClick(action.enabled) { onAction(action) },
        contentAlignment = Alignment.Center,
    ) {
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
        // A blank subtext, including whitespace only, falls back to the single-line layout.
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
