/*
 * Draw callback that paints a fixed-color bar across the bottom of the drawn area when selected,
 * and draws nothing otherwise.
 */
package com.brimeria.kmp.capp.pages.service

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

import cn.dalneza.kmp.theme.hdp

private class DrawSelectedBorder(
    private val isSelected: Boolean,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        if (!isSelected) return
        // Converted to pixels with the scope's density; the bar's top is height minus this width,
        // so the bar ends flush at the bottom edge.
        val borderWidthPx = with(drawScope) { 4.hdp.toPx() }
        val color = Color(0xFF1A1A1A)
        // Line along the bottom edge marks the selected tab
        drawScope.drawRect(
            color = color,
            topLeft = Offset(0f, drawScope.size.height - borderWidthPx),
            size = Size(drawScope.size.width, borderWidthPx),
        )
    }
}
