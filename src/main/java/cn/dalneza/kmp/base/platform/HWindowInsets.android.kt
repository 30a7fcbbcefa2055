/*
 * Converts the system status bar dimension from pixels to dp, using 24 dp when the resource is
 * missing or zero.
 */
package cn.dalneza.kmp.base.platform

import android.content.res.Resources

private const val ANDROID_STATUS_BAR_FALLBACK_DP = 24f

// 读取系统状态栏高度（dp），读取不到时使用默认值。
fun platformStatusBarHeightDp(): Float {
    val resources = Resources.getSystem()
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    val heightPx = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    if (heightPx > 0) {
        // For example, 63 px at density 2.625 gives 24 dp.
        return heightPx / resources.displayMetrics.density
    }
    return ANDROID_STATUS_BAR_FALLBACK_DP
}
