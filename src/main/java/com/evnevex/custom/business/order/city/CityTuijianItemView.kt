/*
 * Shows one continent name as a row in the recommended city list and highlights the row whose
 * position matches the selected position stored through updatePos. Because update compares against
 * that stored value, updatePos has to be called with the current selection before update for the
 * row to draw the right state.
 */
package com.evnevex.custom.business.order.city

import adapter.BindableItemView
import adapter.CCExtraData
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.evnevex.custom.core.data.bean.SearchTuijianCityBean
import com.evnevex.custom.databinding.CityTuijianItemLayoutBinding

class CityTuijianItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), BindableItemView<SearchTuijianCityBean.ContinentList>, CCViewSelectPosition {
    /**
     * Inflated without attaching so that init can add the root to this FrameLayout explicitly.
     */
    private val binding: CityTuijianItemLayoutBinding = CityTuijianItemLayoutBinding.inflate(LayoutInflater.from(context), this, false)
    /**
     * Selected position; it defaults to 0, so the first row is highlighted until updatePos says
     * otherwise.
     */
    private var pos = 0

    init {
        addView(binding.root)
    }

    override fun update(_data: SearchTuijianCityBean.ContinentList, position: Int, ccExtListener: CCExtraData?) {
        binding.tuijianListItemTv.text = _data.continentName
        // The selected row gets a white background, colored text and a visible indicator; every
        // other row gets a grey background, black text and a hidden indicator.
        if (pos == position) {
            binding.tuijianListItemLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))
            binding.tuijianListItemTv.setTextColor(Color.parseColor("#F7B500"))
            binding.tuijianListItemV.visibility = View.VISIBLE
        } else {
            binding.tuijianListItemLayout.setBackgroundColor(Color.parseColor("#F6F6F6"))
            binding.tuijianListItemTv.setTextColor(Color.parseColor("#000000"))
            binding.tuijianListItemV.visibility = View.GONE
        }
    }

    override fun updatePos(pos: Int) {
        this.pos = pos
    }
}
