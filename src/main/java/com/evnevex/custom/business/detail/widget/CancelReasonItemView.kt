/*
 * Renders one cancel-reason row for a list adapter. The layout is inflated once, and each update
 * call fills the title and picks the trailing icon. A reason flagged as other shows an arrow in
 * place of the selection mark, so its selected state is not shown here.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.evnevex.custom.core.data.bean.OrderCancelRuleBean

import adapter.BindableItemView
import adapter.CCExtraData

import com.evnevex.custom.databinding.ViewCancelReasonItemBinding

class CancelReasonItemView @JvmOverloads public constructor(
    context: Context?,
    attrs: AttributeSet? = null,
) : RelativeLayout(context, attrs), BindableItemView<OrderCancelRuleBean.CancelReasonBean> {

    private val binding: ViewCancelReasonItemBinding =
        ViewCancelReasonItemBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    override fun update(data: OrderCancelRuleBean.CancelReasonBean?, position: Int, ccExtListener: CCExtraData?) {
        // A null item returns early, so the row keeps whatever texts and icons the previous update
        // set.
        data ?: return

        binding.cancelReasonTitleTv.text = data.cancelReason
        // Each branch sets the visibility of both icons, so a reused row never keeps the other
        // branch's icon.
        if (data.isOther) {
            binding.cancelReasonSelectedIv.visibility = View.GONE
            binding.cancelReasonArrowIv.visibility = View.VISIBLE
        } else {
            binding.cancelReasonArrowIv.visibility = View.GONE
            binding.cancelReasonSelectedIv.apply {
                visibility = View.VISIBLE
                isSelected = data.isSelected
            }
        }
    }
}
