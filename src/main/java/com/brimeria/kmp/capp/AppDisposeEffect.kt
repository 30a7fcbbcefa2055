/*
 * Clears HNetErrorNotifier state when the owning Compose effect is disposed.
 */
package com.brimeria.kmp.capp

import androidx.compose.runtime.DisposableEffectResult
import cn.dalneza.kmp.base.net.HNetErrorNotifier

internal class AppDisposeEffect : DisposableEffectResult {
    override fun dispose() {
        HNetErrorNotifier.clear()
    }
}
