/*
 * Holds the data for an experience detail screen and wraps its network calls. Each request method
 * returns a new MutableLiveData that is set once the request finishes. The collection calls report
 * 1 or -1, and the info and list calls report the loaded value or null. init must set experId
 * before getExperInfo or getRefList runs. getGuideUrlLiveData must be called before getExperInfo
 * succeeds, because the success path writes into that field. A successful getExperInfo also caches
 * the bean that getShareParams reads.
 */
package com.evnevex.custom.business.experience

import com.evnevex.custom.business.base.ShareDialog
import com.evnevex.custom.core.data.api.ICollectService
import com.evnevex.custom.core.data.api.IExperService
import com.evnevex.custom.core.data.api.params.CollectionParams
import com.evnevex.custom.core.data.bean.DataList
import com.evnevex.custom.core.data.bean.ExperInfoBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.utils.jar.CommonUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ExperViewModel : ViewModel() {

    /**
     * Set only by a successful getExperInfo, and stays null until then.
     */
    private var experInfoBean: ExperInfoBean? = null
    private var experId: Int? = null
    private var guideUrlLiveDataField: MutableLiveData<String>? = null

    /**
     * Both id and the stored user id must be non-null, or !! throws before any request is sent.
     * The returned LiveData gets 1 on success and -1 on any error.
     */
    fun addCollection(id: String?, type: Int, cityId: Int) = MutableLiveData<Int>().apply {
        val params = CollectionParams(
            type, id!!, UserLocal.getUserId()!!, cityId.toString(),
            null
        )
        NetManager.of(ICollectService::class.java)
            .addCollection(params)
            .compose(Transformer.setDefault())
            .subscribe(
                { setValue(1) },
                { setValue(-1) }
            )
    }

    /**
     * Same contract as addCollection, but it sends the delete request.
     */
    fun deleteCollect(id: String?, type: Int, cityId: Int) = MutableLiveData<Int>().apply {
        val params = CollectionParams(
            type, id!!, UserLocal.getUserId()!!, cityId.toString(),
            null
        )
        NetManager.of(ICollectService::class.java)
            .netDeleteCollect(params)
            .compose(Transformer.setDefault())
            .subscribe(
                { setValue(1) },
                { setValue(-1) }
            )
    }

    fun getExperInfo(): MutableLiveData<ExperInfoBean?> {
        return MutableLiveData<ExperInfoBean?>().apply {
            NetManager.of(IExperService::class.java).netExperInfo(experId)
                .compose(Transformer.setDefault())
                .subscribe(
                    {
                        setValue(it)
                        experInfoBean = it
                        // Throws if getGuideUrlLiveData has not created the field yet.
                        guideUrlLiveDataField!!.setValue(it.providerInfoUrl)
                    },
                    {
                        setValue(null)
                    }
                )
        }
    }

    /**
     * Created lazily on first use, so every caller receives the same instance.
     */
    fun getGuideUrlLiveData(): MutableLiveData<String> {
        if (guideUrlLiveDataField == null) {
            guideUrlLiveDataField = MutableLiveData()
        }
        return guideUrlLiveDataField!!
    }

    fun getRefList(offset: Int): MutableLiveData<DataList<ExperInfoBean>?> {
        return MutableLiveData<DataList<ExperInfoBean>?>().apply {
            // experId is passed as a string, so an unset id becomes the text "null". Pages hold 10
            // items, starting at the caller's offset.
            NetManager.of(IExperService::class.java).netExpList(experId.toString(), 1, offset, 10)
                .compose(Transformer.setDefault())
                .subscribe(
                    { setValue(it) },
                    { setValue(null) }
                )
        }
    }

    fun getShareParams(): ShareDialog.Params {
        return ShareDialog.Params().apply {
            // If the info has not loaded yet, the Params keep their default values.
            experInfoBean?.let { bean ->
                title = bean.title
                content = bean.description
                img = bean.coverImage
                url = bean.shareUrl
            }
        }
    }

    fun init(experId: String?) {
        // The id string is converted through CommonUtils.getCountInteger and stored for the
        // requests that follow.
        this.experId = CommonUtils.getCountInteger(experId)
    }

}
