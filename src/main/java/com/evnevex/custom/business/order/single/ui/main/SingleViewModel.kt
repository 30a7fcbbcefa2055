/*
 * Holds the state of a single-trip order form in one SingleParams: an outbound leg and an optional
 * return leg. Each setter writes to that object and then saves the whole object as JSON in shared
 * preferences. On construction the saved state is restored unless its time has expired, and a
 * limit string is requested for each restored start city; setCalendar turns that string into a
 * six-month calendar window for the leg. Setting either point of a leg requests the distance
 * between them and posts a hint, or an empty string, to that leg's LiveData. requestSinglePrice
 * builds price parameters from the current state.
 */
package com.evnevex.custom.business.order.single.ui.main

import android.app.Application
import android.text.TextUtils
import com.evnevex.custom.core.data.api.IOrderService
import com.evnevex.custom.core.data.api.params.SinglePriceParams
import com.evnevex.custom.core.data.bean.CarPriceListBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.bean.PointDistanceBean
import com.evnevex.custom.core.data.bean.SingleParams
import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.statistic.StatisticUtils
import com.cyverix.devkit.utils.HLog
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import com.evnevex.custom.core.utils.jar.JsonUtils
import preference.SharedPreferenceManager
import io.reactivex.functions.Consumer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class SingleViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Backing fields created on first read of the public getters below. updateDistanceHint and
     * getPointDistance post to these fields directly with !!, so the matching getter must have
     * been read before either of them runs.
     */
    private var _distanceHintLiveData: MutableLiveData<String>? = null
    private var _distanceHintBackLiveData: MutableLiveData<String>? = null
    val distanceHintLiveData: MutableLiveData<String>
        get() {
            if (_distanceHintLiveData == null) {
                _distanceHintLiveData = MutableLiveData()
            }
            return _distanceHintLiveData!!
        }

    val distanceBackHint: MutableLiveData<String>
        get() {
            if (_distanceHintBackLiveData == null) {
                _distanceHintBackLiveData = MutableLiveData()
            }
            return _distanceHintBackLiveData!!
        }

    /**
     * The null initializer runs before the init block because it is declared earlier. resetHistory
     * then always assigns a non-null value, but the accessors still null-check it.
     */
    var singleParams: SingleParams? = null
        private set

    /**
     * Raw string from queryLastOfferLimit for the outbound leg. setCalendar overwrites it on every
     * response, including an empty one.
     */
    var expectedDate //去的预约时间
            : String? = null
    var backExpectedDate: String? = null //回程预约时间
    /**
     * The start of the outbound window is the parsed limit time and endCalendar is six months
     * later. Both keep their previous values, or stay null, when the response is empty or fails to
     * parse.
     */
    @JvmField
    var startCalendar //去的订单可选择预约时间
            : Calendar? = null
    @JvmField
    var endCalendar: Calendar? = null
    @JvmField
    var backStartCalendar: Calendar? = null //回程订单可选择预约时间
    @JvmField
    var backEndCalendar: Calendar? = null

    /**
     * 去的相关信息
     */
    fun getStartPoi(): PlayBean? {
        // Returns null when either the params object or the point is missing, so callers must
        // handle null.
        if (singleParams != null) {
            if (singleParams!!.startPoi != null) {
                return singleParams!!.startPoi
            }
        }
        return null
    }

    /**
     * 去的相关信息
     */
    fun setStartPoi(startPoi: PlayBean?) {
        // saveHistory and the distance refresh run even when singleParams is null. In that case
        // the saved JSON is whatever JsonUtils produces for null.
        if (singleParams != null) {
            singleParams!!.startPoi = startPoi
        }
        saveHistory()
        updateDistanceHint(1)
    }

    /**
     * Name of the outbound start point, used for analytics. Falls back to an empty string when the
     * point or its nameCn is null.
     */
    val startPoiSensor: String
        get() {
            val startPoi = getStartPoi()
            if (startPoi != null) {
                val nameCn = startPoi.nameCn
                if (nameCn != null) {
                    return nameCn
                }
            }
            return ""
        }

    /**
     * 去程流程
     * 目的地
     */
    fun getEndPoi(): PlayBean? {
        if (singleParams != null) {
            if (singleParams!!.endPoi != null) {
                return singleParams!!.endPoi
            }
        }
        return null
    }

    /**
     * True only for singleType 1. A missing params object counts as type 0, so it reads false.
     */
    val isHaveBack: Boolean
        get() = getSingleType() == 1

    /**
     * Only flips the type between 1 and 0. Return-leg cities, points and time are kept, not
     * cleared.
     */
    fun setHaveBack(haveBack: Boolean) {
        if (singleParams != null) {
            singleParams!!.singleType = if (haveBack) 1 else 0
        }
        saveHistory()
    }

    /**
     * 目的地
     */
    fun setEndPoi(endPoi: PlayBean?) {
        if (singleParams != null) {
            singleParams!!.endPoi = endPoi
        }
        saveHistory()
        updateDistanceHint(1)
    }

    val endPoiSensor: String
        get() {
            val endPoi = getEndPoi()
            if (endPoi != null) {
                val nameCn = endPoi.nameCn
                if (nameCn != null) {
                    return nameCn
                }
            }
            return ""
        }

    /**
     * 回程流程
     * 出发地
     */
    fun getBackStartPoi(): PlayBean? {
        if (singleParams != null) {
            if (singleParams!!.backStartPoi != null) {
                return singleParams!!.backStartPoi
            }
        }
        return null
    }

    /**
     * 回程流程
     * 出发地
     */
    fun setBackStartPoi(backStartPoi: PlayBean?) {
        if (singleParams != null) {
            singleParams!!.backStartPoi = backStartPoi
        }
        saveHistory()
        updateDistanceHint(2)
    }

    val backStartPoiSensor: String
        get() {
            val backStartPoi = getBackStartPoi()
            if (backStartPoi != null) {
                val nameCn = backStartPoi.nameCn
                if (nameCn != null) {
                    return nameCn
                }
            }
            return ""
        }

    /**
     * 回程流程
     * 目的地
     */
    fun getBackEndPoi(): PlayBean? {
        if (singleParams != null) {
            if (singleParams!!.backEndPoi != null) {
                return singleParams!!.backEndPoi
            }
        }
        return null
    }

    /**
     * 回程流程
     * 目的地
     */
    fun setBackEndPoi(backEndPoi: PlayBean?) {
        if (singleParams != null) {
            singleParams!!.backEndPoi = backEndPoi
        }
        saveHistory()
        updateDistanceHint(2)
    }

    val backEndPoiSensor: String
        get() {
            val backEndPoi = getBackEndPoi()
            if (backEndPoi != null) {
                val nameCn = backEndPoi.nameCn
                if (nameCn != null) {
                    return nameCn
                }
            }
            return ""
        }

    /**
     * 去的订单时间
     */
    fun getTime(): String? {
        // Returns an empty string only when singleParams is null. The stored time itself may still
        // be null.
        return if (singleParams != null) singleParams!!.time else ""
    }

    /**
     * 去的订单时间
     */
    fun setTime(time: String?) {
        if (singleParams != null) {
            singleParams!!.time = time
        }
        saveHistory()
    }

    /**
     * 回程时间
     */
    fun getBackTime(): String? {
        return if (singleParams != null) singleParams!!.backTime else ""
    }

    /**
     * 回程时间
     */
    fun setBackTime(backTime: String?) {
        if (singleParams != null) {
            singleParams!!.backTime = backTime
        }
        saveHistory()
    }

    /**
     * 去的流程
     * 出发地城市
     */
    fun getStartCity(): CityBean? {
        if (singleParams != null) {
            if (singleParams!!.startCity != null) {
                return singleParams!!.startCity
            }
        }
        return null
    }

    /**
     * 去的流程
     * 出发地城市
     */
    fun setStartCity(startCity: CityBean?) {
        // A limit request is made only for a non-null city. Clearing the city leaves the previous
        // calendar window in place. The request is asynchronous, so the history is saved before
        // the calendar updates.
        if (singleParams != null) {
            singleParams!!.startCity = startCity
        }
        if (null != startCity) {
            requestLastOfferLimit(1, startCity.cityId)
        }
        saveHistory()
    }

    /**
     * 去的流程
     * 目的地城市
     */
    fun getEndCity(): CityBean? {
        if (singleParams != null) {
            if (singleParams!!.endCity != null) {
                return singleParams!!.endCity
            }
        }
        return null
    }

    /**
     * 去的流程
     * 目的地城市
     */
    fun setEndCity(endCity: CityBean?) {
        if (singleParams != null) {
            singleParams!!.endCity = endCity
        }
        saveHistory()
    }

    /**
     * 回程流程
     * 出发地城市
     */
    fun getBackStartCity(): CityBean? {
        if (singleParams != null) {
            if (singleParams!!.backStartCity != null) {
                return singleParams!!.backStartCity
            }
        }
        return null
    }

    /**
     * 回程流程
     * 出发地城市
     */
    fun setBackStartCity(backStartCity: CityBean?) {
        // Same as setStartCity, but the limit result goes to the return-leg fields (selectType 2).
        if (singleParams != null) {
            singleParams!!.backStartCity = backStartCity
        }
        if (null != backStartCity) {
            requestLastOfferLimit(2, backStartCity.cityId)
        }
        saveHistory()
    }

    /**
     * 回程流程
     * 目的地城市
     */
    fun getBackEndCity(): CityBean? {
        if (singleParams != null) {
            if (singleParams!!.backEndCity != null) {
                return singleParams!!.backEndCity
            }
        }
        return null
    }

    /**
     * 回程流程
     * 目的地城市
     */
    fun setBackEndCity(backEndCity: CityBean?) {
        if (singleParams != null) {
            singleParams!!.backEndCity = backEndCity
        }
        saveHistory()
    }

    fun getSingleType(): Int {
        return if (singleParams != null) singleParams!!.singleType else 0
    }

    /**
     * 获取历史记录
     */
    fun getHistory(): SingleParams? {
        val jsonStr = SharedPreferenceManager.getInstance().getString(KEY_HISTORY_SINGLE)
        if (!TextUtils.isEmpty(jsonStr)) {
            val singleParams = JsonUtils.fromJson<SingleParams>(jsonStr, SingleParams::class.java)
            //时效性
            if (null != singleParams && !TextUtils.isEmpty(singleParams.time) && DateFormatUtils.isExpired("yyyy-MM-dd HH:mm:ss", singleParams.time.toString())) {
                SharedPreferenceManager.getInstance().remove(KEY_HISTORY_SINGLE)
                return null
            }
            return singleParams
        }
        return null
    }

    /**
     * 用传入的数据重置回程数据
     */
    fun resetHistroyData(startCity: CityBean?, startPoi: PlayBean?, endCity: CityBean?, endPoi: PlayBean?, time: String?) {
        setBackStartCity(startCity)
        setBackStartPoi(startPoi)
        setBackEndCity(endCity)
        setBackEndPoi(endPoi)
        setBackTime(time)
    }

    /**
     * 重置历史bean的回程数据
     */
    fun resetBackData(startCity: CityBean?, startPoi: PlayBean?, endCity: CityBean?, endPoi: PlayBean?, time: String?) {
        //去和回正好反过来
        setBackStartCity(endCity)
        setBackStartPoi(endPoi)
        setBackEndCity(startCity)
        setBackEndPoi(startPoi)
        setBackTime(time)
    }

    /**
     * 保存用户操作
     */
    fun saveHistory() {
        SharedPreferenceManager.getInstance().putString(KEY_HISTORY_SINGLE, JsonUtils.toJson(singleParams))
    }

    /**
     * resetHistory runs first, so singleParams is set before the enter-page event is tracked.
     */
    init {
        resetHistory()
        onEnterpageEvent()
    }

    /**
     * selectType 1 routes the response to the outbound fields; any other value routes it to the
     * return fields. No error consumer is passed here, so failures are left to whatever
     * Transformer.setDefault does.
     */
    private fun requestLastOfferLimit(selectType: Int, cityId: Int) {
        NetManager.of(IOrderService::class.java).queryLastOfferLimit(cityId, 4).compose(Transformer.setDefault<String>())
                .subscribe(Consumer<String> { s -> setCalendar(selectType, s) })
    }

    /**
     * Falls back to an empty SingleParams when nothing valid is saved. It then requests limits
     * only for start cities that were restored.
     */
    private fun resetHistory() {
        val history = getHistory() ?: SingleParams()
        singleParams = history
        if (singleParams!!.startCity != null) {
            requestLastOfferLimit(1, singleParams!!.startCity!!.cityId)
        }
        if (singleParams!!.backStartCity != null) {
            requestLastOfferLimit(2, singleParams!!.backStartCity!!.cityId)
        }
    }

    /**
     * The raw string is stored before the emptiness check, so an empty response clears
     * expectedDate but keeps older calendars. Two separate Calendar instances are created so that
     * adding months to the end does not move the start. Adding six to Calendar.MONTH clamps the
     * day: day 31 becomes the last day of a shorter target month.
     */
    private fun setCalendar(selectType: Int, dataStr: String?) {
        if (selectType == 1) {
            expectedDate = dataStr
        } else {
            backExpectedDate = dataStr
        }
        if (TextUtils.isEmpty(dataStr)) {
            return
        }
        var date: Date? = null
        try {
            date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE).parse(dataStr)
        } catch (e: ParseException) {
            // On a parse failure the stack trace is printed and date stays null, so the method
            // returns below without touching the calendars.
            e.printStackTrace()
        }
        if (null == date) {
            return
        }
        val cal = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)
        cal.time = date
        if (selectType == 1) {
            startCalendar = cal
        } else {
            backStartCalendar = cal
        }
        val cal2 = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)
        cal2.time = date
        cal2.add(Calendar.MONTH, 6)
        if (selectType == 1) {
            endCalendar = cal2
        } else {
            backEndCalendar = cal2
        }
    }

    /**
     * 预估价格等拼装参数
     */
    fun requestSinglePrice(loadingBehavior: LoadingBehavior?): MutableLiveData<CarPriceListBean> {
        val succeedLiveData = MutableLiveData<CarPriceListBean>()
        NetManager.of(IOrderService::class.java).singleGroupPrice(if (singleParams != null) SinglePriceParams.getParams(singleParams!!) else null)
                .compose(Transformer.setDefault<CarPriceListBean>(loadingBehavior)).subscribe(Consumer<CarPriceListBean> { carPriceListBean ->
                    succeedLiveData.setValue(carPriceListBean)
                })
        return succeedLiveData
    }

    /**
     * Sends the click label with a fixed page name. A JSONException is logged and not rethrown.
     */
    fun onClickEvent(eventLabel: String?) {
        try {
            val jsonObj = JSONObject()
            jsonObj.put("clickElement", eventLabel)
            jsonObj.put("pageName", "单次用车首页")
            StatisticUtils.trackSensors("hbcAppClick", jsonObj)
        } catch (e: JSONException) {
            HLog.e("单次用车首页点击埋点", e)
        }
    }

    /**
     * Called once from init, so each new instance records one enter-page event.
     */
    fun onEnterpageEvent() {
        try {
            val jsonObj = JSONObject()
            jsonObj.put("pageName", "单次用车首页")
            StatisticUtils.trackSensors("hbcAppEnterpage", jsonObj)
        } catch (e: JSONException) {
            HLog.e("进入单次用车首页埋点", e)
        }
    }

    /**
     * type 1 refreshes the outbound hint and any other value refreshes the return hint. Both
     * points must be set; otherwise the hint is cleared with an empty string and no request is
     * made.
     */
    fun updateDistanceHint(type: Int) {
        if (type == 1) {
            val startPoi = getStartPoi()
            val endPoi = getEndPoi()
            if (startPoi != null && endPoi != null) {
                getPointDistance(startPoi.loacation, endPoi.loacation, type)
            } else {
                _distanceHintLiveData!!.postValue("")
            }
        } else {
            val backStartPoi = getBackStartPoi()
            val backEndPoi = getBackEndPoi()
            if (backStartPoi != null && backEndPoi != null) {
                getPointDistance(backStartPoi.loacation, backEndPoi.loacation, type)
            } else {
                _distanceHintBackLiveData!!.postValue("")
            }
        }
    }

    /**
     * On success, distance "12.5" and duration "30" give "共12.5公里, 预计行驶30分钟". An empty distance
     * gives "", but duration is not checked, so a null duration appears as the text null. Errors
     * also post "". postValue lets the callback run off the main thread.
     */
    fun getPointDistance(origin: String?, destination: String?, type: Int) {
        NetManager.of(IOrderService::class.java).getPointDistance(origin, destination).compose(Transformer.setDefault<PointDistanceBean>())
                .subscribe(Consumer<PointDistanceBean?> { pointDistanceBean: PointDistanceBean? ->
                    if (type == 1) {
                        _distanceHintLiveData!!.postValue(if (pointDistanceBean != null && !TextUtils.isEmpty(pointDistanceBean.distance)) "共" + pointDistanceBean.distance + "公里, 预计行驶" + pointDistanceBean.duration + "分钟" else "")
                    } else {
                        _distanceHintBackLiveData!!.postValue(if (pointDistanceBean != null && !TextUtils.isEmpty(pointDistanceBean.distance)) "共" + pointDistanceBean.distance + "公里, 预计行驶" + pointDistanceBean.duration + "分钟" else "")
                    }
                }, Consumer<Throwable> { throwable: Throwable? ->
                    if (type == 1) {
                        _distanceHintLiveData!!.postValue("")
                    } else {
                        _distanceHintBackLiveData!!.postValue("")
                    }
                })
    }

    companion object {
        /**
         * The one preferences key shared by saveHistory, getHistory and the expiry removal.
         */
        private const val KEY_HISTORY_SINGLE = "key_history_single"
    }
}
