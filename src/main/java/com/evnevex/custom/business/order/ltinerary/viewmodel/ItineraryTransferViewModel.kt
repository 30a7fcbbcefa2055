/*
 * Holds the state of an airport transfer booking (flight, drop-off point, an optional return leg
 * and a separate send leg) and turns it into hint text, price requests and order confirmation
 * objects. The two distance setters store a distance result and post derived text to
 * distanceLiveData and dateHintLiveData. The price and distance requests read the current fields,
 * then return a new LiveData that is filled when the network call emits. saveHistory and
 * recoverHistory write and read the same fields as JSON under one shared preference key. On
 * reading, legs whose dates have expired are dropped.
 */
package com.evnevex.custom.business.order.ltinerary.viewmodel

import android.app.Application
import android.text.TextUtils

import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.api.IOrderService
import com.evnevex.custom.core.data.api.params.CarPriceParams
import com.evnevex.custom.core.data.api.params.TransferPriceParams
import com.evnevex.custom.core.data.bean.CarPriceListBean
import com.evnevex.custom.core.data.bean.FlightBean
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.bean.PointDistanceBean
import com.evnevex.custom.core.data.db.HbcDatabase
import com.evnevex.custom.core.data.db.entity.AirPort
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import com.evnevex.custom.core.utils.jar.JsonUtils
import preference.SharedPreferenceManager

import java.io.Serializable

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import io.reactivex.functions.Consumer

import androidx.lifecycle.MutableLiveData

/**
 * Most fields are public and set directly by the caller; only the two distance beans go through
 * setters, so the hint LiveData stays in step with them.
 */
class ItineraryTransferViewModel(application: Application) : BaseViewModel(application) {

    //航班信息
    var flightBean: FlightBean? = null

    //接机终点信息
    var endPoiInfo: PlayBean? = null

    //是否往返
    var isBackTracking: Boolean = false

    //返程接机时间
    var backSendDate: String? = null

    //返程接机起点
    var backStartPoiInfo: PlayBean? = null

    //返程接机机场
    var backAirPort: AirPort? = null

    //返程送机时间
    var sendDate: String? = null

    //返程送机起点
    var startPoiInfo: PlayBean? = null

    //返程送机机场
    var airPort: AirPort? = null

    //接机日期
    var pickUpDate: String? = null

    //接机点与终点的距离时间
    var pickupPointDistanceBean: PointDistanceBean? = null
        /**
         * Writable only through setPickupPointDistanceBean, so every change also reposts the
         * distance hint.
         */
        private set

    //返程送机点与机场的距离时间
    var sendPointDistanceBean: PointDistanceBean? = null
        /**
         * Writable only through setSendPointDistanceBean, which reposts both the distance hint and
         * the date hint.
         */
        private set

    //计算距离liveData
    var distanceLiveData = MutableLiveData<String?>()

    //计算日期提示liveData
    var dateHintLiveData = MutableLiveData<String?>()

    /*****************获取数据***********************/
    //获取距离提示文字
    fun getDistanceHint(): String? {
        // Returns null when both beans are null; otherwise the Elvis result is discarded and at
        // least one bean is known to be non-null below.
        pickupPointDistanceBean ?: sendPointDistanceBean ?: return null
        return if (isBackTracking) {
            // Label for the single-leg case: if the pickup bean is missing, the one present must
            // be the send bean.
            val pickUpDistanceStr = if (pickupPointDistanceBean == null) "送机" else "接机"
            if(pickupPointDistanceBean != null && sendPointDistanceBean != null) {
                "预计行驶：接机${pickupPointDistanceBean!!.distance}公里, ${pickupPointDistanceBean!!.duration}分钟；" +
                        "送机${sendPointDistanceBean!!.distance}公里, ${sendPointDistanceBean!!.duration}分钟"
            } else {
                // Picks whichever bean is non-null, so the following !! cannot throw after the
                // early return above.
                val pointDistanceBean = when (pickupPointDistanceBean) {
                    null -> sendPointDistanceBean
                    else -> pickupPointDistanceBean
                }
                "预计行驶：$pickUpDistanceStr${pointDistanceBean!!.distance}公里, ${pointDistanceBean.duration}分钟"
            }
        } else  {
            // In one-way mode only the pickup distance is shown; a set sendPointDistanceBean alone
            // yields null here.
            pickupPointDistanceBean?.run {
                "预计行驶：${distance}公里, ${duration}分钟"
            }
        }
    }

    fun getPickupParamsMap(): Map<String, Any?> {
        return CarPriceParams.getPickupParamsMap(flightBean, endPoiInfo)
    }

    fun getSendParamsMap(): Map<String, Any?> {
        return CarPriceParams.getSendParamsMap(sendDate, startPoiInfo, airPort)
    }

