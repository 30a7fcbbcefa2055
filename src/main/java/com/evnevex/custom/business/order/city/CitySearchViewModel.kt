/*
 * Backs a city search dialog: init reads the dialog's Params from a Bundle, and the search,
 * location and recommendation methods then push their results into LiveData holders the screen
 * observes. Those holders are created lazily by their getters, and setParams, querySearch,
 * querySearchCountry and queryTuiJian dereference them with !!, so the screen must read titleStr,
 * searchHint, citySearch and getCityTuiJianLiveData before calling init or any query. Search
 * history is kept per type in SpUtil as a list of at most five entries, newest first. Most getters
 * also dereference params, so init must run before they are read.
 */
package com.evnevex.custom.business.order.city

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.evnevex.custom.R
import com.evnevex.custom.core.application.MyApplication
import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.api.ICityService
import com.evnevex.custom.core.data.api.IVersionService
import com.evnevex.custom.core.data.bean.CityResearchData
import com.evnevex.custom.core.data.bean.LocationCitybean
import com.evnevex.custom.core.data.db.HbcDatabase
import com.evnevex.custom.core.data.db.entity.AreaCodeBean
import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.core.data.repository.CityRepository
import com.evnevex.custom.core.data.repository.CountryRepository
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.SpUtil

class CitySearchViewModel constructor(
    application: Application
) : BaseViewModel(application) {
    private var params: CitySearchDialog.Params? = null
    private var searHintLiveData: MutableLiveData<String>? = null
    private var titleLiveData: MutableLiveData<String>? = null
    private var citySearchLiveData: MutableLiveData<List<CityBean>>? = null
    private var cityTuiJianLiveData: MutableLiveData<List<CityBean>>? = null
    private var searchKey: String? = null
    /**
     * Starts empty and is replaced by the country repository's result when Params.isCountry is
     * set, which may be null; querySearchCountry checks for both.
     */
    private var allList: List<AreaCodeBean>? = ArrayList()

    fun getParams(): CitySearchDialog.Params? = params

    val titleStr: MutableLiveData<String>
        get() {
            if (titleLiveData == null) {
                titleLiveData = MutableLiveData()
            }
            return titleLiveData!!
        }
    val searchHint: MutableLiveData<String>
        get() {
            if (searHintLiveData == null) {
                searHintLiveData = MutableLiveData()
            }
            return searHintLiveData!!
        }
    /**
     * Like subTitle, title and buttonText, this throws if init has not run yet.
     */
    val isCustomer: Boolean
        get() = params!!.customType == 1

    val subTitle: String
        get() = if (!TextUtils.isEmpty(params!!.empty_sub_text)) {
            params!!.empty_sub_text.toString()
        } else {
            getApplication<Application>().getString(
                if (params!!.customType == 1) R.string.empty_subtitle else R.string.empty_subtitle1
            )
        }

    fun init(bundle: Bundle) {
        setParams(bundle.getSerializable("params_data") as CitySearchDialog.Params)
    }

    /**
     * Returns true only when the local city table yields a non-null row for the located cityId;
     * any database exception is swallowed and counts as not found.
     */
    private fun checkCityForSingle(locationCitybean: LocationCitybean): Boolean {
        var result = false
        try {
            val cityDao = HbcDatabase.db.cityDao()
            val cityServiceList = cityDao.queryCityOfId(locationCitybean.cityId)
            if (cityServiceList != null) {
                result = true
            }
        } catch (e: Exception) {
        }
        return result
    }

    val title: String
        get() = if (!TextUtils.isEmpty(params!!.empty_text)) {
            params!!.empty_text.toString()
        } else {
            getApplication<Application>().getString(R.string.empty_title)
        }

    val buttonText: String
        get() = if (!TextUtils.isEmpty(params!!.empty_bt)) {
            params!!.empty_bt.toString()
        } else {
            getApplication<Application>().getString(
                if (params!!.customType == 1) R.string.empty_button_text else R.string.empty_button_text1
            )
        }

    private fun getSearchEmptyFromSource(): String {
        // Type 5 builds the source label from a fixed prefix plus Params.titleStr; all other
        // types, and a null params, use one fixed label.
        return if (params != null && params!!.type == 5) "单次用车" + params!!.titleStr else "选择城市"
    }

    /**
     * titleLiveData and searHintLiveData are only written when the matching text is non-empty, so
     * a blank title or hint leaves the current value untouched.
     */
    private fun setParams(params: CitySearchDialog.Params) {
        this.params = params
        if (!TextUtils.isEmpty(params.titleStr)) {
            titleLiveData!!.setValue(params.titleStr)
        }
        if (!TextUtils.isEmpty(params.searchHint)) {
            searHintLiveData!!.setValue(params.searchHint)
        }
        if (params.isCountry) {
            val countryRepository = CountryRepository()
            countryRepository.getAll(object : CountryRepository.OnResultListener {
                override fun onResult(result: List<AreaCodeBean>?) {
                    allList = result
                }
            })
        }
    }

    fun addPointSearchEmpty() {
        val from = getSearchEmptyFromSource()
        // An empty or null search key is reported as a fixed placeholder instead of a blank value.
        val cityName = if (TextUtils.isEmpty(searchKey)) "空" else searchKey
        val titleStr = params!!.titleStr
        SensorsUtils.addPointCityNoResult(from, cityName, titleStr)
    }

    /**
     * Each call returns a new LiveData, so callers must observe the returned instance. For type 5
     * a located city is delivered only if checkCityForSingle finds it locally, else null; network
     * errors also deliver null.
     */
    fun getLocationCity(location: String?): MutableLiveData<LocationCitybean> {
        val data = MutableLiveData<LocationCitybean>()
        NetManager.of(ICityService::class.java).locationCity(location)
            .compose(Transformer.setDefault())
            .subscribe(
                { locationCitybean ->
                    if (5 != params!!.type) {
                        data.setValue(locationCitybean)
                    } else {
                        data.setValue(if (!checkCityForSingle(locationCitybean)) null else locationCitybean)
                    }
                },
                { data.setValue(null) })
        return data
    }

    /**
     * Merges keyword matches with an exact-name country match. Example: searching "Japan" with
     * Japan in allList and no result named "Japan" gives [Japan, ...result]; if result already has
     * "Japan", the inserted entry is removed again, so the list equals result.
     */
    fun querySearchCountry(searchWord: String) {
        searchKey = searchWord
        val cityRepository = CityRepository()
        cityRepository.getSearchOfKeywordOut(searchWord, object : CityRepository.OnResultListener {
            override fun onResult(result: List<CityBean>?) {
                var data: MutableList<CityBean> = ArrayList()
                if (result != null) {
                    data.addAll(0, result)
                }
                if (allList != null && !allList!!.isEmpty()) {
                    // Only exact, case-sensitive name equality counts. Each matching country is
                    // inserted at index 0 before the duplicate check, so removeAt(0) always drops
                    // the entry just added.
                    for (i in 0 until allList!!.size) {
                        if (allList!![i].name == searchWord) {
                            val cityBean = CityBean()
                            cityBean.name = allList!![i].name
                            cityBean.enName = allList!![i].nameEn
                            data.add(0, cityBean)
                            if (result != null) {
                                for (match in result) {
                                    if (match.name == cityBean.name) {
                                        data.removeAt(0)
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
                citySearchLiveData!!.setValue(data)
            }
        })
    }

    fun querySearch(searchWord: String?) {
        searchKey = searchWord
        // Only when both isOpen and isOut are set does the search use the "Out" keyword query;
        // every other combination uses the regular one. A null searchWord throws at the !! below.
        if (params!!.isOpen && params!!.isOut) {
            val cityRepository = CityRepository()
            cityRepository.getSearchOfKeywordOut(searchWord!!, object : CityRepository.OnResultListener {
                override fun onResult(result: List<CityBean>?) {
                    citySearchLiveData!!.setValue(result)
                }
            })
        } else {
            val cityRepository = CityRepository()
            cityRepository.getSearchOfKeyword(searchWord!!, object : CityRepository.OnResultListener {
                override fun onResult(result: List<CityBean>?) {
                    citySearchLiveData!!.setValue(result)
                }
            })
        }
    }

    /**
     * A null item clears the stored history for this type instead of adding anything.
     */
    fun saveHistory(itemData: CityBean?, type: Int) {
        if (itemData == null) {
            SpUtil.putList(MyApplication.getAppContext(), "citySearchHistory" + type, ArrayList<CityBean>())
            return
        }
        var historyData = SpUtil.getList<CityBean>(MyApplication.getAppContext(), "citySearchHistory" + type,
            object : TypeToken<ArrayList<CityBean>>() {}.type) as MutableList<CityBean>?
        try {
            var isExistIndex = -1
            if (historyData != null && historyData.size > 0) {
                for (i in historyData.indices) {
                    // Without a countryName, entries match on name alone; with one, name and
                    // countryName must both match. If several entries match, the last index wins
                    // and only that one is removed.
                    if (itemData.countryName == null && historyData[i].name == itemData.name) {
                        isExistIndex = i
                    }
                    if (itemData.countryName != null && historyData[i].name == itemData.name && historyData[i].countryName == itemData.countryName) {
                        isExistIndex = i
                    }
                }
            }
            if (isExistIndex != -1 && historyData != null) {
                historyData.removeAt(isExistIndex)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (historyData == null) {
            historyData = ArrayList()
        }
        // Moves the item to the front and keeps at most five. Example: [A,B,C,D,E] saving C gives
        // [C,A,B,D,E]; saving F gives [F,A,B,C,D].
        historyData.add(0, itemData)
        val saveList: MutableList<CityBean> = ArrayList()
        val saveMaxCount = if (historyData.size <= 5) historyData.size else 5
        saveList.addAll(historyData.subList(0, saveMaxCount))
        // The key is suffixed with type, so each dialog type keeps a separate history.
        SpUtil.putList(MyApplication.getAppContext(), "citySearchHistory" + type, saveList)
    }

    /**
     * Type 5 ignores count and loads hot cities from the network; type 1 uses the take-off query,
     * and every other type uses the general recommendation query.
     */
    fun queryTuiJian(count: Int) {
        when (params!!.type) {
            1 -> {
                val cityRepository = CityRepository()
                cityRepository.getCitySearchTakeOff(count, object : CityRepository.OnResultListener {
                    override fun onResult(result: List<CityBean>?) {
                        cityTuiJianLiveData!!.setValue(result)
                    }
                })
            }

            5 -> netHotCity()
            else -> {
                val cityRepository = CityRepository()
                cityRepository.getTuijian(count, object : CityRepository.OnResultListener {
                    override fun onResult(result: List<CityBean>?) {
                        cityTuiJianLiveData!!.setValue(result)
                    }
                })
            }
        }
    }

    /**
     * The three numeric type codes are fixed here; only the keyword, result text and city id vary.
     * The call subscribes with an empty success handler and no error handler, so nothing is
     * returned to the caller.
     */
    fun saveCityResearchData(
        key: String?,
        result: String?,
        cityId: String?
    ) {
        val cityResearchData = CityResearchData()
        cityResearchData.searchKeyword = key
        cityResearchData.searchKeywordResult = result
        cityResearchData.searchKeywordResultId = cityId
        cityResearchData.searchSubType = 11
        cityResearchData.searchParentType = 1
        cityResearchData.searchKeywordResultType = 2
        NetManager.of(ICityService::class.java).cityPickupResearchSave(cityResearchData)
            .compose(Transformer.setDefault())
            .subscribe { }
    }

    private fun netHotCity() {
        // Nulls are filtered out of the response list; a failed request posts null so observers
        // can clear the list.
        NetManager.of(IVersionService::class.java).netHotCity(3)
            .compose(Transformer.setDefault())
            .subscribe(
                { citys -> cityTuiJianLiveData!!.setValue(citys?.filterNotNull()) },
                { cityTuiJianLiveData!!.setValue(null) })
    }

    val citySearch: MutableLiveData<List<CityBean>>
        get() {
            if (citySearchLiveData == null) {
                citySearchLiveData = MutableLiveData()
            }
            return citySearchLiveData!!
        }

    fun getCityTuiJianLiveData(): MutableLiveData<List<CityBean>> {
        if (cityTuiJianLiveData == null) {
            cityTuiJianLiveData = MutableLiveData()
        }
        return cityTuiJianLiveData!!
    }
}
