/*
 * Holds the flight-number and start-date inputs of the flight picker, checks them, asks the flight
 * service for matching flights and keeps a history of recent searches. The screen writes both
 * inputs into the two LiveData fields; `checkData` must pass before `requestFlightList`, because
 * the request force-unwraps the start date. `saveHistory` reads the history JSON from shared
 * preferences, puts the current inputs at the front, cuts the list to ten entries and writes it
 * back. `setHistory` refills the inputs from a chosen history entry.
 */
package com.evnevex.custom.business.order.flight

import android.app.Application
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.api.IFlightService
import com.evnevex.custom.core.data.bean.FlightBean
import com.evnevex.custom.core.data.bean.FlightBeans
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.utils.SharedPreferencesUtils
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import com.evnevex.custom.core.utils.jar.JsonUtils
import androidx.lifecycle.MutableLiveData
import java.util.Date

class ChooseFlightNoViewModel(application: Application) : BaseViewModel(application) {

    @JvmField
    var flightNoLiveData: MutableLiveData<String> = MutableLiveData()

    @JvmField
    var startDateLiveData: MutableLiveData<Date> = MutableLiveData()

    /**
     * Compares only month and day, so the year and time of day are ignored: two dates a year apart
     * on the same month and day count as equal, and two nulls are also equal.
     */
    private fun equalsHistoryDate(date1: Date?, date2: Date?): Boolean {
        var time1 = date1?.let { DateFormatUtils.formatDate("MM月dd日", it) }
        var time2 = date2?.let { DateFormatUtils.formatDate("MM月dd日", it) }
        return TextUtils.equals(time1, time2)
    }

    fun checkData(): Boolean {
        if (TextUtils.isEmpty(flightNo)) {
            ToastUtils.showToast("请输入航班号")
            return false
        }
        if (startDate == null) {
            ToastUtils.showToast("请选择起飞时间")
            return false
        }
        return true
    }

    /**
     * Reads the LiveData value directly, so a value given to `postValue` just before may not be
     * visible yet.
     */
    val flightNo: String?
        get() {
            return flightNoLiveData.value
        }

    val startDate: Date?
        get() {
            return startDateLiveData.value
        }

    fun setHistory(historyBean: ChooseFlightNoFragment.HistoryBean) {
        flightNoLiveData.postValue(historyBean.flightNo)
        // An expired start date is not posted, so the date already shown stays in place.
        if (!DateFormatUtils.isExpired(historyBean.startDate)) {
            startDateLiveData.postValue(historyBean.startDate)
        }
    }

    /**
     * Each call returns a new LiveData that receives one value when the request emits; it gets
     * null when the response or its flight list is null. The date is sent as year-month-day.
     */
    fun requestFlightList(loadingBehavior: LoadingBehavior?): MutableLiveData<ArrayList<FlightBean>> {
        var resultLiveData = MutableLiveData<ArrayList<FlightBean>>()
        var flightService = NetManager.of(IFlightService::class.java)
        flightService.netFlightByNo(flightNo, DateFormatUtils.formatDate("yyyy-MM-dd", startDate!!), 1.toString()
        ).compose(Transformer.setDefault(loadingBehavior))
            .subscribe{ flightBeans: FlightBeans? ->
                if (flightBeans?.flightInfos == null) {
                    resultLiveData.postValue(null)
                } else {
                    resultLiveData.postValue(flightBeans.flightInfos)
                }
            }
        return resultLiveData
    }

    fun saveHistory() {
        // Removes the first entry with the same flight number on the same month and day, so a
        // repeated search moves to the front instead of appearing twice.
        val newBean = newHistoryBean
        var historyList = historyList ?: ArrayList()
        for ((index, bean) in historyList.withIndex()) {
            if (TextUtils.equals(bean!!.flightNo, newBean.flightNo) && equalsHistoryDate(bean.startDate, newBean.startDate)) {
                historyList.removeAt(index)
                break
            }
        }
        historyList.add(0, newBean)
        // Example: with ten saved entries and a new distinct search, the list reaches eleven and
        // the oldest entry at index 10 is dropped.
        if (historyList.size > 10) {
            historyList.removeAt(10)
        }
        SharedPreferencesUtils.saveString(TAP_FLIGHT_NO_HISTORY, JsonUtils.toJson(historyList, object : TypeToken<List<ChooseFlightNoFragment.HistoryBean>>() {}.type))
    }

    fun removeHistory() {
        SharedPreferencesUtils.removeKey(TAP_FLIGHT_NO_HISTORY)
    }

    val newHistoryBean: ChooseFlightNoFragment.HistoryBean
        get() {
            val bean = ChooseFlightNoFragment.HistoryBean()
            bean.flightNo = flightNo
            bean.startDate = startDate
            return bean
        }

    /**
     * Parses the stored JSON on every access and returns null when nothing is stored under the
     * key.
     */
    val historyList: ArrayList<ChooseFlightNoFragment.HistoryBean>?
        get() {
            var json = SharedPreferencesUtils.getString(TAP_FLIGHT_NO_HISTORY)
            json?.let {
                var type = object : TypeToken<ArrayList<ChooseFlightNoFragment.HistoryBean>>() {}.type
                return JsonUtils.fromJson(it, type)
            }
            return null
        }

    companion object {
        private const val TAP_FLIGHT_NO_HISTORY = "tap_flight_no_history"
    }
}
