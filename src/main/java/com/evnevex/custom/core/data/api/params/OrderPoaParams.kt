/*
 * Turns an OrderConfirmBean into the fields sent when creating a poa order, extending
 * OrderCreateParams. All work happens once in the init block. It reads the bean's poaDetailBean,
 * poaStartPoiInfo, poaSetmealBean, poaCalendarBean, contactsInfo and couponBean through safe
 * calls, so a null bean or sub-bean leaves the matching nullable field null. The user id is read
 * from UserLocal instead of the bean.
 */
package com.evnevex.custom.core.data.api.params

import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.data.local.UserLocal

class OrderPoaParams(orderConfirmBean: OrderConfirmBean?) : OrderCreateParams() {
    var goodsNo = ""
    var setmealId = ""
    var insuranceStatus: Int? = null
    var userId: String? = null
    /**
     * The init block never reassigns orderChannel or orderChannelName, so these defaults are what
     * get sent.
     */
    var orderChannel: String = "18"
    var orderChannelName = "capp"
    var priceActual: Int? = null
    var priceChannel: Int? = null
    var serviceCityId: Int? = null
    var serviceEndCityId: Int? = null
    var serviceCarModel = ""
    var serviceCarModelName: String? = null
    var serviceStartAddress: String? = null
    var serviceStartAddressDetail: String? = null
    var serviceStartPoint: String? = null
    var servicePassagerAreacode: String? = null
    var servicePassagerMobile: String? = null
    var servicePassagerName: String? = null
    var serviceTime: String? = null
    var couponId: String? = null
    var priceCoup: Int? = null

    init {
        val poaDetailBean = orderConfirmBean?.poaDetailBean
        val poaStartPoiInfo = orderConfirmBean?.poaStartPoiInfo
        val poaSetmealBean = orderConfirmBean?.poaSetmealBean
        val contactsInfo = orderConfirmBean?.contactsInfo
        // toString on a null receiver yields the text "null", so goodsNo, setmealId and
        // serviceCarModel are never null or empty after init, even when their source bean is
        // missing.
        goodsNo = poaDetailBean?.goodsNo.toString()
        setmealId = poaSetmealBean?.id.toString()
        insuranceStatus = orderConfirmBean?.insuranceStatus_2
        userId = UserLocal.getUserId()
        priceActual = orderConfirmBean?.shouldPriceOfPenny
        // The channel price comes from the calendar bean, while priceActual above comes from the
        // confirm bean itself.
        priceChannel = orderConfirmBean?.poaCalendarBean?.price
        serviceCityId = poaDetailBean?.departCityId
        serviceEndCityId = poaDetailBean?.destinationCityId
        serviceCarModel = poaSetmealBean?.vehicleTypeId.toString()
        serviceCarModelName = poaSetmealBean?.vehicleTypeName
        serviceStartAddress = poaStartPoiInfo?.nameCn
        serviceStartAddressDetail = poaStartPoiInfo?.addressCn
        serviceStartPoint = poaStartPoiInfo?.loacation
        servicePassagerAreacode = contactsInfo?.areaCode
        servicePassagerMobile = contactsInfo?.phone
        servicePassagerName = contactsInfo?.name
        serviceTime = orderConfirmBean?.poaStartDate
        couponId = orderConfirmBean?.couponBean?.couponId
        priceCoup = orderConfirmBean?.couponBean?.discountedPrice
    }
}
