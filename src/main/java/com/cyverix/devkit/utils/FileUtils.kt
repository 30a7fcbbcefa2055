package com.cyverix.devkit.utils

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException

object FileUtils {
    /**
     * Copies what the uri points at into the file at path, making its folder if needed. False when
     * the uri cannot be read.
     */
    fun saveFileFromUri(context: Context, uri: Uri, path: String): Boolean {
        val target = File(path)
        target.parentFile?.mkdirs()
        val input = try {
            context.contentResolver.openInputStream(uri)
        } catch (e: FileNotFoundException) {
            null
        } ?: return false
        input.use { source ->
            target.outputStream().use { source.copyTo(it) }
        }
        return true
    }
}
