package com.brimeria.kmp.capp.pages.pickup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

/**
 * This is stateless: the caller owns selectedDay and must update it in onSelect, or a tap changes
 * nothing on screen.
 */
@Composable
fun TripDateTabs(
    days: List<String>,
    selectedDay: String,
    onSelect: (String) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 40.hdp, vertical = 32.hdp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Top alignment keeps the labels on one line when the selected column grows, and
        // weight(1f) keeps the "+" pinned at the end.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(48.hdp),
            verticalAlignment = Alignment.Top
        ) {
            // Selection is matched by string equality, so duplicate labels would all highlight
            // together, and a selectedDay matching no entry leaves every tab unhighlighted.
            days.forEach { day ->
                val isSelected = selectedDay == day

                Column(
                    modifier = Modifier.clickable { onSelect(day) },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = day,
                        fontSize = 32.hsp,
                        color = if (isSelected) Color(0xFFFF4D5A) else Color(0xFF666666),
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                    )
                    // Only the selected column gains the indicator bar, making it taller than the
                    // rest.
                    if (isSelected) {
                        Box(
                            modifier = Modifier
                                .padding(top = 12.hdp)
                                .size(width = 48.hdp, height = 6.hdp)
                                .background(Color(0xFFFF4D5A), RoundedCornerShape(4.hdp))
                        )
                    }
                }
            }
        }
        Text(
            text = "+",
            fontSize = 40.hsp,
            color = Color(0xFF888888),
            modifier = Modifier.padding(start = 24.hdp).clickable {  }
        )
    }
}

@Composable
fun TripContentList() {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 40.hdp)
    ) {
        // The three cards are fixed and always appear in this order.
        item { StayItemCard() }
        item { TicketItemCard() }
        item { HotelItemCard() }
    }
}
