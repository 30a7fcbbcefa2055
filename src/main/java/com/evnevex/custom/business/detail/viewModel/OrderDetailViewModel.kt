/*
 * Loads one order's detail by orderNo and keeps it in orderBean. The payment builder, the getters
 * and the payment tracking all read that field afterwards. requestOrder must finish before
 * getPayInfo, which asserts orderBean is non-null, while the getters fall back to empty or zero
 * values. Results and errors go to LiveData that the caller supplies.
 */
package com.evnevex.custom.business.detail.viewModel

import android.app.Application
import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.api.IOrderService
import com.evnevex.custom.core.data.bean.OrderBean
import com.evnevex.custom.core.data.bean.PayRequestBean
import com.evnevex.custom.core.data.bean.PayRequestInfo
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import androidx.lifecycle.MutableLiveData

/**
 * @Package: com.evnevex.custom.business.detail.viewModel
 * @Section: 订单详情 VM
 */
class OrderDetailViewModel(application: Application) : BaseViewModel(application) {

    // 请求参数
    @JvmField
    var orderNo: String? = null

    // 订单实体
    @JvmField
    var orderBean: OrderBean? = null

    // 获取订单接口
    fun requestOrder(succeedLiveData: MutableLiveData<OrderBean?>, failureLiveData: MutableLiveData<Throwable>) {
        NetManager.of(IOrderService::class.java)
            .orderDetail(orderNo, UserLocal.getUserId())
            .compose(Transformer.setDefault())
            .subscribe({
                orderBean = it
                succeedLiveData.postValue(it)
            }, {
                failureLiveData.postValue(it)
            })
    }

    // 支付参数
    fun getPayInfo(payType: Int): PayRequestBean {
        // Status 1 gives one entry for the order itself. Status 12 with a non-null additional list
        // gives one entry per additional item, using its additionalNo, price and category; two
        // additional items give two entries. Any other case returns an empty orderInfoList.
        val payRequestBean = PayRequestBean()
        payRequestBean.payMethod = payType
        val list: MutableList<PayRequestInfo> = ArrayList()
        payRequestBean.orderInfoList = list
        when {
            orderBean!!.orderStatus == 1 -> {
                val payRequestInfo = PayRequestInfo()
                payRequestInfo.orderNo = orderBean!!.orderNo
                payRequestInfo.price = orderBean!!.priceActual
                payRequestInfo.payOrderCategory = orderBean!!.payOrderCategory
                list.add(payRequestInfo)
            }
            orderBean!!.orderStatus == 12 && orderBean!!.toPayAddLsit != null -> {
                orderBean!!.toPayAddLsit!!.forEach {
                    val payRequestInfo = PayRequestInfo()
                    payRequestInfo.orderNo = it.additionalNo
                    payRequestInfo.price = it.priceActual
                    payRequestInfo.payOrderCategory = it.payOrderCategory
                    list.add(payRequestInfo)
                }
            }
        }
        return payRequestBean
    }

    fun getOrderNo(): String? {
        // An order that is not yet loaded gives an empty string, not null.
        return if (orderBean != null) orderBean!!.orderNo else ""
    }

    fun getOrderType(): Int {
        return orderBean?.orderType ?: 0
    }

    fun getCityId(): Int {
        return orderBean?.serviceCityId ?: 0
    }

    fun getPayPrice(): Int {
        // Status 12 reports addPriceActual, and any other status reports priceActual. A missing
        // order or status gives 0.
        return when (orderBean?.orderStatus) {
            null -> 0
            12 -> orderBean?.addPriceActual ?: 0
            else -> orderBean?.priceActual ?: 0
        }
    }

    // 支付结果
    fun trackPayResultEvent(payMethod: Int, payResult: Boolean, payNo: String?) {
        try {
            // Status 12 is reported as a multiple payment. Any exception, including a missing
            // orderBean, is dropped here, so a tracking failure does not reach the caller.
            val isMultiPay = orderBean!!.orderStatus == 12
            SensorsUtils.payResultEvent(
                payMethod,
                orderBean!!.orderNo,
                isMultiPay,
                payNo,
                payResult,
                orderBean!!.orderType
            )
        } catch (e: Exception) {
            // do nothing
        }
    }

}
