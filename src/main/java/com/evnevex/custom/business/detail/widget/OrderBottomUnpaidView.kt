/*
 * Shows the bottom pay bar of an unpaid order: the price, a struck-through original price, hints,
 * a price-info link and a confirm button. setPrice reads serviceType to choose its layout, so
 * callers set serviceType first. The other setters are independent, and each shows, hides or
 * updates only its own view.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import utils.StringUtils

import com.evnevex.custom.R
import com.evnevex.custom.core.utils.UIUtils

import com.evnevex.custom.databinding.ViewOrderBottomUnpaidBinding

class OrderBottomUnpaidView @JvmOverloads public constructor(
    context: Context?,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val binding: ViewOrderBottomUnpaidBinding =
        ViewOrderBottomUnpaidBinding.inflate(LayoutInflater.from(context), this, false)

    /**
     * Read only by setPrice, where the value 1122 switches to the two-leg layout, so assign it
     * before calling setPrice.
     */
    var serviceType: Int = 0

    init {
        addView(binding.root)
        orientation = VERTICAL

        binding.orderUnpaidDiscountTv.apply {
            // Assigning flags replaces every paint flag, which is why anti-aliasing is turned back
            // on after the strike-through is set.
            paint.flags = Paint.STRIKE_THRU_TEXT_FLAG // 中划线
            paint.isAntiAlias = true // 抗锯齿
        }
    }

    public fun isShowPriceInfo(isShow: Boolean) {
        if (isShow) {
            binding.orderUnpaidBgView.setBackgroundResource(R.drawable.order_unpaid_pay_info_bg)
        } else {
            binding.orderUnpaidBgView.setBackgroundResource(R.drawable.order_unpaid_pay_bg)
        }
    }

    /**
     * Sets the button text and its click listener; setOnClickConfirmListener writes the same
     * listener slot, so whichever is called last wins.
     */
    public fun setConfirmData(text: String?, listener: OnClickListener?) {
        binding.orderUnpaidPayTv.apply {
            this.text = text
        }
        binding.orderUnpaidPayTv.setOnClickListener(listener)
    }

    public fun setHintText(hint: String?) {
        if (StringUtils.isEmpty(hint)) {
            binding.orderUnpaidHintTv.visibility = View.GONE
        } else {
            binding.orderUnpaidHintTv.visibility = View.VISIBLE
            binding.orderUnpaidHintTv.text = hint
        }
    }

    fun setOnClickConfirmListener(listener: OnClickListener?) {
        binding.orderUnpaidPayTv.setOnClickListener(listener)
    }

    fun setOnClickPriceInfoListener(onClickPriceInfoListener: OnClickListener?) {
        // A null listener only hides the link, so a listener set earlier stays attached while the
        // link is hidden.
        if (onClickPriceInfoListener != null) {
            binding.orderUnpaidPriceInfoTv.setOnClickListener(onClickPriceInfoListener)
            binding.orderUnpaidPriceInfoTv.visibility = View.VISIBLE
        } else {
            binding.orderUnpaidPriceInfoTv.visibility = View.GONE
        }
    }

    public fun setPrice(actualPrice: String, originalPrice: String) {
        binding.orderUnpaidPriceTv.apply {
            text = "¥$actualPrice"
        }

        // For 1122, the discount view is always shown, with no text when the original price is
        // empty, and the price padding is zero.
        if (serviceType == 1122) {
            binding.orderUnpaidHintTv2.apply {
                text = "含两程"
                visibility = View.VISIBLE
            }
            binding.orderUnpaidDiscountTv.apply {
                visibility = View.VISIBLE
                text = if (StringUtils.isEmpty(originalPrice)) "" else ("¥$originalPrice")
            }

            binding.orderUnpaidPriceTv.setPadding(0, 0, 0, 0)
        } else {
            // Other types hide the discount line when the original price is empty and give the
            // price 9dp of top padding; otherwise they show the struck price and remove that
            // padding.
            if (StringUtils.isEmpty(originalPrice)) {
                binding.orderUnpaidDiscountTv.visibility = View.GONE
                binding.orderUnpaidPriceTv.setPadding(0, UIUtils.dip2px(9f), 0, 0)
            } else {
                binding.orderUnpaidDiscountTv.apply {
                    visibility = View.VISIBLE
                    text = "¥$originalPrice"
                }
                binding.orderUnpaidPriceTv.setPadding(0, 0, 0, 0)
            }
        }
    }
}
