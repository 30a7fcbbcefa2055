package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.BorderStroke
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo

// Lays out the required-service tags as a horizontally scrollable row of
// toggle chips, followed by a divider line.
@Composable
private fun RequirementTagSection(
    tags: List<ProviderMoreServiceVo>,
    onToggle: (ProviderMoreServiceVo) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 40.hdp, top = 40.hdp, end = 40.hdp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(16.hdp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Selection is read from each item on every recomposition with no local state, so a
            // tap only changes the chip once the caller passes updated tags. An empty list still
            // shows the spacer and divider.
            tags.forEach { requirement ->
                val selected = requirement.requirementChecked()
                // Clip comes before background so the fill follows the rounded corners, and the
                // clickable sits before padding so taps on the padding still toggle the chip.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(40.hdp))
                        .background(if (selected) Color(0xFFF5F7F8) else Color.White)
                        .border(
                            BorderStroke(2.hdp, if (selected) Color(0xFF1A1A1A) else Color(0xFFE1E6EF)),
                            RoundedCornerShape(40.hdp),
                        )
                        .noRippleClickable { onToggle(requirement) }
                        .padding(horizontal = 32.hdp, vertical = 24.hdp),
                    contentAlignment = Alignment.Center,
                ) {
                    // With one line and the default overflow, a long name is clipped rather than
                    // wrapped.
                    Text(
                        text = requirement.travelServiceName(),
                        color = Color(0xFF1A1A1A),
                        fontSize = 28.hsp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 36.hsp,
                        maxLines = 1,
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(48.hdp))

        // The divider takes the column's 40.hdp side insets, so it does not reach the screen
        // edges.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.0.hdp)
                .background(Color(0xFFE5E9EF)),
        )
    }
}
