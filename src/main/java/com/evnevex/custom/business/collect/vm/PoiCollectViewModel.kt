/*
 * Supplies data for PoiCollectFragment. It fetches a page of the current user's collected POIs as
 * LiveData and turns a list of play types into tab entries with an added leading entry. It also
 * exposes the title from the fragment params, which stays empty until setParams has been called.
 */
package com.evnevex.custom.business.collect.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evnevex.custom.business.collect.PoiCollectFragment
import com.evnevex.custom.composite.utils.NetExceptionHandler
import com.evnevex.custom.core.data.api.ICollectService
import com.evnevex.custom.core.data.bean.CollectBean
import com.evnevex.custom.core.data.bean.PlayType
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import tab.TabEntity

class PoiCollectViewModel : ViewModel() {

    private var params: PoiCollectFragment.Params? = null

    /**
     * Each call returns a new LiveData that later receives up to 10 items from offset for this
     * cityId and user. On failure it receives null after the error goes to NetExceptionHandler, so
     * callers must observe the returned instance.
     */
    fun getSelectCollect(cityId: String?, offset: Int) =
        MutableLiveData<CollectBean?>().apply {
            NetManager.of(ICollectService::class.java)
                .netPoiCollect(
                    10,
                    offset,
                    cityId,
                    UserLocal.getUserId(),
                    null,
                    1
                )
                .compose(Transformer.setDefault())
                .subscribe(
                    { collectBean ->
                        value = collectBean
                    },
                    { e ->
                        value = null
                        NetExceptionHandler.handleException(e)
                    }
                )
        }

    fun getTabs(playTypes: ArrayList<PlayType>?): ArrayList<TabEntity> {
        val tabs = ArrayList<TabEntity>()
        val playType = PlayType().apply {
            poiType = 0
            poiTypeName = "全部"
        }
        // This inserts the poiType 0 entry into the caller's own list, so the list grows by one on
        // every call. A null list yields an empty result.
        playTypes?.add(0, playType)
        if (!playTypes.isNullOrEmpty()) {
            tabs.addAll(playTypes)
        }
        return tabs
    }

    fun getTitle(): String {
        return if (params != null) {
            params!!.titleStr.toString()
        } else ""
    }

    fun setParams(params: PoiCollectFragment.Params?) {
        this.params = params
    }
}
