/*
 * Renders one airport row in a grouped list, which can be headed by a group letter bar. update
 * fills the header, city title and airport name from an AirPort, then changeTextSize restyles the
 * row by its group (the two special header groups or an ordinary letter) and by whether it carries
 * a location entry. Delete and location taps go to the ChooseAirportDialog carried in the
 * CCExtraData extObject.
 */
package com.evnevex.custom.business.order.airport

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.evnevex.custom.R
import com.evnevex.custom.core.application.MyApplication
import com.evnevex.custom.core.data.db.entity.AirPort
import com.evnevex.custom.core.utils.UIUtils
import adapter.BindableItemView
import adapter.CCExtraData
import utils.StringUtils
import com.evnevex.custom.databinding.AirportItemLayoutBinding

open class AirportItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): FrameLayout(context, attrs), BindableItemView<AirPort> {

    /**
     * Exposed so AirportSearchItemView can hide the header after the base bind.
     */
    var binding: AirportItemLayoutBinding

    init {
        val root = this

        // Inflated without attaching and then added by hand, so the layout root becomes this
        // FrameLayout's child.
        binding = AirportItemLayoutBinding.inflate(LayoutInflater.from(context),root,false)
        addView(binding.root)

    }

    /**
     * Runs after update has set the texts, so it may overwrite the title. Each branch sets colors,
     * margins, icons and visibilities explicitly, because a recycled view still holds the previous
     * row's state. Header styling changes only when isFirst is true, which is when the header bar
     * is shown.
     */
    private fun changeTextSize(_data: AirPort, isFirst: Boolean) {
        // "热门" (hot) and "搜索" (search) are header groups, not real letters
        if (StringUtils.isEqual(_data.cityFirstLetter, "热门") || StringUtils.isEqual(_data.cityFirstLetter, "搜索")) {
            if (isFirst) {
                binding.itemSortlistCityLayout.setBackgroundColor(Color.WHITE)
                binding.catalog.setTextColor(Color.parseColor("#C1C1C1"))
                val group_layout_params = binding.itemSortlistCityLayout.layoutParams as ConstraintLayout.LayoutParams
                // The 热门 header gets a 10dp top gap and the 搜索 header gets none.
                group_layout_params.setMargins(0, if (StringUtils.isEqual(_data.cityFirstLetter, "热门")) UIUtils.dip2px(10f) else 0, 0, 0)
                binding.itemSortlistCityLayout.layoutParams = group_layout_params
            }
            if (StringUtils.isEqual(_data.cityFirstLetter, "搜索")) {
                // Search rows show the airport name as the title and hide the second line.
                binding.airportItemTitle.text = _data.airportName
                binding.airportItemName.visibility = View.GONE
            } else {
                binding.airportItemName.visibility = View.VISIBLE
            }
        } else {
            if (isFirst) {
                binding.itemSortlistCityLayout.setBackgroundColor(Color.parseColor("#F4F4F4"))
                binding.catalog.setTextColor(Color.parseColor("#000000"))
                val group_layout_params = binding.itemSortlistCityLayout.layoutParams as ConstraintLayout.LayoutParams
                group_layout_params.setMargins(0, 0, 0, 0)
                binding.itemSortlistCityLayout.layoutParams = group_layout_params
            }
            binding.airportItemName.visibility = View.VISIBLE
        }
        // A non-empty locationName turns the row into the location entry: white header, no delete
        // tab, the location action shown and the airport name line hidden.
        if (!TextUtils.isEmpty(_data.locationName)) {
            binding.catalog.setTextColor(Color.parseColor("#C1C1C1"))
            binding.rubbishTab.visibility = View.GONE
            binding.itemSortlistCityLayout.setBackgroundColor(Color.WHITE)
            binding.locationTv.visibility = View.VISIBLE
            binding.airportItemName.visibility = View.GONE
            // Only this exact value shows the airport name with ic_location and the matching
            // label. Any other non-empty value keeps the city title and uses ic_location_blue.
            if ("定位已开启" == _data.locationName) {
                binding.locationTv.text = "重新定位"
                binding.airportItemTitle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(MyApplication.appContext, R.drawable.ic_location), null, null, null)
                binding.airportItemTitle.text = _data.airportName
            } else {
                binding.airportItemTitle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(MyApplication.appContext, R.drawable.ic_location_blue), null, null, null)
                binding.locationTv.text = "开启定位"
            }
        } else {
            binding.rubbishTab.visibility = View.VISIBLE
            binding.locationTv.visibility = View.GONE
            // Clears an icon left over from a recycled location row.
            binding.airportItemTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
        // Sets the delete tab's final visibility, replacing the earlier settings. It shows only on
        // the first row of the 搜索 group, where the location action is also hidden. The
        // non-short-circuit and evaluates both operands.
        if (StringUtils.isEqual(_data.cityFirstLetter, "搜索") and isFirst) {
            binding.rubbishTab.visibility = View.VISIBLE
            binding.locationTv.visibility = View.GONE
        } else {
            binding.rubbishTab.visibility = View.GONE
        }
    }

    override fun update(_data: AirPort, position: Int, listener: CCExtraData?) {
        // Only the first item of a group shows the bar with cityFirstLetter; the other items hide
        // it.
        if (_data.isFirst()) {
            binding.itemSortlistCityLayout.visibility = ViewGroup.VISIBLE
            binding.catalog.text = _data.cityFirstLetter
        } else {
            binding.itemSortlistCityLayout.visibility = ViewGroup.GONE
        }
        // These are defaults, and changeTextSize may replace the title afterwards.
        binding.airportItemTitle.text = _data.cityName
        binding.airportItemName.text = _data.airportName
        changeTextSize(_data, _data.isFirst())
        // Listeners are set again on every bind so they use the current listener. A tap does
        // nothing when the listener or its extObject is null.
        binding.rubbishTab.setOnClickListener {
            if (listener?.extObject != null) {
                (listener.extObject as ChooseAirportDialog).onDelete()
            }
        }
        binding.locationTv.setOnClickListener {
            if (listener?.extObject != null) {
                (listener.extObject as ChooseAirportDialog).openLocationPermission()
            }
        }
    }
}