    fun getPickupConfirmBean(): OrderConfirmBean {
        // The constructor value is 1122 for a round trip and 1 otherwise; getSendConfirmBean uses
        // 2.
        return OrderConfirmBean(if (isBackTracking) 1122 else 1).apply {
            pickUpFlightBean = flightBean
            pickUpEndPoiInfo = endPoiInfo
            // Qualified because inside apply the bare name resolves to the bean's own
            // isBackTracking.
            if (this@ItineraryTransferViewModel.isBackTracking) //往返
            {
                isBackTracking = true
                // In a round trip the return-leg fields (backSendDate, backStartPoiInfo,
                // backAirPort) fill the bean's send fields, not sendDate/startPoiInfo/airPort.
                sendDate = backSendDate
                sendStartPoiInfo = backStartPoiInfo
                sendAirPort = backAirPort
            } else {
                // Price params are attached only for one-way; a round trip leaves priceParams at
                // the bean's default.
                priceParams = getPickupParamsMap()
            }
        }
    }

    fun getSendConfirmBean(): OrderConfirmBean {
        return OrderConfirmBean(2).apply {
            // Qualified so the view model's sendDate is read, not the bean's same-named property.
            sendDate = this@ItineraryTransferViewModel.sendDate
            sendStartPoiInfo = startPoiInfo
            sendAirPort = this@ItineraryTransferViewModel.airPort
            priceParams = getSendParamsMap()
        }
    }

    /*****************存储历史数据***********************/
    /**
     * 恢复保存的数据
     */
    fun recoverHistory() {
        val historyJson = SharedPreferenceManager.getInstance().getString(SP_PARAMS_HISTORY)
        // With no stored record the current fields are left untouched.
        if(TextUtils.isEmpty(historyJson)){
            return
        }
        val historyBean = JsonUtils.fromJson<HistoryBean>(historyJson, HistoryBean::class.java)!!
        // An expired flight service date discards the whole stored record and deletes the key; a
        // null flightBean skips this check and the rest is restored.
        if (historyBean.flightBean != null
            && DateFormatUtils.isExpired("yyyy-MM-dd HH:mm:ss", historyBean.flightBean!!.serviceDate.toString())) {
            //不能用旧的数据
            SharedPreferenceManager.getInstance().remove(SP_PARAMS_HISTORY)
            return
        }
        // These three are overwritten unconditionally, including with null values from the record.
        this@ItineraryTransferViewModel.flightBean = historyBean.flightBean
        this@ItineraryTransferViewModel.endPoiInfo = historyBean.endPoiInfo
        this@ItineraryTransferViewModel.isBackTracking = historyBean.isBackTracking
        // Each leg's date is checked separately, so an expired return leg can be dropped while the
        // send leg is still restored.
        if (!DateFormatUtils.isExpired("yyyy-MM-dd HH:mm:ss", historyBean.backSendDate.toString())) {// 返程未过期
            this@ItineraryTransferViewModel.backSendDate = historyBean.backSendDate
            this@ItineraryTransferViewModel.backStartPoiInfo = historyBean.backStartPoiInfo
            this@ItineraryTransferViewModel.backAirPort = historyBean.backAirPort
        }
        if (!DateFormatUtils.isExpired("yyyy-MM-dd HH:mm:ss", historyBean.sendDate.toString())) {
            this@ItineraryTransferViewModel.sendDate = historyBean.sendDate
            this@ItineraryTransferViewModel.startPoiInfo = historyBean.startPoiInfo
            this@ItineraryTransferViewModel.airPort = historyBean.airPort
        }
    }

    /**
     * 保存数据
     */
    fun saveHistory() {
        val historyBean = HistoryBean()
        historyBean.flightBean = this@ItineraryTransferViewModel.flightBean
        historyBean.endPoiInfo = this@ItineraryTransferViewModel.endPoiInfo
        historyBean.isBackTracking = this@ItineraryTransferViewModel.isBackTracking
        // Return-leg fields are stored only for a round trip, so after recovery they stay null in
        // the one-way case.
        if (isBackTracking) {
            historyBean.backSendDate = this@ItineraryTransferViewModel.backSendDate
            historyBean.backStartPoiInfo = this@ItineraryTransferViewModel.backStartPoiInfo
            historyBean.backAirPort = this@ItineraryTransferViewModel.backAirPort
        }
        historyBean.sendDate = this@ItineraryTransferViewModel.sendDate
        historyBean.startPoiInfo = this@ItineraryTransferViewModel.startPoiInfo
        historyBean.airPort = this@ItineraryTransferViewModel.airPort

        // Overwrites any earlier record under the same key.
        val historyJson = JsonUtils.toJson(historyBean, HistoryBean::class.java)
        SharedPreferenceManager.getInstance().putString(SP_PARAMS_HISTORY, historyJson)
    }

