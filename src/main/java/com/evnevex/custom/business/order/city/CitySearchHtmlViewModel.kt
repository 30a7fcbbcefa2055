/*
 * Backs a city or country search dialog: init reads the dialog's Params from a Bundle, publishes
 * the search hint and, in country mode, loads the country list. Searches then go through
 * CityRepository and post their results into one shared LiveData. The LiveData holders are created
 * lazily by their getters, so getSearchHint and getCitySearch must run before init and the query
 * methods, or the !! dereferences throw.
 */
package com.evnevex.custom.business.order.city

import android.app.Application
import android.os.Bundle
import android.text.TextUtils

import com.evnevex.custom.R
import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.api.ICityService
import com.evnevex.custom.core.data.bean.SearchTuijianCityBean
import com.evnevex.custom.core.data.db.entity.AreaCodeBean
import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.core.data.repository.CityRepository
import com.evnevex.custom.core.data.repository.CountryRepository
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer

import androidx.lifecycle.MutableLiveData

class CitySearchHtmlViewModel (application: Application) : BaseViewModel(application) {
    private var citySearchLiveData: MutableLiveData<List<CityBean>>? = null
    private var searHintLiveData: MutableLiveData<String>? = null
    /**
     * Country list read by querySearchCountry; it stays this empty list until the
     * CountryRepository callback replaces it, and that callback may deliver null.
     */
    private var allList: List<AreaCodeBean>? = ArrayList()

    var params: CitySearchForHtmlDialog.Params ? = null
        private set

    fun init(bundle: Bundle) {
        // A missing key gives null, which applyParams then dereferences with !!, so the bundle
        // must carry params_data.
        val params = bundle.getSerializable("params_data") as CitySearchForHtmlDialog.Params?
        applyParams(params)

    }

    private fun applyParams(params: CitySearchForHtmlDialog.Params?) {
        this.params = params

        if (!TextUtils.isEmpty(params!!.searchHint)) {
            searHintLiveData!!.setValue(params.searchHint)
        }

        // Only country mode fills allList.
        if (params.isCountry) {
            val countryRepository = CountryRepository()
            countryRepository.getAll(object : CountryRepository.OnResultListener {
                override fun onResult(countryList: List<AreaCodeBean>?) {
                    allList = countryList
                }
            })
        }
    }

    /**
     * True only when customType equals 1; reads params, so it is valid only after init.
     */
    val isCustomer: Boolean
        get() = params!!.customType == 1

    val buttonText: String
        get() = ""

    val subTitle: String
        get() = ""

    val title: String
        get() {
            val title: String
            // Prefers the caller's empty_text; a null or empty value falls back to the empty_title
            // resource.
            if (!TextUtils.isEmpty(params!!.empty_text)) {
                title = params!!.empty_text.toString()
            } else {
                title = getApplication<Application>().getString(R.string.empty_title)
            }
            return title
        }

    fun getCitySearch(): MutableLiveData<List<CityBean>> {
        if (citySearchLiveData == null) {
            citySearchLiveData = MutableLiveData()
        }
        return citySearchLiveData!!
    }

    fun getSearchHint(): MutableLiveData<String> {
        if (searHintLiveData == null) {
            searHintLiveData = MutableLiveData()
        }
        return searHintLiveData!!
    }

    fun getTuijianList(): MutableLiveData<SearchTuijianCityBean> {
        // Each call starts a fresh request and LiveData, so observers of an earlier call see
        // nothing from later ones.
        val liveData = MutableLiveData<SearchTuijianCityBean>()
        NetManager.of(ICityService::class.java)
            .getTuijianCity()
            .compose(Transformer.setDefault())
            .subscribe({ result ->
                liveData.setValue(result)
            }) {
                // A failed request is posted as null, so observers must handle a null result.
                liveData.setValue(null)
            }
        return liveData
    }

    fun querySearch(searchWord: String?) {

        // The outside search runs only when both isOpen and isOut are set; any other combination
        // uses getSearchOfKeyword.
        if (params!!.isOpen && params!!.isOut) {
            val cityRepository = CityRepository()
            cityRepository.getSearchOfKeywordOut(searchWord!!, object : CityRepository.OnResultListener {
                override fun onResult(citys: List<CityBean>?) {
                    citySearchLiveData!!.setValue(citys)
                }
            })
        } else {
            val cityRepository = CityRepository()
            cityRepository.getSearchOfKeyword(searchWord!!, object : CityRepository.OnResultListener {
                override fun onResult(citys: List<CityBean>?) {
                    citySearchLiveData!!.setValue(citys)
                }
            })
        }

    }

    fun querySearchCountry(searchWord: String) {
        val cityRepository = CityRepository()
        cityRepository.getSearchOfKeywordOut(searchWord, object : CityRepository.OnResultListener {
            override fun onResult(citys: List<CityBean>?) {

                // A new list, so the country row can be inserted in front without changing the
                // callback's list.
                val cityBeans: MutableList<CityBean> = ArrayList()

                if (citys != null) {
                    cityBeans.addAll(0, citys)
                }

                // Put a country whose name matches the keyword first, unless a city of that name was found
                if (allList != null && allList!!.isNotEmpty()) {
                    // Every entry whose name equals the keyword is checked, so duplicates in
                    // allList each add a country row at the front.
                    for (i in allList!!.indices) {
                        if (allList!![i].name == searchWord) {
                            val countryBean = CityBean()
                            countryBean.name = allList!![i].name
                            countryBean.enName = allList!![i].nameEn
                            // Example: keyword "Japan" with cities [Tokyo] gives [Japan, Tokyo];
                            // if a city named Japan came back, the row is removed again.
                            cityBeans.add(0, countryBean)

                            if (citys != null) {

                                for (city in citys) {
                                    if (city.name == countryBean.name){
                                        // Index 0 is the country row just inserted, so removing it
                                        // leaves the city results in their original order.
                                        cityBeans.removeAt(0)
                                        break
                                    }

                                }
                            }

                        }
                    }
                }
                // An empty list, not null, is posted when nothing matched.
                citySearchLiveData!!.setValue(cityBeans)
            }
        })
    }


}
