package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import kotlin.math.abs

private fun isServiceListExpanded(state: MutableState<Boolean>): Boolean = state.value

private fun setServiceListExpanded(
    state: MutableState<Boolean>,
    value: Boolean
) {
    state.value = value
}

private fun readListHeight(
    height: MutableFloatState
): Float = height.floatValue

private fun readListOffset(
    offset: MutableFloatState
): Float = offset.floatValue

// Records the list's top in window coordinates, unless it is already known while
// expanding is shown, or the header is currently offset.
private fun updateListTop(
    showExpand: Boolean,
    density: Density,
    listTop: MutableFloatState,
    headerOffset: State<Dp>,
    coordinates: LayoutCoordinates
) {
    // Once a positive top has been stored and expanding is shown, the stored top stays fixed.
    if (readListOffset(listTop) > 0f && showExpand) return
    // A header offset above 0.5 means the header is moving, so the measured top would be shifted.
    if (abs(readHeaderOffset(headerOffset)) > 0.5f) return
    // Window bounds are in pixels and are converted to Dp, so 300 px at density 2 stores 150 dp.
    storeListTop(listTop, with(density) { coordinates.boundsInWindow().top.toDp() })
}

@Composable
private fun ServiceSummaryCard(
    text: String,
    modifier: Modifier = Modifier,
    shadowAlpha: Float = 1f,
    onClick: () -> Unit = {}
) {
    // The custom shadow sits on the outer Box and the Surface elevation is 0, so only this shadow
    // is drawn. Its alpha is scaled by 0.6, so a shadowAlpha of 1 gives 0.6.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .travelOrderCssShadow(
                travelOrderCardRadius,
                20.hdp,
                Color(0x0A000000),
                24,
                shadowAlpha * 0.60f
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = travelOrderCardShape,
            color = travelOrderCardBackground,
            shadowElevation = 0.hdp,
            border = travelOrderCardBorder
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 132.hdp)
                    .noRippleClickable(onClick)
                    .padding(horizontal = 40.hdp, vertical = 48.hdp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weight lets the text take the leftover width, so the chevron stays at the
                // end and long text is cut to one line.
                Text(
                    text = text,
                    modifier = Modifier.weight(1f),
                    fontSize = 28.hsp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 36.hsp,
                    color = Color(0xFF1A1A1A),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(Modifier.width(24.hdp))
                ChevronRight(
                    size = 32.hdp,
                    color = Color(0xFF757575),
                    strokeWidth = 4.hdp
                )
            }
        }
    }
}
