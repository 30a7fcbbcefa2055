/*
 * Builds the request parameters for creating an airport pickup order, from either a confirmed
 * order (OrderConfirmBean) or a custom trip detail (CustomDetailBean) plus an optional coupon.
 * Each of the two filling constructors copies trip, contact, flight and price data into flat
 * fields, and sets the current user id and the fixed channel "18"/"capp". The OrderConfirmBean
 * path calls setTripInfo and then copies the prices and price params that bean already holds. The
 * CustomDetailBean path works out priceActual itself and builds a nested PickupPriceParams for
 * pickUpPriceParam. The no-argument constructor leaves every field null for the caller to fill.
 */
package com.evnevex.custom.core.data.api.params

import android.text.TextUtils
import com.evnevex.custom.core.data.bean.CouponBean
import com.evnevex.custom.core.data.bean.CustomDetailBean
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.data.local.UserLocal
import java.io.Serializable

class OrderPickUpParams : OrderCreateParams {
    /**
     * Held as an Int: the CustomDetailBean constructor stores 1 or 0, while the OrderConfirmBean
     * constructor copies insuranceStatus_2 unchanged.
     */
    var insuranceStatus: Int? = null
    var userId: String? = null
    var orderChannel: String? = null
    var orderChannelName: String? = null
    var serviceCityId: Int? = null
    var serviceEndCityId: Int? = null
    var serviceCarModel: String? = null //车型 id
    var serviceCarModelName: String? = null //车型名称
    var serviceStartAddress: String? = null
    var serviceStartAddressDetail: String? = null
    var serviceStartPoint: String? = null
    var serviceDestAddress: String? = null
    var serviceDestAddressDetail: String? = null
    var serviceDestPoint: String? = null

    var servicePassagerAreacode: String? = null
    var servicePassagerMobile: String? = null
    var servicePassagerName: String? = null
    var backupAreaCode: String? = null
    var backupMobile: String? = null

    var flightArriveTime: String? = null
    var flightDestBuilding: String? = null
    var flightDestCode: String? = null
    var flightDestAirportName: String? = null
    var flightNo: String? = null

    var flightAirportCode: String? = null
    var flightAirportName: String? = null
    var serviceTime: String? = null
    var flightFlyTime: String? = null

    /**
     * quoteId, quoteNo and studioId are set only by the CustomDetailBean constructor, so they stay
     * null on the OrderConfirmBean path.
     */
    var quoteId: Int? = null
    var quoteNo: String? = null
    var studioId: String? = null
    var priceChannel: Int? = null
    var orderAdditionals: List<OrderAdditionalParams>? = null
    /**
     * couponId and priceCoup stay null when no coupon is present, in both constructors.
     */
    var couponId: String? = null
    var priceCoup: Int? = null
    var priceActual: Int? = null

    /**
     * Typed Any because it holds either the confirm bean's priceParams object unchanged or a
     * PickupPriceParams built from a CustomDetailBean.
     */
    var pickUpPriceParam: Any? = null

    constructor() {}

    /**
     * setTripInfo runs first and fills the trip fields; the price fields are set after it. With a
     * null bean, every field ends up null except userId, orderChannel and orderChannelName, which
     * setTripInfo always sets.
     */
    constructor(pickUpOrderConfirmBean: OrderConfirmBean?) {
        val carPriceBean = pickUpOrderConfirmBean?.carPriceBean

        setTripInfo(pickUpOrderConfirmBean)

        // The value is converted with toInt(); a null bean or a null value leaves priceActual
        // null.
        priceActual = pickUpOrderConfirmBean?.shouldPriceOfPenny?.toInt()
        priceChannel = carPriceBean?.priceChannel
        orderAdditionals = getOrderAdditionals(carPriceBean)
        pickUpPriceParam = pickUpOrderConfirmBean?.priceParams
        val couponBean = pickUpOrderConfirmBean?.couponBean
        if (couponBean != null) {
            couponId = couponBean.couponId
            priceCoup = couponBean.discountedPrice
        }
    }

