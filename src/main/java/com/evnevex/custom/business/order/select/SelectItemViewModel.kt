/*
 * Keeps the selection index from the arguments and the latest daily range data from the order
 * service. It also decides which range type applies to a confirmed charter.
 */
package com.evnevex.custom.business.order.select

import android.os.Bundle
import com.evnevex.custom.core.data.api.IOrderService
import com.evnevex.custom.core.data.api.params.CharterRangeParams
import com.evnevex.custom.core.data.bean.CharterConfirmBean
import com.evnevex.custom.core.data.bean.DailyRangeBeans
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SelectItemViewModel : ViewModel() {

    var index = 0
        private set

    private var rangeBeans: DailyRangeBeans? = null

    /**
     * Returns null until a charterRange request has succeeded, because rangeBeans is set only in
     * that callback.
     */
    fun getRange(type: Int) = rangeBeans?.getRangeOfType(type)

    fun init(bundle: Bundle?) {
        // A null bundle leaves index at 0, and so does a missing key.
        bundle?.let {
            index = it.getInt("params_data")
        }
    }

    fun requestCharterRange(priceDailyFenceRequestParam: CharterRangeParams, loadingBehavior: LoadingBehavior?) = MutableLiveData<DailyRangeBeans>().also {
        // Each call makes a new LiveData and also caches the wrapped result, so getRange reflects
        // the most recent response.
        NetManager.of(IOrderService::class.java).charterRange(priceDailyFenceRequestParam).compose(Transformer.setDefault(loadingBehavior)).subscribe { bean ->
            DailyRangeBeans(bean).also { beans ->
                rangeBeans = beans
                it.setValue(beans)
            }
        }
    }

    fun flushRange() {
    }

    /**
     * 返回当前线路的range类型
     */
    fun resetThisRange(confirmBean: CharterConfirmBean?) = when (confirmBean) {
        null -> 1
        else -> {
            // Two null city ids compare as equal, so they fall through to the fence check rather
            // than giving 3.
            when (confirmBean.selectType) {
                0 -> confirmBean.dailyRangeBean?.tourType ?: 1 // 取当前range的tourType
                // 起止city不相等为3，市内范围为2，否则为1
                else -> if (confirmBean.startCityBean?.cityId != confirmBean.endCityBean?.cityId) 3 else if (isCityRange(confirmBean)) 2 else 1
            }
        }
    }

    /**
     * Checks the start point, then the end point, then each listed point, and stops at the first
     * one with fenceType 2.
     */
    private fun isCityRange(confirmBean: CharterConfirmBean): Boolean {
        confirmBean.startPoiInfo?.let {
            if (it.fenceType == 2) return true
        }
        confirmBean.endPoiInfo?.let {
            if (it.fenceType == 2) return true
        }
        if (confirmBean.poiList.isNotEmpty()) {
            confirmBean.poiList.forEach {
                if (it.fenceType == 2) return true
            }
        }
        return false
    }

}
