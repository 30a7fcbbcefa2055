// Stand-in for mPaaS AntUI's badge (mPaaS, a host framework, is not served): a plain red dot that
// shows a message count, hidden at zero.
package com.alipay.mobile.antui.badge

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

class AUBadgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    var msgCount: Int = 0
        set(value) {
            field = value
            text = if (value > 99) "99+" else value.toString()
            visibility = if (value > 0) VISIBLE else GONE
        }

    init {
        setTextColor(Color.WHITE)
        textSize = 10f
        gravity = Gravity.CENTER
        background = GradientDrawable().apply { cornerRadius = 100f; setColor(Color.RED) }
        visibility = GONE
    }
}
