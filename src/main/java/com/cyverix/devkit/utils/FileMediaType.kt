package com.cyverix.devkit.utils

import android.webkit.MimeTypeMap

/**
 * Turns the file types a page asks for (mime types or extensions such as "pdf" or ".docx") into
 * the mime types a document picker accepts; nothing asked for means any type.
 */
object FileMediaType {
    fun transMimeType(types: Array<String>?): Array<String> {
        val mimeTypes = types.orEmpty()
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .map { type ->
                if (type.contains("/")) type
                else MimeTypeMap.getSingleton().getMimeTypeFromExtension(type.removePrefix(".").lowercase()) ?: "*/*"
            }
            .distinct()
        return if (mimeTypes.isEmpty()) arrayOf("*/*") else mimeTypes.toTypedArray()
    }
}
