/*
 * Backs an airport picker: it exposes LiveData for the title, the search hint, the full list and
 * the keyword results, loads airports through AirportRepository, and keeps a history of picked
 * airports in shared preferences for each business type. init and queryDB post through !! into
 * LiveData fields, so the matching getters must run first. With an empty keyword, queryDB puts up
 * to five recent and five hot airports ahead of the full list, each with a section header, so
 * getPositionForSection can jump to them.
 */
package com.evnevex.custom.business.order.airport

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.api.ICityService
import com.evnevex.custom.core.data.bean.LocationCitybean
import com.evnevex.custom.core.data.db.entity.AirPort
import com.evnevex.custom.core.data.repository.AirportRepository
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import preference.SharedPreferenceManager
import androidx.lifecycle.MutableLiveData

class AirportDialogViewModel(application: Application) : BaseViewModel(application) {

    private var allLiveData: MutableLiveData<ArrayList<AirPort>>? = null
    private var titleStrLiveData : MutableLiveData<String>? = null
    private var searchHintLiveData : MutableLiveData<String>? = null
    private var searchKeyData: MutableLiveData<List<AirPort>>? = null
    private var params: ChooseAirportDialog.Params? = null
    private var mBusinessType = 0

    companion object{
        /**
         * Suffix of the history preference key, after the business type; for type 2 the key is
         * "2resources_airport_history".
         */
        var RESOURCES_AIRPORT_HISTORY = "resources_airport_history"
    }

    fun init(bundle: Bundle){
        params = bundle.getSerializable("params_data") as ChooseAirportDialog.Params?
        mBusinessType = params!!.mBusinessType
        if(!TextUtils.isEmpty(params!!.titleStr)){
            // A null or empty title posts nothing; the !! needs getTitleStr to have created the
            // LiveData first, and the same holds for the search hint below.
            titleStrLiveData!!.postValue(params!!.titleStr)
        }
        if(!TextUtils.isEmpty(params!!.searchHint)){
            searchHintLiveData!!.postValue(params!!.searchHint)
        }
    }

    fun getTitleStr(): MutableLiveData<String> {
        if(titleStrLiveData == null){
            titleStrLiveData = MutableLiveData()
        }
        return titleStrLiveData!!
    }

    fun getSearchHint(): MutableLiveData<String> {
        if(searchHintLiveData == null){
            searchHintLiveData = MutableLiveData()
        }
        return searchHintLiveData!!
    }

    /**
     * 获取全部数据
     * @return
     */
    fun searchDataOfKey(): MutableLiveData<ArrayList<AirPort>> {
        if (allLiveData == null) {
            allLiveData = MutableLiveData()
        }
        return allLiveData!!
    }

    /**
     * 根据关键字搜索
     */
    val searchData: MutableLiveData<List<AirPort>>
        get() {
            if (searchKeyData == null) {
                searchKeyData = MutableLiveData()
            }
            return searchKeyData!!
        }

    fun queryDB(keyword: String?) {
        val airportRepository = AirportRepository()
        // The keyword must not be null, and an empty keyword requests the full list; results go to
        // searchKeyData when there is a keyword and to allLiveData when there is not.
        airportRepository.getDataOfKeyword(keyword!!, object : AirportRepository.OnDataListener {
            override fun onData(list: ArrayList<AirPort>?) {
                try {
                    var listHotHistory: ArrayList<AirPort>? = null
                    if (list != null && TextUtils.isEmpty(keyword)) {
                        listHotHistory = if (list != null) queryDBHotAndHistory(list) else null
                        // Puts the recent and hot entries in front of the full list, so the list
                        // opens with those two sections.
                        listHotHistory?.let { list.addAll(0, listHotHistory) }
                    }
                    if (!TextUtils.isEmpty(keyword)) {
                        searchKeyData!!.postValue(list)
                    } else {
                        allLiveData!!.postValue(list)
                    }
                } catch (e: Exception) {
                    // Any failure still posts an empty list to the same target.
                    if (!TextUtils.isEmpty(keyword)) {
                        searchKeyData!!.postValue(ArrayList())
                    } else {
                        allLiveData!!.postValue(ArrayList())
                    }
                }
            }
        })
    }

