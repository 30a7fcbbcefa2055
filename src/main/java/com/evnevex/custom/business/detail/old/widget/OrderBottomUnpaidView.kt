/*
 * Bottom bar of an unpaid order that inflates its layout into itself as a vertical LinearLayout
 * and exposes setters the host calls to fill it. The host sets the price text, the pay button's
 * text and click handler, an optional hint and an optional price-info link. The hint is hidden
 * when its text is empty, and the price-info link is hidden when no listener is passed.
 */
package com.evnevex.custom.business.detail.old.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import utils.StringUtils
import com.evnevex.custom.databinding.ViewOrderBottomUnpaidOldBinding

class OrderBottomUnpaidView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    /**
     * Inflated with attachToRoot false and then added in init, so the inflated root becomes this
     * layout's single child.
     */
    private val binding = ViewOrderBottomUnpaidOldBinding.inflate(LayoutInflater.from(context), this, false)
    init {
        addView(binding.root)
        orientation = VERTICAL
    }

    fun setActualPrice(actualPrice: String) {
        // The price is shown exactly as given with the yuan suffix appended, so "128.00" displays
        // as "128.00元", and no formatting is applied here.
        binding.orderUnpaidPriceTv.setText(actualPrice + "元")
    }

    /**
     * 确认下单
     */
    fun setConfirmData(text: String?, listener: OnClickListener?) {
        binding.orderUnpaidPayTv.text = text
        binding.orderUnpaidPayTv.setOnClickListener(listener)
    }


    fun setHintText(hint: String?, l: OnClickListener?) {
        // An empty hint hides the view and leaves its previous text and listener untouched.
        if (StringUtils.isEmpty(hint)) {
            binding.orderUnpaidHintTv.visibility = GONE
        } else {
            binding.orderUnpaidHintTv.visibility = VISIBLE
            binding.orderUnpaidHintTv.text = hint
            binding.orderUnpaidHintTv.setOnClickListener(l)
        }
    }

    /**
     * Replaces only the pay button's listener; the text set by setConfirmData stays.
     */
    fun setOnClickConfirmListener(listener: OnClickListener?) {
        binding.orderUnpaidPayTv.setOnClickListener(listener)
    }

    fun setOnClickPriceInfoListener(onClickPriceInfoListener: OnClickListener?) {
        // A null listener hides the link instead of clearing it.
        if (onClickPriceInfoListener != null) {
            binding.orderUnpaidPriceInfoTv.setOnClickListener(onClickPriceInfoListener)
            binding.orderUnpaidPriceInfoTv.visibility = VISIBLE
        } else {
            binding.orderUnpaidPriceInfoTv.visibility = GONE
        }
    }
}
