/*
 * Carries a toggle outcome: success flag, resulting selection state, and an optional reason that
 * defaults to null.
 */
package cn.dalneza.kmp.tripplan.store

data class ToggleCarResult(val success: Boolean, val selected: Boolean, val reason: String? = null)
