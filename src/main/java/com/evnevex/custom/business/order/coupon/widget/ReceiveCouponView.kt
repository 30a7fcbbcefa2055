/*
 * Renders one coupon row in a list: the bound layout is inflated into this FrameLayout, and each
 * update call fills the receive state, price, condition, title and validity from a CouponBean. The
 * adapter calls update per position and passes extra data whose concrete type decides which
 * screen's listener gets receive clicks. Text colors and the left view's selected state come from
 * setAvailable, which update calls with its computed no-coupon flag.
 */
package com.evnevex.custom.business.order.coupon.widget

import adapter.BindableItemView
import adapter.CCExtraData
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.evnevex.custom.R
import com.evnevex.custom.business.order.pay.PayResultFragment
import com.evnevex.custom.core.data.bean.CouponBean
import com.evnevex.custom.core.utils.jar.CommonUtils
import com.evnevex.custom.databinding.ReceiveCouponItemBinding

class ReceiveCouponView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), BindableItemView<CouponBean> {
    /**
     * Inflated with attachToRoot false, so the init block must add the root or the row stays
     * empty.
     */
    private val binding: ReceiveCouponItemBinding =
        ReceiveCouponItemBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    /**
     * True gives the red and dark colors; false greys every text and marks the left view selected.
     */
    fun setAvailable(isAvailable: Boolean) {
        binding.itemCouponPriceTv.setTextColor(if (isAvailable) 0xffff262d.toInt() else 0xffa0a0a0.toInt())
        binding.itemCouponConditionTv.setTextColor(if (isAvailable) 0xff666666.toInt() else 0xffa0a0a0.toInt())
        binding.itemCouponPricetextTv.setTextColor(if (isAvailable) 0xffff262d.toInt() else 0xffa0a0a0.toInt())
        binding.itemCouponTitleTv.setTextColor(if (isAvailable) 0xff131415.toInt() else 0xffa0a0a0.toInt())
        binding.itemCouponTimeTv.setTextColor(if (isAvailable) 0xff666666.toInt() else 0xffa0a0a0.toInt())
        binding.itemCouponLeftView.isSelected = !isAvailable
    }

    override fun update(couponBean: CouponBean, position: Int, ccExtListener: CCExtraData?) {
        var isNoCoupon = false
        // Status 1 shows the unuse image; otherwise noQuantity decides. For example, status 0 with
        // noQuantity true shows the receive button, hides the state image and calls
        // setAvailable(true).
        if (couponBean.receiveStatus == 1) {
            isNoCoupon = false
            binding.itemCouponStateIv.setImageResource(R.drawable.coupon_list_state_unuse)
        } else {
            if (couponBean.noQuantity) {
                isNoCoupon = true
            } else {
                isNoCoupon = false
                binding.itemCouponStateIv.setImageResource(R.drawable.coupon_list_state_use)
            }
        }
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        binding.itemCouponReceiveTv.visibility = if (isNoCoupon) View.VISIBLE else View.INVISIBLE
        binding.itemCouponStateIv.visibility = if (isNoCoupon) View.GONE else View.VISIBLE
        setAvailable(isNoCoupon)

        // Forward the receive click to whichever screen supplied the extra data
        binding.itemCouponReceiveTv.setOnClickListener {
            // The checks are independent, so a null or other extra-data type makes the click do
            // nothing.
            if (ccExtListener is ReceiveCouponDialog.CCListExtraData) {
                ccExtListener.listener.onClickReceiveCoupon(couponBean, position)
            }
            if (ccExtListener is PayResultFragment.CCListExtraData) {
                ccExtListener.listener.onClickReceiveCoupon(couponBean, position)
            }
        }

        when (couponBean.couponType) {
            // If desplayPrice returns "10", the text is "¥10" and the span from 0 to 1 shrinks
            // only the currency sign.
            2, 3 -> {
                val priceStr = CommonUtils.desplayPrice(couponBean.couponAmount)
                val spannable = SpannableString("¥$priceStr").apply {
                    setSpan(
                        RelativeSizeSpan(0.42f),
                        0,
                        1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                binding.itemCouponPriceTv.text = spannable
            }

            1 -> {
                val priceStr = couponBean.couponDiscountText
                // For "8.5" the text is "8.5折" and the span from 3 to 4 covers only the last
                // character. Types other than 1, 2 and 3 leave the previous price text in place.
                val spannable = SpannableString("${priceStr}折").apply {
                    setSpan(
                        RelativeSizeSpan(0.36f),
                        priceStr.length,
                        priceStr.length + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                binding.itemCouponPriceTv.text = spannable
            }
        }

        // Non-empty amountDisplayCopy replaces both the price and the condition line.
        if (TextUtils.isEmpty(couponBean.amountDisplayCopy)) {
            binding.itemCouponPricetextTv.visibility = View.GONE
            binding.itemCouponPriceTv.visibility = View.VISIBLE
            if (TextUtils.isEmpty(couponBean.displayText)) {
                binding.itemCouponConditionTv.visibility = View.GONE
            } else {
                binding.itemCouponConditionTv.visibility = View.VISIBLE
                binding.itemCouponConditionTv.text = couponBean.displayText
            }
        } else {
            binding.itemCouponPricetextTv.visibility = View.VISIBLE
            binding.itemCouponPricetextTv.text = couponBean.amountDisplayCopy
            binding.itemCouponPriceTv.visibility = View.GONE
            binding.itemCouponConditionTv.visibility = View.GONE
        }
        binding.itemCouponTitleTv.text = couponBean.couponName
        // Type 1 shows a day count after receiving; any other type shows the validDate string
        // followed by 可用.
        if (couponBean.validType == 1) {
            binding.itemCouponTimeTv.text = "有效期：领取后" + couponBean.validDates + "天内"
        } else {
            binding.itemCouponTimeTv.text = couponBean.validDate + " 可用"
        }
    }
}
