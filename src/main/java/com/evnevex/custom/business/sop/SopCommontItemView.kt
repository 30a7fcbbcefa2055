/*
 * A list row that shows a SopCommontBean's additionalTypeName next to a radio button. update
 * stores the bean and may take a selection listener from the extra data. Each tap on the row flips
 * the button and reports the bean with its new state.
 */
package com.evnevex.custom.business.sop

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evnevex.custom.core.data.bean.SopCommontBean
import adapter.BindableItemView
import adapter.CCExtraData
import kotlin.jvm.JvmOverloads
import com.evnevex.custom.databinding.CommontItemLayoutBinding

class SopCommontItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), BindableItemView<SopCommontBean> {

    private var _data: SopCommontBean? = null

    /**
     * Inflated with attachToParent set to false, so init must add the root view itself.
     */
    private val binding = CommontItemLayoutBinding.inflate(LayoutInflater.from(context), this, false)

    var onSelectListener: OnSelectListener? = null

    init {
        addView(binding.root)
    }

    private fun clickItem() {
        // The button is flipped before notifying, so the listener gets the new state; before any
        // update the reported bean is null.
        binding.radioButton.run { isChecked = !isChecked }
        onSelectListener?.onSelect(_data, binding.radioButton.isChecked)
    }

    override fun update(_data: SopCommontBean, position: Int, ccExtListener: CCExtraData?) {
        this._data = _data
        (ccExtListener?.getExtObject() as? OnSelectListener)?.run {
            this@SopCommontItemView.onSelectListener = this
        }
        binding.textView58.text = _data.additionalTypeName
        binding.itemLayout.setOnClickListener {
            clickItem()
        }
    }

    interface OnSelectListener {
        fun onSelect(_data: SopCommontBean?, isSelect: Boolean)

    }

}
