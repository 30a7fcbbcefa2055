/*
 * Renders one city search result row, showing the name with the search keyword highlighted and the
 * country name beneath it, and is bound by the list adapter through update.
 */
package com.evnevex.custom.business.order.city

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.core.utils.SearchUtils

import adapter.CCExtraData
import adapter.BindableItemView

import com.evnevex.custom.databinding.CitySearchItemLayoutBinding

class CitySearchItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), BindableItemView<CityBean> {
    /**
     * Inflated without attaching, so the init block adds the root itself as this FrameLayout's
     * only child.
     */
    private val binding = CitySearchItemLayoutBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    override fun update(_data: CityBean, position: Int, ccExtListener: CCExtraData?) {
        binding.citySearchItemLayoutTv.text = _data.name
        // The highlight keyword comes from the extras; when ccExtListener or its extObject is
        // null, nothing is highlighted.
        binding.citySearchItemLayoutTv.text = SearchUtils.matcherSearchText(Color.parseColor("#F55520"), _data.name, ccExtListener?.extObject?.toString() ?: "")
        // The country name is shown as given, with no highlighting.
        binding.citySearchItemLayoutCountry.text = _data.countryName
    }
}
