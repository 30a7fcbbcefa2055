package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.theme.getHdp
import cn.dalneza.kmp.theme.getHsp

// Draws the vehicle requirement heading followed by a description line in a padded column.
@Composable
private fun RequirementHeader(description: String) {
    // Padding covers only the start, top and end, so the gap below the description depends on
    // whatever the caller places next.
    Column(
        verticalArrangement = Arrangement.spacedBy(getHdp(8)),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = getHdp(40), top = getHdp(48), end = getHdp(40))
    ) {
        Text(
            text = "车辆要求",
            fontSize = getHsp(48),
            lineHeight = getHsp(64),
            fontWeight = FontWeight.SemiBold,
            color = Color(0xFF0A0A0A)
        )
        // An empty description still adds this Text, so the 8-unit gap below the heading remains.
        Text(
            text = description,
            fontSize = getHsp(24),
            lineHeight = getHsp(40),
            fontWeight = FontWeight.Normal,
            color = Color.Black
        )
    }
}
