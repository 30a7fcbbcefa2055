package com.brimeria.kmp.capp.pages.diyroute

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Skeleton placeholder of a point-of-interest recommendation row.
@Composable
private fun PoiRecommendItemSkeleton(showCheck: Boolean) {
    val fill = Color(0xFFF2F5FA)
    // Height is fixed at 94dp, leaving 70dp inside the vertical padding. The text column needs
    // 20+4+12+9+12 = 57dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(94.dp)
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The offset moves the drawn square down by 2dp without changing its layout size, and the
        // clip and background after it move with it. The square still reaches 54dp, below the 70dp
        // inner height.
        Box(
            modifier = Modifier
                .size(52.dp)
                .offset(y = 2.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(fill),
        )
        Spacer(modifier = Modifier.width(12.dp))
        // Weight gives the bars the remaining width, so the optional dot sits at the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.56f)
                    .height(20.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(fill),
            )
            Spacer(modifier = Modifier.height(4.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.82f)
                    .height(12.dp)
                    .clip(RoundedCornerShape(3.dp))
                    .background(fill),
            )
            Spacer(modifier = Modifier.height(9.dp))
            Row {
                Box(
                    modifier = Modifier
                        .width(30.dp)
                        .height(12.dp)
                        .clip(RoundedCornerShape(3.dp))
                        .background(fill),
                )
                Spacer(modifier = Modifier.width(8.dp))
                Box(
                    modifier = Modifier
                        .width(48.dp)
                        .height(12.dp)
                        .clip(RoundedCornerShape(3.dp))
                        .background(fill),
                )
            }
        }
        if (showCheck) {
            Spacer(modifier = Modifier.width(12.dp))
            // Centers the dot vertically, unlike the row's Top alignment. A 10dp radius on a 20dp
            // box makes a circle.
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.CenterVertically)
                    .clip(RoundedCornerShape(10.dp))
                    .background(fill),
            )
        }
    }
}
