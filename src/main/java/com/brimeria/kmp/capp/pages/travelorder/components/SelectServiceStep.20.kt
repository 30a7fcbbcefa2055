package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

internal fun moreDemandCardStateValue(state: MutableState<Int>): Int {
    return state.value
}

/**
 * Writing value notifies every composable that read this state, so they recompose.
 */
internal fun moreDemandCardStateSet(state: MutableState<Int>, i: Int) {
    state.value = i
}

@Composable
private fun MoreDemandTagChip(
    text: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Clip comes before background so the fill follows the 40-radius rounded corners, and the
    // border reuses that radius. Padding is applied after the click modifier, so taps on the
    // padding still count. Selection changes both fill and border colour.
    Box(
        modifier = modifier
            .height(72.hdp)
            .clip(RoundedCornerShape(40.hdp))
            .background(if (selected) Color(0xFFF5F7F8) else Color.White)
            .border(
                BorderStroke(2.hdp, if (selected) Color(0xFF1A1A1A) else Color(0xFFE1E6EF)),
                RoundedCornerShape(40.hdp),
            )
            .noRippleClickable(onClick)
            .padding(horizontal = 16.hdp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = Color(0xFF1A1A1A),
            // Longer labels use a smaller font so they fit the chip
            fontSize = (if (text.length <= 6) 24 else 22).hsp,
            lineHeight = 36.hsp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
