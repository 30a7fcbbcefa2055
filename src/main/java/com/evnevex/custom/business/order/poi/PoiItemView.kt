/*
 * Binds one PlayBean into a list row, with its name as the title and its address as the detail
 * line. If the adapter's extra data carries a search word, the title is replaced by a version that
 * highlights the match.
 */
package com.evnevex.custom.business.order.poi

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.utils.SearchUtils
import adapter.CCExtraData
import adapter.BindableItemView
import kotlin.jvm.JvmOverloads
import com.evnevex.custom.databinding.PoiItemLayoutBinding

class PoiItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), BindableItemView<PlayBean> {

    /**
     * Inflated with attachToRoot false and then added in init, so the layout root is the only
     * child of this FrameLayout.
     */
    private val binding = PoiItemLayoutBinding.inflate(LayoutInflater.from(context),this,false)

    init {
        addView(binding.root)
    }

    override fun update(_data: PlayBean, position: Int, listener: CCExtraData?) {
        binding.poiItemTitle.text = _data.nameCn
        // When extObject carries a search word, replaces the plain title just set, coloring the part
        // of the name that matches it.
        listener?.extObject?.toString()?.let { word ->
            binding.poiItemTitle.text = SearchUtils.matcherSearchText(
                Color.parseColor("#F55520"),
                _data.nameCn,
                word
            )
        }
        binding.poiItemDetail.text = _data.addressCn
    }
}
