/*
 * Builds the request for ordering a custom trip quote. The constructor copies the quote, contact,
 * vehicle, supplier and location fields from CustomDetailBean into the properties and adds the
 * current user id. It also computes the amount to pay from the sale price, the additional price
 * and an optional coupon. All of this work happens in init, so the object is complete right after
 * construction, though its properties can still be changed afterwards.
 */
package com.evnevex.custom.core.data.api.params

import com.evnevex.custom.core.data.bean.CouponBean
import com.evnevex.custom.core.data.bean.CustomDetailBean
import com.evnevex.custom.core.data.local.UserLocal
import java.io.Serializable

@Suppress("unused")
class OrderCustomParams(
    customDetailBean: CustomDetailBean,
    insuranceStatus: Boolean,
    couponBean: CouponBean?,
): Serializable {

    /**
     * Starts at 0 and is overwritten with customDetailBean.quoteId in init.
     */
    var quoteId = 0

    var quoteNo: String? = null

    var demandId: Int? = null

    // 还车时间
    var endTime: String? = null

    // 接车时间
    var startTime: String? = null

    // 顾问ID
    var opId: String? = null

    // 顾问Name
    var opName: String? = null

    var passengerAreaCode: String? = null

    var passengerMobile: String? = null

    var passengerName: String? = null

    // 备用电话区号
    var backupAreaCode: String? = null

    // 备用电话
    var backupMobile: String? = null

    // 成本价（分）
    var pricePurchase: Int? = null

    // 销售价（分）
    var priceSell: Int? = null

    // quoteName 行程名称
    var quoteName: String? = null

    // 取消规则
    var regressionRule: String? = null

    // 车型id
    var serviceCarModelId: String? = null

    // 车型名称
    var serviceCarModelName: String? = null

    // 服务城市id
    var serviceCityId: Int? = null

    // 服务城市name
    var serviceCityName: String? = null

    // 服务国家id
    var serviceCountryId: Int? = null

    // 服务国家name
    var serviceCountryName: String? = null

    // 工作室 id
    var studioId: String? = null

    // 供应商 id
    var supplierId: String? = null

    // 供应商 name
    var supplierName: String? = null

    // 行程规划
    var tripPlan: String? = null

    // 是否用车
    var useCar: Boolean? = null

    // 用户ID
    var userId: String? = null

    var insuranceStatus: Int? = null

    var couponId: String? = null

    var priceCoup: Int? = null

    var priceActual: Int? = null

    init {
        quoteId = customDetailBean.quoteId
        quoteNo = customDetailBean.quoteNo
        demandId = customDetailBean.demandId
        endTime = customDetailBean.endTime
        startTime = customDetailBean.startTime
        opId = customDetailBean.opUserId
        opName = customDetailBean.opUserName
        passengerAreaCode = customDetailBean.contactsAreacode
        passengerMobile = customDetailBean.contactsMobile
        passengerName = customDetailBean.contactsName
        backupAreaCode = customDetailBean.standbyAreaCode
        backupMobile = customDetailBean.standbyPhone
        pricePurchase = customDetailBean.costPrice
        priceSell = customDetailBean.vehicleSalePrice
        quoteName = customDetailBean.quoteName
        regressionRule = customDetailBean.retreatRule
        // A null vehicleTypeId stays null rather than becoming the text "null".
        serviceCarModelId = customDetailBean.vehicleTypeId?.toString()
        serviceCarModelName = customDetailBean.vehicleTypeName
        serviceCityId = customDetailBean.startCityId
        serviceCityName = customDetailBean.startCityName
        serviceCountryId = customDetailBean.startCountryId
        serviceCountryName = customDetailBean.startCountryName
        studioId = customDetailBean.studioId
        supplierId = customDetailBean.supplierId
        supplierName = customDetailBean.supplierName
        tripPlan = customDetailBean.tripPlan
        // A custom trip counts as using a car exactly when a vehicle type is set, which matches
        // serviceCarModelId being non-null.
        useCar = customDetailBean.vehicleTypeId != null
        // The user id is read from UserLocal once, when the object is constructed.
        userId = UserLocal.getUserId()
        // Stored as a number: true becomes 1 and false becomes 0.
        this.insuranceStatus = if (insuranceStatus) 1 else 0

        // This is the amount before any discount, in fen like the other price fields: the sale
        // price plus the additional services.
        val shouldPriceOfPenny = customDetailBean.vehicleSalePrice + customDetailBean.additionalPriceOfPenny
        // Example: a sale price of 50000 plus 2000 in additional services gives 52000. With a
        // coupon discounting 3000, priceActual is 49000 and couponId and priceCoup are set.
        // Without a coupon, priceActual is 52000 and both coupon fields stay null.
        if (couponBean != null) {
            this.couponId = couponBean.couponId
            this.priceCoup = couponBean.discountedPrice
            this.priceActual = shouldPriceOfPenny - couponBean.discountedPrice
        } else {
            this.priceActual = shouldPriceOfPenny
        }
    }
}
