/*
 * Builds the main screen from native views: a white root holds a blur target that wraps the page's
 * Compose content. Above it sit, in add order, a fading blurred backdrop, a gradient tint, a
 * shadow and a rounded blurred bar that hosts the Compose tab bar. Tab state arrives through the
 * MainTabHostBridge callback, which writes two Compose state fields on the UI thread and shows or
 * hides the four bottom layers together. Taps go back out through MainTabHostBridge.requestSelect.
 * The constructor installs the callback and dispose clears it, and since it is a single assignable
 * property, only the most recently built host receives state.
 */
package com.evnevex.custom.ui.main.tabbar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentActivity
import com.brimeria.kmp.capp.pages.main.MainTabHostBridge
import eightbitlab.com.blurview.BlurTarget
import eightbitlab.com.blurview.BlurView

internal class CappMainTabBarHost(
    private val activity: FragmentActivity,
) {
    /**
     * Meant for the caller to attach; children stack in add order, so each later view draws on top
     * of the earlier ones.
     */
    val rootView: FrameLayout = FrameLayout(activity).apply {
        setBackgroundColor(Color.WHITE)
    }
    /**
     * Both blur views sample what is drawn inside this target, so page content must live here to
     * show through the bar and backdrop.
     */
    private val blurTarget = BlurTarget(activity)
    private val contentView = ComposeView(activity).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }
    private val tabContentView = ComposeView(activity).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setBackgroundColor(Color.TRANSPARENT)
    }
    private val bottomBackdropBlurView = FadingBottomBlurView(activity)
    private val bottomBackdropTintView = View(activity)
    private val tabBarView = BlurView(activity)
    /**
     * Compose snapshot state read by the tab bar content; writes from the bridge callback trigger
     * recomposition.
     */
    private var selectedIndex by mutableIntStateOf(0)
    private var unreadCount by mutableIntStateOf(0)
    private val tabBarShadowView: FigmaTabBarShadowView

    init {
        blurTarget.addView(
            contentView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT),
        )
        rootView.addView(
            blurTarget,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT),
        )

        // All sizes convert from dp to px, so at density 2.0 the 62 dp bar is 124 px high.
        val cornerRadius = dp(activity, 31f)
        val sideInset = dp(activity, 16f)
        val tabBarHeight = dp(activity, 62f)
        val bottomInset = dp(activity, 24f)
        // The backdrop covers the bar plus the gap beneath it: 62 + 24 = 86 dp.
        val backdropHeight = tabBarHeight + bottomInset
        val shadowRadius = dp(activity, 27f)
        bottomBackdropBlurView.isClickable = false
        bottomBackdropBlurView.isFocusable = false
        bottomBackdropBlurView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        // Blur is configured only on API 31 and up; on older versions the view is still added, but
        // no blur is set up on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bottomBackdropBlurView
                .setupWith(blurTarget, 4f, false)
                .setBlurRadius(20f)
                .setOverlayColor(0x20FFFFFF)
                .setBlurAutoUpdate(true)
        }
        rootView.addView(
            bottomBackdropBlurView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, backdropHeight.toInt(), Gravity.BOTTOM),
        )
        // Fades from fully transparent white at the top to mostly opaque white at the bottom, over
        // the same 86 dp band.
        bottomBackdropTintView.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                0x00FFFFFF,
                0x29FFFFFF,
                0xC7FFFFFF.toInt(),
            ),
        )
        bottomBackdropTintView.isClickable = false
        bottomBackdropTintView.isFocusable = false
        bottomBackdropTintView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        rootView.addView(
            bottomBackdropTintView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, backdropHeight.toInt(), Gravity.BOTTOM),
        )
        tabBarShadowView = FigmaTabBarShadowView(activity, sideInset, shadowRadius, cornerRadius)
        rootView.addView(
            tabBarShadowView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                (2 * shadowRadius + tabBarHeight).toInt(),
                Gravity.BOTTOM,
            ).apply {
                // A negative margin of 24 − 27 = −3 dp puts the shadow view's inner bar rectangle
                // between 24 and 86 dp above the bottom, exactly under tabBarView.
                bottomMargin = (bottomInset - shadowRadius).toInt()
            },
        )
        tabBarView.background = roundedBackground(
            radius = cornerRadius,
            fillColor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) 0x1AFFFFFF else 0xE8FFFFFF.toInt(),
        )
        // Clips the blurred and tab content to the rounded outline of the background drawable.
        tabBarView.clipToOutline = true
        tabBarView.addView(
            tabContentView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT),
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            tabBarView
                .setupWith(blurTarget, 4f, false)
                .setBlurRadius(20f)
                .setOverlayColor(0x52FFFFFF)
                .setBlurAutoUpdate(true)
        }
        rootView.addView(
            tabBarView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, tabBarHeight.toInt(), Gravity.BOTTOM).apply {
                marginStart = sideInset.toInt()
                marginEnd = sideInset.toInt()
                bottomMargin = bottomInset.toInt()
            },
        )
        // Reads the state fields, so the tab bar recomposes whenever the bridge updates them.
        tabContentView.setContent {
            CappMainTabBar(
                selectedIndex = selectedIndex,
                unreadCount = unreadCount,
                onSelected = MainTabHostBridge::requestSelect,
            )
        }

        MainTabHostBridge.handleStateChanged = { state ->
            activity.runOnUiThread {
                selectedIndex = state.selectedIndex
                unreadCount = state.unreadCount
                // GONE hides the bar, shadow and backdrop together, while the page content stays
                // visible.
                val visibility = if (state.isVisible) View.VISIBLE else View.GONE
                bottomBackdropBlurView.visibility = visibility
                bottomBackdropTintView.visibility = visibility
                tabBarShadowView.visibility = visibility
                tabBarView.visibility = visibility
            }
        }
    }

    /**
     * The page content is drawn inside blurTarget, so the blur views can sample it.
     */
    fun setContent(content: @Composable () -> Unit) {
        contentView.setContent(content)
    }

    /**
     * Only detaches the bridge callback; the compositions are disposed by their view-tree
     * lifecycle strategy.
     */
    fun dispose() {
        MainTabHostBridge.handleStateChanged = null
    }

    private fun roundedBackground(radius: Float, fillColor: Int): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radius
            setColor(fillColor)
            // The 1 dp stroke width is truncated to whole pixels.
            setStroke(dp(activity, 1f).toInt(), 0xCCFFFFFF.toInt())
        }
    }

    /**
     * Multiplies by display density without rounding; callers truncate with toInt where they need
     * pixels.
     */
    private fun dp(context: Context, value: Float): Float = value * context.resources.displayMetrics.density
}
