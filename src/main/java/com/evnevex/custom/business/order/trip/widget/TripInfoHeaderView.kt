/*
 * A header for picking a trip's start and end points, each shown as a city column and a poi
 * column, plus a distance label and a "poi same" control. Column widths are fixed once in init
 * from the screen width. Each setter and on... method only forwards text, visibility or a click
 * listener to one bound view, so the caller owns all selection logic.
 */
package com.evnevex.custom.business.order.trip.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.databinding.ViewTripInfoHeaderBinding
class TripInfoHeaderView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null)
    : RelativeLayout(context, attrs) {

    private val binding = ViewTripInfoHeaderBinding.inflate(LayoutInflater.from(context),this,false)

    init {
        addView(binding.root)
        setBackgroundColor(Color.WHITE)


        // Split the usable width: 45% for the city columns, 55% for the poi columns.
        val cityWidth = ((UIUtils.getScreenWidth() - UIUtils.dip2px(30f)) * 0.45).toInt()
        val poiWidth = ((UIUtils.getScreenWidth() - UIUtils.dip2px(30f)) * 0.55).toInt()

        // Start and end rows get the same widths, so their columns line up.
        binding.tripStartCityLayout.layoutParams.width = cityWidth
        binding.tripEndCityLayout.layoutParams.width = cityWidth
        binding.tripStartPoiLayout.layoutParams.width = poiWidth
        binding.tripEndPoiLayout.layoutParams.width = poiWidth

    }

    /**
     * Null or empty clears the label. Any other value gets a leading space, so "12km" shows as "
     * 12km".
     */
    fun setDistanceStr(distanceStr: String?) {
        if(TextUtils.isEmpty(distanceStr)){
            binding.tripInfoDistanceTv.text = ""
        }else{
            binding.tripInfoDistanceTv.text = " $distanceStr"
        }
    }

    fun onChooseStartCity(l: OnClickListener?) {
        binding.tripStartCityLayout.setOnClickListener(l)
    }

    fun onChooseStartPoi(l: OnClickListener?) {
        binding.tripStartPoiLayout.setOnClickListener(l)
    }

    fun onChooseEndCity(l: OnClickListener?) {
        binding.tripEndCityLayout.setOnClickListener(l)
    }

    fun onChooseEndPoi(l: OnClickListener?) {
        binding.tripEndPoiLayout.setOnClickListener(l)
    }

    fun onClickPoiSame(l: OnClickListener?) {
        binding.tripPoiSameTv.setOnClickListener(l)
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE.
     */
    fun setPoiSameVisibility(visibility: Int) {
        binding.tripPoiSameTv.visibility = visibility
    }

    /**
     * The setters show null as empty text.
     */
    fun setStartCity(cityName: String?) {
        binding.tripStartCityTv.text = cityName
    }

    fun setStartPoi(poiName: String?) {
        binding.tripStartPoiTv.text = poiName
    }

    fun setEndCity(cityName: String?) {
        binding.tripEndCityTv.text = cityName
    }

    fun setEndPoi(poiName: String?) {
        binding.tripEndPoiTv.text = poiName
    }

}
