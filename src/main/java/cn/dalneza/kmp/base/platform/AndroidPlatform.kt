/*
 * Supplies Android platform values; name includes the SDK level, e.g. "Android 34".
 */
package cn.dalneza.kmp.base.platform

import android.os.Build

class AndroidPlatform : Platform {
    override val name: String = "Android ${Build.VERSION.SDK_INT}"
    override val type: String = "Android"
}
