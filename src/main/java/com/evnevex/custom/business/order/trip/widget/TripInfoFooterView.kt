/*
 * Wraps a footer layout and exposes a single hook for its add-poi area.
 */
package com.evnevex.custom.business.order.trip.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.evnevex.custom.databinding.ViewTripInfoFooterBinding
class TripInfoFooterView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    private val binding = ViewTripInfoFooterBinding.inflate(LayoutInflater.from(context),this,false)

    init {
        addView(binding.root)
    }

    /**
     * Calling this again replaces the earlier listener, and passing null removes it. Until it is
     * called, a tap on the area does nothing.
     */
    fun onClickAddPoi(l: View.OnClickListener?) {
        binding.tripAddPoiLayout.setOnClickListener(l)
    }
}
