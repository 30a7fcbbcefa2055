/*
 * Builds the serializable payload for submitting an order from either of two data sources. The
 * single-argument constructor copies trip and contact details from an OrderConfirmBean through
 * setTripInfo, then adds the price, the extras, the inquiry parameters and the coupon. The
 * three-argument constructor fills the same fields from a CustomDetailBean and works out
 * priceActual itself. It also builds a nested SendPriceParams and stores it in transferPriceParam.
 * Both paths read the user id from UserLocal and write the fixed channel pair "18" and "capp".
 */
package com.evnevex.custom.core.data.api.params

import android.text.TextUtils
import com.evnevex.custom.core.data.bean.CouponBean
import com.evnevex.custom.core.data.bean.CustomDetailBean
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.data.local.UserLocal
import java.io.Serializable

class OrderSendParams() : OrderCreateParams() {

    // ================= 包车 + 接送机统一
    var insuranceStatus: Int? = null              //保险状态，0-不要保险；1-要保险
    var userId: String? = null
    var orderChannel: String? = null              //下单渠道
    var orderChannelName: String? = null          //下单渠道名称
    var serviceCityId: Int? = null                //服务城市id
    var serviceEndCityId: Int? = null             //目的城市id
    var serviceCarModel: String? = null           //预约车型，车型id
    var serviceCarModelName: String? = null       //预约车型名称
    var serviceStartAddress: String? = null       //预约开始地址名称
    var serviceStartAddressDetail: String? = null //预约开始地址详细地址
    var serviceStartPoint: String? = null         //预约开始地址经纬度
    var serviceDestAddress: String? = null        //预约结束地址名称
    var serviceDestAddressDetail: String? = null  //预约结束地址详细地址
    var serviceDestPoint: String? = null          //预约结束地址经纬度
    var servicePassagerAreacode: String? = null   //乘车人区号
    var servicePassagerMobile: String? = null     //乘车人手机号
    var servicePassagerName: String? = null       //乘车人名称
    var backupAreaCode: String? = null            //备用联系人区号
    var backupMobile: String? = null              //备用联系人手机号
    var flightAirportCode: String? = null         //机场代码
    var flightAirportName: String? = null         //机场名称
    var serviceTime: String? = null               //预约服务时间
    var quoteId: Int? = null                      // 日租特有的 id
    var quoteNo: String? = null                   // 日租特用的
    var studioId: String? = null                  // 日租特用的
    var priceChannel: Int? = null
    var orderAdditionals: List<OrderAdditionalParams>? = null
    var couponId: String? = null                  // 是否使用优惠券id -无传空值
    var priceCoup: Int? = null                    // 优惠券抵扣的金额
    var priceActual: Int? = null                  // 实际支付订单金额
    var transferPriceParam: Any? = null           //询价参数

    /**
     * Start fields come from sendStartPoiInfo, and destination fields come from sendAirPort.
     * Because of this, serviceCityId and serviceEndCityId both get the airport's cityId. If the
     * bean is null, every mapped field ends up null except userId and the channel pair.
     */
    fun setTripInfo(orderConfirmBean: OrderConfirmBean?) {
        val serviceTime = orderConfirmBean?.sendDate
        val startPlayBean = orderConfirmBean?.sendStartPoiInfo
        val endPlayBean = orderConfirmBean?.sendAirPort
        val carPriceBean = orderConfirmBean?.carPriceBean
        val contactsInfo = orderConfirmBean?.contactsInfo
        // The insurance flag is read from insuranceStatus_2 and passed through unchanged,
        // including null.
        insuranceStatus = orderConfirmBean?.insuranceStatus_2
        this.userId = UserLocal.getUserId()

        this.orderChannel = "18"
        this.orderChannelName = "capp"

        this.serviceCityId = endPlayBean?.cityId
        this.serviceEndCityId = endPlayBean?.cityId
        this.serviceCarModel = carPriceBean?.carModelId
        this.serviceCarModelName = carPriceBean?.carModelName
        this.serviceStartAddress = startPlayBean?.nameCn
        this.serviceStartAddressDetail = startPlayBean?.addressCn
        this.serviceStartPoint = startPlayBean?.loacation
        // The destination name and the destination detail both take airportName.
        this.serviceDestAddress = endPlayBean?.airportName
        this.serviceDestAddressDetail = endPlayBean?.airportName
        this.serviceDestPoint = endPlayBean?.location

        this.servicePassagerAreacode = contactsInfo?.areaCode
        this.servicePassagerMobile = contactsInfo?.phone
        this.servicePassagerName = contactsInfo?.name
        this.backupAreaCode = contactsInfo?.standbyAreaCode
        this.backupMobile = contactsInfo?.standbyPhone
        this.flightAirportCode = endPlayBean?.airportCode
        this.flightAirportName = endPlayBean?.airportName
        // The local serviceTime shadows the property, so the this. prefix is what makes this line
        // write the field.
        this.serviceTime = serviceTime
    }

    /**
     * 接送机 请求下单参数转换
     */
    constructor(orderConfirmBean: OrderConfirmBean?) : this() {
        // The call to this() runs first, so the field initializers have already set everything to
        // null before setTripInfo and the assignments below fill the fields in.
        val carPriceBean = orderConfirmBean?.carPriceBean
        setTripInfo(orderConfirmBean)
        // In this path priceActual is taken as given from shouldPriceOfPenny. No coupon deduction
        // is made here, unlike in the other constructor.
        priceActual = orderConfirmBean?.shouldPriceOfPenny
        this.priceChannel = carPriceBean?.priceChannel
        this.orderAdditionals = getOrderAdditionals(carPriceBean)
        transferPriceParam = orderConfirmBean?.priceParams
        // This block runs only when both the bean and its couponBean are non-null. Inside run, the
        // bare couponId and discountedPrice names resolve to CouponBean's members, so the
        // left-hand sides need the this@OrderSendParams label.
        orderConfirmBean?.couponBean?.run {
            this@OrderSendParams.couponId = couponId
            this@OrderSendParams.priceCoup = discountedPrice
        }
    }

