/*
 * Wraps IIMService calls for the chat page. Each method returns a new LiveData that gets a single
 * value when its request succeeds. Requests go through Transformer.setDefault, and failures go to
 * NetExceptionHandler, so an observer sees nothing at all on error. getCardInfo chains two
 * requests, creating the demand first and fetching its card only after that succeeds.
 */
package com.evnevex.custom.business.im.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.evnevex.custom.composite.utils.NetExceptionHandler
import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.api.IIMService
import com.evnevex.custom.core.data.api.params.CreateDemandParams
import com.evnevex.custom.core.data.bean.ChatBean
import com.evnevex.custom.core.data.bean.CommonAttachmentBean
import com.evnevex.custom.core.data.bean.ImCustomBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.im.custom.attachment.DLAppCommonAttachment

/**
 * The chat page's requests: who the session is with, the user's demands and trip plan with that
 * studio, whether an order with it was completed, and the demand card to send.
 */
class NIMChatActivityViewModel(application: Application) : BaseViewModel(application) {

    /**
     * A getter, so NetManager.of runs again on every access instead of holding one service object.
     */
    private val service get() = NetManager.of(IIMService::class.java)

    fun getTargetInfo(targetId: String?, targetType: Int, sendWelcomeMsg: Int): MutableLiveData<ChatBean> {
        val liveData = MutableLiveData<ChatBean>()
        // postValue lets the result be delivered to main-thread observers whatever thread the
        // subscription ends on; sendWelcomeMsg is passed through unchanged.
        service.getTargetInfo(UserLocal.getUserId(), 1, targetId, targetType, sendWelcomeMsg)
            .compose(Transformer.setDefault())
            .subscribe({ liveData.postValue(it) }, { NetExceptionHandler.handleException(it) })
        return liveData
    }

    fun getImCustomBean(studioId: String?): MutableLiveData<ImCustomBean> {
        val liveData = MutableLiveData<ImCustomBean>()
        service.getImCustomBean(studioId, UserLocal.getUserId())
            .compose(Transformer.setDefault())
            .subscribe({ liveData.postValue(it) }, { NetExceptionHandler.handleException(it) })
        return liveData
    }

    fun completedOrder(studioId: String?): MutableLiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        service.completedOrder(studioId, UserLocal.getUserId())
            .compose(Transformer.setDefault())
            .subscribe({ liveData.postValue(it) }, { NetExceptionHandler.handleException(it) })
        return liveData
    }

    /**
     * Files the demand with the chat's studio, then fetches its card; a tap on the card opens the
     * demand's detail page.
     */
    fun getCardInfo(context: Context?, params: CreateDemandParams, demandNo: String, demandId: String?): MutableLiveData<DLAppCommonAttachment> {
        // A card answer whose getDLAppCommonAttachment is null posts nothing, just like a failure
        // in either step.
        val liveData = MutableLiveData<DLAppCommonAttachment>()
        // Read once into a local so both requests in the chain use the same service object.
        val service = service
        // The context is passed as LoadingBehavior only when it is one, so such a caller can show
        // loading during the demand request; otherwise null goes in.
        service.createDemand(params)
            .compose(Transformer.setDefault<Any>(context as? LoadingBehavior))
            .flatMap {
                service.getCardInfo("https://m.tripshop.example/demand/detail?demandNo=$demandNo", demandId)
                    .compose(Transformer.setDefault<CommonAttachmentBean>())
            }
            .subscribe({ bean -> bean.getDLAppCommonAttachment()?.let { liveData.postValue(it) } },
                { NetExceptionHandler.handleException(it) })
        return liveData
    }
}
