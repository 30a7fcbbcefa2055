/*
 * Renders one price line, its name and its price, for the dialog's list, and inflates its binding
 * into itself at construction.
 */
package com.evnevex.custom.business.order.priceinfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.evnevex.custom.core.data.bean.PriceInfoItemBean
import adapter.BindableItemView
import adapter.CCExtraData
import com.evnevex.custom.databinding.PriceInfoItemBinding

class PriceInfoItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), BindableItemView<PriceInfoItemBean> {

    private val binding = PriceInfoItemBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    override fun update(_data: PriceInfoItemBean, position: Int, listener: CCExtraData?) {
        binding.itemNameView.text = _data.itemName
        binding.priceView.text = _data.price
        // The divider shows under every row but the last, which is found from the Int that the
        // dialog stores in the listener. With a size of 4, only position 3 hides it. Without a
        // listener or an Int, the divider keeps whatever visibility it already had.
        if (listener?.extObject != null && listener.extObject is Int) {
            val size = listener.extObject as Int
            if (position == size - 1) {
                binding.dividerView.visibility = View.GONE
            } else {
                binding.dividerView.visibility = View.VISIBLE
            }
        }
    }
}
