/*
 * Row view for one hot destination, showing the place's name and its English name in two text
 * views. setSearchPlaceInfoBean and update write the same two fields, so either can fill the row;
 * update ignores position and the extra data.
 */
package com.evnevex.custom.business.search.hot

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evnevex.custom.core.data.bean.SearchPlaceInfoBean
import com.evnevex.custom.databinding.SearchHotItemLayoutBinding
import adapter.BindableItemView
import adapter.CCExtraData

class DestinationItemView : FrameLayout, BindableItemView<SearchPlaceInfoBean> {

    private val binding: SearchHotItemLayoutBinding

    fun setSearchPlaceInfoBean(_data: SearchPlaceInfoBean) {
        binding.textView23.text = _data.placeName
        binding.textView22.text = _data.placeNameEn

    }

    @JvmOverloads
    public constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // The layout is inflated without attaching and then added, so it becomes this frame's
        // single child.
        binding = SearchHotItemLayoutBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    override fun update(_data: SearchPlaceInfoBean, position: Int, ccExtListener: CCExtraData?) {
        binding.textView23.text = _data.placeName
        binding.textView22.text = _data.placeNameEn
    }
}
