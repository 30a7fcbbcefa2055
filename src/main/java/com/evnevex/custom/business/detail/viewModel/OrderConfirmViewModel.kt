/*
 * Holds the state of one order confirmation screen and turns it into network requests. init stores
 * an OrderConfirmBean, and most other members read it through a non-null assertion, so init with a
 * non-null bean has to come first. Each request method builds a fresh MutableLiveData, subscribes
 * to a NetManager service and fills that LiveData when a result arrives. Submit methods also keep
 * the result in orderCreateBean, which orderNo, getPayInfo and the pay tracking read later. The
 * service type number on the bean picks the branch in the coupon, rule, tracking and subtitle
 * logic, and only submit failures are routed to errorLiveData.
 */
package com.evnevex.custom.business.detail.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.evnevex.custom.business.detail.utils.OrderUtils
import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.api.ICouponService
import com.evnevex.custom.core.data.api.IOrderService
import com.evnevex.custom.core.data.api.IPayService
import com.evnevex.custom.core.data.api.params.CouponParams
import com.evnevex.custom.core.data.api.params.OrderCharterParamsUtils
import com.evnevex.custom.core.data.api.params.OrderPickUpParams
import com.evnevex.custom.core.data.api.params.OrderPoaParams
import com.evnevex.custom.core.data.api.params.OrderPoiParams
import com.evnevex.custom.core.data.api.params.OrderRuleParams
import com.evnevex.custom.core.data.api.params.OrderSendParams
import com.evnevex.custom.core.data.api.params.OrderSingleParams
import com.evnevex.custom.core.data.api.params.OrderTransferParams
import com.evnevex.custom.core.data.api.params.OrderTravelParams
import com.evnevex.custom.core.data.bean.ContactsInfo
import com.evnevex.custom.core.data.bean.CouponBean
import com.evnevex.custom.core.data.bean.CouponListBean
import com.evnevex.custom.core.data.bean.CustomServiceBean
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.data.bean.OrderCreateBean
import com.evnevex.custom.core.data.bean.OrderGuideTravelBean
import com.evnevex.custom.core.data.bean.OrderRuleBean
import com.evnevex.custom.core.data.bean.PayRequestBean
import com.evnevex.custom.core.data.bean.PayStatusBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * One instance follows one order flow, since every successful submit overwrites orderCreateBean
 * with the newest result.
 */
class OrderConfirmViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Null until init runs; getters that use !! on it throw before then.
     */
    var orderConfirmBean: OrderConfirmBean? = null//订单相关属性值
    /**
     * Created lazily by the errorLiveData getter; the submit error callbacks post to this field
     * directly, so errorLiveData has to be read, for example by observing it, before any submit
     * can fail.
     */
    private var errorLiveDataBacking: MutableLiveData<Throwable>? = null

    /**
     * Result of the last successful submit, null until one succeeds; orderNo, getPayInfo and both
     * tracking methods depend on it.
     */
    var orderCreateBean: OrderCreateBean? = null
    var payNo: String? = null
    var payType: Int = 0

    /**
     * Creates the LiveData on first read and returns that same instance on every later read, so
     * all observers share one error stream.
     */
    val errorLiveData: MutableLiveData<Throwable>
        get() {
            if (errorLiveDataBacking == null) {
                errorLiveDataBacking = MutableLiveData()
            }
            return errorLiveDataBacking!!
        }

    /**
     * Falls back to 0 when no bean has been set.
     */
    val cityId: Int
        get() = orderConfirmBean?.serviceCityId ?: 0

    /**
     * Every read of this property sends a new csInfo request and returns a new LiveData, so
     * callers should keep and observe the returned instance rather than reading the property
     * again; cstype is 3 only for serviceType 6 and 1 otherwise.
     */
    val customServiceInfo: MutableLiveData<CustomServiceBean>
        get() {
            val cstype: Int
            cstype = if (orderConfirmBean!!.serviceType == 6) {
                3
            } else {
                1
            }
            val customServiceLiveData = MutableLiveData<CustomServiceBean>()
            NetManager.of(IOrderService::class.java).csInfo(cstype,UserLocal.getUserId())
                    .compose(Transformer.setDefault())
                    .subscribe { customServiceBean -> customServiceLiveData.value = customServiceBean }
            return customServiceLiveData
        }

    /**
     * Maps the service type to coupon query fields. For example, serviceType 3333 with isBack true
     * gives type 1 and carTypeSecond 5, and with isBack false gives carTypeSecond 3; serviceType 5
     * gives type 2 with the POA goodsNo; any unlisted type gives type 0 with all optional fields
     * null.
     */
    val orderCouponParams: CouponParams.OrderCouponParams
        get() {
            val type: Int
            val carTypeSecond: Int?
            val goodsNo: String?
            val goodsTypeThird: Int?
            when (orderConfirmBean!!.serviceType) {
                1 -> {
                    type = 1
                    carTypeSecond = 1
                    goodsNo = null
                    goodsTypeThird = null
                }
                2 -> {
                    type = 1
                    carTypeSecond = 2
                    goodsNo = null
                    goodsTypeThird = null
                }
                3 -> {
                    type = 1
                    carTypeSecond = 3//poi
                    goodsNo = null
                    goodsTypeThird = orderConfirmBean!!.poiDetailBean?.type
                }
                3333 -> {
                    type = 1
                    // Requires singleParams and its isBack to be non-null, otherwise the !!
                    // throws.
                    val isBack = orderConfirmBean!!.singleParams?.isBack!!//单次(自由行)
                    carTypeSecond = if (isBack) 5 else 3
                    goodsNo = null
                    goodsTypeThird = null
                }
                6 -> {
                    type = 3//定制游
                    carTypeSecond = null
                    goodsNo = null
                    goodsTypeThird = null
                }
                5 -> {
                    type = 2//POA
                    carTypeSecond = null
                    goodsNo = orderConfirmBean!!.poaDetailBean?.goodsNo
                    goodsTypeThird = null
                }
                4 -> {
                    type = 1
                    carTypeSecond = 4//包车游
                    goodsNo = null
                    goodsTypeThird = null
                }
                1122 -> {
                    type = 1
                    carTypeSecond = 5//机场接送
                    goodsNo = null
                    goodsTypeThird = null
                }
                else -> {
                    type = 0
                    carTypeSecond = null
                    goodsNo = null
                    goodsTypeThird = null
                }
            }
            val params = CouponParams.OrderCouponParams()
            params.orderPrice = orderConfirmBean!!.basicPriceOfPenny
            params.type = type //1接送机,2poa,3定制游
            params.userId = UserLocal.getUserId()
            params.cityId = orderConfirmBean!!.serviceCityId ///***出发地城市ID**/
            // Stays null when there is no car price or it has no model id.
            params.carModelId = if (orderConfirmBean!!.carPriceBean != null && orderConfirmBean!!.carPriceBean!!.carModelId != null) orderConfirmBean!!.carPriceBean!!.carModelId else null
            params.goodsNo = goodsNo
            params.carTypeSecond = carTypeSecond
            params.goodsTypeThird = goodsTypeThird //商品类型(Poi品类)
            return params
        }

    /**
     * 配置当前订单参数
     *
     * @param orderConfirmBean
     */
    fun init(orderConfirmBean: OrderConfirmBean?) {
        // The bean is stored before tracking, because onConfirmOrderEvent reads it through !!; a
        // null argument therefore throws there, since only JSONException is caught.
        this.orderConfirmBean = orderConfirmBean
        onConfirmOrderEvent()
    }

    /**
     * True only for serviceType 4; throws if init has not supplied a bean.
     */
    val isCharterOrder: Boolean
        get() = orderConfirmBean!!.serviceType == 4

    /**
     * Has no storage of its own and reads and writes the flag on the bean.
     */
    var isVisitorOrder: Boolean
        get() = orderConfirmBean!!.isVisitorOrder
        set(isVisitorOrder) {
            orderConfirmBean!!.isVisitorOrder = isVisitorOrder
        }

    /**
     * Sends the confirm-order page event. daysCount is added only for serviceType 4 and cityName
     * only for 3333; org.json removes a key that is put with a null value, so cityName is left out
     * when there is no start city.
     */
    private fun onConfirmOrderEvent() {
        try {
            val jsonObj = JSONObject()
            jsonObj.put("pageName", "填写订单")
            jsonObj.put("hbcOrderType", orderConfirmBean!!.orderTypeName)
            if (orderConfirmBean!!.serviceType == 4) {
                jsonObj.put("daysCount", "" + orderConfirmBean!!.charterList?.size + "")
            }
            if (orderConfirmBean!!.serviceType == 3333) {
                val startCityBean = if (orderConfirmBean!!.singleParams == null)
                    null
                else
                    orderConfirmBean!!.singleParams!!.startCity
                jsonObj.put("cityName", if (startCityBean == null) null else startCityBean.name)
            }
            StatisticUtils.trackSensors("hbcAppConfirmOrder", jsonObj)
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }

    }

    /**
     * Reads the field rather than taking a parameter, so callers assign orderCreateBean before
     * calling this.
     */
    private fun onOrderCreate() {
        trackOrderCreateEvent(orderCreateBean)
    }

    private fun trackOrderCreateEvent(orderCreateBean: OrderCreateBean?) {
        // No event is sent when the create response is missing, which keeps the tracked order
        // numbers tied to a real creation.
        if (orderCreateBean == null || orderCreateBean.createRsp == null) {
            return
        }
        SensorsUtils.submitOrderEvent(orderCreateBean.orderNos, false, orderConfirmBean!!.serviceType)
    }

    /**
     * Uses the same guard as order creation tracking, and any exception thrown while tracking is
     * swallowed so the pay flow continues.
     */
    fun trackPayResultEvent(payMethod: Int, payResult: Boolean, payNo: String?) {
        try {
            if (orderCreateBean == null || orderCreateBean!!.createRsp == null) {
                return
            }
            SensorsUtils.payResultEvent(payMethod, orderCreateBean!!.orderNos, false, payNo, payResult, orderConfirmBean!!.serviceType)
        } catch (e: Exception) {

        }

    }

    /**
     * Channels are sent only in two cases. For serviceType 1122 they come from the pickup and
     * transfer car prices, and for 3333 with isBack true from the go and back prices. Every other
     * case sends both as null. Numeric fields are turned into strings by concatenation before the
     * call.
     */
    fun getOrderCouponList(behavior: LoadingBehavior?): MutableLiveData<CouponListBean> {
        val params = orderCouponParams
        val couponListBeanLiveData = MutableLiveData<CouponListBean>()
        var pickupChannel: Int? = null
        var transferChannel: Int? = null
        if (orderConfirmBean!!.serviceType == 1122) {
            pickupChannel = orderConfirmBean!!.carPriceBean?.pickupCarPrice?.priceChannel
            transferChannel = orderConfirmBean!!.carPriceBean?.transCarPrice?.priceChannel
        } else if (orderConfirmBean!!.serviceType == 3333) {
            if (orderConfirmBean!!.singleParams?.isBack!!) {
                pickupChannel = orderConfirmBean!!.carPriceBean?.goCarPrice?.priceChannel
                transferChannel = orderConfirmBean!!.carPriceBean?.backCarPrice?.priceChannel
            }
        }
        // Because the chain uses ?., a null return from the service leaves the returned LiveData
        // with no value.
        NetManager.of(ICouponService::class.java).getOrderCouponList("" + params.orderPrice, pickupChannel, transferChannel,
                "" + params.type, params.userId + "",
                params.carTypeSecond, "" + params.cityId,
                params.goodsNo,
                params.goodsTypeThird,
                params.carModelId)?.compose(Transformer.setDefault(behavior))?.subscribe {
                    couponListBean -> couponListBeanLiveData.value = couponListBean}

        return couponListBeanLiveData
    }


    /**
     * A null coupon or one marked isNonuse clears the coupon, so the order then carries none.
     */
    fun updateCouponBean(couponBean: CouponBean?) {
        if (couponBean == null || couponBean.isNonuse) {
            orderConfirmBean!!.couponBean = null
        } else {
            orderConfirmBean!!.couponBean = couponBean
        }
    }

    /**
     * All submit methods share one pattern: store the result, track it, then publish it, with
     * failures posted to the error stream. Storing must come first because onOrderCreate reads the
     * field.
     */
    fun charterSubmitOrder(behavior: LoadingBehavior?): MutableLiveData<OrderCreateBean> {
        val orderCreateBeanLiveData = MutableLiveData<OrderCreateBean>()
        // OrderCharterParamsUtils builds the charter request body from the whole bean.
        NetManager.of(IOrderService::class.java).charterSubmitOrder(OrderCharterParamsUtils.getOrderCharterParams(orderConfirmBean)).compose(Transformer.setDefault(behavior))
                .subscribe({ orderCreateBeanHttpResult ->
                    orderCreateBean = orderCreateBeanHttpResult
                    onOrderCreate()
                    // Assigning value is LiveData.setValue, which must run on the main thread, so
                    // this callback has to be delivered there.
                    orderCreateBeanLiveData.value = orderCreateBeanHttpResult
                }, { throwable -> errorLiveDataBacking!!.postValue(throwable) })

        return orderCreateBeanLiveData
    }

    /**
     * Sends OrderPoiParams through the singleSubmitOrder endpoint of the service.
     */
    fun poiSubmitOrder(behavior: LoadingBehavior?): MutableLiveData<OrderCreateBean> {
        val orderCreateBeanLiveData = MutableLiveData<OrderCreateBean>()
        NetManager.of(IOrderService::class.java).singleSubmitOrder(OrderPoiParams(orderConfirmBean)).compose(Transformer.setDefault(behavior))
            .subscribe({ orderCreateBeanHttpResult ->
                orderCreateBean = orderCreateBeanHttpResult
                onOrderCreate()
                orderCreateBeanLiveData.value = orderCreateBeanHttpResult
            }, { throwable -> errorLiveDataBacking!!.postValue(throwable) })
        return orderCreateBeanLiveData
    }

    /**
     * 自由行
     */
    fun singleSubmitOrder(behavior: LoadingBehavior?): MutableLiveData<OrderCreateBean> {
        // isBack picks the endpoint: backSingleSubmitOrder takes a list of params built for both
        // legs, and newSingleSubmitOrder takes one params object. singleParams and isBack must be
        // non-null.
        val orderCreateBeanLiveData = MutableLiveData<OrderCreateBean>()
        if (orderConfirmBean!!.singleParams?.isBack!!) {
            NetManager.of(IOrderService::class.java).backSingleSubmitOrder(OrderSingleParams.getOrderSingleParamList(orderConfirmBean)).compose(Transformer.setDefault(behavior))
                    .subscribe({ orderCreateBeanHttpResult ->
                        orderCreateBean = orderCreateBeanHttpResult
                        onOrderCreate()
                        orderCreateBeanLiveData.value = orderCreateBeanHttpResult
                    }, { throwable -> errorLiveDataBacking!!.postValue(throwable) })
        } else {
            NetManager.of(IOrderService::class.java).newSingleSubmitOrder(OrderSingleParams.getOrderSingleParams(orderConfirmBean)).compose(Transformer.setDefault(behavior)).
                    subscribe({ orderCreateBeanHttpResult ->
                        orderCreateBean = orderCreateBeanHttpResult
                        onOrderCreate()
                        orderCreateBeanLiveData.value = orderCreateBeanHttpResult
                    }, { throwable -> errorLiveDataBacking!!.postValue(throwable) })
        }

        return orderCreateBeanLiveData
    }

    /**
     * Transfer, pickup and send publish the orderCreateBean field, which holds the same object as
     * the callback argument because it was assigned just before.
     */
    fun transferSubmitOrder(behavior: LoadingBehavior?): MutableLiveData<OrderCreateBean> {
        val orderCreateBeanLiveData = MutableLiveData<OrderCreateBean>()
        NetManager.of(IOrderService::class.java).transferSubmitOrder(OrderTransferParams(orderConfirmBean)).compose(Transformer.setDefault(behavior))
                .subscribe({ orderCreateBeanHttpResult ->
                    orderCreateBean = orderCreateBeanHttpResult
                    onOrderCreate()
                    orderCreateBeanLiveData.value = orderCreateBean
                }, { throwable -> errorLiveDataBacking!!.postValue(throwable) })

        return orderCreateBeanLiveData
    }

    fun pickupSubmitOrder(behavior: LoadingBehavior?): MutableLiveData<OrderCreateBean> {
        val orderCreateBeanLiveData = MutableLiveData<OrderCreateBean>()
        NetManager.of(IOrderService::class.java).pickupSubmitOrder(OrderPickUpParams(orderConfirmBean)).compose(Transformer.setDefault(behavior))
                .subscribe({ orderCreateBeanHttpResult ->
                    orderCreateBean = orderCreateBeanHttpResult
                    onOrderCreate()
                    orderCreateBeanLiveData.value = orderCreateBean
                }, { throwable -> errorLiveDataBacking!!.postValue(throwable) })
        return orderCreateBeanLiveData
    }

    fun sendSubmitOrder(behavior: LoadingBehavior?): MutableLiveData<OrderCreateBean> {
        val orderCreateBeanLiveData = MutableLiveData<OrderCreateBean>()
        NetManager.of(IOrderService::class.java).sendSubmitOrder(OrderSendParams(orderConfirmBean)).compose(Transformer.setDefault(behavior))
                .subscribe({ orderCreateBeanHttpResult ->
                    orderCreateBean = orderCreateBeanHttpResult
                    onOrderCreate()
                orderCreateBeanLiveData.value = orderCreateBean
                }, { throwable -> errorLiveDataBacking!!.postValue(throwable) })
        return orderCreateBeanLiveData
    }

    fun travelSubmitOrder(behavior: LoadingBehavior?): MutableLiveData<OrderCreateBean> {
        val orderCreateBeanLiveData = MutableLiveData<OrderCreateBean>()
        NetManager.of(IOrderService::class.java).travelSubmitOrder(OrderTravelParams(orderConfirmBean)).compose(Transformer.setDefault(behavior))
                .subscribe({ orderCreateBeanHttpResult ->
                    orderCreateBean = orderCreateBeanHttpResult
                    onOrderCreate()
                    orderCreateBeanLiveData.value = orderCreateBeanHttpResult
                }, { throwable -> errorLiveDataBacking!!.postValue(throwable) })
        return orderCreateBeanLiveData
    }

    fun poaSubmitOrder(behavior: LoadingBehavior?): MutableLiveData<OrderCreateBean> {
        val orderCreateBeanLiveData = MutableLiveData<OrderCreateBean>()
        NetManager.of(IOrderService::class.java).poaSubmitOrder(OrderPoaParams(orderConfirmBean)).compose(Transformer.setDefault(behavior))
                .subscribe({ orderCreateBeanHttpResult ->
                    orderCreateBean = orderCreateBeanHttpResult
                    onOrderCreate()
                    orderCreateBeanLiveData.value = orderCreateBeanHttpResult
                }, { throwable -> errorLiveDataBacking!!.postValue(throwable) })
        return orderCreateBeanLiveData
    }

    /**
     * Ignores a null contacts argument or a missing bean, so earlier contacts stay in place.
     */
    fun setContactsInfo(contactsInfo: ContactsInfo?) {
        if (orderConfirmBean != null && contactsInfo != null) {
            orderConfirmBean!!.contactsInfo = contactsInfo
        }
    }

    /**
     * Uses postValue, so the result may arrive on any thread. The payNo parameter shadows the
     * field of the same name, and the bean is not read.
     */
    fun getPayStatus(payNo: String?): MutableLiveData<PayStatusBean> {
        val netPayLiveData = MutableLiveData<PayStatusBean>()
        NetManager.of(IPayService::class.java).netPayStatus(payNo)
                .compose(Transformer.setDefault())
                .subscribe { payStatusBean -> netPayLiveData.postValue(payStatusBean) }
        return netPayLiveData
    }

    /**
     * Requires a successful submit first, because orderInfoList is taken from the createRsp of
     * orderCreateBean.
     */
    fun getPayInfo(payType: Int): PayRequestBean {
        val requestBean = PayRequestBean()
        requestBean.payMethod = payType
        requestBean.orderInfoList = orderCreateBean!!.createRsp
        return requestBean
    }

    /**
     * Returns 0 when no bean has been set, instead of throwing.
     */
    val orderType: Int
        get() = if (orderConfirmBean != null) orderConfirmBean!!.serviceType else 0

    /**
     * 订单号
     */
    val orderNo: String?
        get() = if (orderCreateBean != null
                && orderCreateBean!!.createRsp != null
                && !orderCreateBean!!.createRsp!!.isEmpty()) orderCreateBean!!.orderNos else null

    /**
     * Only serviceType 4 gives a non-zero tourType, and this needs charterList to be non-null.
     * Only serviceType 3 sets submitLayoutType to 1. The last argument is "2" for serviceType 5
     * and "1" for every other type.
     */
    fun getOrderRule(behavior: LoadingBehavior?): MutableLiveData<OrderRuleBean> {
        //				0:默认值 1:本地一日游 2:当地两日游3:当地三日游)
        var tourType = 0
        var submitLayoutType = 0//2二级展示(目前仅用于展示实付款  以及字显样式). 1,一级展示 orderType:订单类型(1:接机 2:送机 3:单次 4:包车 5 POA)
        when (orderConfirmBean!!.serviceType) {
            3 -> {
                submitLayoutType = 1
                tourType = 0
            }
            4 -> {
                submitLayoutType = 0
                var x = 0
                for (bean in orderConfirmBean!!.charterList!!) {
                    // Takes the largest tourType across all charter days, and a missing one counts
                    // as 0. The mapping below sends a maximum of 1, 2 or 3 as the same tourType.
                    // Days of [1, 3] give x = 3, which sends 3. Any other maximum, including an
                    // empty list, leaves 0.
                    if (bean.dailyRangeBean?.tourType ?: 0 > x) {
                        x = bean.dailyRangeBean?.tourType ?: 0 //包车只会取 为了安全起见  取大值
                    }
                }
                // A maximum of 0, or of any value above 3, leaves tourType at 0.
                if (x == 1) {
                    //包车单日
                    tourType = 1
                } else if (x == 2) {
                    //包车2日
                    tourType = 2
                } else if (x == 3) {
                    //包车3日
                    tourType = 3
                }
            }
        }

        // Filled with setValue, so the rule result must be delivered on the main thread.
        val order1Result = MutableLiveData<OrderRuleBean>()
        NetManager.of(IOrderService::class.java).orderRule(tourType.toString(),
                "18", "capp", orderConfirmBean!!.serviceType.toString(),
                submitLayoutType.toString(), orderConfirmBean!!.serviceTime,
                UserLocal.getUserId(), "" + orderConfirmBean!!.serviceCityId, if (orderConfirmBean!!.serviceType != 5) "1" else "2")
                .compose(Transformer.setDefault(behavior)).subscribe { orderRuleBean -> order1Result.setValue(orderRuleBean) }
        return order1Result
    }

    /**
     * Builds one request entry per service leg. For 3333 the first leg uses time and startCity
     * with peruseType 3 when isBack is true and 1 otherwise. A second entry is added only when
     * isBack is true, and it uses backTime and backStartCity. For 1122, an orderType 1 entry built
     * from the pickup flight is followed by an orderType 2 entry built from sendDate and
     * sendAirPort. Other types send an empty list.
     */
    fun getOrderRuleList(behavior: LoadingBehavior?): MutableLiveData<List<OrderRuleBean>> {
        val order1Result = MutableLiveData<List<OrderRuleBean>>()
        val orderRuleParamses = mutableListOf<OrderRuleParams>()
        when (orderConfirmBean!!.serviceType) {
            3333//单次
            -> {
                val isBack = orderConfirmBean!!.singleParams?.isBack
                var params = OrderRuleParams()
                params.orderType = 3
                params.serviceTime = orderConfirmBean!!.singleParams?.time
                params.peruseType = if (isBack!!) 3 else 1//3多次往返 4往返的另一段 1单次
                params.userId = UserLocal.getUserId()
                params.serviceCityId = orderConfirmBean!!.singleParams?.startCity?.cityId
                params.type = 1
                orderRuleParamses.add(params)//第一次

                // Reaching this block needs isBack to be true, so the peruseType set inside it is
                // 4.
                if (orderConfirmBean!!.singleParams?.isBack!!) {
                    params = OrderRuleParams()//往返的第二次
                    params.orderType = 3
                    params.serviceTime = orderConfirmBean!!.singleParams?.backTime
                    params.peruseType = if (isBack) 4 else 1//3多次往返 4往返的另一段 1单次
                    params.userId = UserLocal.getUserId()
                    params.serviceCityId = orderConfirmBean!!.singleParams?.backStartCity?.cityId
                    params.type = 1
                    orderRuleParamses.add(params)
                }
            }
            1122 -> {
                var params = OrderRuleParams()

                params.orderType = 1
                params.serviceTime = orderConfirmBean!!.pickUpFlightBean?.serviceDate
                params.userId = UserLocal.getUserId()
                params.serviceCityId = orderConfirmBean!!.pickUpFlightBean?.arrCityId
                // Inside this branch serviceType is 1122, so type is set to 1 here and again for
                // the second entry.
                params.type = if (orderConfirmBean!!.serviceType != 5) 1 else 2
                orderRuleParamses.add(params)//第一次

                params = OrderRuleParams()//第二次
                params.orderType = 2
                params.serviceTime = orderConfirmBean!!.sendDate
                params.userId = UserLocal.getUserId()
                params.serviceCityId = orderConfirmBean!!.sendAirPort?.cityId
                params.type = if (orderConfirmBean!!.serviceType != 5) 1 else 2
                orderRuleParamses.add(params)
            }
        }

        // The entries keep the order they were added in, first leg before second.
        NetManager.of(IOrderService::class.java).orderRuleList(orderRuleParamses)
                .compose(Transformer.setDefault(behavior)).subscribe { rules -> order1Result.setValue(rules) }
        return order1Result
    }

    /**
     * Requires the bean to carry a quoteNo for the guide travel query.
     */
    fun getOrderGuideTrvelInfo(behavior: LoadingBehavior?): MutableLiveData<OrderGuideTravelBean> {
        val netPayLiveData = MutableLiveData<OrderGuideTravelBean>()
        NetManager.of(IOrderService::class.java).queryOrderGuideTravel(orderConfirmBean!!.quoteNo)
                .compose(Transformer.setDefault(behavior))
                .subscribe { orderGuideTravelBean ->
                    orderConfirmBean!!.customTravelBean = orderGuideTravelBean
                    netPayLiveData.postValue(orderGuideTravelBean)}
        return netPayLiveData
    }

    /**
     * Example: for serviceType 4 with three charter days, the result is serviceTypeName + "3天 · "
     * + the title for the first day's start city, then two spaces and the car model name when a
     * car price exists. For serviceType 1, " · " and the flight number are appended instead of the
     * day count.
     */
    val subTitle: String?
        get() {
            var subTitle: String? = orderConfirmBean!!.serviceTypeName
            if (orderConfirmBean!!.serviceType == 1) {
                subTitle = subTitle + " · " + orderConfirmBean!!.pickUpFlightBean?.flightNo
            } else if (orderConfirmBean!!.serviceType == 4) {
                subTitle = subTitle + orderConfirmBean!!.charterList?.size + "天 · " + OrderUtils.getTitleByCityName(orderConfirmBean?.charterList?.get(0)?.startCityBean)
            }
            if (orderConfirmBean!!.carPriceBean != null)
                subTitle = subTitle + "  " + orderConfirmBean!!.carPriceBean?.carModelName
            return subTitle
        }

}
