/*
 * Holds the search page's parameters and runs its network queries, exposing each result through
 * LiveData. init stores the Params and posts the title and hint into holders that getTitleStr and
 * getSearchHint must have created first. queryHot and querySearch each return a new LiveData per
 * call, which is filled when the request answers. querySearch also records the word that
 * addPointPoiNoResult reports when a search finds nothing.
 */
package com.evnevex.custom.business.order.poi

import android.app.Application
import android.text.TextUtils
import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.api.IPoiService
import com.evnevex.custom.core.data.bean.NewPoiBean
import com.evnevex.custom.core.net.CCNetCallback
import com.evnevex.custom.core.net.ErrorListener
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.NetRoot
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.cyverix.devkit.utils.HLog
import java.util.UUID
import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import retrofit2.Response

class PoiSearchViewModel(application: Application) : BaseViewModel(application) {
    private var searHintLiveData: MutableLiveData<String>? = null

    var params: PoiSearchFragment.Params? = null
        private set

    //地址关键字
    private var searchkey = ""
    private var titleLiveData: MutableLiveData<String>? = null
    /**
     * Sends the event only when params exists and has a non-empty source. Each empty city or place
     * field is replaced by the same fixed placeholder string, and tracking exceptions are logged
     * instead of thrown.
     */
    fun addPointPoiNoResult() {
        if (params != null && !TextUtils.isEmpty(params!!.source)) {
            try {
                SensorsUtils.addPointPoiNoResult(
                    params!!.source, searchkey,
                    if (TextUtils.isEmpty(params!!.cityName)) "空" else params!!.cityName,
                    if (TextUtils.isEmpty(params!!.startPoi)) "空" else params!!.startPoi,
                    if (TextUtils.isEmpty(params!!.endCity)) "空" else params!!.endCity,
                    if (TextUtils.isEmpty(params!!.endPoi)) "空" else params!!.endPoi
                )
            } catch (e: Exception) {
                HLog.e("Poi搜索埋点错误", e)
            }
        }
    }

    /**
     * Created lazily on the first call and reused after that, so observers hold the same instance
     * that init later posts into.
     */
    fun getSearchHint(): MutableLiveData<String> {
        if (searHintLiveData == null) {
            searHintLiveData = MutableLiveData<String>()
        }
        return this.searHintLiveData!!
    }

    fun getTitleStr(): MutableLiveData<String> {
        if (titleLiveData == null) {
            titleLiveData = MutableLiveData<String>()
        }
        return titleLiveData!!
    }

    /**
     * getTitleStr and getSearchHint must run before this, because both holders are dereferenced
     * with !!. An empty title or hint posts nothing and leaves the earlier value in place.
     */
    fun init(params: PoiSearchFragment.Params) {
        this.params = params
        if (!TextUtils.isEmpty(params.titleStr)) {
            titleLiveData!!.postValue(params.titleStr)
        }
        if (!TextUtils.isEmpty(params.searchHint)) {
            searHintLiveData!!.postValue(params.searchHint)
        }
    }

    /**
     * If params is null, no request is made and the returned LiveData never gets a value.
     * Otherwise the request carries a new random UUID, the fixed "hotpoi" type, offset 0 and the
     * given limit.
     */
    fun queryHot(limit: Int): MutableLiveData<NewPoiBean> {
        val liveData = MutableLiveData<NewPoiBean>()
        if (params != null) {
            NetManager.of(IPoiService::class.java).netSearchPoiHot(
                UUID.randomUUID().toString(), params!!.cityId,
                params!!.fenceRestrict, "hotpoi", 0, limit).enqueue(object :
                CCNetCallback<NewPoiBean>(null) {
                // Both failure paths post null, so an observer sees null as a failed hot query.
                override fun onHttpError(call: Call<NetRoot<NewPoiBean>>?, t: Throwable?) {
                    super.onHttpError(call, t)
                    liveData.postValue(null)
                }

                override fun onServerError(
                    call: Call<NetRoot<NewPoiBean>>?,
                    body: NetRoot<NewPoiBean>?,
                    response: Response<NetRoot<NewPoiBean>>?
                ) {
                    super.onServerError(call, body, response)
                    liveData.postValue(null)
                }

                override fun onResult(data: NewPoiBean?) {
                    liveData.postValue(data)
                }
            })
        }
        return liveData
    }

    /**
     * The page size is fixed at 10, and offset and pagetoken come from the caller. Failures are
     * left to CCNetCallback with the given listener, and only onResult posts to the LiveData. With
     * null params, nothing is requested.
     */
    fun querySearch(
        searchWord: String,
        offset: Int,
        pagetoken: String?,
        listener: ErrorListener?
    ): MutableLiveData<NewPoiBean> {
        searchkey = searchWord
        val liveData = MutableLiveData<NewPoiBean>()
        if (params != null) {
            NetManager.of(IPoiService::class.java)
                .netSearchPoi(
                    params!!.cityLocation,
                    params!!.cityId,
                    searchWord, offset, params!!.orderType, 10, params!!.fenceRestrict, pagetoken
                ).enqueue(object : CCNetCallback<NewPoiBean>(listener) {
                    override fun onResult(data: NewPoiBean?) {
                        liveData.postValue(data)
                    }
                })
        }
        return liveData
    }
}
