/*
 * Supplies a menu action view made of one text widget. Text, color, size and click listener are
 * stored first, and onCreateActionView copies them onto the newly inflated view.
 */
package com.evnevex.custom.business.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ActionProvider
import com.evnevex.custom.databinding.TextActionProviderBinding

class TextActionProvider(context: Context) : ActionProvider(context) {
    private var binding: TextActionProviderBinding? = null

    private var onClickListener: View.OnClickListener? = null

    var text: String? = null

    var textSize = 0

    var textColor = 0

    override fun onCreateActionView(): View {
        binding = TextActionProviderBinding.inflate(LayoutInflater.from(context))
        binding?.run {
            textActionProvider.text = text
            textActionProvider.setTextColor(textColor)
            // The integer size is converted to float; TextView.textSize treats the value as scaled
            // pixels.
            textActionProvider.textSize = textSize.toFloat()
            // The listener is looked up at click time, so setOnClickListener still takes effect
            // after inflation.
            textActionProvider.setOnClickListener { view ->
                onClickListener?.onClick(view)
            }
        }
        return binding!!.root
    }

    fun setOnClickListener(onClickListener: View.OnClickListener?) {
        this.onClickListener = onClickListener
    }

    /**
     * Only stores the values; views already created keep their old style.
     */
    fun setTextStytle(text: String?, textColor: Int, textSize: Int) {
        this.text = text
        this.textColor = textColor
        this.textSize = textSize
    }

}
