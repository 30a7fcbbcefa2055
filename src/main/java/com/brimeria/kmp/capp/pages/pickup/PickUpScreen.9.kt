package com.brimeria.kmp.capp.pages.pickup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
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
 * Shares RouteCard's background, corner radius, padding, dot size and dot gap, so its dot and text
 * sit where RouteCard's do.
 */
@Composable
fun InputDestinationPlaceholderCard() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFF5F6F7), RoundedCornerShape(16.hdp))
            .padding(32.hdp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Destination marker dot
            Box(
                modifier = Modifier
                    .size(16.hdp)
                    .background(Color(0xFFFF525C), CircleShape)
            )
            Spacer(modifier = Modifier.width(24.hdp))
            Text(
                text = "输入目的地",
                fontSize = 28.hsp,
                color = Color(0xFFBBBBBB)
            )
        }
    }
}

/**
 * Shows one route point as a dot in dotColor, the city in bold, then the place name after a
 * separator.
 */
@Composable
fun RouteCard(
    dotColor: Color,
    city: String,
    placeName: String
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFF5F6F7), RoundedCornerShape(16.hdp))
            .padding(32.hdp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Route marker dot
            Box(
                modifier = Modifier
                    .size(16.hdp)
                    .background(dotColor, CircleShape)
            )
            Spacer(modifier = Modifier.width(24.hdp))
            Text(
                text = city,
                fontSize = 32.hsp,
                fontWeight = FontWeight.Bold,
                color = Color.Black
            )
            // Equal gaps on both sides keep the separator centred between city and place name.
            Spacer(modifier = Modifier.width(16.hdp))
            VerticalSeparator()
            Spacer(modifier = Modifier.width(16.hdp))
            // Weighted children are measured after the others, so the city and separator keep
            // their natural width and the place name gets only the space left in the row.
            Text(
                text = placeName,
                fontSize = 28.hsp,
                color = Color.Black,
                modifier = Modifier.weight(1f)
            )
        }
    }
}
