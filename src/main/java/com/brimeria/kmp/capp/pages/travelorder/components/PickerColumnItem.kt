/*
 * Draws one row of a picker column inside a lazy list, showing items[index] followed by suffix.
 * The row is highlighted when index equals selectedIndex, and a tap passes its index to onSelect.
 * The caller holds the selection and must pass the new selectedIndex back for the highlight to
 * move.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

@Composable
private fun LazyItemScope.PickerColumnItem(
    items: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    index: Int,
    suffix: String
) {
    // index must lie within items, or the list access throws; for example, items of size 2 with
    // index 2 fails.
    val text = items[index]
    // One flag sets four styles together: a grey background, dark text, size 34 instead of 30, and
    // bold weight.
    val isSelected = selectedIndex == index
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(84.hdp)
            .clip(RoundedCornerShape(20.hdp))
            .background(if (isSelected) Color(0xFFF5F7F8) else Color.Transparent)
            .clickable { onSelect(index) },
        contentAlignment = Alignment.Center
    ) {
        // A single line with an ellipsis stops a long value plus suffix from overflowing the fixed
        // 84-high row.
        Text(
            text = text + suffix,
            color = if (isSelected) Color(0xFF1A1A1A) else Color(0xFF999999),
            fontSize = (if (isSelected) 34 else 30).hsp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
