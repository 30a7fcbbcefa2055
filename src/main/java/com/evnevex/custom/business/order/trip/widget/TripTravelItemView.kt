/*
 * Shows a title and a content line. setDate writes both texts each time it is called.
 */
package com.evnevex.custom.business.order.trip.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.evnevex.custom.databinding.ViewTripTravelItemBinding
class TripTravelItemView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    private val binding = ViewTripTravelItemBinding.inflate(LayoutInflater.from(context),this,false)

    init {
        addView(binding.root)
    }

    /**
     * Passing null for either argument clears that text view.
     */
    fun setDate(title: String?,content: String?) {
        binding.tripTravelItemTitleTv.text = title
        binding.tripTravelItemContentTv.text = content
    }
}
