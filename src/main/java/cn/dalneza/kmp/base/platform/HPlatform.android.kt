/*
 * Android hard-codes debug to true and reduce motion to off.
 */
package cn.dalneza.kmp.base.platform

val isDebug: Boolean = true

val isReduceMotionEnabled: Boolean = false
