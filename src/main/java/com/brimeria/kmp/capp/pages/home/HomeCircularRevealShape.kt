/*
 * Defines a shape whose outline is a circle at a fixed center and radius, given in the same pixel
 * space as the layer. The circle ignores the size, layout direction and density it receives, so it
 * can reach past the bounds, where the layer clip cuts it off.
 */
package com.brimeria.kmp.capp.pages.home

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

internal data class HomeCircularRevealShape(
    val centerX: Float,
    val centerY: Float,
    val radius: Float
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val path = Path().apply {
            addOval(
                Rect(
                    center = Offset(x = centerX, y = centerY),
                    radius = radius
                )
            )
        }
        return Outline.Generic(path)
    }
}
