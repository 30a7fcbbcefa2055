/*
 * A row that pairs a title, an optional subtitle, a hint, a price and an explain icon with an
 * on/off switch, where the price styling follows the switch. The general setData fills the views
 * and wires up the switch. The second setData builds the title, subtitle and price text from an
 * additional price item and hands them to the first setData. In its switch callback it writes the
 * new state back into that item before notifying its own listener.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.evnevex.custom.core.data.bean.CarPriceBean
import com.evnevex.custom.core.widget.ShSwitchView
import utils.StringUtils
import com.evnevex.custom.databinding.ViewOrderSwitchBinding

class OrderSwitchView : RelativeLayout {
    private val binding: ViewOrderSwitchBinding

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // The binding is inflated without attaching so that its root can be added explicitly on
        // the next line, and every child view is reached only through this binding.
        binding = ViewOrderSwitchBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    fun setData(
        title: String?,
        subtitle: String?,
        price: String?,
        hint: String?,
        isSelected: Boolean,
        onClickExplainListener: OnClickExplainListener?,
        onSwitchStateChangeListener: ShSwitchView.OnSwitchStateChangeListener
    ) {
        binding.orderSwitchTitleTv.text = title
        // Subtitle, hint, explain icon and price are each made visible only when their value is
        // present; setData never sets them to hidden itself.
        if (!TextUtils.isEmpty(subtitle)) {
            binding.orderSwitchSubtitleTv.visibility = View.VISIBLE
            binding.orderSwitchSubtitleTv.text = subtitle
        }
        if (!TextUtils.isEmpty(hint)) {
            binding.orderSwitchHintTv.visibility = View.VISIBLE
            binding.orderSwitchHintTv.text = hint
        }
        if (onClickExplainListener != null) {
            binding.orderSwitchExplainIv.visibility = View.VISIBLE
            binding.orderSwitchExplainIv.setOnClickListener {
                onClickExplainListener.onClickExplain()
            }
        }
        if (!TextUtils.isEmpty(price)) {
            binding.orderSwitchPriceTv.visibility = View.VISIBLE
            binding.orderSwitchPriceTv.text = price
        }
        // Price styling is applied here for the initial state and again in the switch callback so
        // that it tracks every toggle: on gives the first colour at 16sp, off gives the second
        // colour at 14sp.
        binding.orderSwitch.isOn = isSelected
        binding.orderSwitchPriceTv.setTextColor(if (isSelected) -0xaaae0 else -0x666667)
        binding.orderSwitchPriceTv.textSize = (if (isSelected) 16 else 14).toFloat()
        // The caller's listener runs before the price text is restyled for the new state.
        binding.orderSwitch.setOnSwitchStateChangeListener { isOn: Boolean ->
            onSwitchStateChangeListener.onSwitchStateChange(isOn)
            binding.orderSwitchPriceTv.setTextColor(if (isOn) -0xaaae0 else -0x666667)
            binding.orderSwitchPriceTv.textSize = (if (isOn) 16 else 14).toFloat()
        }
    }

    fun setData(
        hint: String?,
        subtitle: String,
        isSelected: Boolean,
        additionalPrice: CarPriceBean.AdditionalPrice,
        listener: OnSwitchStateChangeListener?
    ) {
        // Free items show the fixed free label instead of the display price prefixed with the
        // currency sign.
        val price = if (additionalPrice.isFreePrice) "免费" else "¥" + additionalPrice.desplayPrice
        // The subtitle suffix starts as the passed subtitle and is replaced by
        // additionalTypeDescExt whenever that value is non-empty.
        var ext = subtitle
        val s = additionalPrice.additionalTypeDescExt
        if (s != null && !TextUtils.isEmpty(s)) {
            ext = s
        }
        // Example: desc "A" with suffix "B" gives "A" + StringUtils.format("B"); desc "A" with an
        // empty suffix stays "A"; an empty desc falls back to the suffix alone.
        var tmpSubtitle = additionalPrice.additionalTypeDesc
        if (!TextUtils.isEmpty(tmpSubtitle)) {
            if (!TextUtils.isEmpty(ext)) {
                ext = tmpSubtitle + StringUtils.format(ext)
                tmpSubtitle = ext
            }
        } else {
            tmpSubtitle = ext
        }
        // Name "X" with a non-empty ext "Y" becomes the title "X(Y)"; without an ext the title is
        // just "X".
        val title = additionalPrice.additionalTypeName
        val desc = additionalPrice.additionalTypeNameExt
        // A null explain listener is passed, so this path never shows the explain icon.
        setData(
            if (!TextUtils.isEmpty(desc)) "$title($desc)" else title,
            tmpSubtitle,
            price,
            hint,
            isSelected,
            null,
            ShSwitchView.OnSwitchStateChangeListener { isOn: Boolean ->
                additionalPrice.isSelected = isOn
                // The item was updated on the line above, so the listener receives it with
                // isSelected already equal to isOn.
                listener?.onSwitchStateChange(isOn, additionalPrice)
            })
    }

    /**
     * Invoked on taps of the explain icon, which is shown only when a listener is supplied.
     */
    interface OnClickExplainListener {
        fun onClickExplain()
    }

    /**
     * Reports a toggle together with the item whose isSelected has already been set to isOn.
     */
    interface OnSwitchStateChangeListener {
        fun onSwitchStateChange(isOn: Boolean, additionalPrice: CarPriceBean.AdditionalPrice?)
    }
}
