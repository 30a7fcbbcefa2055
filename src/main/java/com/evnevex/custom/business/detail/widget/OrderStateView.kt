/*
 * Shows an order's status name and tip, adding a countdown when orderStatus is 1 or 12. setData
 * picks the text colors and the countdown from orderStatus. setSubTitle hides an empty tip, and
 * stop halts the countdown.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import cn.iwgang.countdownview.CountdownView
import com.evnevex.custom.core.data.bean.OrderBean
import com.evnevex.custom.databinding.ViewOrderStateBinding

class OrderStateView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    private val binding: ViewOrderStateBinding =
        ViewOrderStateBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    fun setData(orderBean: OrderBean, onCountdownEndListener: CountdownView.OnCountdownEndListener?) {
        binding.orderStateTitleTv.text = orderBean.orderStatusName
        // Status 9 uses the same non-black color value that the subtitle gets outside the
        // countdown states.
        if (orderBean.orderStatus == 9) {
            binding.orderStateTitleTv.setTextColor(-0x3e3e3f)
        } else {
            binding.orderStateTitleTv.setTextColor(Color.BLACK)
        }
        if (orderBean.orderStatus == 1 || orderBean.orderStatus == 12) {
            binding.orderStateCountdownView.visibility = View.VISIBLE
            binding.orderStateSubtitleTv.setTextColor(Color.BLACK)
            // The appended space makes the string non-empty, so the subtitle stays visible even
            // when the tip is empty.
            setSubTitle(orderBean.orderStatusTip + " ")
            // payDeadLineMillis is passed to start as milliseconds, so every setData call restarts
            // the countdown from that value.
            binding.orderStateCountdownView.start(orderBean.payDeadLineMillis.toLong())
            binding.orderStateCountdownView.setOnCountdownEndListener(onCountdownEndListener)
        } else {
            binding.orderStateSubtitleTv.setTextColor(-0x3e3e3f)
            binding.orderStateCountdownView.visibility = View.GONE
            setSubTitle(orderBean.orderStatusTip)
        }
    }

    fun setSubTitle(subTitle: String?) {
        if (TextUtils.isEmpty(subTitle)) {
            binding.orderStateSubtitleTv.visibility = View.GONE
        } else {
            binding.orderStateSubtitleTv.visibility = View.VISIBLE
            binding.orderStateSubtitleTv.text = subTitle
        }
    }

    /**
     * Exceptions from stopping are printed and swallowed, so this never throws to the caller.
     */
    fun stop(){
        try {
            binding.orderStateCountdownView.stop()
        }catch (e : Exception){
            e.printStackTrace()
        }
    }
}
