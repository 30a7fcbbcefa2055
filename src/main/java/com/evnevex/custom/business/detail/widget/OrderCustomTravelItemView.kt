/*
 * Renders one order list entry as a title plus a service-time line, which is extended by either a
 * trip length or car details.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.evnevex.custom.business.detail.utils.OrderUtils
import com.evnevex.custom.core.data.bean.OrderListItemBean
import com.evnevex.custom.databinding.ViewOrderCustomTravelItemBinding

class OrderCustomTravelItemView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding: ViewOrderCustomTravelItemBinding =
        ViewOrderCustomTravelItemBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
        orientation = VERTICAL
    }

    fun setOrderListItemBean(bean: OrderListItemBean) {
        binding.orderCustomTravelItemTitleTv.text = bean.quoteName
        var serviceTime = OrderUtils.getServiceTime2(bean.serviceTime)
        // Trip length wins over car details. With customDays 3, the text is the formatted time, a
        // space, 3 and the day unit, and the car fields are ignored. Only when customDays is zero
        // or less and a car model name is present does a second line list the car model, the
        // passenger count and the luggage count. Otherwise the time stands alone.
        if (bean.customDays > 0) {
            serviceTime = serviceTime + " " + bean.customDays + "天"
        } else if (!TextUtils.isEmpty(bean.serviceCarModelName)) {
            serviceTime =
                serviceTime + "\n" + bean.serviceCarModelName + "，乘客" + bean.guestNum + "人，行李" + bean.luggageNum + "件"
        }
        binding.orderCustomTravelItemTimeTv.text = serviceTime
    }

}
