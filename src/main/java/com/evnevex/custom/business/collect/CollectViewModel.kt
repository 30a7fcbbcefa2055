/*
 * Wraps the collection service calls used by the collect screens. Each request method starts a
 * network call and returns a new MutableLiveData that receives its outcome, so callers must
 * observe the returned instance. Add and delete report success as a null value. getFav emits the
 * whole CollectBean, or null when the call fails. isCollected holds the toggle state that
 * onClickCollection flips on every call.
 */
package com.evnevex.custom.business.collect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.evnevex.custom.core.data.api.ICollectService
import com.evnevex.custom.core.data.api.params.CollectionParams
import com.evnevex.custom.core.data.bean.CollectBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.composite.utils.NetExceptionHandler

import kotlin.jvm.JvmField

class CollectViewModel : ViewModel() {
    @JvmField
    var isCollected = false
    fun addCollection(collectionType: Int, poId: String?, poType: String?, cityId: String?, loadingBehavior: LoadingBehavior?): MutableLiveData<*> {
        val liveData = MutableLiveData<Any?>()
        // poId, the user id, cityId and poType are force-unwrapped, so a null in any of them
        // throws before a request is sent.
        NetManager.of(ICollectService::class.java).addCollection(CollectionParams(collectionType, poId!!, UserLocal.getUserId()!!, cityId!!, poType!!))
                .compose(Transformer.setDefault(loadingBehavior))
                .subscribe({ liveData.postValue(null) }, { e -> NetExceptionHandler.handleException(e) })
        return liveData
    }

    /**
     * 删除收藏
     */
    fun deleteCollect(collectionType: Int, poId: String?, poType: String?, cityId: String?, loadingBehavior: LoadingBehavior?): MutableLiveData<*> {
        val liveData = MutableLiveData<Any?>()
        NetManager.of(ICollectService::class.java)
                .netDeleteCollect(CollectionParams(collectionType, poId!!, UserLocal.getUserId()!!, cityId!!, poType!!))
                .compose(Transformer.setDefault(loadingBehavior))
                .subscribe({ liveData.postValue(null) }, { liveData.postValue(-1) })
        return liveData
    }

    fun getAllFav(): MutableLiveData<CollectBean?> {
        return getFav(0, null)
    }

    /**
     * 根据id查询
     */
    fun getFav(offset: Int, cityId: String?): MutableLiveData<CollectBean?> {
        val liveData = MutableLiveData<CollectBean?>()
        // Requests pages of 10 starting at offset for the current user.
        NetManager.of(ICollectService::class.java).getFav(10, offset, cityId, UserLocal.getUserId(), null, null)
                .compose(Transformer.setDefault())
                .subscribe({ homepageFavBean -> liveData.setValue(homepageFavBean) }, { e ->
                    liveData.setValue(null)
                    NetExceptionHandler.handleException(e)
                })
        return liveData
    }

    fun getTagPlaysOfCollect(offset: Int, placeId: String?, poiType: Int?, loadingBehavior: LoadingBehavior?): MutableLiveData<List<PlayBean?>?> {
        val liveData = MutableLiveData<List<PlayBean?>?>()
        NetManager.of(ICollectService::class.java).netPoiCollect(10, offset, placeId, UserLocal.getUserId(), poiType, 1)
                .compose(Transformer.setDefault(loadingBehavior))
                .subscribe({ searchPlayListBean -> liveData.postValue(searchPlayListBean.playListRspList) }, { e -> NetExceptionHandler.handleException(e) })
        return liveData
    }

    fun onClickCollection(collectionType: Int, poId: String, poType: String?, cityId: String?, loadingBehavior: LoadingBehavior?): Boolean {
        if (isCollected) {
            deleteCollect(collectionType, "" + poId, poType, cityId, loadingBehavior)
        } else {
            addCollection(collectionType, "" + poId, poType, cityId, loadingBehavior)
        }
        // The flag flips as soon as the request starts, whatever its outcome. Starting from false,
        // addCollection runs and true is returned.
        isCollected = !isCollected
        return isCollected
    }
}
