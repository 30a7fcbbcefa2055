/*
 * Wraps three withdraw-service requests, each returning its own new MutableLiveData that receives
 * the response. Every method builds the service through NetManager, applies
 * Transformer.setDefault(), and writes the result with setValue in the success consumer. The
 * ViewModel keeps no fields, so each call is a new request whose LiveData emits at most once from
 * that success consumer. setValue must run on the main thread, so delivery depends on the thread
 * chosen by Transformer.setDefault().
 */
package com.evnevex.custom.business.withdraw

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evnevex.custom.core.data.api.IWithdrawService
import com.evnevex.custom.core.data.bean.BargainBean
import com.evnevex.custom.core.data.bean.BargainStateBean
import com.evnevex.custom.core.data.bean.DataList
import com.evnevex.custom.core.data.bean.WithdrawPartinBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import io.reactivex.functions.Consumer

class WithdrawViewModel : ViewModel() {
    /**
     * The order number is passed through to netBargainState unchanged; callers here filter out
     * null and empty values first.
     */
    fun getBargainState(orderNo: String?): MutableLiveData<BargainStateBean> {
        val liveData = MutableLiveData<BargainStateBean>()
        NetManager.of(IWithdrawService::class.java)
                .netBargainState(orderNo)
                .compose(Transformer.setDefault())
                .subscribe(object : Consumer<BargainStateBean> {
                    override fun accept(bargainState: BargainStateBean) {
                        liveData.setValue(bargainState)
                    }
                })
        return liveData
    }

    fun getBargainStartList(offset:Int): MutableLiveData<BargainBean> {
        val liveData = MutableLiveData<BargainBean>()
        NetManager.of(IWithdrawService::class.java)
                .netBargainList(UserLocal.getUserId(), 10, offset)
                .compose(Transformer.setDefault())
                .subscribe(object : Consumer<BargainBean> {
                    override fun accept(bargainBean: BargainBean) {
                        liveData.setValue(bargainBean)
                    }
                })
        return liveData
    }

    fun getPartinList(offset:Int): MutableLiveData<DataList<WithdrawPartinBean>> {
        val liveData = MutableLiveData<DataList<WithdrawPartinBean>>()
        NetManager.of(IWithdrawService::class.java)
                .netPartinList(UserLocal.getUserId(), 10, offset)
                .compose(Transformer.setDefault())
                .subscribe(object : Consumer<DataList<WithdrawPartinBean>> {
                    // The parameter is nullable, and a null value here is stored into the LiveData
                    // as is.
                    override fun accept(list: DataList<WithdrawPartinBean>?) {
                        liveData.setValue(list)
                    }
                })
        return liveData
    }
}