    /**
     * The trip starts at the arrival airport of the flight (arrAirportName, arrLocation) and ends
     * at endPoiInfo. Both city ids take arrCityId. This method writes only trip, contact and
     * flight fields, never price fields.
     */
    fun setTripInfo(pickUpOrderConfirmBean: OrderConfirmBean?) {
        val flight = pickUpOrderConfirmBean?.pickUpFlightBean
        val endPoiInfo = pickUpOrderConfirmBean?.pickUpEndPoiInfo
        val carPriceBean = pickUpOrderConfirmBean?.carPriceBean
        val contactsInfo = pickUpOrderConfirmBean?.contactsInfo

        insuranceStatus = pickUpOrderConfirmBean?.insuranceStatus_2
        userId = UserLocal.getUserId()
        // The same literal channel values are used in both constructors, and "18" is also used for
        // PickupPriceParams.channelId.
        orderChannel = "18"
        orderChannelName = "capp"

        serviceCityId = flight?.arrCityId
        serviceEndCityId = flight?.arrCityId
        serviceCarModel = carPriceBean?.carModelId
        serviceCarModelName = carPriceBean?.carModelName

        serviceStartAddress = flight?.arrAirportName
        // The start detail repeats the airport name, because the flight gives no finer start
        // address.
        serviceStartAddressDetail = flight?.arrAirportName
        serviceStartPoint = flight?.arrLocation

        serviceDestAddress = endPoiInfo?.nameCn
        serviceDestAddressDetail = endPoiInfo?.addressCn
        serviceDestPoint = endPoiInfo?.loacation

        servicePassagerAreacode = contactsInfo?.areaCode
        servicePassagerMobile = contactsInfo?.phone
        servicePassagerName = contactsInfo?.name
        backupAreaCode = contactsInfo?.standbyAreaCode
        backupMobile = contactsInfo?.standbyPhone

        // 航班信息
        flightArriveTime = flight?.serviceDate // 落地时间
        flightDestBuilding = flight?.arrTerminal // 落地航站楼
        flightDestCode = flight?.arrAirportCode // 目的地机场代码
        flightDestAirportName = flight?.arrAirportName // 目的地机场名称
        flightNo = flight?.flightNo

        flightAirportCode = flight?.depAirportCode // 出发机场代码
        flightAirportName = flight?.depAirportName // 出发机场名称
        // serviceTime takes the same serviceDate as flightArriveTime, so on this path the service
        // time is the landing time.
        serviceTime = flight?.serviceDate // 接送机时间
        flightFlyTime = flight?.flightDepDate // 飞机起飞时间
    }

