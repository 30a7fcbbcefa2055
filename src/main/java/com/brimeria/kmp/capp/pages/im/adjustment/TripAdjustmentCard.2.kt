package com.brimeria.kmp.capp.pages.im.adjustment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import org.jetbrains.compose.resources.painterResource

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
        // weight(1f) lets the title take the width left after the icon and badge, ending in an
        // ellipsis on one line, so the badge is never pushed out.
        Text(
            text = buildString {
                append(model.title)
                // The date is added only when non-blank, giving "title (date)", and otherwise the
                // title alone.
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
        // The badge is drawn only for non-blank status text. Its color comes from status, not from
        // the text.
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
    // The tip shows only while the adjustment is Pending and at least one action is not a Link. An
    // empty action list never shows it.
    val showTip = model.status == TripAdjustmentStatus.Pending && model.actions.any { it.style != TripAdjustmentActionStyle.Link }
    // With no sections, no settlement and no tip, the white card is skipped so no empty padded box
    // is drawn.
    if (model.sections.isEmpty() && model.settlement == null && !showTip) return
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.hdp))
            .background(Color.White)
            .padding(horizontal = 24.hdp, vertical = 16.hdp),
        verticalArrangement = Arrangement.spacedBy(20.hdp),
        horizontalAlignment = Alignment.Start,
    ) {
        model.sections.forEach { section ->
            when (section) {
                is TripAdjustmentResourceGroupUiSection -> TripResourceGroupSection(section)
                is TripAdjustmentDetailUiSection -> TripDetailSection(section)
                is TripAdjustmentDiffUiSection -> TripDiffSection(section)
            }
        }
        // Settlement, then the tip, always come after all sections.
        model.settlement?.let { TripSettlementSection(it) }
        if (showTip) TripConfirmTip()
    }
}
