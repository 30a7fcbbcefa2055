/*
 * Holds one serializable quote detail: its flight, route, vehicle, supplier, coupon and contact
 * fields, with Gson filling quoteId from the JSON key "id". Once the fields are populated,
 * transferData should run. For pickups it fills an empty startTime from flightArriveTime, then
 * marks additionalPrices entries selected where selectedAdditionals has a matching additionalType.
 * Pricing adds the selected additional prices to vehicleSalePrice and passes the sum to
 * CommonUtils.desplayPrice, while typeName picks a label from quoteType.
 */
package com.evnevex.custom.core.data.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.evnevex.custom.core.utils.jar.CommonUtils
import java.io.Serializable

/**
 * 价格明细
 */
class CustomDetailBean : Serializable {

    /**
     * The quoteType codes checked by typeName, transferData and isNoCarOrder.
     */
    companion object {
        const val PICKUP = 1 // 接机
        const val SEND = 2    // 送机
        const val CUSTOM_CAR = 3
        const val CUSTOM = 4
    }

    var opUserId: String? = null
    var opUserName: String? = null
    /**
     * Gson reads this from the key "id", so a payload key named quoteId would not fill it.
     */
    @SerializedName("id")
    var quoteId = 0
    var quoteNo: String? = null
    var status: Int? = null
    var statusName: String? = null
    var quoteType: Int? = null
    var quoteTypeName: String? = null


    var flightNo: String? = null
    var flightAirportName: String? = null
    var flightAirportCode: String? = null
    var flightRegisterId: String? = null
    var flightArriveTime: String? = null
    var flightFlyTime: String? = null
    var flightDestCode: String? = null
    var flightDestAirportName: String? = null
    var flightDestBuilding: String? = null

    var targetId: String? = null
    var targetType = 0

    var costPrice = 0
    var quoteCategory: Int? = null
    var effectiveTime: Int? = null
    var quoteName: String? = null
    var vehicleSalePrice = 0
    var retreatRule: String? = null
    var vehicleTypeId: Int? = null
    var vehicleTypeName: String? = null
    var vehicleTypeGuestNum = 0
    var vehicleTypeLuggageNum = 0
    var startCountryName: String? = null
    var startCountryId: Int? = null
    var startCityId: Int? = null
    var startCityName: String? = null
    var endCityName: String? = null
    var tripPlan: String? = null
    var additionalPrices: List<CarPriceBean.AdditionalPrice>? = null// 加价项目
    var priceTagList: List<CarPriceListBean.PriceTagBean>? = null//价格联动－子项
    var priceDescriptionList: List<List<CarPriceListBean.PriceDescBean>>? = null//价格几种包含－描述
    //选中的加价项目
    var selectedAdditionals: List<CarPriceBean.AdditionalPrice>? = null

    var standbyAreaCode: String? = null
    var standbyPhone: String? = null
    var supplierId: String? = null
    var supplierName: String? = null
    var studioHeadUrl: String? = null
    var couponId: String? = null    // 订单选中的优惠券ID
    var couponName: String? = null    // 订单选中的优惠券名称
    var couponValidEnd: String? = null
    var couponDiscountedPrice = 0// 优惠券优惠的金额(以分为单位)

    var startLocation: String? = null
    var startAddress: String? = null
    var startAddressDetail: String? = null
    var startTime: String? = null
    var endLocation: String? = null
    var endAddress: String? = null
    var endAddressDetail: String? = null
    var endTime: String? = null
    var studioId: String? = null
    var studioName: String? = null
    var demandId: Int? = null
    var demandCustomizerId: Int? = null
    var endCityId: Int? = null
    var quoteTip: String? = null
    var orderNo: String? = null

    var contactsName: String? = null    // 联系人姓名
    var contactsMobile: String? = null    // 联系人电话
    var contactsAreacode: String? = null    // 联系人区号


    /**
     * 按已选加价项目初始化选中状态
     */
    private fun initAdditionalPriceList() {
        // If either list is null, there is nothing to match and every flag is left as it was.
        selectedAdditionals?:return
        additionalPrices?:return
        // Each selected item marks only the first entry of the same additionalType, because of the
        // break. For example, selected types [2] against available types [1,2,2] mark only the
        // second entry. This method only sets flags to true, so removing an item from
        // selectedAdditionals does not unselect it.
        for(item in selectedAdditionals!!) {
            for(mItem in additionalPrices!!) {
                if(item.additionalType == mItem.additionalType) {
                    mItem.isSelected = true
                    break
                }
            }
        }
    }

    val typeName: String?
        get() = when (quoteType) {
            PICKUP -> "接机"
            SEND -> "送机"
            CUSTOM_CAR, CUSTOM -> quoteName
            else -> ""
        }

    val additionalPriceOfPenny: Int
        get() = if (!isHaveAdditionalPrices()) 0 else {
            var price = 0
            for (ap in additionalPrices!!) {
                if (ap.isSelected)
                    price += ap.priceChannelAdditional
            }
            price
        }

    fun transferData() {
        // Only pickups take the arrival time, and only when startTime is null or empty.
        if (quoteType == PICKUP) {
            if (TextUtils.isEmpty(startTime)) {
                startTime = flightArriveTime
            }
        }
        // This must run before additionalPriceOfPenny is read, or the choices in
        // selectedAdditionals add nothing to the total.
        initAdditionalPriceList()
    }

    /**
     * 价格，单位：分
     */
    private val totalPriceOfPenny: Int
        get() = vehicleSalePrice + additionalPriceOfPenny


    /**
     * 价格，元
     */
    fun getTotalPriceOfYuan(): String {
        // For example, a vehicleSalePrice of 10000 plus a selected 500 passes 10500 here.
        return CommonUtils.desplayPrice(totalPriceOfPenny)
    }

    // 判断是否有加价项目
    fun isHaveAdditionalPrices(): Boolean {
        // A null list and an empty list both give false, which makes additionalPriceOfPenny 0.
        return if (additionalPrices != null)
            !additionalPrices!!.isEmpty()
        else false
    }

    fun isNoCarOrder(): Boolean {
        // True only for CUSTOM; a null quoteType gives false.
        return quoteType != null && quoteType == CUSTOM
    }
}
