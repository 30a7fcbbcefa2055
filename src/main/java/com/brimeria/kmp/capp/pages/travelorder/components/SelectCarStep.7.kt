package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import coil3.compose.AsyncImage

// One animated block of the car-selection list, made of two tappable rows,
// each with a title and an icon.
@Composable
fun AnimatedVisibilityScope.selectCarRowContent(
    onFirstClick: () -> Unit,
    onSecondClick: () -> Unit,
    text: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.hdp)
    ) {
        // The click handler is attached before padding, so the padded area is part of the tap
        // target. Vertical padding is 12 top and 8 bottom here, mirrored in the second row, giving
        // 16 between the two titles.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .noRippleClickable(onFirstClick)
                .padding(start = 6.hdp, top = 12.hdp, end = 6.hdp, bottom = 8.hdp),
            horizontalArrangement = Arrangement.spacedBy(4.hdp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Kept to one line with an ellipsis so a long title does not wrap and change the row
            // height.
            Text(
                text = text,
                fontWeight = FontWeight.W500,
                fontSize = 24.hsp,
                color = Color(0xFF5C86FF),
                lineHeight = 32.hsp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // A null description marks the icon as decorative, so accessibility services skip it.
            AsyncImage(
                model = "https://static.example/capp/IconFrame-1.png",
                contentDescription = null,
                modifier = Modifier.size(28.hdp)
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .noRippleClickable(onSecondClick)
                .padding(start = 6.hdp, top = 8.hdp, end = 6.hdp, bottom = 12.hdp),
            horizontalArrangement = Arrangement.spacedBy(4.hdp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Fixed caption; only the first row's title comes from the caller.
            Text(
                text = "一价全含 ‧ 无隐形费用",
                fontWeight = FontWeight.W500,
                fontSize = 24.hsp,
                color = Color(0xFF444444),
                lineHeight = 32.hsp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            AsyncImage(
                model = "https://static.example/capp/IconFrame2.png",
                contentDescription = null,
                modifier = Modifier.size(28.hdp)
            )
        }
    }
}
