package cn.dalneza.kmp.base.platform

/**
 * Fixed on Android: debug is always true and reduced motion is never reported.
 */
actual val isDebug: Boolean = true

actual val isReduceMotionEnabled: Boolean = false
