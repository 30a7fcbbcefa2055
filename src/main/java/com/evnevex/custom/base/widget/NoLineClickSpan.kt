/*
 * Makes a text span clickable without the default underline: each click is reported to the RUM
 * tracking library before the given lambda runs.
 */
package com.evnevex.custom.base.widget

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.alibabacloud.rum.android.sdk.track.TrackInstrument

// 点击事件 无下划线
class NoLineClickSpan(private val clickListener: () -> Unit) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        TrackInstrument.trackViewOnClick(widget)
        clickListener()
    }
}
