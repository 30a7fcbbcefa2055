/*
 * A WebView that reports each scroll change to one optional callback, passing both the scroll
 * delta and the new position.
 */
package com.evnevex.custom.core.widget.web

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

open class ScrollWebView : WebView {
    private var onScrollChangedCallback: OnScrollChangedCallback? = null

    /**
     * A null context throws here, because each constructor asserts it is non-null.
     */
    constructor(context: Context?) : super(context!!) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!, attrs, defStyle
    ) {
    }


    /**
     * Impliment in the activity/fragment/view that you want to listen to the webview
     */
    interface OnScrollChangedCallback {
        fun onScroll(dx: Int, dy: Int, l: Int, t: Int)
    }

    /**
     * A scroll from (0, 100) to (0, 130) calls onScroll(0, 30, 0, 130), with the deltas before the
     * new position.
     */
    public override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        onScrollChangedCallback?.onScroll(l - oldl, t - oldt, l, t)
    }

    fun getOnScrollChangedCallback(): OnScrollChangedCallback? {
        return onScrollChangedCallback
    }

    fun setOnScrollChangedCallback(mOnScrollChangedCallback: OnScrollChangedCallback?) {
        onScrollChangedCallback = mOnScrollChangedCallback
    }

}
