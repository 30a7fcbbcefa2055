package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo

// One counter row for a service: its name, a description and a stepper, followed by a divider.
@Composable
private fun RequirementCounterRow(
    vo: ProviderMoreServiceVo,
    onMinus: () -> Unit,
    onAdd: () -> Unit,
) {
    // The horizontal padding here applies to both the content row and the divider below it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 40.hdp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 48.hdp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The text column takes all width the stepper and spacer leave, so a long name or
            // description is cut with an ellipsis instead of pushing the stepper off the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.hdp),
            ) {
                // name: #1A1A1A / 32 / 400 / lh 44
                Text(
                    text = travelServiceName(vo),
                    color = Color(0xFF1A1A1A),
                    fontSize = 32.hsp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 44.hsp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // desc: #757575 / 24 / 400 / lh 32
                Text(
                    text = requirementDisplayDesc(vo),
                    color = Color(0xFF757575),
                    fontSize = 24.hsp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 32.hsp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            Spacer(Modifier.width(32.hdp))
            // A null count is shown as 0, so a service with no quantity yet still gets a stepper.
            val count = vo.nums ?: 0
            RequirementStepper(
                count,
                0,
                onMinus,
                onAdd,
            )
        }
        // The divider sits inside the column's 40 horizontal padding, so it is inset on both sides
        // like the text.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.0.hdp)
                .background(Color(0xFFE5E9EF)),
        )
    }
}
