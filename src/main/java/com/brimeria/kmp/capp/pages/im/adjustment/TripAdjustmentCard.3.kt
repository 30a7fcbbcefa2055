package com.brimeria.kmp.capp.pages.im.adjustment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import capp.shared.generated.resources.Res
import capp.shared.generated.resources.trip_adjustment_chevron
import org.jetbrains.compose.resources.painterResource

// This file holds part of the top-level declarations of TripAdjustmentCard.kt. It covers the
// expandable resource group section and the detail section of the trip adjustment card.
// Members declared in other parts that this code uses:
// private val Int.hsp: TextUnit
// private val Int.hdp: Dp
// private fun TripResourceRow(model: TripAdjustmentResourceRowUiModel, highlighted: Boolean)
// private fun TripValueRow(model: TripAdjustmentValueUiModel)
// fun Modifier.noIndicationClick(enabled: Boolean = ..., onClick: () -> Unit): Modifier
// private fun tripTextStyle(fontSize: TextUnit, lineHeight: TextUnit, weight: FontWeight, color: Color): TextStyle

private val TripTextSecondary = Color(0xFF757575)
private val TripDivider = Color(0xFFF2F5FA)

@Composable
private fun TripResourceGroupSection(section: TripAdjustmentResourceGroupUiSection) {
    // Keyed on id and initiallyExpanded, so the user's toggle survives recomposition but resets
    // when a different section or a new initial state arrives.
    var expanded by remember(section.id, section.initiallyExpanded) {
        mutableStateOf(section.initiallyExpanded)
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().noIndicationClick { expanded = !expanded },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val title = buildString {
                append(section.title)
                // The suffix is added only for a positive count and only if the title lacks it
                // already. For example, "酒店" with count 3 becomes "酒店·3项资源", while a title already
                // containing "项资源" is left as is.
                if (section.count > 0 && !section.title.contains("项资源")) {
                    append("·${section.count}项资源")
                }
            }
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                style = tripTextStyle(24.hsp, 40.hsp, FontWeight.Medium, TripTextSecondary)
            )
            Image(
                painter = painterResource(Res.drawable.trip_adjustment_chevron),
                contentDescription = if (expanded) "收起" else "展开",
                modifier = Modifier.size(24.hdp).rotate(if (expanded) 180f else 0f)
            )
        }
        if (expanded) {
            Spacer(Modifier.height(20.hdp))
            section.rows.forEachIndexed { index, row ->
                TripResourceRow(row, highlighted = true)
                // Dividers go only between rows, never after the last one. An empty list draws
                // nothing beyond the spacer.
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
        // A blank title emits no Text at all, so spacedBy adds no leading gap for it.
        if (section.title.isNotBlank()) {
            Text(section.title, style = tripTextStyle(24.hsp, 40.hsp, FontWeight.Medium, TripTextSecondary))
        }
        section.rows.forEachIndexed { index, row ->
            TripResourceRow(row, highlighted = false)
            // The last row still gets a divider when value fields follow, separating the resource
            // rows from the fields.
            if (index != section.rows.lastIndex || section.fields.isNotEmpty()) {
                HorizontalDivider(modifier = Modifier.padding(top = 20.hdp), thickness = 2.hdp, color = TripDivider)
            }
        }
        section.fields.forEach { TripValueRow(it) }
    }
}
