/*
 * Renders an image pager's position as current/total text. When the slash gap is zero it is drawn
 * as one centred Text; otherwise three Texts sit in a centred Row so that the slash can be spaced
 * apart from both numbers.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import cn.dalneza.kmp.theme.hdp

/**
 * Every Text uses the given colour and weight, with line height equal to the font size. Both
 * numbers are printed as given, with no range check.
 */
@Composable
fun ImagePageCountIndicatorText(
    current: Int,
    total: Int,
    fontSize: TextUnit,
    modifier: Modifier = Modifier,
    color: Color = Color.White,
    fontWeight: FontWeight = FontWeight.Medium,
    slashGap: Dp = LineRoadImagePreviewUiSpec.indicatorSlashGap,
) {
    // Equality with 0.hdp decides the single-Text path.
    if (slashGap == 0.hdp) {
        // With no gap the parts join into one string, so current 3 and total 10 show as 3/10.
        Text(
            text = "$current/$total",
            modifier = modifier,
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            textAlign = TextAlign.Center,
            lineHeight = fontSize,
        )
    } else {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = current.toString(),
                color = color,
                fontSize = fontSize,
                fontWeight = fontWeight,
                lineHeight = fontSize,
            )
            // Horizontal padding puts slashGap on each side of the slash, so a gap g adds 2g to
            // the row width.
            Text(
                text = "/",
                modifier = Modifier.padding(horizontal = slashGap),
                color = color,
                fontSize = fontSize,
                fontWeight = fontWeight,
                lineHeight = fontSize,
            )
            Text(
                text = total.toString(),
                color = color,
                fontSize = fontSize,
                fontWeight = fontWeight,
                lineHeight = fontSize,
            )
        }
    }
}
