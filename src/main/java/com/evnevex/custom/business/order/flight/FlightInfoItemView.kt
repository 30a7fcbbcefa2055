package com.evnevex.custom.business.order.flight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evnevex.custom.core.data.bean.FlightBean
import adapter.BindableItemView
import adapter.CCExtraData
import com.evnevex.custom.databinding.FlightInfoItemLayoutBinding

/**
 * Row view for one flight in the flight list; `update` fills the title with the company and flight
 * number joined by a space, and the departure and arrival airports with their times.
 */
class FlightInfoItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), BindableItemView<FlightBean> {

    /**
     * Inflated without attaching to this layout, then added in `init`, so the row root sits inside
     * this FrameLayout.
     */
    private val binding: FlightInfoItemLayoutBinding = FlightInfoItemLayoutBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    override fun update(_data: FlightBean, position: Int, listener: CCExtraData?) {
        binding.flightInfoItemTitle.text = "${_data.company} ${_data.flightNo}"
        binding.fromCity.text = _data.depAirportName
        binding.fromCityTime.setText(_data.depTime)
        binding.endCity.text = _data.arrAirportName
        binding.endCityTime.setText(_data.arrivalTime)
    }

}
