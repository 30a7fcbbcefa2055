/*
 * Fetches the cancellation rule for an order and then submits the cancellation, using the
 * orderBean the caller assigns first. requestOrderCancelReason stores the rule in cancelRuleBean.
 * requestOrderCancel reads its paid, deduction and refundable amounts from that rule, so the rule
 * request must succeed first or the !! assertions throw. Both requests send orderType 5 as "2" and
 * any other type as "1".
 */
package com.evnevex.custom.business.detail.viewModel

import android.app.Application
import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.api.IOrderService
import com.evnevex.custom.core.data.bean.OrderBean
import com.evnevex.custom.core.data.bean.OrderCancelRuleBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import androidx.lifecycle.MutableLiveData

/**
 * @Package: com.evnevex.custom.business.detail.viewModel
 */
class OrderCancelViewModel(application: Application) : BaseViewModel(application) {

    // 请求参数
    @JvmField
    var orderBean: OrderBean? = null
    @JvmField
    var cancelRuleBean: OrderCancelRuleBean? = null

    // 获取退款规则
    fun requestOrderCancelReason(
        loadingBehavior: LoadingBehavior?
    ): MutableLiveData<OrderCancelRuleBean> {
        val orderTypeStr = if (orderBean!!.orderType == 5) "2" else "1"
        // A new LiveData is made for each call. Only a success callback is passed, so it receives
        // a value only when the request emits.
        val succeedLiveData = MutableLiveData<OrderCancelRuleBean>()
        NetManager.of(IOrderService::class.java)
            .orderCancelReason(orderBean!!.orderNo, orderTypeStr, UserLocal.getUserId())
            .compose(Transformer.setDefault(loadingBehavior))
            .subscribe {
                cancelRuleBean = it
                succeedLiveData.postValue(it)
            }
        return succeedLiveData
    }

    // 申请退订
    fun requestOrderCancel(
        cancelReason: String?,
        loadingBehavior: LoadingBehavior?,
        succeedLiveData: MutableLiveData<*>,
        failureLiveData: MutableLiveData<Throwable>
    ) {
        val orderTypeStr = if (orderBean!!.orderType == 5) "2" else "1"
        NetManager.of(IOrderService::class.java)
            .orderCancel(
                cancelRuleBean!!.personalActuallyPaid,
                cancelRuleBean!!.personalCancelDeduction,
                cancelReason,
                1,
                1,
                orderBean!!.orderNo,
                cancelRuleBean!!.personalRefundableAmount,
                UserLocal.getUserId(),
                orderTypeStr.toInt()
            )
            .compose(Transformer.setDefault(loadingBehavior))
            .subscribe({
                // Success posts null, so observers can react to the event but read no result from
                // it.
                succeedLiveData.postValue(null)
            }, {
                failureLiveData.postValue(it)
            })
    }
}
