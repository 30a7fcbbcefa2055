/*
 * Keeps the state of a place-picking screen: it loads search suggestions, tag lists and collected
 * items, and tracks a list of selected PlayBean items. init must run first, because most getters
 * read params and several dereference it with !!. Each network call returns its own new
 * MutableLiveData. The selection is pushed through one shared selectPlayLiveData, which
 * getSelectPlayLiveData must create before addSelectPlayBean or clearSelected are called. A single
 * random uuid and the fixed path string go with the search and tag requests.
 */
package com.evnevex.custom.business.order.itpoi

import android.os.Bundle
import android.text.TextUtils

import com.evnevex.custom.business.order.poi.PoiSearchFragment
import com.evnevex.custom.composite.utils.NetExceptionHandler
import com.evnevex.custom.core.data.api.ICollectService
import com.evnevex.custom.core.data.api.IPoiService
import com.evnevex.custom.core.data.api.ISearchService
import com.evnevex.custom.core.data.bean.CollectBean
import com.evnevex.custom.core.data.bean.NewPoiBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.bean.SearchBean
import com.evnevex.custom.core.data.bean.SearchPlayListBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.CCNetCallback
import com.evnevex.custom.core.net.ErrorListener
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.cyverix.devkit.utils.HLog

import java.util.UUID

