package cn.dalneza.kmp.base.platform

/**
 * Fixed at 1 for every Android build.
 */
actual val hPayClient: Int = 1
