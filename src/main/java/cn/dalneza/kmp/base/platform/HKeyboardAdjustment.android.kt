/*
 * Android keyboard helpers for Compose. Two effects switch the Activity window's softInputMode and
 * put the saved mode back when they leave composition. The remember functions each attach a global
 * layout listener to the root view, compute once right away and again on every layout pass, and
 * publish the result through a MutableState so callers recompose when it changes. Height and top
 * compare the root height with the visible display frame and the IME inset, while visibility
 * relies mainly on isVisible(ime).
 */
package cn.dalneza.kmp.base.platform

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Android：将 Window 的 softInputMode 设置为 adjustResize，
 * 键盘会压缩内容区域；离开组合时恢复原来的 softInputMode。
 */
@Composable
fun KeyboardResizeEffect() {
    val context = LocalContext.current
    // Keyed on context, so a new context first runs onDispose, restoring the old mode, and then
    // captures and overrides again.
    DisposableEffect(context) {
        val activity = context.findActivity()
        val window = activity?.window
        // The mode is read before it is overwritten; if no Activity is found, window is null and
        // nothing is changed or restored.
        val savedMode = window?.attributes?.softInputMode
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        onDispose {
            if (window != null && savedMode != null) {
                window.setSoftInputMode(savedMode)
            }
        }
    }
}

/**
 * Android：将 Window 的 softInputMode 设置为 adjustNothing，
 * 防止系统在键盘弹出时主动滚动或缩放 Activity 根布局；
 * 离开组合时恢复原来的 softInputMode。
 */
@Composable
fun KeyboardFixedRootEffect() {
    val context = LocalContext.current
    DisposableEffect(context) {
        val activity = context.findActivity()
        val window = activity?.window
        val savedMode = window?.attributes?.softInputMode
        // Works the same way as KeyboardResizeEffect but applies adjustNothing; each effect
        // restores only the mode it saw when it started.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        onDispose {
            if (window != null && savedMode != null) {
                window.setSoftInputMode(savedMode)
            }
        }
    }
}

/**
 * Returns the height field of the shared frame computation, which is the default KeyboardFrameDp
 * height whenever the keyboard counts as hidden.
 */
@Composable
fun rememberKeyboardHeightDp(): Float {
    return rememberKeyboardFrameDp().height
}

/**
 * Android：返回键盘高度与键盘顶边（dp）。
 *
 * * 键盘高度取 `rootView.height - getWindowVisibleDisplayFrame().bottom` 与
 *   [WindowInsetsCompat.Type.ime] bottom inset 中的较大者。
 * * 不超过 80dp 时视为键盘隐藏，发布默认的 [KeyboardFrameDp]。
 */
@Composable
private fun rememberKeyboardFrameDp(): KeyboardFrameDp {
    val density = LocalDensity.current.density
    val view = LocalView.current
    // The holder is keyed on view only, so the last frame survives a density change while the
    // effect below re-registers with the new density.
    val holder = remember(view) { mutableStateOf(KeyboardFrameDp()) }

    DisposableEffect(view, density) {
        val root = view.rootView
        // A single Rect is reused by every layout callback instead of allocating one per pass.
        val rect = Rect()

        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            updateKeyboardFrame(
                rootView = root,
                rect = rect,
                density = density,
                holder = holder,
            )
        }

        root.viewTreeObserver.addOnGlobalLayoutListener(listener)

        // Runs immediately so the holder is filled before the first layout event arrives.
        updateKeyboardFrame(
            rootView = root,
            rect = rect,
            density = density,
            holder = holder,
        )

        onDispose {
            // ViewTreeObserver throws IllegalStateException when used after it is no longer alive,
            // so removal happens only while it is alive.
            if (root.viewTreeObserver.isAlive) {
                root.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        }
    }

    return holder.value
}

private fun updateKeyboardFrame(
    rootView: View,
    rect: Rect,
    density: Float,
    holder: MutableState<KeyboardFrameDp>,
) {
    rootView.getWindowVisibleDisplayFrame(rect)
    val rootHeight = rootView.height
    // A root that is not laid out or an empty visible frame gives no usable measurement, so the
    // hidden default is published.
    if (rootHeight <= 0 || rect.bottom <= 0) {
        holder.value = KeyboardFrameDp()
        return
    }
    // Example: rootHeight 2400, rect.bottom 1500 gives windowDiff 900; with imeBottom 880 and
    // density 3, keyboardPx is 900 and the threshold is 240.
    val windowDiff = (rootHeight - rect.bottom).coerceAtLeast(0)
    val imeBottom = ViewCompat.getRootWindowInsets(rootView)
        ?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0
    val keyboardPx = maxOf(windowDiff, imeBottom)
    val threshold = 80f * density
    holder.value = if (keyboardPx > threshold) {
        // 窗口差值足够大时直接使用可见区域底部作为键盘顶边，否则由根视图高度减去键盘高度得到
        val topPx = if (windowDiff > threshold) rect.bottom else rootHeight - keyboardPx
        KeyboardFrameDp(keyboardPx / density, topPx / density)
    } else {
        KeyboardFrameDp()
    }
}

