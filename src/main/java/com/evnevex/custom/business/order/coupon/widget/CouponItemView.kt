/*
 * Renders one coupon card from a CouponBean: name, validity line, a status label, and a price or
 * text amount whose format depends on couponType. The adapter path update(bean, position, extra)
 * shows the status label and wires its click to the activity's listener, while other widgets call
 * update(bean, true) and then call setAvailable themselves. setAvailable recolours the texts and
 * swaps the inner background, so it has to follow update whenever the label is hidden.
 */
package com.evnevex.custom.business.order.coupon.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.evnevex.custom.R
import com.evnevex.custom.business.order.coupon.CouponActivity
import com.evnevex.custom.core.data.bean.CouponBean
import com.evnevex.custom.core.utils.jar.CommonUtils

import adapter.BindableItemView
import adapter.CCExtraData

import com.evnevex.custom.databinding.ViewCouponItemBinding

class CouponItemView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), BindableItemView<CouponBean> {

    private val binding = ViewCouponItemBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
        setBackgroundResource(R.drawable.coupon_item_bg)
    }

    fun setAvailable(isAvailable: Boolean) {
        // Selection is inverted: an unavailable coupon puts this view and its status label in the
        // selected state, while an available one clears it.
        isSelected = !isAvailable
        // Available coupons use one colour for the main texts and another for the time line;
        // unavailable ones use a single colour for all five texts.
        val textColor = if (isAvailable) -0xecebeb else -0x666667 //是否可用
        val timeTextColor = if (isAvailable) -0x969392 else -0x666667 //是否可用
        binding.itemCouponPriceTv.setTextColor(textColor)
        binding.itemCouponConditionTv.setTextColor(textColor)
        binding.itemCouponPricetextTv.setTextColor(textColor)
        binding.itemCouponTitleTv.setTextColor(textColor)
        binding.itemCouponTimeTv.setTextColor(timeTextColor)
        binding.itemCouponStateTv.isSelected = !isAvailable
        binding.itemCouponBg.setBackgroundResource(if (isAvailable) R.drawable.coupon_bg_available else R.drawable.coupon_bg_unavailable)
    }

    override fun update(couponBean: CouponBean, position: Int, ccExtListener: CCExtraData?) {
        update(couponBean, false)
        // The listener is replaced on every bind, so it captures the current bean and position;
        // with any other CCExtraData, or with null, a click does nothing.
        binding.itemCouponStateTv.setOnClickListener {
            if (ccExtListener is CouponActivity.CCListExtraData) {
                ccExtListener.listener.onClickUseCoupon(couponBean, position)
            }
        }
    }

    fun update(couponBean: CouponBean, isHideStateView: Boolean) {
        binding.itemCouponTitleTv.text = couponBean.couponName
        val validDateDisplay = "有效期：" + couponBean.validDate
        binding.itemCouponTimeTv.text = validDateDisplay
        if (isHideStateView) {
            binding.itemCouponStateTv.visibility = GONE
        } else {
            binding.itemCouponStateTv.visibility = VISIBLE
            binding.itemCouponStateTv.text = couponBean.couponStatusStr
            setAvailable(couponBean.isAvailable)
        }
        // A non-empty amountDisplayCopy replaces the numeric price and hides the condition line;
        // otherwise the condition line shows only when displayText is non-empty.
        if (TextUtils.isEmpty(couponBean.amountDisplayCopy)) {
            binding.itemCouponPricetextTv.visibility = GONE
            binding.itemCouponPriceTv.visibility = VISIBLE
            if (TextUtils.isEmpty(couponBean.displayText)) {
                binding.itemCouponConditionTv.visibility = GONE
            } else {
                binding.itemCouponConditionTv.visibility = VISIBLE
                binding.itemCouponConditionTv.text = couponBean.displayText
            }
        } else {
            binding.itemCouponPricetextTv.visibility = VISIBLE
            binding.itemCouponPricetextTv.text = couponBean.amountDisplayCopy
            binding.itemCouponPriceTv.visibility = GONE
            binding.itemCouponConditionTv.visibility = GONE
        }
        // The price text is set here even when the branch above hid it; a couponType other than 1,
        // 2 or 3 leaves whatever text the view kept from an earlier bind.
        when (couponBean.couponType) {
            1 -> {
                val couponDiscount_2 = couponBean.couponDiscountText
                val discount = "${couponDiscount_2}折"
                val disStringBuilder = SpannableString(discount)
                // For couponDiscountText "8.5" the string is "8.5折" and the span covers index 3 to
                // 4, so only the trailing 折 shrinks to 40% size.
                disStringBuilder.setSpan(
                    RelativeSizeSpan(0.4f),
                    couponDiscount_2.length,
                    couponDiscount_2.length + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.itemCouponPriceTv.text = disStringBuilder
            }

            // Types 2 and 3 build the same text: only the leading ¥, at index 0 to 1, is drawn at
            // half size.
            2 -> {
                val disReduce = "¥" + CommonUtils.desplayPrice(couponBean.couponAmount)
                val disReduceStringBuilder = SpannableString(disReduce)
                disReduceStringBuilder.setSpan(
                    RelativeSizeSpan(0.5f),
                    0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.itemCouponPriceTv.text = disReduceStringBuilder
            }

            3 -> {
                val disReduce = "¥" + CommonUtils.desplayPrice(couponBean.couponAmount)
                val disReduceStringBuilder = SpannableString(disReduce)
                disReduceStringBuilder.setSpan(
                    RelativeSizeSpan(0.5f),
                    0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.itemCouponPriceTv.text = disReduceStringBuilder
            }
        }
    }

}
