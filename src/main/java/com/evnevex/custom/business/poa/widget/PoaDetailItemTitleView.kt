/*
 * Defines a section title text view with black, fake-bold 15 sp text and a 16 dp left padding.
 * setPaddingTop changes only the top padding; the value is in pixels and is not converted from dp.
 */
package com.evnevex.custom.business.poa.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.evnevex.custom.core.utils.UIUtils

class PoaDetailItemTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        setPadding(UIUtils.dip2px(16f), 0, 0, 0)
        setTextColor(Color.BLACK)
        textSize = 15f
        paint.isFakeBoldText = true
    }

    fun setPaddingTop(paddingTop:Int){
        setPadding(UIUtils.dip2px(16f), paddingTop, 0, 0)
    }

    fun setTitle(text: CharSequence?) {
        setText(text)
    }
}
