/*
 * Small stateless building blocks for the car step, each forwarding its taps straight to a
 * caller's lambda. The guarantee card reads LocalTravelOrderExpandedGuaranteeOnly while composing,
 * so whichever provider wraps it decides whether the price-detail link appears; with no provider
 * the default false shows it. SelectCarBookData carries the two addresses that the location panel
 * shows, and PlatformSafeInsets turns the system-bar insets into padding values that callers query
 * side by side.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

// Rows of the car step's selector bar and cards: divider, guarantee card, location panel, tips
// check row and save row.

/** True inside the expanded car row: its guarantee card shows the guarantee line alone. */
val LocalTravelOrderExpandedGuaranteeOnly = compositionLocalOf { false }

/** Departure and arrival shown by the selector bar's location panel. */
data class SelectCarBookData(
    val departure: String? = null,
    val arrival: String? = null,
)

/** System-bar insets as padding. */
object PlatformInsets {
    /**
     * WindowInsets.systemBars is read during composition, so a change in the insets recomposes
     * callers with new padding.
     */
    @Composable
    fun systemBars(): PlatformSafeInsets = PlatformSafeInsets(WindowInsets.systemBars.asPaddingValues())
}

/**
 * Wraps one PaddingValues; left and right are resolved for the layoutDirection passed in, while
 * top and bottom do not depend on it.
 */
class PlatformSafeInsets(private val padding: PaddingValues) {
    fun calculateBottomPadding(): Dp = padding.calculateBottomPadding()
    fun getTop(density: Density): Dp = padding.calculateTopPadding()
    fun getLeft(density: Density, layoutDirection: LayoutDirection): Dp = padding.calculateLeftPadding(layoutDirection)
    fun getRight(density: Density, layoutDirection: LayoutDirection): Dp = padding.calculateRightPadding(layoutDirection)
}

@Composable
fun ThinDivider(color: Color, modifier: Modifier = Modifier) {
    // The caller's modifier is applied first, so any padding it carries shortens the 1.hdp line
    // rather than surrounding it.
    Box(modifier = modifier.fillMaxWidth().height(1.hdp).background(color))
}

@Composable
fun TravelOrderGuaranteeCard(
    selectedText: String,
    modifier: Modifier = Modifier,
    onOpenGuaranteeDetail: () -> Unit = {},
    onOpenPriceDetail: () -> Unit = {},
) {
    // The background is drawn before the inner padding, so that padding lies inside the grey card.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color(0xFFF5F7F8), RoundedCornerShape(16.hdp))
            .padding(horizontal = 20.hdp, vertical = 16.hdp),
        verticalArrangement = Arrangement.spacedBy(12.hdp),
    ) {
        // Only the text's own width is tappable, not the whole card, and a long guarantee text is
        // cut to one line with an ellipsis.
        Text(
            text = selectedText,
            color = Color(0xFF5C86FF),
            fontSize = 24.hsp,
            lineHeight = 32.hsp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.noRippleClickable(onOpenGuaranteeDetail),
        )
        // When the local is true only the guarantee line remains, and spacedBy adds no gap for the
        // missing child.
        if (!LocalTravelOrderExpandedGuaranteeOnly.current) {
            Text(
                text = "价格明细",
                color = Color(0xFF444444),
                fontSize = 24.hsp,
                lineHeight = 32.hsp,
                modifier = Modifier.noRippleClickable(onOpenPriceDetail),
            )
        }
    }
}

/**
 * A null book shows emptyText on both lines, and both lines still report taps to their callbacks.
 */
@Composable
fun SelectCarLocationPanel(
    book: SelectCarBookData?,
    showSave: Boolean,
    enableNullCarPreview: Boolean,
    showNullCarActions: Boolean,
    emptyText: String,
    onDepartureClick: () -> Unit,
    onArrivalClick: () -> Unit,
    onSwapClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 32.hdp, vertical = 24.hdp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.hdp),
    ) {
        // weight(1f) gives the address column all space left after the swap glyph.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(16.hdp)) {
            LocationText(book?.departure, emptyText, onDepartureClick)
            LocationText(book?.arrival, emptyText, onArrivalClick)
        }
        // Without a book the swap is offered only when the empty preview allows actions.
        if (book != null || (enableNullCarPreview && showNullCarActions)) {
            Text(text = "⇅", fontSize = 32.hsp, color = Color(0xFF444444), modifier = Modifier.noRippleClickable(onSwapClick))
        }
    }
}

@Composable
private fun LocationText(value: String?, emptyText: String, onClick: () -> Unit) {
    // Blank text counts as empty, so whitespace-only text such as " " shows emptyText in the
    // lighter colour, just as null does.
    Text(
        text = value?.takeIf { it.isNotBlank() } ?: emptyText,
        color = if (value.isNullOrBlank()) Color(0xFFAAAAAA) else Color(0xFF1A1A1A),
        fontSize = 28.hsp,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier.fillMaxWidth().noRippleClickable(onClick),
    )
}

@Composable
fun BottomSaveRow(onSaveOrder: () -> Unit) {
    // Order matters here: the first padding sets a margin outside the accent background, the click
    // covers only the coloured area, and the last padding sets its height.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.hdp, vertical = 16.hdp)
            .background(travelOrderAccentColor, RoundedCornerShape(8.hdp))
            .noRippleClickable(onSaveOrder)
            .padding(vertical = 24.hdp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = "保存", color = Color.White, fontSize = 28.hsp, fontWeight = FontWeight.Medium)
    }
}