/**
 * Android：返回内容视图被键盘遮挡的高度（dp）。
 *
 *  - 隐藏 / 视图尚未布局：0f
 *  - 可见：视图在屏幕上的底边与可见显示区域底部之差；可见区域未知时使用系统 IME inset bottom。
 */
@Composable
fun rememberKeyboardContentInsetDp(): Float {
    val density = LocalDensity.current.density
    val view = LocalView.current
    // Unlike the other holders, this one is also keyed on density, so it restarts at 0f when
    // density changes.
    val holder = remember(view, density) { mutableStateOf(0f) }

    DisposableEffect(view, density) {
        val root = view.rootView
        val rect = Rect()
        val location = IntArray(2)

        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            updateContentInset(view, density, root, rect, location, holder)
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(listener)
        updateContentInset(view, density, root, rect, location, holder)

        onDispose {
            if (root.viewTreeObserver.isAlive) {
                root.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        }
    }

    return holder.value
}

private fun updateContentInset(
    view: View,
    density: Float,
    root: View,
    rect: Rect,
    location: IntArray,
    holder: MutableState<Float>,
) {
    // `isVisible(ime)` 为真，或 IME inset bottom 超过 80dp 时，视为键盘可见。
    val rootInsets = ViewCompat.getRootWindowInsets(view)
    val imeTypes = WindowInsetsCompat.Type.ime()
    val imeInsets = rootInsets?.getInsets(imeTypes)?.bottom ?: 0
    val imeVisible = rootInsets?.isVisible(imeTypes) == true || imeInsets > 80f * density

    // A view height of zero or less means the view has not been laid out yet.
    if (!imeVisible || view.height <= 0) {
        holder.value = 0f
        return
    }

    // 优先将键盘可见顶部转换为屏幕坐标，计算视图底边被遮挡的部分；
    // 可见区域未知时回退到 IME inset。
    root.getWindowVisibleDisplayFrame(rect)
    view.getLocationOnScreen(location)
    val relativeBottom = rect.bottom
    // Example: view top at 200 with height 2000 ends at 2200; with rect.bottom 1500, 700px are
    // covered, 233.3dp at density 3, and a view ending above 1500 clamps to 0.
    val occludedByViewport = if (relativeBottom > 0) {
        (location[1] + view.height - relativeBottom).coerceAtLeast(0)
    } else {
        // Without a visible frame, the raw IME bottom inset is used as the covered height.
        imeInsets
    }
    holder.value = occludedByViewport / density
}

/**
 * Android：使用 [WindowInsetsCompat.Type.ime] 判断键盘是否可见。
 * 缺少 RootWindowInsets 时，回退为判断窗口可见区域差值是否超过 80dp。
 */
@Composable
fun rememberKeyboardVisible(): Boolean {
    val density = LocalDensity.current.density
    val view = LocalView.current
    val holder = remember(view) { mutableStateOf(false) }

    DisposableEffect(view, density) {
        val root = view.rootView
        val rect = Rect()
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            updateKeyboardVisibility(root, rect, density, holder)
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(listener)
        updateKeyboardVisibility(root, rect, density, holder)
        onDispose {
            if (root.viewTreeObserver.isAlive) {
                root.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        }
    }

    return holder.value
}

private fun updateKeyboardVisibility(
    view: View, rect: Rect, density: Float,
    holder: MutableState<Boolean>,
) {
    view.getWindowVisibleDisplayFrame(rect)
    val insets = ViewCompat.getRootWindowInsets(view)
    val types = WindowInsetsCompat.Type.ime()
    // When insets exist, isVisible alone decides and no 80dp threshold is applied.
    val visible = if (insets != null) {
        insets.isVisible(types)
    } else {
        // Example: height 2400 and rect.bottom 1500 give 900px, which exceeds 240px at density 3,
        // so the keyboard counts as visible.
        val windowDiff = (view.height - rect.bottom).coerceAtLeast(0)
        windowDiff > 80f * density
    }
    holder.value = visible
}

/**
 * Android：返回键盘可见时键盘顶边的 Y 坐标（dp）。
 * 未检测到键盘时使用 [KeyboardFrameDp] 的默认值。
 *
 * 窗口差值（view.height − rect.bottom）超过阈值时使用 `visibleDisplayFrame.bottom`，
 * 否则由根视图高度减去键盘高度得到。
 */
@Composable
fun rememberKeyboardTopDp(): Float {
    // Shares the frame computation with rememberKeyboardHeightDp, so both values always come from
    // the same measurement rules.
    return rememberKeyboardFrameDp().top
}

/**
 * Unwraps ContextWrapper layers through baseContext until an Activity appears, since Activity is
 * itself a ContextWrapper; returns null when the chain ends at a context that is not a wrapper.
 */
private fun Context.findActivity(): Activity? {
    var current = this
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}
