/*
 * The selection-change haptic does nothing on Android.
 */
package cn.dalneza.kmp.base.platform

fun hSelectionChangedHaptic() = Unit
