package com.cyverix.devkit.ext

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A server time (milliseconds, or "yyyy-MM-dd HH:mm:ss") in the given pattern; text that is
 * neither stays as it is.
 */
fun String.toDateFormat(pattern: String): String {
    val date = toLongOrNull()?.let { Date(it) }
        ?: runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(this) }.getOrNull()
        ?: return this
    return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
}
