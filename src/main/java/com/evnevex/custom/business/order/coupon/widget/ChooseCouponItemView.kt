/*
 * Builds a selectable coupon row: a radio indicator beside an embedded CouponItemView, inflated
 * unattached and then added as this layout's only child.
 */
package com.evnevex.custom.business.order.coupon.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.evnevex.custom.core.data.bean.CouponBean

import adapter.BindableItemView
import adapter.CCExtraData

import com.evnevex.custom.databinding.ViewChooseCouponItemBinding

class ChooseCouponItemView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), BindableItemView<CouponBean> {

    private val binding=ViewChooseCouponItemBinding.inflate(LayoutInflater.from(context),this,false)

    init {
        addView(binding.root)
        orientation = HORIZONTAL
    }

    /**
     * The radio mirrors the isSelected flag set by ChooseCouponViewModel.setSelectedCoupon; the
     * two-argument update hides the state label and skips setAvailable, so the available colours
     * are forced here afterwards.
     */
    override fun update(_data: CouponBean, position: Int, ccExtListener: CCExtraData?) {
        binding.chooseCouponRadioView.isSelected = _data.isSelected
        binding.couponItemView.update(_data, true)
        binding.couponItemView.setAvailable(true)
    }
}
