/*
 * Wraps two network requests for the home screen. Each returns a new MutableLiveData that receives
 * the result when the Rx call delivers it.
 */
package com.evnevex.custom.business.home

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.api.IHomeRecommendService
import com.evnevex.custom.core.data.api.IVersionService
import com.evnevex.custom.core.data.bean.DbVersionBean
import com.evnevex.custom.core.data.bean.HomeAdShowBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer

/**
 * <p>
 * 文件描述：MainActivity ViewModel
 * <p>
 */
class MainViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Every call issues a new request and returns its own LiveData, so each observer sees only its
     * own call's result.
     */
    fun checkDbVersion(): MutableLiveData<DbVersionBean?> {
        val liveData = MutableLiveData<DbVersionBean?>()
        NetManager.of(IVersionService::class.java)
            .netDbVersion("mobile", "c")
            .compose(Transformer.setDefault())
            .subscribe({
                liveData.value = it
            }, {
                // A failed version check posts null, which MainActivity's observer treats as
                // nothing to update.
                liveData.value = null
            })
        return liveData
    }


    /**
     * MainActivity shows only the first element of the posted list and ignores null or empty
     * results.
     */
    fun getAdShow(): MutableLiveData<List<HomeAdShowBean>?> {
        val liveData = MutableLiveData<List<HomeAdShowBean>?>()
        NetManager.of(IHomeRecommendService::class.java)
            .netHomeAdShow(1, UserLocal.getUserId())
            .compose(Transformer.setDefault())
            .subscribe({
                liveData.value = it
            })
        return liveData
    }

}
