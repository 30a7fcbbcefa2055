/*
 * Bottom action bar of the detail page. It exposes click hooks for the collect, confirm and
 * service areas, and shows the collect state through the icon's selected flag.
 */
package com.evnevex.custom.business.poa.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.evnevex.custom.databinding.ViewPoaDetailBottomBinding
class PoaDetailBottomView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null)
    : RelativeLayout(context, attrs) {

    /**
     * Inflated without attaching, then added once in init, so the root is added exactly one time.
     */
    private val binding = ViewPoaDetailBottomBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    fun onClickCollect(clickListener: View.OnClickListener?) {
        binding.poaBottomCollectLayout.setOnClickListener(clickListener)
    }

    fun setCollectState(isCollected: Boolean) {
        binding.poaBottomCollectIv.isSelected = isCollected
    }

    fun setConfirmListener(clickListener: View.OnClickListener?) {
        binding.poaBottomConfirmTv.setOnClickListener(clickListener)
    }

    fun setServiceListener(clickListener: View.OnClickListener?) {
        binding.poaBottomServiceTv.setOnClickListener(clickListener)
    }
}
