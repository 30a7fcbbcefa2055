/*
 * Snapshots an activity's decor view into a bitmap that is held only through a weak reference, so
 * this object alone never keeps the bitmap alive. The drawing-cache path runs first. Any exception
 * switches to drawing the view onto a fresh canvas, and a second failure leaves no new capture
 * stored.
 */
package com.evnevex.custom.core.utils.jar

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import java.lang.ref.WeakReference

object BlurScreenCapture {
    private var drawingCacheBitmapWF: WeakReference<Bitmap>? = null

    @JvmStatic
    fun capture(activity: Activity?) {
        // The previous reference is cleared before the activity check, so an earlier capture is
        // dropped even when this call returns early.
        drawingCacheBitmapWF?.let { reference ->
            reference.get()?.let { reference.clear() }
        }
        if (activity == null || activity.isFinishing) {
            return
        }
        var drawingCache: Bitmap? = null
        val window = activity.window
        val decorView = window.decorView
        try {
            decorView.isDrawingCacheEnabled = true
            decorView.buildDrawingCache()
            // Measuring with EXACTLY at the current size keeps it unchanged: 1080 by 2340 stays
            // 1080 by 2340. The copy below reads those values back as measuredWidth and
            // measuredHeight.
            decorView.measure(
                View.MeasureSpec.makeMeasureSpec(
                    decorView.width,
                    View.MeasureSpec.EXACTLY
                ),
                View.MeasureSpec.makeMeasureSpec(
                    decorView.height,
                    View.MeasureSpec.EXACTLY
                )
            )
            decorView.layout(
                decorView.x.toInt(),
                decorView.y.toInt(),
                decorView.x.toInt() + decorView.measuredWidth,
                decorView.y.toInt() + decorView.measuredHeight
            )
            // If this copy throws, control jumps to the catch before the cleanup below, so the
            // catch repeats that cleanup.
            drawingCache = Bitmap.createBitmap(
                decorView.drawingCache,
                0,
                0,
                decorView.measuredWidth,
                decorView.measuredHeight
            )
            decorView.isDrawingCacheEnabled = false
            decorView.destroyDrawingCache()
        } catch (e: Exception) {
            decorView.isDrawingCacheEnabled = false
            decorView.destroyDrawingCache()
            try {
                // RGB_565 stores two bytes per pixel and has no alpha channel.
                drawingCache = Bitmap.createBitmap(
                    decorView.width,
                    decorView.height,
                    Bitmap.Config.RGB_565
                )
                val canvas = Canvas(drawingCache)
                decorView.draw(canvas)
            } catch (e2: Exception) {
            }
        }
        if (drawingCache != null) {
            drawingCacheBitmapWF = WeakReference(drawingCache)
        }
    }
}
