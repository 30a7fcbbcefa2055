/*
 * Holds the state of one place-detail screen and makes its network requests through NetManager
 * service proxies. initSource must run first to set the id and the referring page name and title.
 * requestPoiDetail then fetches the detail bean, stores it in poiDetailBean, fires the detail
 * tracking event and posts the bean to the success LiveData. providerList, requestGuidePoaList and
 * requestSurroundingCities read cityId or placeId from that stored bean, so they must be called
 * only after the detail has arrived; each returns a new LiveData that its subscription fills.
 */
package com.evnevex.custom.business.poi.viewmodel

import android.text.TextUtils
import com.evnevex.custom.core.data.api.IGuideService
import com.evnevex.custom.core.data.api.IPoiService
import com.evnevex.custom.core.data.api.ISearchService
import com.evnevex.custom.core.data.bean.GuideBeans
import com.evnevex.custom.core.data.bean.GuidePoaList
import com.evnevex.custom.core.data.bean.PoiDetailBean
import com.evnevex.custom.core.data.bean.SearchPlaceInfoBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import java.util.UUID
import kotlin.jvm.JvmField

class PoiDetailViewModel : ViewModel() {

    var poiId: String? = null
        private set
    private var pageNameRefer: String? = null
    private var pageTitleRefer: String? = null

    @JvmField
    var poiDetailBean: PoiDetailBean? = null

    // Created lazily on first read
    var uuid: String? = null
        get() {
            // An empty string counts the same as null, so the id is generated once and then reused
            // for every later request made through this ViewModel.
            if (TextUtils.isEmpty(field)) {
                field = UUID.randomUUID().toString()
            }
            return field
        }
        private set

    fun initSource(poiId: String?, pageNameRefer: String?, pageTitleRefer: String?) {
        this.poiId = poiId
        this.pageNameRefer = pageNameRefer
        this.pageTitleRefer = pageTitleRefer
    }

    /**
     * Throws a NullPointerException if called before requestPoiDetail has stored poiDetailBean;
     * postValue lets the result arrive from any thread.
     */
    fun providerList(loadingBehavior: LoadingBehavior?): MutableLiveData<GuideBeans> {
        val liveData = MutableLiveData<GuideBeans>()
        NetManager.of(IPoiService::class.java)
                .providerList("${poiDetailBean!!.cityId}", "${poiDetailBean!!.placeId}", "10", "0")
                .compose(Transformer.setDefault(loadingBehavior))
                .subscribe { providerListBean: GuideBeans -> liveData.postValue(providerListBean) }
        return liveData
    }

    private val path = "capp_morepoi"
    /**
     * Sends the lazily created uuid and the fixed path string along with the city id, and like the
     * other follow-up requests it needs poiDetailBean to be set already.
     */
    fun requestGuidePoaList(loadingBehavior: LoadingBehavior?): MutableLiveData<List<GuidePoaList>> {
        val liveData = MutableLiveData<List<GuidePoaList>>()
        NetManager.of(IGuideService::class.java)
                .guidePoaLis(
                        poiDetailBean!!.cityId.toString(),
                        0, 3, uuid,
                        path)
                .compose(Transformer.setDefault(loadingBehavior))
                .subscribe { datas -> liveData.setValue(datas) }
        return liveData
    }

    fun requestPoiDetail(succeedLiveData: MutableLiveData<PoiDetailBean?>, failureLiveData: MutableLiveData<Throwable?>) {
        NetManager.of(IPoiService::class.java)
                .poiDetail(poiId, UserLocal.getUserId())
                .compose(Transformer.setDefault<PoiDetailBean>())
                .subscribe({ data ->

                    poiDetailBean = data

                    // The bean is stored before tracking and before observers hear of success, so
                    // the tracking call and any follow-up request started by an observer both see
                    // the new detail.
                    trackDetailEvent()

                    succeedLiveData.postValue(data)
                },
                        { error -> failureLiveData.postValue(error) })
    }

    fun requestSurroundingCities(loadingBehavior: LoadingBehavior?): MutableLiveData<List<SearchPlaceInfoBean>> {
        val liveData = MutableLiveData<List<SearchPlaceInfoBean>>()
        NetManager.of(ISearchService::class.java)
                .netTagDestinationRound(poiDetailBean!!.cityId.toString(), 0, 5)
                .compose(Transformer.setDefault(loadingBehavior))
                .subscribe { data -> liveData.setValue(data) }
        return liveData
    }

    /**
     * Does nothing when no detail has loaded, and catches any exception from the tracking call so
     * it cannot reach the caller of the collect action.
     */
    fun trackCollectEvent(isCollect: Boolean) {
        try {
            poiDetailBean?.run {
                SensorsUtils.clickCollectEvent(isCollect,
                        "详情页点击收藏", poiName, typeStr(), "Poi",
                        placeName, cityName, "$poiId")
            }
        } catch (e: Exception) {
            // tracking errors are ignored
        }
    }

    /**
     * Called by requestPoiDetail after each successful load; it uses the referring page name and
     * title captured by initSource.
     */
    fun trackDetailEvent() {
        try {
            poiDetailBean?.run {
                SensorsUtils.onDetailEvent(pageNameRefer, pageTitleRefer,
                        poiName, typeStr(), "Poi",
                        placeName, cityName, "$poiId")
            }
        } catch (e: Exception) {
            // tracking errors are ignored
        }
    }

}
