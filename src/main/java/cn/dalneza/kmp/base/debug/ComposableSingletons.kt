/*
 * Keeps single, fixed composable lambdas that draw the debug overlay's title, button labels and
 * close glyph as plain Text.
 */
package cn.dalneza.kmp.base.debug

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import cn.dalneza.kmp.theme.hsp

/**
 * Shared composable lambdas used by the debug overlay.
 */
public object HDebugOverlayLabels {
    
    internal val debugLogsTitle: @Composable () -> Unit = {
        Text("Debug Logs")
    }
    
    /**
     * The RowScope receiver matches the content slot of Material3 buttons.
     */
    internal val clearButton: @Composable RowScope.() -> Unit = {
        Text("Clear")
    }
    
    /**
     * Unlike the other labels, this one sets an explicit font size of 40 hsp.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Text(
            text = "✕",
            fontSize = 40.hsp
        )
    }
    
    internal val copyCurlButton: @Composable RowScope.() -> Unit = {
        Text("Copy cURL")
    }
    
    internal val closeButton: @Composable RowScope.() -> Unit = {
        Text("Close")
    }
}
