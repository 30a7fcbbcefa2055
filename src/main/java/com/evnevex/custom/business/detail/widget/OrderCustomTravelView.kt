/*
 * Fills a travel summary card from either a quoted order or a guide plan. Both paths share the
 * title, time and description views. The order path also writes a price. The plan path hides the
 * price block, and neither path shows it again, so a view reused after setOrderGuideTravelBean
 * keeps the price hidden.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.evnevex.custom.business.detail.utils.OrderUtils
import com.evnevex.custom.core.data.bean.OrderBean
import com.evnevex.custom.core.data.bean.OrderGuideTravelBean
import com.evnevex.custom.databinding.ViewOrderCustomTravelBinding

class OrderCustomTravelView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding =
        ViewOrderCustomTravelBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    fun setOrderBean(bean: OrderBean) {

        binding.orderCustomTravelTitleTv.text = bean.quoteName
        var serviceTime = OrderUtils.getServiceTime2(bean.serviceTime)
        // Same rule as the list item view: a positive day count is appended on the same line;
        // otherwise the car model, passengers and luggage go on a new line if a model name exists.
        if (bean.customDays > 0) {
            serviceTime = serviceTime + " " + bean.customDays + "天"
        } else if (!TextUtils.isEmpty(bean.serviceCarModelName)) {
            serviceTime =
                serviceTime + "\n" + bean.serviceCarModelName + "，乘客" + bean.guestNum + "人，行李" + bean.luggageNum + "件"
        }
        binding.orderCustomTravelTimeTv.text = serviceTime
        // The price comes from the bean's yuan conversion, with the currency unit appended.
        binding.orderCustomTravelPriceTv.text = "${bean.getActualPriceOfYuan()}元"

        binding.orderCustomTravelDescTv.text = bean.quoteText
    }

    fun setOrderGuideTravelBean(bean: OrderGuideTravelBean) {
        binding.orderCustomTravelTitleTv.text = bean.planName
        binding.orderCustomTravelTimeTv.text =
            OrderUtils.getServiceTime2(bean.departureDate) + " " + bean.tripDay + "天"

        binding.orderCustomTravelDescTv.text = bean.tripPlan
        binding.orderCustomTravelPriceLayout.visibility = View.GONE
    }

}
