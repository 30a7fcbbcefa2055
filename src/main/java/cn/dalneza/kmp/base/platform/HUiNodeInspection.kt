/*
 * Holds a Compose-observable override; while it is null, each read of enabled falls back to the
 * development-build check.
 */
package cn.dalneza.kmp.base.platform

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object HUiNodeInspection {
    var enabledOverride: Boolean? by mutableStateOf(null)

    val enabled: Boolean
        get() = enabledOverride ?: hIsDevelopmentBuild()

    fun setEnabled(enabled: Boolean?) {
        enabledOverride = enabled
    }
}
