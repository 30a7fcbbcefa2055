/*
 * Pairs a text colour and an underline flag with an optional click callback for a text span. The
 * constructors only preset these fields, and updateDrawState applies them each time the span is
 * drawn.
 */
package com.evnevex.custom.core.utils.jar

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * 类描述：文字的点击事件监听
 */
class ClickableSpanWrapper : ClickableSpan {

    /**
     * Defaults are black and underlined unless a constructor overrides them.
     */
    var color = Color.BLACK
    var isShowLine = true
    var listener: OnSpanClickListener? = null

    constructor(listener: OnSpanClickListener?) {
        this.listener = listener
    }

    constructor(color: Int, listener: OnSpanClickListener?) {
        this.color = color
        this.listener = listener
    }

    constructor(color: Int, isShowLine: Boolean, listener: OnSpanClickListener?) {
        this.color = color
        this.isShowLine = isShowLine
        this.listener = listener
    }

    override fun onClick(widget: View) {
        // A null listener makes the click do nothing.
        listener?.onClickSpan(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = isShowLine
    }

    interface OnSpanClickListener {
        fun onClickSpan(view: View?)
    }
}
