/*
 * Holds one order's data as a mutable, Serializable bean whose fields stay null or zero until
 * filled in. It also derives a payment countdown, whether a charter order still needs its journey
 * completed, and a display string for the paid price. The countdown reads orderStatus to choose a
 * remaining-time field, then stores an end time on first read so that later calls count down to
 * one fixed point.
 */
package com.evnevex.custom.core.data.bean

import com.evnevex.custom.core.data.api.params.OrderCharterParams
import com.evnevex.custom.core.utils.jar.CommonUtils

import java.io.Serializable

class OrderListItemBean : Serializable {
    var orderNo: String?           = null // 订单编号
    var orderType = 0              // 订单类型 | 1-接机 | 2-送机 | 3-单次 | 4-包车
    var orderTypeName: String?     = null // 订单类型名称 | 接机 | 送机
    var userId      :String?       = null // 用户ID
    var userRemark  :String?       = null // 用户备注
    var providerVo: OrderProviderBean? = null // 导游信息
    var creatorId   :String?       = null // 操作人
    var orderStatus: Int?          = null // 订单状态，取值见 OrderStatus
    var orderStatusName: String?   = null // 订单状态
    var orderStatusTip: String?    = null // 订单状态提示语
    var cancelTime  :String?       = null // 订单取消时间
    var createTime  :String?       = null // 订单创建时间
    var updateTime  :String?       = null // 订单更新时间
    var quoteName   :String?       = null
    var quoteText   :String?       = null // 报价说明
    var payTime     :String?       = null // 付款时间
    var payGateway: Int?           = null // 支付方式
    var payGatewayName: String?    = null // 支付方式名称
    var payDeadLine :String?       = null // 支付尾款剩余时间;
    var payDeadLineMillis = 0L      // 支付尾款剩余时间(单位 ms)

    var payOrderCategory = 0       // 支付订单（附加费用）备注类型  0:非附加费用；1：动态附加费用(无规则)；2：定制附加费用(无规则)
    var addPriceActual = 0         // 已付的附加费用

    /**
     * Returns the milliseconds left to pay. The first call with a positive remaining time stores
     * an absolute end time with 3000 ms added, and later calls measure against that stored end, so
     * changes to the remaining-time fields after that have no effect. Example: a deadline of 60000
     * first read at clock 1000 stores 64000; a read at clock 11000 returns 53000, and any read
     * after 64000 returns 0.
     */
    fun getLocalPayDeadLineMillis(): Long {
        val deadLine = if (orderStatus == OrderStatus.ADD_PAY) journeyDeadLineMillis else payDeadLineMillis
        // A zero or negative remaining time returns 0 and leaves the end time unset, so a later
        // positive value can still start the countdown.
        if (deadLine <= 0) return 0
        if (localPayDeadLineMillis == -1L) { // 第一次访问时，赋值deadLine，用于页面处理
            // +3s纠正误差
            localPayDeadLineMillis = System.currentTimeMillis() + deadLine + 3000
        }
        // 返回剩余时间，不小于0
        return (localPayDeadLineMillis - System.currentTimeMillis()).takeIf { it >= 0 } ?: 0
    }
    /**
     * -1 means no end time has been stored yet; as a non-transient field it is serialized with the
     * bean, so a copy keeps the same absolute end.
     */
    private var localPayDeadLineMillis = -1L

    var journeyData: OrderCharterParams.JourneyData? = null              // 包车行程数据
    var journeyPerfect     = 0      // 行程是否完善,0=未完善,1=完善
    var journeyDeadLineMillis = 0L // 包车尾款剩余时间(单位 ms)
    var journeyListVoList: List<JourneyItemBean>? = null         // 行程列表


    var goodsType: Int? = null        // 商品类型 | 1001-成人价；1002-儿童价；1003-拼车
    var goodsTypeName: String? = null // 商品类型名称
    var goodsName: String? = null // 品名
    var goodsPic: String? = null  // 商品图片
    var goodsCategoryName: String? = null // 品类名称
    var couponId: String? = null  // 优惠券id

    var serviceTimeServer: String? = null    // 预计的服务时间
    var serviceTimeExpect: Int? = null  // 下单时预估的服务时间
    var serviceTime:String? = null           // 服务时间
    var serviceCityId    : Int? = null
    var serviceCityName  : String? = null
    var serviceCountryId : Int? = null
    var serviceCountryName   : String? = null
    var serviceEndCityId : Int? = null
    var serviceEndCityName   : String? = null
    var serviceStartAddress       : String? = null // 上车地址
    var serviceStartAddressDetail : String? = null
    var serviceDestAddress        : String? = null // 下车地址
    var serviceDestAddressDetail  : String? = null // 到达地地址详情
    var serviceStartPoint         : String? = null // 起点经纬度
    var serviceDestPoint          : String? = null // 终点经纬度
    var serviceStartPoi           : String? = null // 腾讯起点经纬度
    var serviceDestPoi            : String? = null // 腾讯终点经纬度
    var servicePassagerName       : String? = null // 乘车人姓名
    var servicePassagerMobile     : String? = null // 乘车人手机号
    var servicePassagerAreacode   : String? = null // 乘车人手机号区号
    var guestNum: Int? = null // 乘客人数
    var luggageNum: Int? = null // 行李数
    var serviceCarModel: String? = null // 包车车型 车型：【2】 经济车型；【3】 舒适性车型（商务车）；【4】豪华车型（豪华）；【5】VIP旗舰车型
    var serviceCarModelName: String? = null // 包车车型名称
    var serviceDistanceExpect: Int? = null // 包车预估总路程（米）
    var carModelName: String? = null  // 车型名称
    var flightNo: String? = null      // 航班号
    var priceShould: Int? = null // 订单应付
    var priceActual: Int = 0 // 订单实际支付
    var priceChannel: Int? = null // 渠道结算价
    var priceCoup: Int? = 0 // 优惠券金额
    /**
     * Set from priceCoup when the object is built, which is 0 at that point; later writes to
     * priceCoup do not change it.
     */
    var priceTravelFund: Int? = priceCoup // 旅行基金
    var priceStraddleCity = 1   // 跨城费倍数，默认1
    var csInfoRsp: CustomServiceBean? = null // 在线客服信息
    var toPayAddLsit: List<AddPayBean>? = null //附加费用信息

    /**
     * True only for orderType 4 when journeyPerfect is anything but 1, e.g. type 4 with 0 gives
     * true, while type 3 always gives false.
     */
    fun isNeedJourneyPerfect(): Boolean {
        return orderType == 4 && journeyPerfect != 1
    }
    /**
     * Recomputed from priceActual through CommonUtils.desplayPrice on every read, so it follows
     * later changes to priceActual.
     */
    val actualPriceOfYuan:String
        get() = CommonUtils.desplayPrice(priceActual)

    var pics: String? = null
    var position = 0 //状态页使用（子订单显示在第几条后面）
    var customDays = 0 // 包车天数
}
