package com.brimeria.kmp.capp.pages.car

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

/**
 * Holds no state. The caller owns the selection, and onTabSelect fires even for the tab already
 * selected.
 */
@Composable
fun ChooseCarTopFilter(tabs: List<String>, selectedTab: String, onTabSelect: (String) -> Unit) {
    Column(modifier = Modifier.padding(horizontal = 48.hdp, vertical = 32.hdp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("15种车型可选", color = Color.Black, fontSize = 32.hsp, fontWeight = FontWeight.Bold)
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(12.hdp))
            Text("（最多可同时选2个车型）", color = Color(0xFF999999), fontSize = 24.hsp)
        }
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(28.hdp))

        Row(
            modifier = Modifier.fillMaxWidth().background(Color(0xFFF5F6F7), RoundedCornerShape(40.hdp)).padding(8.hdp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tabs are matched to selectedTab by string equality, so duplicate labels all
            // highlight and an unknown selectedTab highlights none.
            tabs.forEach { tab ->
                val isSelected = selectedTab == tab
                // clip comes before background and clickable so the white fill and the press
                // feedback both keep the rounded shape. Padding after clickable keeps the padded
                // area tappable. weight(1f) gives every tab the same width.
                Box(
                    modifier = Modifier.weight(1f).clip(RoundedCornerShape(32.hdp))
                        .background(if (isSelected) Color.White else Color.Transparent)
                        .clickable { onTabSelect(tab) }.padding(vertical = 16.hdp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(tab, color = if(isSelected) Color.Black else Color(0xFF666666), fontSize = 26.hsp, fontWeight = if(isSelected) FontWeight.Bold else FontWeight.Normal)
                }
            }
        }
    }
}
