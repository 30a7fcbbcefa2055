/*
 * Keeps the coupon list for the choose-coupon screen and marks the chosen entry by setting
 * isSelected on the list's beans in place, which ChooseCouponItemView reads when it binds.
 */
package com.evnevex.custom.business.order.coupon.viewmodel

import android.app.Application

import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.bean.CouponListBean

/**
 * 选择优惠券的ViewModel
 */
class ChooseCouponViewModel(application: Application) : BaseViewModel(application) {

    @JvmField
    var couponListBean: CouponListBean? = null

    fun setSelectedCoupon(index: Int) {
        val chooseCouponViewList = couponListBean?.list
        if (chooseCouponViewList.isNullOrEmpty()) {
            return
        }
        // Exactly one bean ends up selected when index is in range; an out-of-range index such as
        // -1 clears every flag.
        for (i in chooseCouponViewList.indices) {
            chooseCouponViewList[i].isSelected = index == i
        }
    }

}
