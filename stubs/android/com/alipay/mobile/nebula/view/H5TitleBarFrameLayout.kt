// Stand-in for mPaaS Nebula's title bar frame (mPaaS, a host framework, is not served): a
// FrameLayout whose background is a colour drawable the title view tints and fades.
package com.alipay.mobile.nebula.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

open class H5TitleBarFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val contentBgView: ColorDrawable = ColorDrawable()

    init {
        background = contentBgView
    }
}
