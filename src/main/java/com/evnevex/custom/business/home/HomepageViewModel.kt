/*
 * Holds the home banner result in a lazily created LiveData and fills it from the network. Only
 * one request runs at a time.
 */
package com.evnevex.custom.business.home

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.api.IHomeRecommendService
import com.evnevex.custom.core.data.bean.HomeBannersBean
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import io.reactivex.disposables.Disposable

class HomepageViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Created by getHomeVideoList. loadBanner writes through !!, so that getter must be called
     * before loading.
     */
    private var resultLiveData : MutableLiveData<HomeBannersBean>? = null
    private var bannerRequest : Disposable? = null

    fun getHomeVideoList() : MutableLiveData<HomeBannersBean> {
        if (resultLiveData == null) {
            resultLiveData = MutableLiveData()
        }
        return resultLiveData!!
    }

    fun loadBanner() {
        // Cancels any in-flight request so that only the latest response is written.
        bannerRequest?.dispose()
        bannerRequest = NetManager.of(IHomeRecommendService::class.java).netHomeBanners()
            .compose(Transformer.setDefault())
            .subscribe({
                resultLiveData!!.value = it
            }, {
                // Failure publishes null, and observers must handle it.
                resultLiveData!!.value = null
            })
    }

    override fun onCleared() {
        // Stops a pending request once the view model is discarded.
        bannerRequest?.dispose()
        super.onCleared()
    }

}
