/*
 * Compound view for the coupon row of an order confirmation. setCouponData fills it from a
 * CouponBean, and setNotLoginHint replaces it with a login prompt. The layout is inflated
 * unattached and then added, so its root becomes the only child of this RelativeLayout.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.evnevex.custom.core.data.bean.CouponBean
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.CommonUtils

import com.evnevex.custom.databinding.ViewOrderConfirmCouponBinding
class OrderConfirmCouponView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) :
    RelativeLayout(context, attrs) {

    private val binding =
        ViewOrderConfirmCouponBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    fun setCouponData(couponBean: CouponBean?) {
        // A null bean and an isNonuse bean share the muted 14sp style. A usable coupon shows "-¥"
        // plus its formatted discountedPrice in the accent color at 16sp.
        val price = when {
            couponBean == null -> {
                binding.confirmCouponPriceTv.setTextColor(0xFF999999.toInt())
                binding.confirmCouponPriceTv.textSize = 14f
                "无可使用优惠券"
            }
            couponBean.isNonuse -> {
                binding.confirmCouponPriceTv.setTextColor(0xFF999999.toInt())
                binding.confirmCouponPriceTv.textSize = 14f
                "不使用优惠劵"
            }
            else -> {
                binding.confirmCouponPriceTv.setTextColor(0xFFF55520.toInt())
                binding.confirmCouponPriceTv.textSize = 16f
                "-¥" + CommonUtils.desplayPrice(couponBean.discountedPrice)
            }
        }
        binding.confirmCouponPriceTv.text = price

        val hintStr = couponBean?.maxDiscountedText
        // Without a hint line, the price gets 11dp of top padding, the same as in setNotLoginHint;
        // with a hint, the padding goes back to zero. A null bean also leaves hintStr null, so the
        // hint is hidden.
        if (TextUtils.isEmpty(hintStr)) {
            binding.confirmCouponHintTv.visibility = View.GONE
            binding.confirmCouponPriceTv.setPadding(0, UIUtils.dip2px(11f), 0, 0)
        } else {
            binding.confirmCouponHintTv.visibility = View.VISIBLE
            binding.confirmCouponHintTv.text = hintStr
            binding.confirmCouponPriceTv.setPadding(0, UIUtils.dip2px(0f), 0, 0)
        }
    }

    fun setNotLoginHint() {
        binding.confirmCouponPriceTv.text = "登录查看优惠劵"
        binding.confirmCouponPriceTv.setTextColor(0xFFF55520.toInt())
        binding.confirmCouponPriceTv.textSize = 14f
        binding.confirmCouponHintTv.visibility = View.GONE
        binding.confirmCouponPriceTv.setPadding(0, UIUtils.dip2px(11f), 0, 0)
    }
}
