/*
 * Decides whether a flight can be booked for pickup, showing a toast and returning false when its
 * landing city is not served or it has already landed.
 */
package com.evnevex.custom.business.order.flight

import com.evnevex.custom.core.data.bean.FlightBean
import com.evnevex.custom.core.utils.ToastUtils

object FlightCheckHelper {

    @JvmStatic
    fun checkFlight(flightBean: FlightBean): Boolean {
        if (!flightBean.canService) {
            ToastUtils.showToast("抱歉，航班所降落城市暂未开通接机服务")
            return false
        }

        if (flightBean.landed) {
            ToastUtils.showToast("抱歉，该航班已降落，无法预约接机")
            return false
        }

        return true
    }
}
