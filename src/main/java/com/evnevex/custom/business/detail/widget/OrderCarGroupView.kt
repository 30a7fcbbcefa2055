/*
 * Draws one car-group tab from a price group: the seat count, a starting price formatted by
 * CommonUtils, and a white background only while the group is selected.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.evnevex.custom.core.data.bean.CarPriceListBean
import com.evnevex.custom.core.utils.jar.CommonUtils
import com.evnevex.custom.core.widget.HbcViewBehavior

import com.evnevex.custom.databinding.ViewOrderCarGroupBinding

class OrderCarGroupView @JvmOverloads public constructor(
    context: Context?,
    attrs: AttributeSet? = null,
) : RelativeLayout(context, attrs), HbcViewBehavior<CarPriceListBean.CarPriceGroupBean> {

    private val binding: ViewOrderCarGroupBinding =
        ViewOrderCarGroupBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    override fun update(data: CarPriceListBean.CarPriceGroupBean?) {
        // A null group changes nothing, so the previous texts and background stay in place.
        data?.let {
            binding.carGroupTitleTv.text = "${it.seatNum}座"
            binding.carGroupSubtitleTv.text = "¥" + CommonUtils.desplayPrice(it.basePrice) + "起"
            // Both branches set the background, so a view rebound from a selected group to an
            // unselected one goes back to transparent.
            if (it.isSelected) {
                setBackgroundColor(Color.WHITE)
            } else {
                setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }
}
