/*
 * Swaps the built-in toolbar title for a bold, single-line, centered text view that is added as a
 * child and ellipsized at the end when too long. The title present after the parent constructor
 * runs seeds that view, and later setTitle(String?) calls write straight into it.
 */
package com.cyverix.devkit.toolbar

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.garravex.devkit.R

class Toolbar(context: Context, attrs: AttributeSet?) : androidx.appcompat.widget.Toolbar(context, attrs) {
    private var titleStr: String? = null
    private var titleTv: AppCompatTextView? = null
    init {
        titleTv = AppCompatTextView(context)
        titleTv?.setSingleLine()
        titleTv?.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
        titleTv?.ellipsize = TextUtils.TruncateAt.END
        titleTv?.gravity = Gravity.CENTER
        titleTv?.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
        titleTv?.textSize = 18f
        // titleStr is still null during construction, so this copies whatever title the parent
        // constructor already set up.
        titleTv?.text = titleStr ?: title
        // The centered text view replaces the default toolbar title
        title = ""
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER
        titleTv?.layoutParams = params
        titleTv?.let { addView(it) }
    }
    fun setTitle(title: String?){
        titleStr = title
        titleTv?.text = title
    }
}
