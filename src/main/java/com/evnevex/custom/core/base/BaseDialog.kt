package com.evnevex.custom.core.base

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StyleRes
import androidx.fragment.app.FragmentManager
import com.garravex.aliyun.R
import com.cyverix.devkit.utils.HLog
import androidx.appcompat.app.AppCompatDialogFragment

abstract class BaseDialog:AppCompatDialogFragment() {

    @StyleRes
    override fun getTheme(): Int {
        return R.style.DialogFragmenStyle
    }

    @StyleRes
    open fun getWindowAnimations(): Int {
        return R.style.dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val animations: Int = getWindowAnimations()
        if (animations != 0) {
            dialog!!.window!!.attributes.windowAnimations = animations
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val theme = theme
        if (theme != 0) {
            setStyle(0, theme)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view: View? = View(context)
        try {
            resetWindow()
            view = getRootView(inflater, container, savedInstanceState)
            view.setOnTouchListener(object:View.OnTouchListener{
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    val manager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        if (requireActivity().currentFocus != null) {
                            if (requireActivity().currentFocus!!.windowToken != null) {
                                //获取InputMethodManager，隐藏软键盘
                                manager.hideSoftInputFromWindow(requireActivity().currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                            }
                        }
                    }
                    return false
                }
            })
        } catch (e: java.lang.Exception) {
            HLog.e("BaseDialogFragment加载布局出现错误", e)
        }
        return view
    }

    abstract fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    fun resetWindow() {
        val window: Window = dialog!!.window!!
        window.setBackgroundDrawableResource(android.R.color.transparent)
        val view: View = window.decorView
        view.setPadding(0,0,0,0)
        val lp: WindowManager.LayoutParams = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = getDialogHeight()
    }

    open fun getDialogHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    open fun show(manager: FragmentManager) {
        super.show(manager, null)
    }
}
