/*
 * Base for dialog fragments whose subclasses supply their view through getRootView. onCreateView
 * first sets up the dialog window, then inflates the view, then adds a touch listener that hides
 * the soft keyboard on a tap. The window gets full width, a transparent background, no decor
 * padding and the chosen gravity, which is bottom unless setGravity runs before showing. Its
 * height comes from dialogHeight or getDialogHeightNew. Theme and window animation come from
 * overridable getters, applied in onCreate and onActivityCreated.
 */
package com.evnevex.custom.base.core

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.evnevex.custom.R
import com.evnevex.custom.base.utils.UIUtils
import com.cyverix.devkit.utils.HLog

/**
 * 对话框
 */
abstract class BaseDialogFragment :AppCompatDialogFragment(){

    /**
     * 0 means unset; any other value is used directly as the window's LayoutParams height.
     */
    var dialogHeight = 0

    private var gravity = Gravity.BOTTOM

    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getTheme is overridden below, so this applies NoBgDialogFragmentStyle unless a subclass
        // returns 0.
        if (theme != 0)
            setStyle(DialogFragment.STYLE_NORMAL, theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Fallback view returned if window setup or inflation throws, so the dialog still has a
        // view.
        var rootView = View(context);
        try {
            // Requires the dialog to exist; DialogFragment creates it in onCreateDialog before
            // onCreateView.
            resetWindow()
            rootView = getRootView(inflater, container, savedInstanceState)
            rootView.setOnTouchListener{ v, event ->
                val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val view = requireActivity().currentFocus
                if (event.action == MotionEvent.ACTION_DOWN) { // 点屏幕空白区域自动隐藏软键盘
                    if (view != null && view.windowToken != null) {
                        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    }
                }
                // Returning false leaves the touch to the view's normal handling after the
                // keyboard is hidden.
                false
            }
        } catch (ex: Exception) {
            HLog.e("BaseDialogFragment加载布局出现错误", ex)
        }
        return rootView

    }

    protected fun resetWindow() {
        // Throws if there is no dialog or window; the catch in onCreateView then logs the error.
        val window = dialog!!.window!!
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.decorView.setPadding(0, 0, 0, 0)
        val wl = window.attributes
        wl.gravity = gravity
        wl.width = WindowManager.LayoutParams.MATCH_PARENT
        if (dialogHeight == 0) {
            wl.height = getDialogHeightNew()
        } else {
            wl.height = dialogHeight
        }

    }

    /**
     * 布局
     */
    abstract fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val animations = getWindowAnimations()
        if (animations != 0) {
            val window = dialog!!.window
            window!!.attributes.windowAnimations = animations
        }
    }

    override fun getTheme(): Int {
        return R.style.NoBgDialogFragmentStyle
    }

    /**
     * 获取动画效果
     */
    open fun getWindowAnimations():Int {
        return R.style.CclxAnimationBottomDialog
    }

    /**
     * 获取Dialog高度
     */
    open fun getDialogHeightNew(): Int {
        // Bottom dialogs, and any with dialogHeight set, get a third of the screen height, so a
        // 2400-pixel screen gives 800. Other gravities wrap their content. resetWindow calls this
        // only when dialogHeight is 0, so there the second test is false.
        if (gravity == Gravity.BOTTOM || dialogHeight != 0) {
            return UIUtils.screenHeight / 3
        }
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    open fun show(manager: FragmentManager) {
        // Shown with a null tag, so the fragment cannot later be found through findFragmentByTag.
        super.show(manager, null)
    }

}
