package com.evnevex.custom.core.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.evnevex.custom.core.application.MyApplication
import java.io.File

/** Files the app ships in its assets and hands to viewers from its files folder. */
object FileUtil {

    /** Copies the asset [name] to filesDir/[name] once; a copy already there is kept. */
    @JvmStatic
    fun writeNativeFile(name: String) {
        val context = MyApplication.getAppContext()
        val file = File(context.filesDir, name)
        if (file.exists()) return
        context.assets.open(name).use { input -> file.outputStream().use { input.copyTo(it) } }
    }

    /**
     * A JPEG copy of the image [file] in the cache folder, its longest side halved down to at most
     * 1280 px; when the file is no image the copy is not written (the returned file doesn't exist).
     */
    @JvmStatic
    fun compressImageFile(context: Context, file: File): File? {
        val out = File(context.cacheDir, "compress_" + file.nameWithoutExtension + ".jpg")
        out.delete()
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 1280) sample *= 2
        val bitmap = BitmapFactory.decodeFile(file.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample }) ?: return out
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        bitmap.recycle()
        return out
    }
}
