/*
 * Holds the state shared across the search screen: the keyword and a tab position as lazily
 * created LiveData, a uuid for each search, and recent terms kept as a JSON array in shared
 * preferences. getSearchHot fetches hot places over the network into a new LiveData.
 */
package com.evnevex.custom.business.search

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evnevex.custom.core.data.api.ISearchService
import com.evnevex.custom.core.data.bean.SearchPlaceInfoBean
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import preference.SharedPreferenceManager
import java.util.UUID

class SearchViewModel : ViewModel() {
    /**
     * Created lazily by the getters. getSearchStr and setKeyWord use this field directly, so init
     * or the keywordLiveData getter must run before them. resetTabLayout(Int) likewise needs the
     * resetTabLayout getter read first.
     */
    private var keywordLiveDataField: MutableLiveData<String>? = null
    private var setTabLiveDataField: MutableLiveData<Int>? = null
    private var uuidField: String? = null
    val keywordLiveData: MutableLiveData<String>
        get() {
            if (keywordLiveDataField == null) keywordLiveDataField = MutableLiveData()
            return keywordLiveDataField!!
        }
    val resetTabLayout: MutableLiveData<Int>
        get() {
            if (setTabLiveDataField == null) setTabLiveDataField = MutableLiveData()
            return setTabLiveDataField!!
        }

    /**
     * A null or empty value means there is no uuid yet, so a random one is made and kept until
     * resetUuid.
     */
    fun getUuid(): String? {
        if (TextUtils.isEmpty(uuidField)) uuidField = UUID.randomUUID().toString()
        return uuidField
    }

    /**
     * Stored JSON that is missing, empty or unparsable gives an empty list rather than an error.
     */
    fun getSearchHistory(): List<String> {
        val json = SharedPreferenceManager.getInstance().getString(KEY_SEARCH_HISTORY)
        var listeHistory: MutableList<String> = ArrayList<String>()
        if (!TextUtils.isEmpty(json)) {
            try {
                val type = object : TypeToken<ArrayList<String>>() {}.type
                listeHistory = Gson().fromJson(json, type)
            } catch (e: Exception) {
                // 解析失败时返回空列表
            }
        }
        return listeHistory
    }

    fun init(bundle: Bundle) {
        keywordLiveData.setValue(bundle.getString(SearchFragment.PARAMS_SEARCH_KEY))
    }

    fun getSearchStr(): String? {
        return keywordLiveDataField!!.value
    }

    fun resetTabLayout(tabPosition: Int) {
        setTabLiveDataField!!.postValue(tabPosition)
    }

    /**
     * Blanking the field and then calling getUuid forces a new value, so each search gets its own
     * id.
     */
    fun resetUuid() {
        uuidField = ""
        getUuid()
    }

    fun setKeyWord(newkey: String?) {
        keywordLiveDataField!!.setValue(newkey)
    }

    /**
     * Puts the new term first, then copies older entries that differ from it until there are five.
     * With history [a,b,c,d,e], adding "c" gives [c,a,b,d,e] and adding "z" gives [z,a,b,c,d].
     */
    fun addSearchHistory(searchStr: String) {
        if (TextUtils.isEmpty(searchStr)) return
        val sources: MutableList<String> = ArrayList()
        sources.add(0, searchStr)
        for (s in getSearchHistory()) {
            if (sources.size >= MAX_HISTORY_SIZE) break
            if (searchStr != s) sources.add(s)
        }
        SharedPreferenceManager.getInstance().putString(KEY_SEARCH_HISTORY, Gson().toJson(sources))
    }

    fun clearHistory() {
        // An empty string, which getSearchHistory reads as no history.
        SharedPreferenceManager.getInstance().putString(KEY_SEARCH_HISTORY, "")
    }

    val path: String = "capp_homepage"

    /**
     * Each call returns a new LiveData, which receives the result posted when the request emits.
     */
    fun getSearchHot(loadingBehavior: LoadingBehavior?): MutableLiveData<List<SearchPlaceInfoBean>> {
        val searchHotCityBeans = MutableLiveData<List<SearchPlaceInfoBean>>()
        NetManager.of(ISearchService::class.java).netSearchHotCity()
            .compose(Transformer.setDefault(loadingBehavior))
            .subscribe { searchHotCityBeans.postValue(it) }
        return searchHotCityBeans
    }

    companion object {
        private const val MAX_HISTORY_SIZE = 5
        private const val KEY_SEARCH_HISTORY = "key_search_history"
    }
}