import io.reactivex.functions.Consumer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class ItPoiViewModel : ViewModel() {

    /**
     * Holds the word last passed to querySearch, so addPointPoiNoResult can report it.
     */
    private var searchKey: String? = null
    private var params: ItPoiFragment.Params? = null
    /**
     * addOrDelete swaps in a new list, while init and clearSelected empty the current list in
     * place. selectPlay hands out this same reference.
     */
    @Volatile
    private var selectList: ArrayList<PlayBean> = arrayListOf()
    private val path = "capp_moreincity"
    private var selectPlayLiveData: MutableLiveData<List<PlayBean>>? = null

    private var uuid: String? = null

    /**
     * A null bundle keeps the earlier params, and a bundle without the key sets params to null.
     * The selection is cleared in either case.
     */
    fun init(bundle: Bundle?) {
        if (bundle != null) {
            val args = bundle.getSerializable("params_data")
            params = args as ItPoiFragment.Params?
        }

        selectList.clear()
    }

    /**
     * Returns 0 when params is null.
     */
    fun getSearchKey(): Int {
        return params?.requestSearchKey ?: 0
    }

    fun getSearchKey(loadingBehavior: LoadingBehavior?): MutableLiveData<SearchBean> {
        val liveData = MutableLiveData<SearchBean>()
        // Always asks for the first page (offset 0, size 10). The call throws if params is null.
        NetManager.of(ISearchService::class.java).netDailySearch(params!!.cityId, 0, 10,getUuid(),path)
                .compose(Transformer.setDefault(loadingBehavior))
                .subscribe(Consumer<SearchBean> {
                    liveData.setValue(it)
                })
        return liveData
    }

    fun getTagPlays(type: Int?, baseType: Int?, offset: Int, placeId: String?, placeType: String?, keyword: String?, fnceFilter: Int?, loadingBehavior: LoadingBehavior?): MutableLiveData<SearchPlayListBean> {
        val liveData = MutableLiveData<SearchPlayListBean>()
        // The placeType decides which argument carries placeId. With "2" it goes in the first
        // place slot, and with "3" in the second, e.g. "3" sends (null, placeId). Any other type
        // sends null in both slots.
        NetManager.of(ISearchService::class.java).netTagItems(type, baseType, offset, 10,if("2" == placeType) placeId else null,if("3" == placeType) placeId else null,keyword, fnceFilter,getUuid(),path)
                .compose(Transformer.setDefault(loadingBehavior))
                .subscribe(Consumer<SearchPlayListBean> {
                    liveData.setValue(it)
                })
        return liveData
    }
    fun getTagCollect(cityId: String?,offset: Int,fenceRestrict: Int?): MutableLiveData<List<PlayBean>> {
        val liveData = MutableLiveData<List<PlayBean>>()
        // Asks for pages of 10. On error it posts null, so observers must handle a null list, and
        // then passes the error to NetExceptionHandler.
        NetManager.of(ICollectService::class.java).netCharterPoiCollect(10,offset,cityId,UserLocal.getUserId(),fenceRestrict)
                .compose(Transformer.setDefault())
                .subscribe(Consumer<CollectBean> {
                    liveData.postValue(it.playListRspList)
                },Consumer<Throwable> {
                    liveData.postValue(null)
                    NetExceptionHandler.handleException(it)
                })
        return liveData
    }

    val searchParams: PoiSearchFragment.Params?
        get() = if (params != null) params!!.params else null

    fun querySearch(searchWord: String?, offset: Int, pagetoken: String?, listener: ErrorListener?): MutableLiveData<NewPoiBean> {
        // The word is stored before the request so that a later no-result report names it. The
        // request itself uses cityIds, which may join two city ids.
        searchKey = searchWord
        val liveData = MutableLiveData<NewPoiBean>()
        NetManager.of(IPoiService::class.java).netSearchPoi(params?.cityLocation,
                cityIds,
                searchWord,
                offset,
                4,10, 1,pagetoken)
                .enqueue(object : CCNetCallback<NewPoiBean>(listener) {
                    override fun onResult(data: NewPoiBean?) {
                        liveData.setValue(data)
                    }
                })
        return liveData
    }

    /**
     * Toggles the item. If the add pushes the size above maxCount, a second toggle removes it
     * again and observers are not notified. Example: with maxCount 3 and 3 items selected, a new
     * item makes 4 > 3, so it is dropped.
     */
    fun addSelectPlayBean(playBean: PlayBean) {
        addOrDelete(playBean)
        if (selectList.size > params!!.maxCount) {
            HLog.d("已达到最大限制")
            addOrDelete(playBean)
            return
        }
        selectPlayLiveData!!.setValue(selectList)
    }

    /**
     * Rebuilds the list without any entry whose id matches; if none matched, the item is appended.
     * A match removes every entry with that id.
     */
    private fun addOrDelete(playBean: PlayBean) {
        val newList: ArrayList<PlayBean> = arrayListOf()
        var isExit = false
        for (item in selectList) {
            if (item.id == playBean.id) {
                isExit = true
                continue
            }
            newList.add(item)
        }
        if (!isExit) {
            newList.add(playBean)
        }
        selectList = newList
    }

    fun clearSelected() {
        selectList.clear()
        selectPlayLiveData!!.setValue(selectList)
    }

    /**
     * Matches by id. A null playBean compares against a null id.
     */
    fun isSelect(playBean: PlayBean?): Boolean {
        for (item in selectList) {
            if (item.id == playBean?.id) {
                return true
            }
        }
        return false
    }

    /**
     * Created on first call; later calls return the same instance.
     */
    fun getSelectPlayLiveData(): MutableLiveData<List<PlayBean>> {
        if (selectPlayLiveData == null) {
            selectPlayLiveData = MutableLiveData<List<PlayBean>>()
        }
        return selectPlayLiveData!!
    }

    val placeId: String?
        get() = if (params != null) params!!.cityId else null

    val placeName: String?
        get() = if (params != null) params!!.cityName else null

    /**
     * This is always "3", so getTagPlays fed with this value sends placeId in its second place
     * slot.
     */
    val placeType: String
        get() = "3"

    /**
     * Returns "" when params is null or endPoi is empty, so the tracking call never receives null.
     */
    private val endPoi : String
        get() {
           if(params != null && !TextUtils.isEmpty(params!!.endPoi)) return params!!.endPoi.toString() else return ""
        }

    private val startPoi : String
        get() {
            if(params != null && !TextUtils.isEmpty(params!!.startPoi)) return params!!.startPoi.toString() else return ""
        }


    val endCityId: String?
        get() = if (params != null) params!!.endCityId else null

    /**
     * Throws if params is null; returns "" when endCityName is null.
     */
    val endCityName: String
        get() = params!!.endCityName?.toString() ?: ""

    /**
     * Returns "" without params. When both ids are non-empty, not the text "null", and different,
     * they are joined, e.g. "12" and "34" give "12,34". Otherwise it returns cityId alone, which
     * may be null.
     */
    val cityIds: String?
        get() {
            if (params == null) {
                return ""
            }
            if (!TextUtils.isEmpty(params?.cityId)
                    && !TextUtils.equals(params?.cityId, "null")
                    && !TextUtils.isEmpty(params?.endCityId)
                    && !TextUtils.equals(params?.endCityId, "null")) {
                if (!TextUtils.equals(params?.cityId, params?.endCityId)) {
                    return params!!.cityId + "," + params!!.endCityId
                }
            }
            return params?.cityId
        }

    val serviceTime: String
        get() = params!!.serviceTime.toString()

    val fenceRestrict: Int?
        get() = params?.params?.fenceRestrict

    val carModelId: String
        get() = params!!.carModelId.toString()

    /**
     * Defaults to 1 when params or its nested params is missing. It throws if selectType is null.
     */
    val selectSingleType: Int
        get() = if (params == null || params!!.params == null) 1  else params!!.params?.selectType!!

    val isSingleSelect: Boolean
        get() = if (params == null) false else params!!.isSingleSelect

    val isSinglePoi: Boolean
        get() = params?.params != null && params?.params?.orderType == 3

    val title: String?
        get() = if (params == null || params!!.params == null) "" else params!!.params?.searchHint

    val searchHint: String
        get() = if (params == null || params!!.params == null) "" else "请" + params!!.params?.titleStr

    /**
     * Returns the first selected item, or null when nothing is selected.
     */
    val selectSinlgePlay: PlayBean?
        get() = if (selectList.size == 0) null else selectList[0]

    val selectPlay: ArrayList<PlayBean>
        get() = selectList

    /**
     * Empty values are replaced by the placeholder "空" before reporting. Any exception, including
     * the one endCityName throws when params is null, is logged and not rethrown.
     */
    fun addPointPoiNoResult() {
        try {
            var placeName: String? = placeName
            var startPoiName = startPoi
            var serverCity = endCityName
            var endPoiName = endPoi
            SensorsUtils.addPointPoiNoResult("选择包车途径地点", searchKey,
                    if (!TextUtils.isEmpty(placeName)) placeName else "空",
                    if (!TextUtils.isEmpty(startPoiName)) startPoiName else "空",
                    if (!TextUtils.isEmpty(serverCity)) serverCity else "空",
                    if (!TextUtils.isEmpty(endPoiName)) endPoiName else "空")
        } catch (e: Exception) {
            HLog.e("包车添加途经地点搜索为空埋点错误", e)
        }

    }

    /**
     * Generated on first use and then reused for the lifetime of this ViewModel.
     */
    fun getUuid(): String? {
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString()
        }
        return uuid
    }
}
