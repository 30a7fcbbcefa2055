package com.brimeria.kmp.capp.pages.pickup

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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

// Intermediate route card: a rounded box with the stop count line on the left
// and an add-stop button on the right.
@Composable
fun IntermediateRouteCard() {
    // Padding follows background, so the grey rounded fill extends under the padding.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFF5F6F7), RoundedCornerShape(16.hdp))
            .padding(horizontal = 32.hdp, vertical = 20.hdp)
    ) {
        // SpaceBetween pins the stop summary to the left edge and the button to the right.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Grouping the dot and texts in one Row gives the outer SpaceBetween exactly two
            // children.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(16.hdp)
                        .background(Color(0xFFCCCCCC), CircleShape)
                )

                Spacer(modifier = Modifier.width(24.hdp))

                Text("浅草寺等", fontSize = 28.hsp, color = Color.Black)
                // The count sits between the two labels so it reads inline, set apart in bold red.
                Text(
                    "5",
                    fontSize = 28.hsp,
                    color = Color(0xFFFF4D5A),
                    fontWeight = FontWeight.Bold
                )
                Text("个地点", fontSize = 28.hsp, color = Color.Black)
            }

            // Modifier order matters here: border, background and clickable come before padding,
            // so the outline, fill and touch target all cover the padded area, not just the label.
            Box(
                modifier = Modifier
                    .border(
                        BorderStroke(2.hdp, Color(0xFFE0E0E0)),
                        RoundedCornerShape(24.hdp)
                    )
                    .background(Color.White)
                    .clickable { }
                    .padding(horizontal = 24.hdp, vertical = 12.hdp)
            ) {
                Text("+ 途经点", fontSize = 24.hsp, color = Color.Black, fontWeight = FontWeight.Medium)
            }
        }
    }
}
