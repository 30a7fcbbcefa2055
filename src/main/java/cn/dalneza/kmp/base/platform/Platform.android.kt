package cn.dalneza.kmp.base.platform

import android.util.Log

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

actual fun getPlatform(): Platform = AndroidPlatform()

actual fun hlog(message: String) {
    // Every message logs at debug level under one tag, HLog.
    Log.d("HLog", message)
}

actual val pingFangFontFamily: FontFamily = FontFamily.Default
actual val pingFangMediumFontFamily: FontFamily = FontFamily.SansSerif
actual val barlowFontFamily: FontFamily = FontFamily.Default
actual val interFontFamily: FontFamily = FontFamily.Default

/**
 * Android uses the design weight unchanged.
 */
actual fun pingFangDisplayWeight(designWeight: FontWeight): FontWeight = designWeight