    constructor(
        customDetailBean: CustomDetailBean,
        insuranceStatus: Boolean,
        couponBean: CouponBean?
    ) {
        // Stored as 1 or 0, the same Int form as insuranceStatus_2 in the other constructor.
        this.insuranceStatus = if (insuranceStatus) 1 else 0
        userId = UserLocal.getUserId()
        orderChannel = "18"
        orderChannelName = "capp"

        serviceCityId = customDetailBean.startCityId
        serviceEndCityId = customDetailBean.endCityId
        // The numeric id is sent as a String, e.g. 3 becomes "3"; a null id stays null.
        serviceCarModel = customDetailBean.vehicleTypeId?.toString()
        serviceCarModelName = customDetailBean.vehicleTypeName

        serviceStartAddress = customDetailBean.startAddress
        // Falls back to startAddress when the detail is null or empty, since TextUtils.isEmpty is
        // true for both; the destination detail below has no such fallback.
        serviceStartAddressDetail = if (TextUtils.isEmpty(customDetailBean.startAddressDetail)) customDetailBean.startAddress else customDetailBean.startAddressDetail
        serviceStartPoint = customDetailBean.startLocation
        serviceDestAddress = customDetailBean.endAddress
        serviceDestAddressDetail = customDetailBean.endAddressDetail
        serviceDestPoint = customDetailBean.endLocation

        servicePassagerAreacode = customDetailBean.contactsAreacode
        servicePassagerMobile = customDetailBean.contactsMobile
        servicePassagerName = customDetailBean.contactsName
        backupAreaCode = customDetailBean.standbyAreaCode
        backupMobile = customDetailBean.standbyPhone

        flightArriveTime = customDetailBean.flightArriveTime
        flightDestBuilding = customDetailBean.flightDestBuilding
        flightDestCode = customDetailBean.flightDestCode
        flightDestAirportName = customDetailBean.flightDestAirportName
        flightNo = customDetailBean.flightNo

        flightAirportCode = customDetailBean.flightAirportCode
        flightAirportName = customDetailBean.flightAirportName
        serviceTime = customDetailBean.startTime
        flightFlyTime = customDetailBean.flightFlyTime

        quoteId = customDetailBean.quoteId
        quoteNo = customDetailBean.quoteNo
        studioId = customDetailBean.studioId
        // priceChannel takes vehicleSalePrice, the same value that starts actualPrice below.
        priceChannel = customDetailBean.vehicleSalePrice

        orderAdditionals = getOrderAdditionals(customDetailBean.additionalPrices)
        // For example, vehicleSalePrice 10000 plus additionalPriceOfPenny 2000 gives 12000; a
        // coupon with discountedPrice 1500 then makes priceActual 10500, and with no coupon it
        // stays 12000.
        val actualPrice = customDetailBean.vehicleSalePrice + customDetailBean.additionalPriceOfPenny
        if (couponBean != null) {
            couponId = couponBean.couponId
            priceCoup = couponBean.discountedPrice
            priceActual = actualPrice - couponBean.discountedPrice //减去优惠券
        } else {
            priceActual = actualPrice
        }

        // The price parameters are built from the same detail bean. The airport fields come from
        // the flight destination, and the city comes from startCityId and startCityName.
        val pickupPriceParams = PickupPriceParams()
        pickupPriceParams.airportCode = customDetailBean.flightDestCode
        pickupPriceParams.airportName = customDetailBean.flightDestAirportName
        pickupPriceParams.channelId = "18"
        pickupPriceParams.endAddress = customDetailBean.endAddress
        pickupPriceParams.endDetailAddress = customDetailBean.endAddressDetail
        pickupPriceParams.endLocation = customDetailBean.endLocation
        pickupPriceParams.serviceCityId = customDetailBean.startCityId
        pickupPriceParams.serviceCityName = customDetailBean.startCityName
        pickupPriceParams.serviceTime = customDetailBean.startTime
        // serviceType is the fixed string "1" on this path.
        pickupPriceParams.serviceType = "1"
        pickupPriceParams.startAddress = customDetailBean.startAddress
        // Uses the same empty-detail fallback to startAddress as serviceStartAddressDetail above.
        pickupPriceParams.startDetailAddress =
            if (TextUtils.isEmpty(customDetailBean.startAddressDetail)) customDetailBean.startAddress else customDetailBean.startAddressDetail
        pickupPriceParams.startLocation = customDetailBean.startLocation
        // Reads the user id again rather than reusing the userId field, so it reflects UserLocal
        // at this point in the constructor.
        pickupPriceParams.userId = UserLocal.getUserId()
        pickUpPriceParam = pickupPriceParams
    }

    /**
     * Implements Serializable, so it can go through Java serialization along with
     * pickUpPriceParam.
     */
    class PickupPriceParams : Serializable {
        var airportCode: String? = null
        var airportName: String? = null
        var channelId: String? = null
        var endAddress: String? = null
        var endDetailAddress: String? = null
        var endLocation: String? = null
        /**
         * Defaults to 0 rather than null, so an instance whose city id was never set holds 0.
         */
        var serviceCityId: Int? = 0
        var serviceCityName: String? = null
        var serviceTime: String? = null
        var serviceType: String? = null
        var startAddress: String? = null
        var startDetailAddress: String? = null
        var startLocation: String? = null
        var userId: String? = null
    }
}
