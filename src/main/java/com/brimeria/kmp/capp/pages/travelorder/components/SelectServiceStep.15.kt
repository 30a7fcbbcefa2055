package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo

/**
 * Selection is owned by the caller: a tap only reports the child through onToggle, and the row
 * recolours once the caller passes back a changed selectedServices.
 */
@Composable
fun ChildService(
    services: List<ProviderMoreServiceVo>,
    selectedServices: List<ProviderMoreServiceVo>,
    modifier: Modifier = Modifier,
    onToggle: (ProviderMoreServiceVo) -> Unit = {}
) {
    // An empty list emits nothing, so no top padding or spacing is left behind.
    if (services.isEmpty()) return
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 20.hdp),
        verticalArrangement = Arrangement.spacedBy(16.hdp),
    ) {
        services.forEach { child ->
            // A child service counts as selected if it is in the selection or flagged as selected itself
            val selected = selectedServices.hasTravelService(child) || child.travelSelected()
            // Clip comes before background so the white fill takes the rounded shape, and
            // clickable comes before padding so the padded area is tappable too.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.hdp))
                    .background(Color.White)
                    .clickable { onToggle(child) }
                    .padding(horizontal = 20.hdp, vertical = 16.hdp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight gives the name the leftover width and ellipsizes it, so the price is
                // never squeezed out.
                Text(
                    text = child.travelServiceName(),
                    color = Color(0xFF666666),
                    fontSize = 24.hsp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f)
                )
                Text(
                    text = servicePriceAmountText(child),
                    color = if (selected) Color(0xFFFF4E5A) else Color(0xFF999999),
                    fontSize = 24.hsp
                )
            }
        }
    }
}

@Composable
private fun EmptyServiceText(text: String) {
    // The outer padding sets a margin outside the rounded grey box, and the inner padding spaces
    // the text inside it.
    Text(
        text = text,
        color = Color(0xFF999999),
        fontSize = 26.hsp,
        lineHeight = 36.hsp,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 40.hdp)
            .clip(RoundedCornerShape(24.hdp))
            .background(Color(0xFFF8F9FA))
            .padding(32.hdp)
    )
}
