/*
 * Renders one service entry in the search results, showing its title with the search keyword
 * highlighted in orange, and reports an exposure event each time the entry is bound.
 */
package com.evnevex.custom.business.search.result.all

import adapter.BindableItemView
import adapter.CCExtraData
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.evnevex.custom.R
import com.evnevex.custom.composite.utils.CCTextHelper
import com.evnevex.custom.core.data.bean.SearchServiceBeans
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.databinding.SearchServiceItemLayoutBinding

class ResultServiceItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), BindableItemView<SearchServiceBeans> {

    /**
     * Inflated without attaching, then added once in init, so the binding's root is this view's
     * only child.
     */
    private val binding = SearchServiceItemLayoutBinding.inflate(LayoutInflater.from(context), this, false)
    init {
        addView(binding.root)
    }
    override fun update(_data: SearchServiceBeans, position: Int, ccExtListener: CCExtraData?) {
        // The keyword comes from the adapter's extra data, and title must be non-null here.
        binding.textView26.text = CCTextHelper.switchReadTxt(_data.title!!, ccExtListener?.extObject?.toString()?:"", ContextCompat.getColor(context, R.color.common_orange))
        // 神策上报
        SensorsUtils.homeSearchShow(_data.title,"服务","${ccExtListener?.extObject}")
    }
}
