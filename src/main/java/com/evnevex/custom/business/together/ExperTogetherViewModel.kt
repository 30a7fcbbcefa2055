/*
 * Backs a POI companion screen with network calls keyed by a POI id that setPoiId sets beforehand.
 * Each method builds a fresh MutableLiveData and starts an Rx request through a NetManager service
 * with Transformer.setDefault applied. It returns the LiveData before the request finishes, and
 * the result arrives later through setValue. Each call gets its own LiveData, so repeated calls
 * never overwrite each other's results.
 */
package com.evnevex.custom.business.together

import com.evnevex.custom.core.data.api.ICollectService
import com.evnevex.custom.core.data.api.IExperService
import com.evnevex.custom.core.data.api.params.CollectionParams
import com.evnevex.custom.core.data.bean.DataList
import com.evnevex.custom.core.data.bean.ExperInfoBean
import com.evnevex.custom.core.data.bean.PoiNewBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class ExperTogetherViewModel : ViewModel() {

    /**
     * Stays null until setPoiId is called; each request reads whatever value is set at the moment
     * it is made.
     */
    private var poiId: String? = null

    fun setPoiId(poiId: String?) {
        this.poiId = poiId
    }

    /**
     * Each call returns a new MutableLiveData that is filled once, with the page or with null from the error
     * callback. Callers must treat null as failure. Pages hold 10 items starting at offset.
     */
    fun getPoiRefList(offset: Int): MutableLiveData<DataList<ExperInfoBean>> {
        val result = MutableLiveData<DataList<ExperInfoBean>>()
        val service = NetManager.of(IExperService::class.java)
        service.netExpList(poiId, 2, offset, 10)
            .compose(Transformer.setDefault())
            .subscribe({ result.setValue(it) }, { result.setValue(null) })

        return result
    }

    fun getExperPoiInfo(): MutableLiveData<PoiNewBean> {
        val result = MutableLiveData<PoiNewBean>()
        val service = NetManager.of(IExperService::class.java)
        // poiId + "" turns a null id into the text "null" rather than passing null.
        service.netExperPoiInfo(poiId + "", UserLocal.getUserId())
            .compose(Transformer.setDefault())
            .subscribe({ result.setValue(it) }, { result.setValue(null) })
        return result
    }

    fun addCollection(id: String?, type: Int, cityId: Int, poitype: String?): MutableLiveData<Int> {
        val result = MutableLiveData<Int>()
        val service = NetManager.of(ICollectService::class.java)
        // id and the stored user id are asserted non-null with !!, so either being null throws a
        // NullPointerException before any request is made.
        service.addCollection(
            CollectionParams(
                type,
                id!!,
                UserLocal.getUserId()!!,
                cityId.toString(),
                poitype
            )
        )
            .compose(Transformer.setDefault())
            .subscribe({ result.setValue(1) }, { result.setValue(-1) })

        return result
    }

    fun deleteCollect(id: String?, type: Int, cityId: Int): MutableLiveData<Int> {
        val result = MutableLiveData<Int>()
        val service = NetManager.of(ICollectService::class.java)
        service.netDeleteCollect(
            CollectionParams(
                type, id!!, UserLocal.getUserId()!!, cityId.toString(), null
            )
        )
            .compose(Transformer.setDefault())
            .subscribe({ result.setValue(1) }, { result.setValue(-1) })

        return result
    }
}
