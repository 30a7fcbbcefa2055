package cn.dalneza.kmp.base.platform

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.onFocusedBoundsChanged
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController

/**
 * Defaults to null so that keepKeyboardOnTap can tell it is outside any HKeyboardDismissScope and
 * do nothing.
 */
private val LocalKeyboardDismissExclusionRegistry =
    staticCompositionLocalOf<KeyboardDismissExclusionRegistry?> { null }

/**
 * Explicit low-level keyboard-dismiss handler.
 *
 * Most components should not call this directly. Use [keepKeyboardOnTap] for tap-safe regions or
 * [HKeyboardDismissScope] for page-level tap-outside dismissal.
 *
 * This stays no-op outside [HKeyboardDismissScope] so components can call it safely without
 * unexpected crashes.
 */
val LocalKeyboardDismissHandler = staticCompositionLocalOf<() -> Unit> { {} }

/**
 * Keeps tapping this element from dismissing keyboard when combined with [HKeyboardDismissScope].
 *
 * No-op outside a [HKeyboardDismissScope].
 */
fun Modifier.keepKeyboardOnTap(): Modifier =
    composed {
        val registry = LocalKeyboardDismissExclusionRegistry.current ?: return@composed this
        // A stable identity for this element across recompositions, used as its key in the
        // registry.
        val exclusionTag = remember { Any() }
        DisposableEffect(registry, exclusionTag) {
            // Drops this element's bounds when it leaves composition, so the area it occupied
            // stops keeping the keyboard open.
            onDispose { registry.remove(exclusionTag) }
        }
        // Refreshes the registered bounds every time this element is laid out or moved.
        onGloballyPositioned { coordinates ->
            registry.update(exclusionTag, coordinates)
        }
    }

/**
 * Describes the keyboard-dismiss contract for the composable subtree that it wraps.
 *
 * Tapping outside the current focused component clears focus and hides the
 * software keyboard when available. Components should not call keyboard
 * controllers themselves.
 *
 * Intentional controls should use [keepKeyboardOnTap]. Tapping the currently
 * focused component also keeps the keyboard open, so text fields do not need to
 * opt out of tap safety.
 *
 * The scope tracks two kinds of interaction windows:
 * - currently focused component bounds;
 * - components marked with [keepKeyboardOnTap].
 *
 * Tapping inside either list keeps the keyboard open. Tapping outside both
 * clears focus and hides the software keyboard.
 */
@Composable
fun HKeyboardDismissScope(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    var containerCoordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }
    var focusedCoordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }
    val exclusionRegistry = remember { KeyboardDismissExclusionRegistry() }
    // Clearing with force = true also clears focus when the focused node would otherwise hold on
    // to it.
    val dismissKeyboard = {
        keyboardController?.hide()
        focusManager.clearFocus(force = true)
    }

    CompositionLocalProvider(
        LocalKeyboardDismissHandler provides dismissKeyboard,
        LocalKeyboardDismissExclusionRegistry provides exclusionRegistry,
    ) {
        Box(
            modifier =
                modifier
                    .onGloballyPositioned { coordinates ->
                        containerCoordinates = coordinates
                    }.onFocusedBoundsChanged { coordinates ->
                        focusedCoordinates = coordinates
                    }.pointerInput(Unit) {
                        awaitPointerEventScope {
                            while (true) {
                                // The Final pass lets children such as buttons and text fields
                                // handle the tap first.
                                val event = awaitPointerEvent(pass = PointerEventPass.Final)
                                // Only a pointer lifting off counts as a tap. Consumed ups count
                                // too, so a tap on a clickable child can still dismiss.
                                val tap = event.changes.firstOrNull { it.changedToUpIgnoreConsumed() } ?: continue

                                // The tap position and bounds are read fresh on each tap, so this
                                // handler never needs restarting.
                                val containerBounds = containerCoordinates
                                val focusedVisibleBounds = focusedCoordinates
                                // Tap position in window coordinates, or null when the container is detached.
                                val tapPosition =
                                    containerBounds
                                        ?.takeIf { it.isAttached }
                                        ?.localToWindow(tap.position)
                                val focusedBounds =
                                    tapPosition
                                        ?.let { position ->
                                            val focusedRect =
                                                focusedVisibleBounds
                                                    ?.takeIf { it.isAttached }
                                                    ?.boundsInWindow()
                                            // If nothing is focused or the focused node is
                                            // detached, the rect is null, and the tap counts as
                                            // outside.
                                            focusedRect?.contains(position) == true
                                        } ?: false
                                val protectedBounds =
                                    tapPosition
                                        ?.let { position ->
                                            exclusionRegistry.contains(positionInWindow = position)
                                        } ?: false

                                // When the container is detached, tapPosition is null, both checks
                                // are false, and the keyboard is dismissed.
                                if (!focusedBounds && !protectedBounds) {
                                    dismissKeyboard()
                                }
                            }
                        }
                    },
        ) {
            content()
        }
    }
}
