package com.brimeria.kmp.capp.pages.im.adjustment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

private val TripPrimary = Color(0xFFFF4E5A)

private val TripTextPrimary = Color(0xFF1A1A1A)

private val TripTextSecondary = Color(0xFF757575)

private val TripDivider = Color(0xFFF2F5FA)

@Composable
private fun TripValueRow(model: TripAdjustmentValueUiModel) {
    // The fixed 112 label width lines up values across rows. The value fills the rest and wraps
    // there. Top alignment keeps the label beside the value's first line.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(24.hdp), verticalAlignment = Alignment.Top) {
        Text(
            text = model.label,
            modifier = Modifier.width(112.hdp),
            style = tripTextStyle(fontSize = 28.hsp, lineHeight = 40.hsp, weight = FontWeight.Normal, color = TripTextSecondary),
        )
        // Only the value changes with highlight.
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
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.hdp)) {
        // Blank or whitespace-only titles are skipped entirely, so no empty slot or extra 16 gap
        // appears above the first field.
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
                // Column spacing also applies around the divider, so it sits 28 below its field
                // (16 + 12 padding) and 16 above the next.
                HorizontalDivider(modifier = Modifier.padding(top = 12.hdp), thickness = 2.hdp, color = TripDivider)
            }
        }
    }
}
