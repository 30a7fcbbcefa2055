/*
 * Shows an order's status line under a list item and decides whether tapping it does anything.
 * Statuses 1 and 12 show the name with an amount, a subtitle and a countdown to the local pay
 * deadline, and keep the caller's listener. All other statuses show only the name and leave the
 * view non-clickable.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.evnevex.custom.core.data.bean.OrderListItemBean
import com.evnevex.custom.core.utils.jar.CommonUtils
import com.evnevex.custom.databinding.ViewOrderListStateBinding

/**
 * 订单状态View
 */
class OrderListStateView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val binding = ViewOrderListStateBinding.inflate(LayoutInflater.from(context), this, false).also {
        addView(it.root)
    }

    fun setData(data: OrderListItemBean, onClickListener: OnClickListener?) {
        when (data.orderStatus) {
            1, 12 -> {
                var price = data.actualPriceOfYuan
                // Status 12 shows the formatted addPriceActual instead of actualPriceOfYuan, so
                // the title reads like "name 50元".
                if (data.orderStatus == 12) {
                    price = CommonUtils.desplayPrice(data.addPriceActual)
                }
                binding.orderListStateTitleTv.text = "${data.orderStatusName} $price" + "元"
                binding.orderListStateCountdownView.visibility = VISIBLE
                binding.orderListStateSubtitleTv.visibility = VISIBLE
                // The countdown is restarted with the deadline each time the row is bound.
                binding.orderListStateCountdownView.start(data.getLocalPayDeadLineMillis())
                setOnClickListener(onClickListener)
            }
            else -> {
                binding.orderListStateTitleTv.text = data.orderStatusName
                binding.orderListStateSubtitleTv.visibility = GONE
                binding.orderListStateCountdownView.visibility = GONE
                setOnClickListener(null)
                // Setting a null listener still leaves the view clickable, so clickability is
                // cleared afterwards.
                isClickable = false
            }
        }
    }

}