    /**
     * Mirrors the persisted fields of the view model; it is serialized to and from JSON by
     * JsonUtils.
     */
    class HistoryBean:Serializable{
        //航班信息
        var flightBean: FlightBean? = null
        //接机终点信息
        var endPoiInfo: PlayBean? = null
        //是否往返
        var isBackTracking: Boolean = false
        //返程接机时间
        var backSendDate: String? = null
        //返程接机起点
        var backStartPoiInfo: PlayBean? = null
        //返程接机机场
        var backAirPort: AirPort? = null
        //返程送机时间
        var sendDate: String? = null
        //返程送机起点
        var startPoiInfo: PlayBean? = null
        //返程送机机场
        var airPort: AirPort? = null
    }


    /*****************更新数据***********************/
    fun setPickupPointDistanceBean(pickupPointDistanceBean: PointDistanceBean?) {
        // The field is assigned before updateDistanceHint, so the posted text reflects the new
        // value.
        this.pickupPointDistanceBean = pickupPointDistanceBean
        updateDistanceHint()
    }

    fun setSendPointDistanceBean(sendPointDistanceBean: PointDistanceBean?) {
        this.sendPointDistanceBean = sendPointDistanceBean
        updateDistanceHint()
        // Example: suggestTime 3 posts "建议至少在航班起飞前3小时出发"; a null bean or null suggestTime posts
        // null, clearing the hint.
        dateHintLiveData.postValue(if (sendPointDistanceBean?.suggestTime != null)
            "建议至少在航班起飞前" + sendPointDistanceBean?.suggestTime + "小时出发" else null)
    }

    fun updateDistanceHint() {
        // postValue can be called from any thread; if several posts happen before dispatch,
        // observers receive only the last.
        distanceLiveData.postValue(getDistanceHint())
    }

    /*****************询价***********************/
    /**
     * 接机询价
     */
    fun requestPickupPrice(loadingBehavior: LoadingBehavior?): MutableLiveData<CarPriceListBean?> {
        // A new LiveData per call, so callers must observe the returned instance; it gets a value
        // only when the request emits.
        val liveData = MutableLiveData<CarPriceListBean?>()
        NetManager.of(IOrderService::class.java).pickupPrice(getPickupParamsMap())
            .compose(Transformer.setDefault(loadingBehavior))
           .subscribe {
                liveData.postValue(it)
            }
        return liveData
    }

    /**
     * 送机询价
     */
    fun requestSendPrice(loadingBehavior: LoadingBehavior?): MutableLiveData<CarPriceListBean?> {
        // Same pattern as requestPickupPrice, using the send-leg parameter map.
        val liveData = MutableLiveData<CarPriceListBean?>()
        NetManager.of(IOrderService::class.java).sendPrice(getSendParamsMap())
            .compose(Transformer.setDefault(loadingBehavior))
            .subscribe {
                liveData.postValue(it)
            }
        return liveData
    }

    /**
     * 接送车询价
     */
    fun requestTransferPrice(loadingBehavior: LoadingBehavior?): MutableLiveData<CarPriceListBean?> {
        // The combined request pairs the pickup map with a send map built from the return-leg
        // fields, not from sendDate/startPoiInfo/airPort.
        val transferPriceParams = TransferPriceParams().apply {
            pickupRequestParam = getPickupParamsMap()
            transRequestParam = CarPriceParams.getSendParamsMap(backSendDate, backStartPoiInfo, backAirPort)
        }
        val liveData = MutableLiveData<CarPriceListBean?>()
        NetManager.of(IOrderService::class.java).transferPrice(transferPriceParams)
            .compose(Transformer.setDefault(loadingBehavior))
            .subscribe {
                liveData.postValue(it)
            }
        return liveData
    }

    /*****************查询***********************/
    /**
     * 通过机场三字码拿到机场对象
     */
    fun queryAirPortByCode(code: String?, onNext: Consumer<AirPort>?) {
        // A null or empty code returns without touching onNext.
        if (TextUtils.isEmpty(code))
            return
        // The database lookup runs on the io scheduler and the result is delivered on the main
        // thread. If no airport matches, only completion is emitted and onNext is never called.
        Observable.create { emitter: ObservableEmitter<AirPort> ->
            val airPort = HbcDatabase.db.airportDao().queryAirPortByCode(code)
            airPort?.run { emitter.onNext(this) }
            emitter.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext)
    }

    /**
     * 通过两个poi请求里程时间
     */
    fun getPointDistance(
        origin: String?,
        destination: String?
    ): MutableLiveData<PointDistanceBean?> {
        val liveData = MutableLiveData<PointDistanceBean?>()
        // Uses Transformer.setDefault with no loading behavior, unlike the price requests.
        NetManager.of(IOrderService::class.java).getPointDistance(origin, destination)
            .compose(Transformer.setDefault())
            .subscribe(Consumer<PointDistanceBean?> { value -> liveData.postValue(value) })
        return liveData
    }

    companion object {
        /**
         * The single key shared by saveHistory and recoverHistory.
         */
        private const val SP_PARAMS_HISTORY = "sp_params_itinerary_transfer"
    }
}
