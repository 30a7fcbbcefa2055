package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import coil3.compose.AsyncImage

// Standard-service section of the travel order step: an intro block with a
// clickable "service standard" heading, then one row per benefit.
@Composable
private fun StandardServiceSection(
    benefits: List<String>,
    modifier: Modifier = Modifier,
    onServiceStandardClick: () -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxWidth().padding(start = 40.hdp, end = 40.hdp, bottom = 0.hdp),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.hdp)
                .border(BorderStroke(0.hdp, Color.Transparent)),
        ) {
            Text(
                text = "同样是包车，不一样的感受",
                color = Color(0xFF757575),
                fontSize = 28.hsp,
                fontWeight = FontWeight.Medium,
                letterSpacing = (-0.08).hsp,
                lineHeight = 36.hsp,
            )
            // Top alignment lines up the prefix text with the link label, so the underline hangs
            // below both instead of shifting the label upward.
            Row(verticalAlignment = Alignment.Top) {
                // The trailing space in this string keeps the prefix from touching the link label.
                Text(
                    text = "我们向您提供高于行业水平的 ",
                    color = Color(0xFF757575),
                    fontSize = 28.hsp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = (-0.08).hsp,
                    lineHeight = 36.hsp,
                )
                // IntrinsicSize.Max sizes this column to its widest child, the label text, so the
                // fillMaxWidth underline below matches the label's width instead of filling the
                // row. The click target covers label, gap and underline.
                Column(
                    modifier = Modifier.width(IntrinsicSize.Max).noRippleClickable(onServiceStandardClick),
                ) {
                    Text(
                        text = "服务标准",
                        color = Color(0xFF444444),
                        fontSize = 28.hsp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = (-0.08).hsp,
                        lineHeight = 36.hsp,
                    )
                    Spacer(modifier = Modifier.height(4.hdp))
                    // A 1-unit box serves as the underline. Its width comes from the intrinsic
                    // column above.
                    Box(modifier = Modifier.fillMaxWidth().height(1.hdp).background(Color(0xFF757575)))
                }
            }
        }
        Spacer(modifier = Modifier.height(24.hdp))
        // With an empty list no rows are drawn, but the spacers before and after still leave 24 +
        // 24 = 48 units above the divider.
        benefits.forEach { benefit ->
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 16.hdp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier
                        .size(48.hdp)
                        .clip(CircleShape)
                        .background(Color(0xFFF5F7F8)),
                    contentAlignment = Alignment.Center,
                ) {
                    // The 46-unit image inside the 48-unit circle leaves (48 - 46) / 2 = 1 unit of
                    // the circle background showing on each side.
                    AsyncImage(
                        model = "https://static.example/codexOutUpload/2026-08-19/oss-ready/standard-service-check.svg",
                        contentDescription = null,
                        modifier = Modifier.size(46.hdp),
                        contentScale = ContentScale.Fit,
                    )
                }
                Spacer(modifier = Modifier.width(24.hdp))
                Text(
                    text = benefit,
                    color = Color(0xFF1A1A1A),
                    fontSize = 28.hsp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 36.hsp,
                )
            }
        }
        Spacer(modifier = Modifier.height(24.hdp))
        // This 2-unit divider closes the section below the last benefit row.
        Box(modifier = Modifier.fillMaxWidth().height(2.hdp).background(Color(0xFFF2F5FA)))
    }
}
