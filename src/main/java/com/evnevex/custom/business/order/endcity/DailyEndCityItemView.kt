/*
 * Shows one city card in a RecyclerView: update loads the city image with a placeholder, sets the
 * city name, then resizes the card so three fit per row.
 */
package com.evnevex.custom.business.order.endcity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.evnevex.custom.R
import com.evnevex.custom.core.data.bean.SearchDailyCity
import com.evnevex.custom.core.utils.UIUtils
import adapter.BindableItemView
import adapter.CCExtraData
import image.ImageLoader
import com.evnevex.custom.databinding.DailyEndCityItemBinding

class DailyEndCityItemView : FrameLayout, BindableItemView<SearchDailyCity> {

    private val binding: DailyEndCityItemBinding

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // The binding is inflated unattached and then added, so the binding root is this
        // FrameLayout's only child.
        binding = DailyEndCityItemBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    override fun update(_data: SearchDailyCity, position: Int, ccExtListener: CCExtraData?) {
        ImageLoader.load(binding.imageView, _data.imgUrl, R.drawable.daily_end_city_placeholder);
        binding.textView61.text = _data.cityName

        // Three items per row; height keeps a fixed aspect ratio to the width
        layoutParams.apply {
            (this as RecyclerView.LayoutParams).width = (UIUtils.getScreenWidth()-UIUtils.dip2px(23f))/3
            // The result is truncated: a 330 px width gives 330 × 1.3636364 ≈ 450, so the card is
            // 450 px high.
            this.height = (width * 1.3636364f).toInt()
        }
    }
}