    private fun queryDBHotAndHistory(listAll: List<AirPort>): ArrayList<AirPort>? {
        try {
            val listHistory: ArrayList<AirPort> = ArrayList()//历史
            val list: ArrayList<AirPort> = ArrayList()  // 热门
            val stringAirPortHashMap = HashMap<String, AirPort>() //airportId作为key，方便按历史id查对象
            for (airPort in listAll) {
                stringAirPortHashMap[airPort.airportId.toString()] = airPort
                if (airPort.isHot == 1) {
                    if (list.size <= 0) {
                        list.add(airPort)
                        continue
                    }
                    // Insertion into descending hotWeight order, with an equal weight placed after
                    // the existing entries. For example, weights 5, 9, 7 give [5], then [9,5],
                    // then [9,7,5].
                    for (i in list.indices) {
                        if (airPort.hotWeight > list[i].hotWeight) {
                            list.add(i, airPort)
                            break
                        }
                        if (i == list.size - 1) {
                            list.add(airPort)
                        }
                    }
                }
            }

            //获取历史下城市，最多5个
            val oldHistoryId = SharedPreferenceManager.getInstance().getString(mBusinessType.toString() + RESOURCES_AIRPORT_HISTORY)
            if (!TextUtils.isEmpty(oldHistoryId)) {
                // Stored ids are most recent first; ids missing from the current airport list are
                // skipped.
                val oldHistoryIdList = TextUtils.split(oldHistoryId, ",")
                for (code in oldHistoryIdList) {
                    if (stringAirPortHashMap.containsKey(code)) {
                        val airPort: AirPort? = stringAirPortHashMap[code]
                        val airPortnew : AirPort = airPort!!.clone()
                        airPortnew.cityFirstLetter = "最近搜索"
                        listHistory.add(airPortnew)
                    }
                }
            }
            // setFirst marks the first entry of each section: the history one here and the hot one
            // below.
            if (listHistory.size > 0) {
                val intercityAirportHistoryBean = listHistory[0]
                intercityAirportHistoryBean.setFirst(true)
            }
            //最多展示5个热门城市
            val listHot: ArrayList<AirPort> = ArrayList()
            var i = 0
            // Takes at most the five heaviest, with i running from 0 to 4.
            while (i < list.size && i <= 4) {
                val airPort: AirPort? = list[i]
                val airPortnew : AirPort = airPort!!.clone()
                if (i == 0) {
                    airPortnew.setFirst(true)
                }
                airPortnew.cityFirstLetter = "热门机场"
                listHot.add(airPortnew)
                i++
            }
            listHistory.addAll(listHot)
            return listHistory
        } catch (e: Exception) {
            // On any exception this returns null, and queryDB posts the list without the extra
            // sections.
            return null
        }
    }

    /**
     * Each call returns a new LiveData, which gets the city on success or null on failure.
     */
    fun getLocationCity(location: String?): MutableLiveData<LocationCitybean> {
        val data = MutableLiveData<LocationCitybean>()
        NetManager.of(ICityService::class.java)
            .locationCity(location)
            .compose(Transformer.setDefault())
            .subscribe({ citybean -> data.postValue(citybean)}, { data.postValue(null)})
        return data
    }

    fun getPositionForSection(section: String?): Int {
        // Needs allLiveData to exist. Returns the index of the first item whose header equals
        // section, or -1 when there is no data, no match or an empty section.
        val list = allLiveData!!.value
        if (list == null || list.isEmpty()) {
            return -1
        }
        for (i in list.indices) {
            val airPort: AirPort = list[i]
            val sortStr = airPort.cityFirstLetter
            if (sortStr != null && sortStr != "" && !TextUtils.isEmpty(section)) {
                if (TextUtils.equals(sortStr, section!!)) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * 保存历史
     */
    fun saveHistory(airPort: AirPort){
        // Runs on a new thread, moves the id to the front and keeps five. For example, stored
        // "3,7,9" with 7 saved becomes [3,9], then [7,3,9], and is stored as "7,3,9".
        Thread(Runnable {
            val oldHistoryStr: MutableList<String> = ArrayList()
            val oldHistoryId = SharedPreferenceManager.getInstance().getString(mBusinessType.toString() + RESOURCES_AIRPORT_HISTORY)
            if (!TextUtils.isEmpty(oldHistoryId)) {
                val historyIdArr = TextUtils.split(oldHistoryId, ",")
                for (temp in historyIdArr) {
                    oldHistoryStr.add(temp)
                }
            }
            oldHistoryStr.remove(airPort.airportId.toString())
            oldHistoryStr.add(0, airPort.airportId.toString())

            // 只保留前5个
            val historyNewCity = oldHistoryStr.subList(0, if (oldHistoryStr.size <= 5) oldHistoryStr.size else 5)
            SharedPreferenceManager.getInstance().putString(mBusinessType.toString() + RESOURCES_AIRPORT_HISTORY, TextUtils.join(",", historyNewCity))
        }).start()
    }

    /**
     * 清楚所有历史
     */
    fun deleteHistory(){
        Thread(Runnable {
            // Stores an empty value for this business type, which the isEmpty checks treat as no
            // history.
            SharedPreferenceManager.getInstance().putString(mBusinessType.toString() + RESOURCES_AIRPORT_HISTORY, "")
        }).start()
    }
}
