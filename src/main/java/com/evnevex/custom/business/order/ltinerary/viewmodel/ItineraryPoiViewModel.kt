/*
 * Holds a single POI trip's detail, start time text and start point, and turns them into price
 * parameters through CarPriceParams. requestPoiPrice sends those parameters to the order service's
 * singlePrice call, and getPoiConfirmBean copies the same fields and a freshly built parameter map
 * into an OrderConfirmBean. Set the fields before either call, because both read them at call
 * time.
 */
package com.evnevex.custom.business.order.ltinerary.viewmodel

import android.app.Application

import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.api.IOrderService
import com.evnevex.custom.core.data.api.params.CarPriceParams
import com.evnevex.custom.core.data.bean.CarPriceListBean
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.bean.PoiDetailBean
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer

import io.reactivex.functions.Consumer

import androidx.lifecycle.MutableLiveData

class ItineraryPoiViewModel constructor(application: Application) : BaseViewModel(application) {
    /**
     * poi详情
     */
    var poiDetailBean: PoiDetailBean? = null

    var startData: String? = null

    var startPoiInfo: PlayBean? = null


    fun getPoiParamsMap(): Map<String, Any?> {
        return CarPriceParams.getSingleParamsMap(poiDetailBean, startData, startPoiInfo)
    }

    /**
     * 通过估价接口拿到价格
     */
    fun requestPoiPrice(loadingBehavior: LoadingBehavior?): MutableLiveData<CarPriceListBean> {
        // A new LiveData on each call, so observers of an earlier request never receive later
        // prices.
        val liveData = MutableLiveData<CarPriceListBean>()
        NetManager.of(IOrderService::class.java)
                .singlePrice(getPoiParamsMap())
                .compose(Transformer.setDefault(loadingBehavior))
                .subscribe(Consumer { liveData.value = it })

        return liveData
    }

    /**
     * Same rule as the set-meal screen: addressCn as text, or "空" without a start point.
     */
    fun getPointAddr(): String {
        return startPoiInfo?.let {
            "${it.addressCn}"
        } ?: "空"
    }

    fun getPoiConfirmBean(): OrderConfirmBean {
        val bean = OrderConfirmBean(3)
        bean.poiDetailBean = poiDetailBean
        // startData is passed through unformatted.
        bean.poiStartDate = startData
        bean.poiStartPoiInfo = startPoiInfo
        // Rebuilt from the current fields, so it matches the priced request only if nothing
        // changed since then.
        bean.priceParams = getPoiParamsMap()
        // Throws if poiDetailBean was never set.
        bean.isVisitorOrder = poiDetailBean!!.isVisitorOrder

        return bean
    }

}
