/*
 * Holds the state of an order screen built from one quote: the quote bean, the chosen coupon, an
 * insurance flag and the order the server creates. init must run first, because nearly every
 * member reads customDetailBean through !!. A submit call sends the bean, insurance flag and
 * coupon to the order service and stores the reply in orderCreateBean, which getPayInfo and
 * orderNo then read. Price lines, coupon query parameters and contact values are recomputed from
 * these shared fields on every read. Each request returns a new LiveData, and submit failures are
 * routed to errorLiveData.
 */
package com.evnevex.custom.business.detail.viewModel

import android.app.Application
import android.text.TextUtils

import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.api.ICouponService
import com.evnevex.custom.core.data.api.IOrderService
import com.evnevex.custom.core.data.api.IPayService
import com.evnevex.custom.core.data.api.params.CouponParams
import com.evnevex.custom.core.data.api.params.OrderCustomParams
import com.evnevex.custom.core.data.api.params.OrderPickUpParams
import com.evnevex.custom.core.data.api.params.OrderSendParams
import com.evnevex.custom.core.data.bean.ContactsInfo
import com.evnevex.custom.core.data.bean.CouponBean
import com.evnevex.custom.core.data.bean.CouponListBean
import com.evnevex.custom.core.data.bean.CustomDetailBean
import com.evnevex.custom.core.data.bean.OrderCreateBean
import com.evnevex.custom.core.data.bean.OrderRuleBean
import com.evnevex.custom.core.data.bean.PayRequestBean
import com.evnevex.custom.core.data.bean.PayStatusBean
import com.evnevex.custom.core.data.bean.PriceInfoBean
import com.evnevex.custom.core.data.bean.PriceInfoItemBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.utils.jar.CommonUtils

import androidx.lifecycle.MutableLiveData

class QuoteDetailViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Set by init and then edited in place by setContactsInfo; all pricing, coupon and contact
     * members read it.
     */
    var customDetailBean: CustomDetailBean? = null
    /**
     * Assigned only by a successful submit; stays null until then.
     */
    var orderCreateBean: OrderCreateBean? = null
    /**
     * Null means no coupon is applied, and pricing then skips the discount.
     */
    var couponBean: CouponBean? = null

    var payType: Int = 0
    var payNo: String? = null
    /**
     * Starts true; it is sent with every submit and, while true, adds a free insurance line to the
     * price list.
     */
    var insuranceStatus: Boolean = true

    private var errorLiveDataStore: MutableLiveData<Throwable>? = null

    /**
     * Returned by areaCode, phone and nickname when the bean has no usable contact data.
     */
    private var fallbackPhone: String? = null
    private var fallbackAreaCode: String? = null
    private var fallbackNickname: String? = null

    /**
     * Created on the first read and reused after that, so observers and the error handlers share
     * one instance.
     */
    val errorLiveData: MutableLiveData<Throwable>
        get() {
            if (errorLiveDataStore == null) {
                errorLiveDataStore = MutableLiveData<Throwable>()
            }
            return errorLiveDataStore!!
        }

    /**
     * Calls transferData on the stored bean before anything else reads it; a null argument throws
     * at the !!.
     */
    fun init(customDetailBean: CustomDetailBean?) {
        this.customDetailBean = customDetailBean
        customDetailBean!!.transferData()
    }

    /**
     * A new LiveData is made per call, so each caller observes only its own submit; the result is
     * also kept in orderCreateBean for payment.
     */
    fun customSubmitOrder(loadingBehavior: LoadingBehavior): MutableLiveData<OrderCreateBean> {
        val succeedLiveData = MutableLiveData<OrderCreateBean>()
        NetManager.of(IOrderService::class.java)
            .customSubmitOrder(OrderCustomParams(customDetailBean!!, insuranceStatus, couponBean))
            .compose(Transformer.setDefault(loadingBehavior))
            .subscribe({
                orderCreateBean = it
                succeedLiveData.value = orderCreateBean
            }, { throwable: Throwable ->
                errorLiveDataStore!!.postValue(throwable)
            })
        return succeedLiveData
    }

    /**
     * Same flow as customSubmitOrder, using the pick-up endpoint and parameter class.
     */
    fun pickupSubmitOrder(loadingBehavior: LoadingBehavior): MutableLiveData<OrderCreateBean> {
        val succeedLiveData = MutableLiveData<OrderCreateBean>()
        NetManager.of(IOrderService::class.java)
            .pickupSubmitOrder(OrderPickUpParams(customDetailBean!!, insuranceStatus, couponBean))
            .compose(Transformer.setDefault(loadingBehavior))
            .subscribe({
                orderCreateBean = it
                succeedLiveData.value = orderCreateBean
            }, { throwable: Throwable ->
                errorLiveDataStore!!.postValue(throwable)
            })
        return succeedLiveData
    }

    /**
     * Same flow as customSubmitOrder, using the send endpoint and parameter class.
     */
    fun sendSubmitOrder(loadingBehavior: LoadingBehavior): MutableLiveData<OrderCreateBean> {
        val succeedLiveData = MutableLiveData<OrderCreateBean>()
        NetManager.of(IOrderService::class.java)
            .sendSubmitOrder(OrderSendParams(customDetailBean!!, insuranceStatus, couponBean))
            .compose(Transformer.setDefault(loadingBehavior))
            .subscribe({
                orderCreateBean = it
                succeedLiveData.value = orderCreateBean
            }, { throwable: Throwable ->
                errorLiveDataStore!!.postValue(throwable)
            })
        return succeedLiveData
    }

    /**
     * The payType parameter shadows the field, so the field is left unchanged. Needs a prior
     * successful submit, since it reads createRsp from orderCreateBean.
     */
    fun getPayInfo(payType: Int): PayRequestBean {
        val bean = PayRequestBean()
        bean.payMethod = payType
        bean.orderInfoList = orderCreateBean!!.createRsp
        return bean
    }

    /**
     * Only the success path is subscribed; the status is delivered with postValue.
     */
    fun getPayStatus(payNo: String?): MutableLiveData<PayStatusBean> {
        val mutableLiveData: MutableLiveData<PayStatusBean> = MutableLiveData()
        NetManager.of(IPayService::class.java)
            .netPayStatus(payNo)
            .compose(Transformer.setDefault())
            .subscribe {
                mutableLiveData.postValue(it)
            }
        return mutableLiveData
    }

    fun getOrderRule(loadingBehavior: LoadingBehavior?): MutableLiveData<OrderRuleBean> {
        val mutableLiveData: MutableLiveData<OrderRuleBean> = MutableLiveData()
        // The fixed "18" is passed as is, and the quote type and start city id are sent as
        // strings.
        NetManager.of(IOrderService::class.java)
            .orderCustomRule("18", "${customDetailBean!!.quoteType}", customDetailBean!!.startTime, "${customDetailBean!!.startCityId}")
            .compose(Transformer.setDefault(loadingBehavior))
            .subscribe {
                mutableLiveData.value = it
            }
        return mutableLiveData
    }

    fun getOrderCouponList(loadingBehavior: LoadingBehavior): MutableLiveData<CouponListBean> {
        // The numeric fields of the computed parameters are turned into strings for the service,
        // and the second and third arguments are always null.
        val orderCouponParams = orderCouponParams
        val liveData = MutableLiveData<CouponListBean>()
        NetManager.of(ICouponService::class.java)
            .getOrderCouponList(
                "${orderCouponParams.orderPrice}",
                null,
                null,
                "${orderCouponParams.type}",
                orderCouponParams.userId,
                orderCouponParams.carTypeSecond,
                "${orderCouponParams.cityId}",
                orderCouponParams.goodsNo,
                orderCouponParams.goodsTypeThird,
                orderCouponParams.carModelId)
                .compose(Transformer.setDefault(loadingBehavior))
                .subscribe { liveData.value = it }
        return liveData
    }

    /**
     * Built fresh on each read. Example: quoteType 2, sale price 10000, insurance on and a coupon
     * of 1500 give a vehicle line of 10000, then any selected extras, a free insurance line and a
     * minus-1500 coupon line. The total is taken from shouldPriceOfPenny. Quote types outside 1 to
     * 4 add no base line.
     */
    val priceInfoBeanNew: PriceInfoBean
        get() {
            val priceInfoBean = PriceInfoBean()
            val list = java.util.ArrayList<PriceInfoItemBean>()
            priceInfoBean.priceItems = list
            when (customDetailBean!!.quoteType) {
                1, 2, 3 -> list.add(getPriceInfoItemBeanNew("用车费用", customDetailBean!!.vehicleSalePrice))
                4 -> list.add(getPriceInfoItemBeanNew("非用车费用", customDetailBean!!.vehicleSalePrice))
            }
            if (customDetailBean!!.isHaveAdditionalPrices()) {
                for (bean in customDetailBean!!.additionalPrices!!) {
                    if (bean.isSelected) list.add(getPriceInfoItemBeanNew(bean.additionalTypeName,
                        bean.priceChannelAdditional))
                }
            }
            if (insuranceStatus) {
                list.add(getPriceInfoItemBeanNew("境外用车保险", 0))
            }
            if (couponBean != null) {
                val priceInfoItemBean = PriceInfoItemBean()
                priceInfoItemBean.itemName = "优惠劵"
                priceInfoItemBean.price = "-¥" + CommonUtils.desplayPrice(couponBean!!.discountedPrice)
                list.add(priceInfoItemBean)
            }
            priceInfoBean.totalPrice = "¥" + CommonUtils.desplayPrice(shouldPriceOfPenny)
            return priceInfoBean
        }

    /**
     * A price of 0 is shown as the free label instead of an amount; 1500 becomes "¥" plus
     * desplayPrice(1500).
     */
    private fun getPriceInfoItemBeanNew(itemName: String?, price: Int): PriceInfoItemBean {
        val priceStr = if (price == 0) "免费" else "¥" + CommonUtils.desplayPrice(price)
        val bean = PriceInfoItemBean()
        bean.itemName = itemName
        bean.price = priceStr
        return bean
    }

    // 进行优惠劵相关数据请求时的用户参数数据处理
    val orderCouponParams: CouponParams.OrderCouponParams
        get() {
            var carTypeId: Int? = null
            when (customDetailBean!!.quoteType) {
                1 -> carTypeId = 1
                2 -> carTypeId = 2
            }
            var typeValue = 0
            when (customDetailBean!!.quoteType) {
                1, 2 -> typeValue = 1
                3, 4 -> typeValue = 3
            }

            val couponParams = CouponParams.OrderCouponParams()
            couponParams.apply {
                this.orderPrice = customDetailBean!!.vehicleSalePrice
                this.type = typeValue
                this.userId = UserLocal.getUserId()
                this.carTypeSecond = carTypeId
                // Throws if the bean has no start city id.
                this.cityId = customDetailBean!!.startCityId!!
                // Sends the vehicle type id as text, or null when there is none.
                this.carModelId = if (customDetailBean!!.vehicleTypeId != null) "${customDetailBean!!.vehicleTypeId}" else null
            }
            return couponParams
        }

    fun setContactsInfo(contactsInfo: ContactsInfo?) {
        // A null contact is ignored so that existing bean values stay; otherwise all five contact
        // fields are overwritten, including with nulls.
        if (contactsInfo == null) return
        customDetailBean!!.contactsAreacode = contactsInfo.areaCode
        customDetailBean!!.contactsName = contactsInfo.name
        customDetailBean!!.contactsMobile = contactsInfo.phone
        customDetailBean!!.standbyAreaCode = contactsInfo.standbyAreaCode
        customDetailBean!!.standbyPhone = contactsInfo.standbyPhone
    }

    fun updateCouponBean(_couponBean: CouponBean?) {
        // A coupon whose isNonuse is true is treated the same as no coupon.
        couponBean = if (_couponBean == null || _couponBean.isNonuse) null
                     else _couponBean
    }

    /**
     * If either the area code or the mobile is empty, the fallbacks are used, so area code and
     * phone always come together from one source.
     */
    val areaCode: String?
        get() = if (TextUtils.isEmpty(customDetailBean!!.contactsAreacode) || TextUtils.isEmpty(customDetailBean!!.contactsMobile)) fallbackAreaCode else CommonUtils.removePhoneCodeSign(customDetailBean!!.contactsAreacode)

    /**
     * Uses the same test as areaCode so the phone matches the area code it is shown with.
     */
    val phone: String?
        get() = if (TextUtils.isEmpty(customDetailBean!!.contactsAreacode) || TextUtils.isEmpty(customDetailBean!!.contactsMobile)) fallbackPhone else customDetailBean!!.contactsMobile

    val nickname: String?
        get() {
            var nickname: String? = null
            // The bean's contact name wins. A fallback nickname that isNumeric accepts is replaced
            // by an empty string.
            if (TextUtils.isEmpty(customDetailBean!!.contactsName)) {
                nickname = if (CommonUtils.isNumeric(fallbackNickname)) "" else fallbackNickname
            } else {
                nickname = customDetailBean!!.contactsName
            }
            return nickname
        }

    val subTitle: String
        get() {
            // Example: typeName "A", quoteType 1, flightNo "X1" and vehicleTypeName "B" give "A ·
            // X1  B". Other quote types leave out the flight number.
            var title = customDetailBean!!.typeName
            when (customDetailBean!!.quoteType) {
                1 -> title += " · " + customDetailBean!!.flightNo
            }
            if (!TextUtils.isEmpty(customDetailBean!!.vehicleTypeName)) {
                title += "  " + customDetailBean!!.vehicleTypeName
            }
            return "$title"
        }

    val orderNo: String?
        get() {
            var orderNo: String? = null
            // Returns orderNos only when the created order has a non-empty createRsp list;
            // otherwise the result is null.
            if (orderCreateBean != null && orderCreateBean!!.createRsp != null) {
                if (orderCreateBean?.createRsp?.isEmpty() != true) {
                    orderNo = orderCreateBean!!.orderNos
                }
            }
            return orderNo
        }

    val shouldPriceOfPenny: Int
        get() {
            // Amount in the smallest price unit: the sale price, minus the coupon discount, plus
            // additionalPriceOfPenny. Example: 10000 - 1500 + 300 = 8800.
            var price = customDetailBean!!.vehicleSalePrice
            if (couponBean != null) {
                price -= couponBean!!.discountedPrice
            }
            price += customDetailBean!!.additionalPriceOfPenny
            return price
        }

    /**
     * The same total as shouldPriceOfPenny, formatted by desplayPrice for display.
     */
    val shouldPriceOfYuan: String
        get() = CommonUtils.desplayPrice(shouldPriceOfPenny)
}
