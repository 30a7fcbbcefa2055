/*
 * Shows a coupon that cannot be used: the reason text above an embedded CouponItemView that is
 * bound with its status label hidden, given the disabled background and forced into the
 * unavailable look.
 */
package com.evnevex.custom.business.order.coupon.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.evnevex.custom.R
import com.evnevex.custom.core.data.bean.CouponBean

import adapter.BindableItemView
import adapter.CCExtraData

import com.evnevex.custom.databinding.ViewDisabledCouponItemBinding

class DisabledCouponItemView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), BindableItemView<CouponBean> {

    private val binding = ViewDisabledCouponItemBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    override fun update(_data: CouponBean, position: Int, ccExtListener: CCExtraData?) {
        binding.disabledCouponReasonTv.text = _data.noAvailableReason
        binding.couponItemView.update(_data, true)
        // These two calls have to follow update, because update(bean, true) skips setAvailable;
        // setBackgroundResource replaces the card background that CouponItemView set in its init.
        binding.couponItemView.setBackgroundResource(R.drawable.coupon_disabled_item_bg)
        binding.couponItemView.setAvailable(false)
    }
}
