/*
 * Holds the departure city, arrival city and date for a flight search by route, checks them,
 * fetches matching flights and keeps a short search history in shared preferences. City ids are
 * plain fields, while names and the date live in LiveData that a view can observe. checkData must
 * pass before requestFlightList, because that call unwraps the date with !!. saveHistory takes a
 * snapshot of the current choice, drops an older entry for the same route and day, puts the new
 * one first and stores at most ten. setHistory copies an entry back and clears a date that has
 * expired.
 */
package com.evnevex.custom.business.order.flight

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.google.gson.reflect.TypeToken

import com.evnevex.custom.business.order.flight.ChooseFlightAddressFragment.HistoryBean
import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.api.IFlightService
import com.evnevex.custom.core.data.bean.FlightBean
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.utils.SharedPreferencesUtils
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import com.evnevex.custom.core.utils.jar.JsonUtils

import java.util.Date

import kotlin.jvm.JvmField

class ChooseFlightAddressViewModel(application: Application) : BaseViewModel(application) {

    companion object {
        /**
         * Shared-preferences key under which the history list is stored as one JSON string.
         */
        private const val TAP_FLIGHT_ADDRESS_HISTORY = "tap_flight_address_history"
    }

    /**
     * 0 means no city has been chosen, and checkData rejects it.
     */
    @JvmField
    var startCityId = 0
    @JvmField
    var endCityId = 0

    @JvmField
    var startCityNameLiveData = MutableLiveData<String?>()
    @JvmField
    var endCityNameLiveData = MutableLiveData<String?>()
    @JvmField
    var startDateLiveData = MutableLiveData<Date?>()

    /**
     * Read-only shortcuts to the current LiveData values, used by the check and by the history
     * snapshot.
     */
    val startCityName: String? get() = startCityNameLiveData.value
    val endCityName: String? get() = endCityNameLiveData.value
    val startDate: Date? get() = startDateLiveData.value

    /**
     * Compares only month and day, so 3 May of one year equals 3 May of another. Two null dates
     * both format to null and count as equal.
     */
    private fun equalsHistoryDate(date1: Date?, date2: Date?): Boolean {
        return TextUtils.equals(date1?.let { DateFormatUtils.formatDate("MM月dd日", it) }, date2?.let { DateFormatUtils.formatDate("MM月dd日", it) })
    }

    /**
     * Checks departure, then arrival, then date, and shows a toast for the first one that is
     * missing. A city counts as missing if its id is 0 or its name is null.
     */
    fun checkData(): Boolean {
        return if (startCityId == 0 || startCityName == null) {
            ToastUtils.showToast("请选择起飞城市")
            false
        } else if (endCityId == 0 || endCityName == null) {
            ToastUtils.showToast("请选择到达城市")
            false
        } else if (startDate == null) {
            ToastUtils.showToast("请选择起飞时间")
            false
        } else {
            true
        }
    }

    /**
     * Each call returns a new LiveData, which is set when the request emits. A null response sets
     * it to null. The date is sent as yyyy-MM-dd. startDate!! throws if no date is set, so callers
     * run checkData first.
     */
    fun requestFlightList(loadingBehavior: LoadingBehavior?): MutableLiveData<ArrayList<FlightBean>?> {
        val resultLiveData = MutableLiveData<ArrayList<FlightBean>?>()
        NetManager.of(IFlightService::class.java)
            .netFlightByCity(
                startCityId,
                endCityId,
                DateFormatUtils.formatDate("yyyy-MM-dd", startDate!!),
                1.toString(),
            )
            .compose(Transformer.setDefault(loadingBehavior))
            .subscribe { flightBeans ->
                resultLiveData.value = flightBeans?.flightInfos
            }
        return resultLiveData
    }

    /**
     * Copies the current ids, names and date into a new entry, which saveHistory inserts.
     */
    fun getNewHistoryBean(): HistoryBean {
        val historyBean = HistoryBean().apply {
            startCityId = this@ChooseFlightAddressViewModel.startCityId
            startCityName = this@ChooseFlightAddressViewModel.startCityName
            endCityId = this@ChooseFlightAddressViewModel.endCityId
            endCityName = this@ChooseFlightAddressViewModel.endCityName
            startDate = this@ChooseFlightAddressViewModel.startDate
        }
        return historyBean
    }

    /**
     * Returns null when nothing has been stored yet. Otherwise it parses the stored JSON back into
     * a list.
     */
    fun getHistoryList(): ArrayList<HistoryBean>? {
        var json = SharedPreferencesUtils.getString(TAP_FLIGHT_ADDRESS_HISTORY)
        if (json != null) {
            return JsonUtils.fromJson(
                json,
                object : TypeToken<ArrayList<HistoryBean>>() {}.type,
            )
        }
        return null
    }

    fun saveHistory() {
        val newHistoryBean = getNewHistoryBean()
        // Example: the list holds 10 entries and the new search matches entry 4. Entry 4 is
        // removed and the new entry is inserted at 0, leaving 10. With no match the list grows to
        // 11 and index 10, the oldest, is dropped.
        var historyList = getHistoryList() ?: arrayListOf()
        for (index in 0 until historyList.size) {
            val historyBean = historyList[index]
            if (
                historyBean.startCityId == newHistoryBean.startCityId &&
                historyBean.endCityId == newHistoryBean.endCityId &&
                equalsHistoryDate(historyBean.startDate, newHistoryBean.startDate)
            ) {
                historyList.removeAt(index)
                // The loop stops after the first match, because removing an entry shifts the later
                // indices and shrinks the list below the range fixed at the start of the loop.
                break
            }
        }
        historyList.add(0, newHistoryBean)
        // At most one entry is over the limit after a single insert, so dropping index 10 keeps
        // the list at ten.
        if (historyList.size > 10) {
            historyList.removeAt(10)
        }
        SharedPreferencesUtils.saveString(
            TAP_FLIGHT_ADDRESS_HISTORY,
            JsonUtils.toJson(
                historyList,
                object : TypeToken<List<HistoryBean>>() {}.type,
            ),
        )
    }

    fun removeHistory() {
        SharedPreferencesUtils.removeKey(TAP_FLIGHT_ADDRESS_HISTORY)
    }

    fun setHistory(historyBean: HistoryBean) {
        startCityId = historyBean.startCityId
        endCityId = historyBean.endCityId
        startCityNameLiveData.value = historyBean.startCityName
        endCityNameLiveData.value = historyBean.endCityName
        // An expired date is cleared, so checkData fails until the user picks a new date.
        if (!DateFormatUtils.isExpiredDate(historyBean.startDate)) {
            startDateLiveData.value = historyBean.startDate
        } else {
            startDateLiveData.value = null
        }
    }

}
