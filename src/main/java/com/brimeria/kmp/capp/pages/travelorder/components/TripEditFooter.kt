/*
 * Renders the footer action bar for trip editing: a white, full-width row with a thin top divider,
 * an underlined text action on the left and a pill-shaped button on the right. The caller owns all
 * state and passes it in. While loading is true, the button shows a spinner instead of its label
 * and ignores taps, so onNext cannot fire twice. Both callbacks default to no-ops, which lets the
 * preview render without any wiring.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview

import cn.dalneza.kmp.base.widget.HLoadingSpinner
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

@Composable
fun TripEditFooter(
    loading: Boolean,
    modifier: Modifier = Modifier,
    onClear: () -> Unit = {},
    onNext: () -> Unit = {},
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            // Top divider line
            .drawBehind {
                // The line is drawn at y = 0 across the full width. drawBehind comes before
                // padding in the chain, so it spans the row edge to edge rather than the padded
                // content area.
                drawLine(
                    color = Color(0xFFE5E9EF),
                    start = Offset.Zero,
                    end = Offset(size.width, 0f),
                    strokeWidth = 1.0.hdp.toPx(),
                )
            }
            .padding(horizontal = 40.hdp, vertical = 32.hdp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "清除全部",
            modifier = Modifier.clickable(onClick = onClear),
            color = Color(0xFF1A1A1A),
            fontSize = 32.hsp,
            fontWeight = FontWeight.SemiBold,
            textDecoration = TextDecoration.Underline,
        )

        // The fixed 280 by 112 size keeps the button's footprint the same for spinner and label,
        // so the row does not shift when loading toggles. A radius of 100 exceeds half the height
        // (56), which makes both ends fully round.
        Box(
            modifier = Modifier
                .size(280.hdp, 112.hdp)
                .background(color = Color(0xFFFF4E5A), shape = RoundedCornerShape(100.hdp))
                .clickable(enabled = !loading, onClick = onNext),
            contentAlignment = Alignment.Center,
        ) {
            if (loading) {
                HLoadingSpinner(
                    modifier = Modifier.size(36.hdp),
                    color = Color.White,
                    strokeWidth = 4.hdp,
                )
            } else {
                Text(
                    text = "下一步",
                    color = Color.White,
                    fontSize = 32.hsp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}

/**
 * Only the idle state (loading = false) is previewed.
 */
@Preview
@Composable
fun TripEditFooterPreview() {
    TripEditFooter(loading = false)
}
