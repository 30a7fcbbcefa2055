/*
 * Extends HBaseActivity to set up the window in onCreate from four public flags. Those flags are
 * read there, so subclasses must set them before this onCreate runs. Fullscreen mode takes
 * precedence over the transparent status bar, and the transparent-navigation flags apply only
 * inside the transparent-bar branch. Every path ends by asking for dark status bar text.
 */
package com.cyverix.devkit.base

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.cyverix.devkit.utils.RomUtils
import com.cyverix.devkit.utils.StatusBarUtil

open class HThemeActivity : HBaseActivity() {

    var isNeedTransparentBar = true
    var isNeedBaseTheme = true
    var isNeedHiddenBar = false
    var isNeedTransNavigation: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (hiddenSoftware()) {
            window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            )
        }

        if (isNeedBaseTheme) {
            // An explicit portrait lock is kept; any other requested orientation is reset to
            // unspecified.
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
            StatusBarUtil.setStatusBarColor(this, android.R.color.white)
        }

        if (isNeedHiddenBar) {
            // Window features must be requested before content is set; HVBActivity calls
            // setContentView only after this onCreate returns.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        } else if (isNeedTransparentBar) {
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    )
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // A transparent status bar colour only takes effect because
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS was added just above.
            window.statusBarColor = Color.TRANSPARENT
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    )
            if (isNeedTransNavigation) {
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            }
        }
        setStatusBarTextDark(true)
    }

    fun setStatusBarTextDark(isDark: Boolean, isFullMode: Boolean = true) {
        StatusBarUtil.setLightStatusBar(this, isDark, isFullMode)
        // On MIUI the visibility flags replace whatever StatusBarUtil set, so in the dark case
        // LAYOUT_STABLE is not kept.
        if (RomUtils.isMiUI()) {
            if (isDark) {
                window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            } else {
                window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            }
        }
    }

    /**
     * Always true, so onCreate always hides the soft keyboard at start. Being a final Kotlin
     * function, it cannot be overridden by subclasses.
     */
    protected fun hiddenSoftware(): Boolean = true


}
