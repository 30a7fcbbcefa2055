/*
 * Holds one order's data as a serializable bean: status and type codes, prices in cents, payment
 * and cancellation details, route, passenger and journey information. Most members are plain
 * nullable properties. A few derive values from them: the payment deadline changes its source with
 * the order status, cancellation reads a flag, the display price sums two amounts, and the journey
 * check combines order type with completion state.
 */
package com.evnevex.custom.core.data.bean

import com.evnevex.custom.core.data.api.params.OrderCharterParams
import com.evnevex.custom.core.utils.jar.CommonUtils

import java.io.Serializable

class OrderBean : Serializable {
    var orderNo:String?=null
    var orderStatus:Int=0
    var orderType:Int=0
    var orderTypeName:String?=null
    var updateTime:String?=null
    var priceActual:Int=0 //展示金额(分)
    var addPriceActual:Int=0 //订单的补款，补差价
    var priceCoup:Int?=null //使用优惠券的金额(分)
    var priceMark:String?=null //差价
    var priceStraddleCity:Int=1 //是否允许夸城市下单 0：是  1：不是
    var userRemark:String?=null //下单备注
    var serviceCityLocation:String?=null //城市坐标
    var goodsPic:String?=null //服务类型图标
    var goodsType:Int? = null
    var goodsTypeName:String?=null
    var carModelName:String?=null //车型
    var serviceTime:String?=null //服务时间

    var insuranceStatus:Int?=null
    var journeyPerfect: Int? = null // 行程完善状态，非 1 时需填写行程
    var journeyData: OrderCharterParams.JourneyData? = null
    var journeyListVoList: MutableList<JourneyItemBean>?=null

    var goodsName:String?= null //服务名称：送机，接机等
    var goodsCategoryName:String?= null //服务类型名称 是用车，接送机还是单次
    var serviceCountryId:Int?= null //国家 id
    var serviceCountryName:String?= null //国家名字
    var providerVo: OrderProviderBean? = null //司导信息
    var priceConfirmTwice:Int?= null //是否有二次确认报价，0 无，1 有
    var priceTravelFund:Int?= null //是否有零时基金，1：有
    var timeTwiceDeadline:String?= null //二次确认报价到期剩余时间
    var orderStatusTip:String?= null //顶部的提示语
    var orderStatusName:String?= null //订单的状态
    var orderStatusNextTip:String?= null //顶部的提示语

    var payTime:String?= null //支付时间
    var cancelTime:String?= null //取消时间
    var createTime:String?= null //创建时间
    var cancelFlag:Int? = null //0.不允许取消，1.允许取消
    var payOrderCategory = 0//1 预付，2 全款，支付时使用
    /**
     * Returns true only when cancelFlag is exactly 1. A null flag, 0 or any other value means the
     * order cannot be cancelled.
     */
    fun isCanCancel():Boolean {
        return cancelFlag != null && cancelFlag!! == 1
    }

    var payDeadLine:String?= null //支付倒计时
    /**
     * The getter ignores the stored value while orderStatus equals OrderStatus.ADD_PAY and reads
     * journeyDeadLineMillis instead. A positive source gets 3000 added, and zero or a negative
     * source yields 0. Example: if the status is not ADD_PAY and the stored value is 10000, the
     * getter gives 13000. If the status is ADD_PAY and journeyDeadLineMillis is 0, it gives 0
     * whatever is stored.
     */
    var payDeadLineMillis:Long = 0 //支付最后截止时间
        get() {
            return if (orderStatus == OrderStatus.ADD_PAY) {
                if (journeyDeadLineMillis > 0) {
                    3000 + journeyDeadLineMillis
                } else {
                    0
                }
            } else {
                if (field > 0) {
                    field + 3000
                } else {
                    0
                }
            }
        }
        /**
         * The setter is private, so code outside the class can only read this value.
         */
        private set

    var servicePassagerName:String?= null //服务人姓名
    var servicePassagerAreacode:String?= null //服务人区号
    var servicePassagerMobile:String?= null //服务人手机号
    var backupAreaCode:String? = null //备用联系人区号
    var backupMobile:String? = null //备用联系人手机号
    var payGateway:Int?= null // 支付方式

    var quoteName:String?= null //二次确认报价后的价格名称
    var quoteText:String?= null //改价原因

    var serviceStartPoi:String?= null //用车-上车点的POI
    var serviceStartPoint:String?= null //用车-上车点坐标
    var serviceStartAddress:String?= null // 出发地址
    var serviceStartAddressDetail:String?= null //出发地址补充信息

    var serviceDestAddress:String?= null //用车-目的地
    var serviceDestPoi:String?= null // 用车-目的地POI
    var serviceDestPoint:String?= null //用车-目的地坐标
    var serviceDestAddressDetail:String?= null// 目的地址补充信息

    var serviceTimeServer:String?= null //用车日期
    var serviceDistanceExpect:Int?= null//用车-预计公里
    var serviceTimeExpect:Int?= null //用车小时数
    var customDays:Int= 0//用车天数

    var serviceCarModel:String?= null //用车-车类型id
    var serviceCarModelName:String?= null //用车-车类型名称
    var luggageNum:Int?= null //行李数量

    var payGatewayName:String? = null //支付名称

    var serviceEndCityName:String? = null //终点城市名
    var serviceEndCityId:Int?= null //终点城市id
    var serviceCityName:String?= null //出发城市名称
    var serviceCityId:Int= 0 //出发城市id

    var flightNo:String?= null //航班号
    var pics:String? = null

    var couponId:String? = null //优惠券id

    var serviceLuggageCount:Int?=null //行李数
    var serviceAdultCount:Int?= null //拼车-成人数
    var serviceChildCount:Int?= null //拼车-儿童数

    var csInfoRsp: CustomServiceBean? = null

    /**
     * Deadline source that payDeadLineMillis reads instead of its own stored value while the order
     * is in ADD_PAY status.
     */
    var journeyDeadLineMillis:Long = 0

    var guestNum:Int?= null

    var creatorId:String?=null //客户ID

    var userId:String?=null

    var additionalRspList:MutableList<OrderAdditionalBean>?= null//包车补充并列表

    var toPayAddLsit:MutableList<AddPayBean>?= null//待支付的补充支付列表

    /**
     * Adds the supplementary amount to the displayed amount, both in cents, before formatting. For
     * example, 1000 plus 250 passes 1250 to CommonUtils.desplayPrice.
     */
    fun getActualPriceOfYuan():String{
        return CommonUtils.desplayPrice(priceActual + addPriceActual)
    }

    /**
     * True only for orderType 4 when journeyPerfect is not 1. A null journeyPerfect also counts as
     * unfinished, so a type 4 order with no value still requires the journey to be filled in.
     */
    val isNeedJourneyPerfect: Boolean
        get() = orderType == 4 && (journeyPerfect == null || journeyPerfect != 1)
}
