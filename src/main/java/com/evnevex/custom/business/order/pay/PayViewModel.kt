/*
 * Wraps the pay-status request for screens. getPayStatus returns a new LiveData per call, which
 * receives the status once the request emits. getPayTimeStr turns a status's payDeadLine into the
 * remaining-time label.
 */
package com.evnevex.custom.business.order.pay

import androidx.lifecycle.ViewModel
import com.evnevex.custom.core.data.api.IPayService
import com.evnevex.custom.core.data.bean.PayStatusBean
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import androidx.lifecycle.MutableLiveData

class PayViewModel :ViewModel(){

    /**
     * Each call starts its own request, and the returned LiveData stays empty until the response
     * arrives.
     */
    fun getPayStatus(payNo: String?): MutableLiveData<PayStatusBean> {
        val result = MutableLiveData<PayStatusBean>()
        NetManager.of(IPayService::class.java).netPayStatus(payNo)
                .compose(Transformer.setDefault())
                .subscribe {
                    result.setValue(it)
                }
        return result
    }

    fun getPayTimeStr(bean: PayStatusBean): String {
        return "支付剩余 " + DateFormatUtils.secToTime(bean.payDeadLine)
    }
}
