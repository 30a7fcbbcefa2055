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
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

// Draws the vehicle requirement heading followed by a description line in a padded column.
@Composable
private fun RequirementHeader(description: String) {
    // Padding covers only the start, top and end, so the gap below the description depends on
    // whatever the caller places next.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.hdp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 40.hdp, top = 48.hdp, end = 40.hdp)
    ) {
        Text(
            text = "车辆要求",
            fontSize = 48.hsp,
            lineHeight = 64.hsp,
            fontWeight = FontWeight.SemiBold,
            color = Color(0xFF0A0A0A)
        )
        // An empty description still adds this Text, so the 8-unit gap below the heading remains.
        Text(
            text = description,
            fontSize = 24.hsp,
            lineHeight = 40.hsp,
            fontWeight = FontWeight.Normal,
            color = Color.Black
        )
    }
}
