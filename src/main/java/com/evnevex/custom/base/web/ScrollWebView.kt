/*
 * Extends WebView so one optional listener hears each scroll: the platform handles the scroll
 * first, then the listener gets the step taken plus the new position. With no listener set it acts
 * as a plain WebView.
 */
package com.evnevex.custom.base.web

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

@SuppressLint("AddJavascriptInterface", "SetJavaScriptEnabled", "JavascriptInterface")
open class ScrollWebView : WebView {
    var onScrollChangedCallback: OnScrollChangedCallback? = null

    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs, defStyle)

    /**
     * 滚动的回调接口
     *
     */
    interface OnScrollChangedCallback {
        fun onScroll(dx: Int, dy: Int, l: Int, t: Int)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (onScrollChangedCallback != null) {
            // Example: a vertical scroll from t=100 to t=130 reports dy=30 and t=130.
            onScrollChangedCallback!!.onScroll(l - oldl, t - oldt, l, t)
        }
    }
}
