/*
 * Draws only the soft shadow around the tab bar. It paints a white rounded rectangle with a shadow
 * layer, then clears the same rectangle, leaving just the halo around where the bar sits.
 */
package com.evnevex.custom.ui.main.tabbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View

internal class FigmaTabBarShadowView(
    context: Context,
    private val barHorizontalMargin: Float,
    private val shadowRadius: Float,
    private val cornerRadius: Float,
) : View(context) {
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        setShadowLayer(shadowRadius, 0f, 0f, 0x26000000)
    }
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val barBounds = RectF()

    init {
        // A software layer lets setShadowLayer draw on shapes before API 28, and gives CLEAR a
        // layer of its own to erase.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        isClickable = false
        isFocusable = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The vertical inset of shadowRadius keeps the shadow inside the view, and the horizontal
        // inset matches the bar's side margins.
        barBounds.set(
            barHorizontalMargin,
            shadowRadius,
            width - barHorizontalMargin,
            height - shadowRadius,
        )
        canvas.drawRoundRect(barBounds, cornerRadius, cornerRadius, shadowPaint)
        canvas.drawRoundRect(barBounds, cornerRadius, cornerRadius, clearPaint)
    }
}
