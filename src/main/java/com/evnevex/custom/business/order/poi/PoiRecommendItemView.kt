/*
 * Binds a PlayBean into the same row layout that PoiItemView uses, showing its name and address
 * with no search highlighting. The position and extra data passed to update are ignored.
 */
package com.evnevex.custom.business.order.poi

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evnevex.custom.core.data.bean.PlayBean
import adapter.CCExtraData
import adapter.BindableItemView
import kotlin.jvm.JvmOverloads
import com.evnevex.custom.databinding.PoiItemLayoutBinding

class PoiRecommendItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), BindableItemView<PlayBean> {

    /**
     * Added as the only child in init, because inflate is called with attachToRoot false.
     */
    private val binding = PoiItemLayoutBinding.inflate(LayoutInflater.from(context),this,false)

    init {
        addView(binding.root)
    }

    override fun update(_data: PlayBean, position: Int, listener: CCExtraData?) {
        binding.poiItemTitle.text = _data.nameCn
        binding.poiItemDetail.text = _data.addressCn
    }

}
