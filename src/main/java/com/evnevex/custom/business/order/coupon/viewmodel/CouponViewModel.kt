/*
 * Sends the coupon-list and coupon-exchange requests through NetManager's ICouponService proxy,
 * applies the shared loading transformer, and hands the results to LiveData that callers observe.
 */
package com.evnevex.custom.business.order.coupon.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.api.ICouponService
import com.evnevex.custom.core.data.api.params.CouponParams
import com.evnevex.custom.core.data.bean.CouponListBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer

class CouponViewModel(application: Application) : BaseViewModel(application) {

    /**
     * 获取优惠券列表
     */
    fun couponList(
        loadingBehavior: LoadingBehavior?,
        succeedLiveData: MutableLiveData<CouponListBean>,
        failureLiveData: MutableLiveData<Throwable>
    ) {
        // The list is fetched for the user id held in UserLocal; success uses postValue, which may
        // be called from any thread, while failure uses setValue, so that callback has to arrive
        // on the main thread.
        NetManager.of(ICouponService::class.java)
            .couponList(UserLocal.userId)
            .compose(Transformer.setDefault(loadingBehavior))
            .subscribe({ succeedLiveData.postValue(it) }, { failureLiveData.setValue(it) })
    }

    /**
     * 兑换优惠券
     */
    fun exchangeCoupon(code: String?, loadingBehavior: LoadingBehavior?): MutableLiveData<*> {
        val succeedLiveData = MutableLiveData<Any>()
        // A null code throws at code!! before any request is made.
        NetManager.of(ICouponService::class.java)
            .exchangeCoupon(CouponParams.ExchangeCoupon(exchangeCode = code!!))
            .compose(Transformer.setDefault(loadingBehavior))
            .subscribe {
                // Only success reaches the returned LiveData; no error callback is passed, so a
                // failed exchange posts nothing, and each call returns a new LiveData.
                succeedLiveData.postValue(it)
            }
        return succeedLiveData
    }

}
