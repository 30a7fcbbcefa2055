/*
 * Loads pages of the user's orders, builds payment requests for a chosen list item, and reports
 * payment results for analytics. getPayInfo takes the item as a parameter, but trackPayResultEvent
 * reads payListItemBean, so the caller must store the item there before reporting the result. List
 * results and errors are posted to LiveData that the caller supplies.
 */
package com.evnevex.custom.business.detail.viewModel

import android.app.Application
import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.api.IOrderService
import com.evnevex.custom.core.data.bean.OrderListBean
import com.evnevex.custom.core.data.bean.OrderListItemBean
import com.evnevex.custom.core.data.bean.PayRequestBean
import com.evnevex.custom.core.data.bean.PayRequestInfo
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import androidx.lifecycle.MutableLiveData

/**
 * @Package: com.evnevex.custom.business.detail.viewModel
 * @Section: 订单列表 VM
 */
class OrderListViewModel(application: Application) : BaseViewModel(application) {

    // 支付弹窗相关
    @JvmField
    var payListItemBean: OrderListItemBean? = null

    // 获取订单列表
    fun requestOrderList(
        offset: Int,
        loadingBehavior: LoadingBehavior?,
        succeedLiveData: MutableLiveData<OrderListBean?>,
        failureLiveData: MutableLiveData<Throwable>
    ) {
        // The page size is fixed at 20. The offset is passed through unchanged, so the caller
        // chooses where each page starts.
        NetManager.of(IOrderService::class.java)
            .orderList(1, offset, 20, UserLocal.getUserId())
            .compose(Transformer.setDefault(loadingBehavior))
            .subscribe({
                succeedLiveData.postValue(it)
            }, {
                failureLiveData.postValue(it)
            })
    }

    // 支付参数
    fun getPayInfo(payType: Int, payListItemBean: OrderListItemBean): PayRequestBean {
        val payRequestBean = PayRequestBean()
        payRequestBean.payMethod = payType
        val list: MutableList<PayRequestInfo> = ArrayList()
        payRequestBean.orderInfoList = list
        // This follows the same rule as the detail view model. Status 1 gives one entry for the
        // item itself, status 12 with a non-null additional list gives one entry per additional
        // item, and anything else gives an empty list.
        when {
            payListItemBean.orderStatus == 1 -> {
                val payRequestInfo = PayRequestInfo()
                payRequestInfo.orderNo = payListItemBean.orderNo
                payRequestInfo.price = payListItemBean.priceActual
                payRequestInfo.payOrderCategory = payListItemBean.payOrderCategory
                list.add(payRequestInfo)
            }
            payListItemBean.orderStatus == 12 && payListItemBean.toPayAddLsit != null -> {
                payListItemBean.toPayAddLsit!!.forEach {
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

    // 支付结果
    fun trackPayResultEvent(payMethod: Int, payResult: Boolean, payNo: String?) {
        // A null payListItemBean throws at this assertion and is caught below, so no event is
        // sent.
        try {
            val orderNo = payListItemBean!!.orderNo
            // orderStatus is nullable here, so a null status counts as not multiple instead of
            // throwing.
            val isMultiPay = payListItemBean!!.orderStatus?.run {
                this == 12
            } ?: false
            SensorsUtils.payResultEvent(
                payMethod,
                orderNo,
                isMultiPay,
                payNo,
                payResult,
                payListItemBean!!.orderType
            )
        } catch (e: Exception) {
            // do nothing
        }
    }

}
