/*
 * Shows a switch row for one optional add-on price. setData wires the switch so that each toggle
 * writes isSelected back onto the given bean and forwards the new state, together with that bean,
 * to the listener. It also fills the subtitle from the bean's description, hiding it when that is
 * empty, and builds the content label from the free flag, name and display price. Finally it
 * resets the switch to off.
 */
package com.evnevex.custom.business.detail.old.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.evnevex.custom.core.data.bean.CarPriceBean
import com.evnevex.custom.databinding.ViewOrderSwitchOldBinding

class OrderSwitchView @JvmOverloads  constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private val binding = ViewOrderSwitchOldBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    fun setData(additionalPrice: CarPriceBean.AdditionalPrice?, listener: OnSwitchStateChangeListener?) {
        // The bean itself is mutated, so the caller's object records the user's choice.
        binding.orderSwitchView.setOnSwitchStateChangeListener { on ->
            additionalPrice?.isSelected = on
            listener?.onSwitchStateChange(on, additionalPrice)
        }

        binding.orderSwitchTitleTv.text = "增项服务"
        val additionalPriceDesc = additionalPrice?.additionalTypeDesc
        if (TextUtils.isEmpty(additionalPriceDesc)) {
            binding.orderSwitchSubtitleTv.visibility = View.GONE
        } else {
            binding.orderSwitchSubtitleTv.visibility = View.VISIBLE
            binding.orderSwitchSubtitleTv.text = additionalPriceDesc
        }

        // Example: a free item named X gives "免费X"; a paid one with display price 50 gives "X50元".
        // A null bean leaves the label null.
        var contentStr: String? = null
        if (additionalPrice != null) {
            if (additionalPrice.isFreePrice) {
                contentStr = "免费" + additionalPrice.additionalTypeName
            } else {
                contentStr = additionalPrice.additionalTypeName + additionalPrice.desplayPrice + "元"
            }
        }

        // Each setData call starts the switch off, whatever isSelected the bean already holds.
        binding.orderSwitchView.setOn(false)
        binding.orderSwitchContentTv.text = contentStr
    }

    /**
     * Receives the switch state and the same bean passed to setData, which may be null.
     */
    interface OnSwitchStateChangeListener {
        fun onSwitchStateChange(isOn: Boolean, additionalPrice: CarPriceBean.AdditionalPrice?)
    }
}