    /**
     * 日租 请求下单参数转换
     */
    constructor(customDetailBean: CustomDetailBean, insuranceStatus: Boolean, couponBean: CouponBean?) : this() {
        // The Boolean is mapped onto the field's 1/0 convention.
        this.insuranceStatus = if (insuranceStatus) 1 else 0
        this.userId = UserLocal.getUserId()

        this.orderChannel = "18"
        this.orderChannelName = "capp"

        this.serviceCityId = customDetailBean.startCityId
        this.serviceEndCityId = customDetailBean.endCityId
        // A null vehicleTypeId stays null because of the safe call. Otherwise its string form is
        // stored.
        this.serviceCarModel = customDetailBean.vehicleTypeId?.toString()
        this.serviceCarModelName = customDetailBean.vehicleTypeName

        this.serviceStartAddress = customDetailBean.startAddress
        this.serviceStartAddressDetail = customDetailBean.startAddressDetail
        this.serviceStartPoint = customDetailBean.startLocation

        this.serviceDestAddress = customDetailBean.endAddress
        // When endAddressDetail is null or empty, the detail falls back to the display name. For
        // example, detail "" with endAddress "Pier" stores "Pier".
        this.serviceDestAddressDetail = if (TextUtils.isEmpty(customDetailBean.endAddressDetail)) customDetailBean.endAddress else customDetailBean.endAddressDetail
        this.serviceDestPoint = customDetailBean.endLocation

        this.servicePassagerAreacode = customDetailBean.contactsAreacode
        this.servicePassagerMobile = customDetailBean.contactsMobile
        this.servicePassagerName = customDetailBean.contactsName
        this.backupAreaCode = customDetailBean.standbyAreaCode
        this.backupMobile = customDetailBean.standbyPhone

        this.flightAirportCode = customDetailBean.flightAirportCode
        this.flightAirportName = customDetailBean.flightAirportName
        this.serviceTime = customDetailBean.startTime

        this.quoteId = customDetailBean.quoteId
        this.quoteNo = customDetailBean.quoteNo
        this.studioId = customDetailBean.studioId

        this.priceChannel = customDetailBean.vehicleSalePrice
        this.orderAdditionals = getOrderAdditionals(customDetailBean.additionalPrices)
        // The base amount is the sale price plus the additional price. For example, 10000 + 500
        // gives 10500, and a coupon discount of 1500 then leaves priceActual at 9000. Without a
        // coupon, couponId and priceCoup stay null.
        val ps = customDetailBean.vehicleSalePrice + customDetailBean.additionalPriceOfPenny
        if (couponBean != null) {
            this.couponId = couponBean.couponId
            this.priceCoup = couponBean.discountedPrice
            this.priceActual = ps - couponBean.discountedPrice
        } else {
            this.priceActual = ps
        }
        // Inside apply, bare names such as serviceCityId and serviceTime resolve to the
        // SendPriceParams instance, not to this order. Only the labelled last assignment reaches
        // the outer object, and it stores the finished instance in transferPriceParam.
        SendPriceParams().apply {
            this.airportCode = customDetailBean.flightAirportCode
            this.airportName = customDetailBean.flightAirportName
            this.channelId = "18"
            this.endAddress = customDetailBean.endAddress
            // This uses the same empty-detail fallback as serviceDestAddressDetail, so the two
            // payloads agree on the destination detail.
            this.endDetailAddress = if (TextUtils.isEmpty(customDetailBean.endAddressDetail)) customDetailBean.endAddress else customDetailBean.endAddressDetail
            this.endLocation = customDetailBean.endLocation
            this.serviceCityId = customDetailBean.startCityId
            this.serviceCityName = customDetailBean.startCityName
            this.serviceTime = customDetailBean.startTime
            // The service type is always the string "1" for payloads built here.
            this.serviceType = 1.toString()
            this.startAddress = customDetailBean.startAddress
            this.startDetailAddress = customDetailBean.startAddressDetail
            this.startLocation = customDetailBean.startLocation
            this.userId = UserLocal.getUserId()
            this@OrderSendParams.transferPriceParam = this
        }
    }

    /**
     * This holds the inquiry fields that the three-argument constructor nests under
     * transferPriceParam. The other constructor stores orderConfirmBean's priceParams there
     * instead, so the outer field is typed Any?.
     */
    class SendPriceParams : Serializable {
        var userId: String? = null      //用户id
        var channelId: String? = null   //渠道id
        var startAddress: String? = null     //出发地点-展示名称
        var startDetailAddress: String? = null //出发地点-详细名称
        var startLocation: String? = null  //出发地点经纬度
        var endAddress: String? = null       //目的地点-展示名称
        var endDetailAddress: String? = null //目的地点-详细名称
        var endLocation: String? = null    //目的地点经纬度
        var serviceTime: String? = null   //用车时间
        /**
         * Unlike the other fields, serviceCityId defaults to 0 rather than null. It is overwritten
         * with startCityId when this class is built above.
         */
        var serviceCityId: Int? = 0 //城市id
        var serviceCityName: String? = null   //城市名称
        var airportCode: String? = null //机场号
        var airportName: String? = null   //机场名称
        var serviceType: String? = null //服务类型
    }
}
