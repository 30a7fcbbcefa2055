/*
 * Bottom bar of the detail screen: it copies the bean's service and sell descriptions into its two
 * text lines and passes clicks on the subscribe button to whatever listener the caller supplies.
 */
package com.evnevex.custom.business.poi.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.evnevex.custom.core.data.bean.PoiDetailBean
import com.evnevex.custom.databinding.ViewPoiDetailBottomBinding
import kotlin.jvm.JvmOverloads

class PoiDetailBottomView @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private val binding: ViewPoiDetailBottomBinding = ViewPoiDetailBottomBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    fun setPoiDetailBean(poiDetailBean: PoiDetailBean) {

        binding.orderUnpaidTitleTv.text = poiDetailBean.serviceDesc
        binding.orderUnpaidSubtitleTv.text = poiDetailBean.sellDesc
    }

    /**
     * Passing null clears the button's click listener.
     */
    fun setSubscribeListener(onClickListener: View.OnClickListener?) {
        binding.subscribeBtn.setOnClickListener(onClickListener)
    }


}
