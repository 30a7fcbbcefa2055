/*
 * Android side of the platform layer: a platform instance, debug logging under the HLog tag, and
 * font settings built from Compose system families.
 */
package cn.dalneza.kmp.base.platform

import android.util.Log

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

fun getPlatform(): Platform = AndroidPlatform()

fun hlog(message: String) {
    Log.d("HLog", message)
}

val pingFangFontFamily: FontFamily = FontFamily.Default
/**
 * Only the medium family maps to sans-serif; the other families use the default family.
 */
val pingFangMediumFontFamily: FontFamily = FontFamily.SansSerif
val barlowFontFamily: FontFamily = FontFamily.Default
val interFontFamily: FontFamily = FontFamily.Default

fun pingFangDisplayWeight(designWeight: FontWeight): FontWeight = designWeight
