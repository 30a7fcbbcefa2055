/*
 * Decides whether the app counts as a development build and, when inspection is enabled, has
 * Compose expose test tags as resource ids for the subtree.
 */
package cn.dalneza.kmp.base.platform

import android.os.Debug
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

/**
 * Each class is looked up by reflection; a missing class or DEBUG field yields null and is
 * skipped.
 */
private val DEBUG_BUILD_CONFIG_CLASS_NAMES = listOf(
    "com.evnevex.custom.BuildConfig",
    "com.drasavan.guide.BuildConfig",
    "com.hcore.base.BuildConfig",
)

// 调试器已连接，或任一已知 BuildConfig 的 DEBUG 为 true 时视为开发构建。
fun hIsDevelopmentBuild(): Boolean =
    Debug.isDebuggerConnected() || Debug.waitingForDebugger() ||
        DEBUG_BUILD_CONFIG_CLASS_NAMES.any { className ->
            runCatching { Class.forName(className).getField("DEBUG").getBoolean(null) }.getOrNull() == true
        }

/**
 * The semantics modifier is added only when enabled is true at composition time.
 */
fun Modifier.hUiNodeInspectionRoot(): Modifier = composed {
    if (HUiNodeInspection.enabled) {
        Modifier.semantics { testTagsAsResourceId = true }
    } else {
        Modifier
    }
}
