package cache

import android.content.Context
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/** The app's cache folders (internal and external): their size for the settings page, and clearing. */
class CacheManager private constructor() {

    /** The size in MB with [scale] decimals, e.g. "0.0MB" for an empty cache at scale 1. */
    fun getCacheSize(context: Context, scale: Int): String {
        val bytes = size(context.cacheDir) + size(context.externalCacheDir)
        return BigDecimal(bytes).divide(BigDecimal(1024 * 1024), scale, RoundingMode.HALF_UP).toPlainString() + "MB"
    }

    fun clearCache(context: Context) {
        clear(context.cacheDir)
        clear(context.externalCacheDir)
    }

    private fun size(file: File?): Long = when {
        file == null || !file.exists() -> 0
        file.isDirectory -> file.listFiles()?.sumOf { size(it) } ?: 0
        else -> file.length()
    }

    private fun clear(dir: File?) {
        dir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    companion object {
        private val INSTANCE = CacheManager()

        @JvmStatic
        fun getInstance(): CacheManager = INSTANCE
    }
}
