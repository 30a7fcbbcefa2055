/*
 * Holds the order number and optional price object read from the dialog's arguments, and turns
 * them into a LiveData of price info.
 */
package com.evnevex.custom.business.order.priceinfo

import android.os.Bundle
import com.evnevex.custom.core.data.api.IOrderService
import com.evnevex.custom.core.data.bean.PriceInfoBean
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PriceInfoViewModel : ViewModel() {

    private var orderNo: String? = null
    private var priceInfoBean: PriceInfoBean? = null

    fun init(bundle: Bundle) {
        orderNo = bundle.getString("params_id")
        priceInfoBean = bundle.getSerializable("params_data") as PriceInfoBean?
    }

    /**
     * Each call returns a new LiveData. A passed-in price object is set at once; otherwise the
     * order number is sent to the order service and the response is set when it arrives.
     */
    fun getPriceInfo() = MutableLiveData<PriceInfoBean>().also {
        if (priceInfoBean != null) it.setValue(priceInfoBean)
        else NetManager.of(IOrderService::class.java).netPriceInfo(orderNo).compose(Transformer.setDefault()).subscribe { data -> it.setValue(data) }
    }


}
