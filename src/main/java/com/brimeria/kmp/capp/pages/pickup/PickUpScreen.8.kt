package com.brimeria.kmp.capp.pages.pickup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
 * Flight information card: a rounded background box holding a circle
 * marker, a spacer and a column with the flight number and arrival details.
 */
@Composable
fun FlightInfoCard() {
    // Background comes before padding, so the grey rounded fill covers the whole width and the 32
    // padding only insets the content inside it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFF5F6F7), RoundedCornerShape(16.hdp))
            .padding(32.hdp),
        contentAlignment = Alignment.TopStart
    ) {
        // CenterVertically centres the marker against the full height of both text lines, not
        // against the flight number alone.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Box(
                modifier = Modifier
                    .size(16.hdp)
                    .background(Color(0xFF00CC99), CircleShape)
            )
            // Fixed 24 gap between the 16 marker and the text column.
            Spacer(modifier = Modifier.width(24.hdp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "UA887",
                    color = Color.Black,
                    fontSize = 32.hsp,
                    fontWeight = FontWeight.Bold
                )
                // Top padding of 8 separates the arrival line from the flight number above.
                Text(
                    text = "HND 成田机场T3 06月15日 周三 13:50 落地",
                    color = Color(0xFF999999),
                    fontSize = 24.hsp,
                    modifier = Modifier.padding(top = 8.hdp)
                )
            }
        }
    }
}
