/*
 * A blur view whose output fades in from the top. It renders into an offscreen layer, then masks
 * that layer with a vertical alpha gradient sized to the view's height.
 */
package com.evnevex.custom.ui.main.tabbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import eightbitlab.com.blurview.BlurView

internal class FadingBottomBlurView(context: Context) : BlurView(context) {
    private val fadeMaskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The mask is rebuilt on each size change so its stops span the full height: clear at 0,
        // partial at 42 %, opaque at the bottom.
        fadeMaskPaint.shader = LinearGradient(
            0f,
            0f,
            0f,
            h.toFloat(),
            intArrayOf(
                Color.TRANSPARENT,
                0x7A000000,
                Color.BLACK,
            ),
            floatArrayOf(0f, 0.42f, 1f),
            Shader.TileMode.CLAMP,
        )
    }

    override fun draw(canvas: Canvas) {
        // The offscreen layer is needed so DST_IN trims only this view's blur pixels and not what
        // the parent drew underneath.
        val layerCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        super.draw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), fadeMaskPaint)
        canvas.restoreToCount(layerCount)
    }
}
