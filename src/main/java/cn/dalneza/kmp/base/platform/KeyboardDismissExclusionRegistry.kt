/*
 * Tracks keyed layout regions and tests whether a window position lands inside any of them.
 */
package cn.dalneza.kmp.base.platform

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

internal class KeyboardDismissExclusionRegistry {
    private val coordinates = mutableMapOf<Any, LayoutCoordinates>()

    fun update(
        key: Any,
        value: LayoutCoordinates,
    ) {
        coordinates[key] = value
    }

    fun remove(key: Any) {
        coordinates.remove(key)
    }

    fun contains(positionInWindow: Offset): Boolean {
        // Detached coordinates stay stored until removed but never match, and an update with an
        // existing key replaces its old region.
        return coordinates.values.any { value ->
            value.isAttached && value.boundsInWindow().contains(positionInWindow)
        }
    }
}
