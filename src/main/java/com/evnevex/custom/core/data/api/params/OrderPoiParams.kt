/*
 * Builds the order-creation fields for a poi order from an OrderConfirmBean, extending
 * OrderCreateParams like the poa variant but adding a destination, a backup contact, add-on items
 * and the price request. The init block runs once at construction and reads poiDetailBean,
 * poiStartPoiInfo, carPriceBean, contactsInfo and couponBean through safe calls, so missing beans
 * leave fields null. The start point comes from the chosen start POI and the destination from
 * poiDetailBean. Prices come from carPriceBean and the confirm bean.
 */
package com.evnevex.custom.core.data.api.params

import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.data.local.UserLocal

class OrderPoiParams(orderConfirmBean: OrderConfirmBean?) : OrderCreateParams() {

    var insuranceStatus: Int? = null
    var userId: String? = null
    /**
     * Declared null but always set to fixed values in init, so it is never null after
     * construction.
     */
    var orderChannel: String? = null
    var orderChannelName: String? = null
    var priceActual: Int? = null
    var priceChannel: Int? = null
    var serviceCityId: Int? = null
    var serviceEndCityId: Int? = null
    var serviceCarModel: String? = null
    var serviceCarModelName: String? = null
    var serviceStartAddress: String? = null
    var serviceStartAddressDetail: String? = null
    var serviceStartPoint: String? = null
    var serviceDestAddress: String? = null
    var serviceDestAddressDetail: String? = null
    var serviceDestPoint: String? = null
    var serviceDestPoi: String? = null
    var servicePassagerAreacode: String? = null
    var servicePassagerMobile: String? = null
    var servicePassagerName: String? = null
    var backupAreaCode: String? = null
    var backupMobile: String? = null
    var serviceTime: String? = null
    var orderAdditionals: MutableList<OrderAdditionalParams>? = null
    var distanceRequestParam: Any? = null
    var couponId: String? = null
    var priceCoup: Int? = null
    init {
        val poiDetailBean = orderConfirmBean?.poiDetailBean
        val poiStartPoiInfo = orderConfirmBean?.poiStartPoiInfo
        val carPriceBean = orderConfirmBean?.carPriceBean
        val contactsInfo = orderConfirmBean?.contactsInfo
        insuranceStatus = orderConfirmBean?.insuranceStatus_2
        userId = UserLocal.getUserId()
        orderChannel = "18"
        orderChannelName = "capp"
        priceActual = orderConfirmBean?.shouldPriceOfPenny
        priceChannel = carPriceBean?.priceChannel
        serviceCityId = poiDetailBean?.cityId
        // Start and end city both read the POI detail's cityId, so the two fields always carry the
        // same value.
        serviceEndCityId = poiDetailBean?.cityId
        serviceCarModel = carPriceBean?.carModelId
        serviceCarModelName = carPriceBean?.carModelName
        serviceStartAddress = poiStartPoiInfo?.nameCn
        serviceStartAddressDetail = poiStartPoiInfo?.addressCn
        serviceStartPoint = poiStartPoiInfo?.loacation

        serviceDestAddress = poiDetailBean?.nameCn
        serviceDestAddressDetail = poiDetailBean?.addressCn
        serviceDestPoint = poiDetailBean?.poiLocation
        // poiId.toString() yields the text "null" when poiDetailBean or poiId is null, so this
        // field is never null.
        serviceDestPoi = poiDetailBean?.poiId.toString()

        servicePassagerAreacode = contactsInfo?.areaCode
        servicePassagerMobile = contactsInfo?.phone
        servicePassagerName = contactsInfo?.name
        backupAreaCode = contactsInfo?.standbyAreaCode
        backupMobile = contactsInfo?.standbyPhone
        serviceTime = orderConfirmBean?.poiStartDate
        // Null when getOrderAdditionals returns null; otherwise a fresh MutableList built from its
        // result.
        orderAdditionals = getOrderAdditionals(carPriceBean)?.toMutableList()
        // Passes the confirm bean's priceParams through untyped, as Any.
        distanceRequestParam = orderConfirmBean?.priceParams
        couponId = orderConfirmBean?.couponBean?.couponId
        priceCoup = orderConfirmBean?.couponBean?.discountedPrice
    }
}
