package com.evnevex.custom.business.home.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.api.IVersionService
import com.evnevex.custom.core.data.bean.CheckVersionBean
import com.evnevex.custom.core.net.CCNetCallback
import com.evnevex.custom.core.net.ErrorListener
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer

/**
 * The legacy start screen's requests: the app version check and the splash ad for the next start.
 */
class LoadingViewModel(application: Application) : BaseViewModel(application) {

    /** The last version answer, kept so the update dialog can be shown again on resume. */
    var checkVersionBean: CheckVersionBean? = null

    fun getCheckVersion(errorListener: ErrorListener?): MutableLiveData<CheckVersionBean> {
        val liveData = MutableLiveData<CheckVersionBean>()
        NetManager.of(IVersionService::class.java)
            .netVersion(APP_VERSION, BUILD_NO)
            .enqueue(object : CCNetCallback<CheckVersionBean?>(errorListener) {
                override fun onResult(data: CheckVersionBean?) {
                    liveData.postValue(data)
                }
            })
        return liveData
    }

    /** Fetches the current splash ad and caches its picture; a failure keeps the cached one. */
    fun cacheAdvertising() {
        NetManager.of(IVersionService::class.java)
            .splashAd()
            .compose(Transformer.setDefault())
            .subscribe({ it.onSave() }, {})
    }

    companion object {
        // The app's versionName and versionCode (AndroidManifest.xml).
        private const val APP_VERSION = "8.8.5"
        private const val BUILD_NO = "120660"
    }
}
