// Stand-in for Ariver / Mriver (the mPaaS mini-program engine; not served): a mini-app title bar
// frame whose background is a colour drawable, and which can swallow touches.
package com.mpaas.mriver.base.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

open class TitleBarFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val contentBgView: ColorDrawable = ColorDrawable()
    private var preventTouchEvent = true

    init {
        background = contentBgView
    }

    fun setPreventTouchEvent(prevent: Boolean) {
        preventTouchEvent = prevent
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean = preventTouchEvent || super.onTouchEvent(event)
}
