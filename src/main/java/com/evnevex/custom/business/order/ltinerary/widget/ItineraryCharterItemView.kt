/*
 * Shows a title row with a content line. init writes placeholder text in grey, setContent replaces
 * it with a real value in black, and clicks go to the inner layout.
 */
package com.evnevex.custom.business.order.ltinerary.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.evnevex.custom.databinding.ViewItineraryCharterItemBinding
class ItineraryCharterItemView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    private val binding = ViewItineraryCharterItemBinding.inflate(LayoutInflater.from(context), this, false).apply {
        addView(root)
    }

    fun init(title: String?, hint: String?) {
        binding.itineraryCharterTitleTv.text = title
        binding.itineraryCharterContentTv.text = hint
        // The hint is written as ordinary text, so only the opaque grey colour marks it as a
        // placeholder until setContent changes it.
        binding.itineraryCharterContentTv.setTextColor(0xFFC1C1C1.toInt())
    }

    fun setTitle(title: String?) {
        binding.itineraryCharterTitleTv.text = title
    }

    fun setContent(content: String?) {
        binding.itineraryCharterContentTv.text = content
        binding.itineraryCharterContentTv.setTextColor(Color.BLACK)
    }

    /**
     * The listener goes to the inner layout instead of to this view, so taps land on that layout.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        binding.itineraryCharterLayout.setOnClickListener(l)
    }

}
