/*
 * Holds the state of the nearby-city picker. init reads the Params from the bundle, and the title
 * getters and getTagDaily build on them. querySearch runs a cross-city keyword search whose
 * results flow into the citySearch LiveData. The last search word is kept in searchKey, which
 * drives isSearched and the empty-result statistics event.
 */
package com.evnevex.custom.business.order.endcity

import android.os.Bundle
import android.text.TextUtils
import com.evnevex.custom.core.data.api.ISearchService
import com.evnevex.custom.core.data.bean.SearchDailyCity
import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.jar.CommonUtils
import io.reactivex.functions.Consumer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class DailyEndCityViewModel : ViewModel() {

    /**
     * This is null until init runs. Until then the title getters return empty strings and
     * getTagDaily sends empty ids, while querySearch requires it to be set.
     */
    private var params: DailyEndCityDialog.Params? = null

    /** 跨城搜索 */
    private var citySearchLiveData: MutableLiveData<List<CityBean>>? = null

    /** 搜索关键字 */
    private var searchKey: String? = null

    fun getTitle(): String {
        val params = params
        return if (params != null) "这些地方离${params.destinationName}很近" else ""
    }

    fun getToolbarTitle(): String {
        val params = params
        return if (params != null) "${params.destinationName}的周边城市" else ""
    }

    fun init(bundle: Bundle) {
        params = bundle.getSerializable("params_data") as DailyEndCityDialog.Params?
    }

    /** 获取跨城搜搜列表 */
    val citySearch: MutableLiveData<List<CityBean>>
        get() {
            // The LiveData is created lazily on first read. An observer must read citySearch
            // before a querySearch result arrives, because the callback dereferences this field
            // directly.
            if (citySearchLiveData == null) {
                citySearchLiveData = MutableLiveData()
            }
            return citySearchLiveData!!
        }

    /**搜索当日包车跨城城市*/
    fun getTagDaily(): MutableLiveData<List<SearchDailyCity>> {
        // Each call creates a new LiveData, so each caller observes only its own request. It is
        // returned before the response fills it.
        val result = MutableLiveData<List<SearchDailyCity>>()
        NetManager.of(ISearchService::class.java).netTagDailyCity(
            if (params != null) params!!.carModelId else "",
            if (params != null) params!!.destinationId else "",
            if (params != null) params!!.serviceTime else ""
        ).compose(Transformer.setDefault()).subscribe { result.setValue(it) }
        return result
    }

    /**
     * 搜索跨城接口
     * @param loadingBehavior 是否需要Loading效果
     */
    fun querySearch(searchWord: String?, loadingBehavior: LoadingBehavior?) {
        // The word is stored before the request is sent, so isSearched and addPointSearchEmpty
        // reflect the latest word even while the query is pending.
        searchKey = searchWord
        NetManager.of(ISearchService::class.java).netSearchCrossCity(
            CommonUtils.getCountInteger(
                params!!.destinationId
            ), searchWord
        ).compose(Transformer.setDefault(loadingBehavior))
            .subscribe(object : Consumer<List<CityBean>?> {
                override fun accept(list: List<CityBean>?) {
                    citySearchLiveData!!.setValue(list)
                }
            })
    }

    /** 是否已搜索 */
    val isSearched: Boolean
        get() = !TextUtils.isEmpty(searchKey)

    fun addPointSearchEmpty() {
        SensorsUtils.addPointCityNoResult(
            "选择包车下车城市",
            if (TextUtils.isEmpty(searchKey)) "空" else searchKey,
            getToolbarTitle()
        )
    }

    /** 清除搜索字符 */
    fun clearSearchKey() {
        // An empty string, like null, makes isSearched false, because TextUtils.isEmpty treats
        // both the same way.
        searchKey = ""
    }
}
