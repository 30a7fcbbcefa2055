package com.garravex.wxshare

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Thumbnails for WeChat messages, which refuses thumbnails above its size limits.
 */
object BitmapUtil {

    /** bitmap as JPEG of at most maxKb kilobytes, lowering the quality as far as needed. */
    @JvmStatic
    fun bitmapToByteArray(bitmap: Bitmap, maxKb: Int, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        var quality = 100
        do {
            output.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output)
            quality -= 10
        } while (output.size() > maxKb * 1024 && quality > 0)
        if (needRecycle) {
            bitmap.recycle()
        }
        return output.toByteArray()
    }

    /**
     * The image at url, halved until its JPEG fits maxKb kilobytes; null when it can't be loaded.
     * The download runs on a worker thread, so this may be called from the main thread.
     */
    @JvmStatic
    fun getBitmap(url: String, maxKb: Int): Bitmap? {
        val executor = Executors.newSingleThreadExecutor()
        try {
            var bitmap = executor.submit<Bitmap?> {
                URL(url).openStream().use { BitmapFactory.decodeStream(it) }
            }.get(10, TimeUnit.SECONDS) ?: return null
            while (jpegSize(bitmap) > maxKb * 1024 && bitmap.width > 1 && bitmap.height > 1) {
                val smaller = Bitmap.createScaledBitmap(bitmap, bitmap.width / 2, bitmap.height / 2, true)
                bitmap.recycle()
                bitmap = smaller
            }
            return bitmap
        } catch (e: Exception) {
            return null
        } finally {
            executor.shutdown()
        }
    }

    private fun jpegSize(bitmap: Bitmap): Int {
        val output = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, output)
        return output.size()
    }
}
