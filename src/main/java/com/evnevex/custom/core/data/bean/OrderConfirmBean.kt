/*
 * Collects what an order-confirmation flow gathers for one service type, and derives from it the
 * names, prices, dates and cities shown to the user. The constructor's serviceType code decides
 * which of the nullable per-type fields get read. Every getter is a when over that code, and most
 * branches dereference their field with !!, so the fields for the chosen type must be set before
 * any getter is read. Price getters work on Int amounts named OfPenny: the basic price plus
 * selected add-ons, minus the coupon, gives the payable amount. The two line-item builders,
 * getPriceInfoBean and priceInfoBeanNew, both take their total from that amount.
 */
package com.evnevex.custom.core.data.bean

import android.text.TextUtils
import com.evnevex.custom.business.detail.utils.OrderUtils
import com.evnevex.custom.core.data.db.entity.AirPort
import com.evnevex.custom.core.utils.jar.CommonUtils
import java.io.Serializable
import java.util.ArrayList

/**
 * serviceType is fixed at construction. The codes branched on are 1 to 6, 1122 and 3333. Any other
 * code falls to an empty string, null or 0 where an else branch exists, and to the carPriceBean
 * path in the price getters.
 */
class OrderConfirmBean(val serviceType: Int) : Serializable {

    var quoteNo: String? = null
    /**
     * Defaults to on. When on, both line-item lists gain a zero-priced insurance row, and
     * insuranceStatus_2 reports it as 1.
     */
    var insuranceStatus: Boolean = true

    var carPriceBean: CarPriceBean? = null//价格bean
    var priceParams: Any? = null//价格参数bean
    var couponBean: CouponBean? = null//优惠券

    var pickUpFlightBean: FlightBean? = null//接机
    var poiDetailBean: PoiDetailBean? = null//接送 poi
    var sendAirPort: AirPort? = null//送机
    /**
     * Read for charter (4). The first entry supplies the service date and city, and the list size
     * is the day count used in the price lists.
     */
    var charterList: MutableList<CharterConfirmBean>? = null//包车
    var isBackTracking: Boolean = false   // 是否往返
    var poaDetailBean: PoaDetailBean? = null//玩乐
    var customTravelBean: OrderGuideTravelBean? = null//定制
    var singleParams: SingleParams? = null//单次用车
    var isVisitorOrder: Boolean = false

    var contactsInfo: ContactsInfo? = null

    var poiStartPoiInfo: PlayBean? = null//接送 poi 出发地点
    var pickUpEndPoiInfo: PlayBean? = null//接机-岸上  目的地点
    var sendStartPoiInfo: PlayBean? = null//送机-岸上  出发地点
    var poiStartDate: String? = null//接送 poi  用车时间

    var sendDate: String? = null//送机 用车时间

    var poaCalendarBean: PoaCalendarBean? = null//玩乐 日历信息
    var poaSetmealBean: PoaSetmealBean? = null//玩乐 套餐信息
    var poaStartPoiInfo: PlayBean? = null//玩乐 出发地点
    var poaStartDate: String? = null//玩乐 用车时间


    /**
     * Returns true only for a charter order whose list is non-empty and whose every entry passes
     * checkData. It stops at the first failing entry. Any other service type, a null list or an
     * empty list gives false.
     */
    fun checkCharterParams(): Boolean {
        if (serviceType != 4) {
            return false
        }
        if (charterList != null && charterList!!.size > 0) {
            for (bean in charterList!!) {
                if (!bean.checkData()) {
                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * For 3333 the name splits on singleParams.isBack. A null singleParams counts as one-way,
     * because the safe call is compared against true. Unknown codes give an empty string.
     */
    val orderTypeName: String
        get() = when (serviceType) {
            1 -> {//接机
                "接机"
            }
            2 -> {//送机
                "送机"
            }
            3 -> {//POI接送
                "Poi接送"
            }
            4 -> {//包车
                "包车"
            }
            5 -> {//玩乐商品
                "玩乐商品"
            }
            6 -> {//定制游
                "定制"
            }
            3333->{//单次用车
               if(singleParams?.isBack==true){
                   "单次用车往返"
                }else{
                   "单次用车"
               }

            }
            1122->{//接送机往返
                "接送机往返"
            }
            else -> {
                ""
            }

        }

    /**
     * Groups the car-based codes (1 to 4, 1122, 3333) under one class label. Codes 5 and 6 get
     * their own labels, and anything else is empty.
     */
    val orderClass: String
        get() = when (serviceType) {
            1, 2, 3, 4, 1122, 3333 -> {
                "专车"
            }
            5 -> {//玩乐商品
                "玩乐体验"
            }
            6 -> {//定制游
                "当地人定制"
            }
            else -> {
                ""
            }

        }

    /**
     * Base price before add-ons and coupon. It is the play calendar price for 5, the custom trip's
     * sellPrice for 6, and carPriceBean.priceChannel for every other code, so carPriceBean must be
     * set for those.
     */
    val basicPriceOfPenny: Int
        get() = when (serviceType) {
            5 -> {//玩乐商品
                poaCalendarBean!!.price
            }
            6 -> {//定制游
                customTravelBean!!.sellPrice
            }
            else -> {
                carPriceBean!!.priceChannel
            }
        }

    /**
     * Sums priceChannelAdditional over the selected entries of carPriceBean.additionalPrices.
     * Types 5 and 6 skip this and return 0, as does a carPriceBean reporting no additional prices.
     * For example, selected add-ons of 500 and 1000 plus an unselected 300 give 1500.
     */
    val additionalPriceOfPenny: Int
        get() {
            var additionalPriceOfPenny = 0
            if (serviceType != 5 && serviceType != 6) {
                //玩乐子商品 和 定制游 没有 增值项
                if (carPriceBean!!.isHaveAdditionalPrices) {
                    for (bean in carPriceBean!!.additionalPrices!!) {
                        if (bean.isSelected) {
                            additionalPriceOfPenny += bean.priceChannelAdditional
                        }
                    }
                }
            }
            return additionalPriceOfPenny
        }

    /**
     * Payable amount: basic minus the coupon's discountedPrice plus add-ons, where a missing
     * coupon subtracts 0. For example, basic 10000, coupon 2000 and add-ons 1500 give 9500.
     */
    val shouldPriceOfPenny: Int
        get() = basicPriceOfPenny - (if ((couponBean != null)) couponBean!!.discountedPrice else 0) + additionalPriceOfPenny

    val shouldPriceOfYuan: String
        get() = CommonUtils.desplayPrice(shouldPriceOfPenny)


    /**
     * Unlike shouldPriceOfPenny, this leaves the coupon out. Add-ons are added only on the
     * car-priced branch, which matches additionalPriceOfPenny being 0 for 5 and 6.
     */
    val totalPriceOfPenny: Int
        get() = when (serviceType) {
            5 -> {//玩乐商品
                poaCalendarBean?.price!!
            }
            6 -> {//定制游
                customTravelBean?.sellPrice!!
            }
            else -> {
                carPriceBean!!.priceChannel + additionalPriceOfPenny
            }
        }

    val totalPriceOfYuan: String
        get() = CommonUtils.desplayPrice(totalPriceOfPenny)

    /**
     * Integer form of insuranceStatus: 1 when on, 0 when off.
     */
    val insuranceStatus_2: Int
        get() {
            return if (insuranceStatus) 1 else 0
        }

    val serviceTypeName: String
        get() {
            // Passes both the code and this bean to OrderUtils.getServiceTypeName.
            return OrderUtils.getServiceTypeName(serviceType, this)
        }

    /**
     * Service start date per type. Codes 1122 and 3333 are not listed and give null. Charter uses
     * the first day's startDate, so charterList needs at least one entry.
     */
    val serviceTime: String?
        get() = when (serviceType) {
            1 -> {//接机
                pickUpFlightBean!!.serviceDate
            }
            2 -> {//送机
                sendDate
            }
            4 -> {//包车
                charterList!!.get(0).startDate
            }
            3->{//POI接送
                poiStartDate
            }
            5 -> {//玩乐商品
                poaStartDate
            }
            6 -> {//定制游
                customTravelBean!!.departureDate
            }
            else -> {
                null
            }
        }

    /**
     * City name per type. Code 1122 reuses the pickup flight's arrival city like 1. For 4 and
     * 3333, a missing start city yields null through the safe call.
     */
    val serviceCity: String?
        get() = when (serviceType) {
            1 -> {//接机
                pickUpFlightBean!!.arrCityName
            }
            2 -> {//送机
                sendAirPort!!.cityName
            }
            3->{//POI接送
                poiDetailBean!!.cityName
            }
            6 -> {//定制游
                customTravelBean!!.startCityName
            }
            4 -> {//包车
                charterList!!.get(0).startCityBean?.name
            }
            5 -> {//玩乐商品
                poaDetailBean!!.departCityName
            }
            1122 -> {//接送机往返
                pickUpFlightBean!!.arrCityName
            }
            3333 -> {//单次用车
                singleParams!!.startCity?.name
            }
            else -> {
                null
            }
        }

    /**
     * Same branching as serviceCity but for ids. It uses 0 where an id is missing and for unknown
     * codes.
     */
    val serviceCityId: Int
        get() = when (serviceType) {
            1 -> {//接机
                pickUpFlightBean!!.arrCityId ?: 0
            }
            2 -> {//送机
                sendAirPort!!.cityId
            }
            3->{//POI接送
                poiDetailBean!!.cityId
            }
            6 -> {//定制游
                customTravelBean!!.startCityId
            }
            4 -> {//包车
                charterList!!.get(0).startCityBean?.cityId ?: 0
            }
            5 -> {//玩乐商品
                poaDetailBean!!.departCityId
            }
            1122 -> {//接送机往返
                pickUpFlightBean!!.arrCityId ?: 0
            }
            3333 -> {//单次用车
                singleParams!!.startCity?.cityId ?: 0
            }
            else -> {
                0
            }
        }

    /**
     * Only 3, 4, 5 and 6 assign a value; any other code returns null. For 3 the value is the POI's
     * placeName. For 4 it is the first day's countryId turned into a string, not a name.
     */
    val serviceCounty: String?
        get() {
            var serviceCountry:String?=null
            when (serviceType) {
                3 -> {//POI
                    serviceCountry=poiDetailBean!!.placeName
                }
                4 -> {//包车
                    serviceCountry=charterList!!.get(0).startCityBean?.countryId.toString()
                }
                5 -> {//玩乐商品
                    serviceCountry=poaDetailBean!!.departCountryName
                }
                6 -> {//定制
                    serviceCountry=customTravelBean!!.startCountryName
                }
            }
            return serviceCountry
        }

    /**
     * Builds the price list in the older format, where amounts end in 元 and a zero price shows as
     * 免费. Charter shows one car-fee row, with " x" and the day count when it spans several days (3
     * days gives 用车费用 x3天), then each selected add-on. Codes 5 and 6 show a single row, and every
     * other code shows the car fee plus selected add-ons. Insurance and coupon rows follow, in
     * that order.
     */
    fun getPriceInfoBean(): PriceInfoBean {
        val priceInfoBean = PriceInfoBean()
        val priceInfoItemBeens = ArrayList<PriceInfoItemBean>()
        priceInfoBean.priceItems=priceInfoItemBeens

        when (serviceType) {
            4 -> {//包车
                val days = charterList!!.size
                val itemName = if (days > 1) ("用车费用" + " x" + days + "天") else "用车费用"
                priceInfoItemBeens.add(getPriceInfoItemBean(itemName, carPriceBean!!.priceChannel))
                if (carPriceBean != null) {
                    if (carPriceBean?.isHaveAdditionalPrices == true && carPriceBean?.additionalPrices != null) {
                        for (bean in carPriceBean?.additionalPrices!!) {

                            if (bean.isSelected) {
                                priceInfoItemBeens.add(getPriceInfoItemBean(bean.additionalTypeName, bean.priceChannelAdditional))
                            }
                        }
                    }
                }
            }
            5 -> {//玩乐商品
                priceInfoItemBeens.add(getPriceInfoItemBean("商品总价", poaCalendarBean!!.price))
            }
            6 -> {//定制游
                priceInfoItemBeens.add(getPriceInfoItemBean("用车费用", customTravelBean!!.sellPrice))
            }
            else -> {
                priceInfoItemBeens.add(getPriceInfoItemBean("用车费用", carPriceBean!!.priceChannel))
                if (carPriceBean != null) {
                    if (carPriceBean?.isHaveAdditionalPrices == true && carPriceBean?.additionalPrices != null) {
                        for (bean in carPriceBean?.additionalPrices!!) {

                            if (bean.isSelected) {
                                priceInfoItemBeens.add(getPriceInfoItemBean(bean.additionalTypeName, bean.priceChannelAdditional))
                            }
                        }
                    }
                }

            }
        }
        if (insuranceStatus) {
            priceInfoItemBeens.add(getPriceInfoItemBean("境外用车保险", 0))
        }
        if (couponBean != null) {
            // The coupon row is built by hand rather than through getPriceInfoItemBean. This lets
            // it carry a leading minus, and it is never turned into 免费.
            val priceInfoItemBean = PriceInfoItemBean()
            priceInfoItemBean.itemName="优惠劵"
            priceInfoItemBean.price="-" + CommonUtils.desplayPrice(couponBean!!.discountedPrice) + "元"
            priceInfoItemBeens.add(priceInfoItemBean)
        }
        priceInfoBean.totalPrice=CommonUtils.desplayPrice(shouldPriceOfPenny) + "元"
        return priceInfoBean
    }

    /**
     * Formats one row. Exactly 0 becomes 免费, which is why the insurance row passes 0. Any other
     * value, negative included, gets the amount plus 元.
     */
    fun getPriceInfoItemBean(itemName: String?, price: Int): PriceInfoItemBean {
        val priceStr = if (price == 0) "免费" else (CommonUtils.desplayPrice(price) + "元")
        val bean = PriceInfoItemBean()
        bean.itemName=itemName
        bean.price=priceStr
        return bean
    }

    /**
     * Newer price list that uses a ¥ prefix instead of the 元 suffix. Compared with
     * getPriceInfoBean, it lists multi-day charter fees per day, splits round trips (1122, and
     * 3333 with isBack) into two leg rows, and annotates some add-on names.
     */
    val priceInfoBeanNew: PriceInfoBean
        get() {
            val priceInfoBean = PriceInfoBean()
            val priceInfoItemBeens = ArrayList<PriceInfoItemBean>()
            priceInfoBean.priceItems=priceInfoItemBeens

            when (serviceType) {
                4 -> {//包车
                    val days = charterList!!.size
                    // Multi-day charters list one row per dailyCarIndexList entry instead of a
                    // single total. If that list is null, no car-fee row is added.
                    if (days > 1) {//多天按天显示用车费用
                        if (carPriceBean?.dailyCarIndexList != null) {
                            for (bean in carPriceBean?.dailyCarIndexList!!) {
                                priceInfoItemBeens.add(getPriceInfoItemBeanNew("第" + bean.index + "天 用车费用", bean.priceChannel))
                            }
                        }
                    } else {
                        priceInfoItemBeens.add(getPriceInfoItemBeanNew("用车费用", carPriceBean!!.priceChannel))
                    }
                    if (carPriceBean != null) {
                        if (carPriceBean?.isHaveAdditionalPrices == true && carPriceBean?.additionalPrices != null) {
                            for (bean in carPriceBean?.additionalPrices!!) {
                                if (bean.isSelected) {
                                    var priceName:String ?= bean.additionalTypeName
                                    // An add-on with additionalType 1 on a multi-day charter gets
                                    // the day count in its label, so name A over 3 days reads "A
                                    // X3天". Single-day charters and other add-on types keep the
                                    // plain name.
                                    priceName=if (bean.additionalType==1 && days > 1){
                                        "$priceName X${days}天"
                                    }else{
                                        priceName
                                    }
                                    priceInfoItemBeens.add(getPriceInfoItemBeanNew(priceName, bean.priceChannelAdditional))
                                }
                            }
                        }
                    }
                }
                5 -> {//玩乐商品
                    priceInfoItemBeens.add(getPriceInfoItemBeanNew("商品总价", poaCalendarBean!!.price))
                }
                6 -> {//定制游
                    priceInfoItemBeens.add(getPriceInfoItemBeanNew("用车费用", customTravelBean!!.sellPrice))
                }
                1122 -> {//接送机往返
                    // A null carPriceBean adds no rows in this branch. Each leg's priceChannel may
                    // be null and is passed on unchanged.
                    carPriceBean?.let {
                        priceInfoItemBeens.add(getPriceInfoItemBeanNew("接机用车费用", it.pickupCarPrice?.priceChannel))
                        priceInfoItemBeens.add(getPriceInfoItemBeanNew("送机用车费用", it.transCarPrice?.priceChannel))
                        if (carPriceBean?.isHaveAdditionalPrices == true && carPriceBean?.additionalPrices != null) {
                            for (bean in carPriceBean?.additionalPrices!!) {
                                if (bean.isSelected) {
                                    var priceName:String? = bean.additionalTypeName
                                    //判断需要几段时间接送机
                                    if (bean.additionalType==1){
                                        // For additionalType 1, the label gets a suffix picked
                                        // from the ALL, FIRST or SECOND result of
                                        // getContainChildSeatType, which is handed the service
                                        // type.
                                        val containChildSeatType =it.getContainChildSeatType(serviceType)
                                        val containChildSeatTypeName=when(containChildSeatType){
                                            CarPriceBean.ContainChildSeatType.ALL->{
                                                "(含两程)"
                                            }
                                            CarPriceBean.ContainChildSeatType.FIRST->{
                                                "(接机)"
                                            }
                                            CarPriceBean.ContainChildSeatType.SECOND->{
                                                "(送机)"
                                            }
                                            else -> { null }
                                        }
                                        priceName ="${bean.additionalTypeName}$containChildSeatTypeName"
                                    }
                                    priceInfoItemBeens.add(getPriceInfoItemBeanNew(priceName, bean.priceChannelAdditional))
                                }
                            }
                        }
                    }

                }
                3333 ->{//单次用车
                    // One-way single trips follow the plain car-fee path. Here carPriceBean must
                    // be set, and so must its additionalPrices whenever add-ons are flagged.
                    if(!singleParams!!.isBack){
                        priceInfoItemBeens.add(getPriceInfoItemBeanNew("用车费用", carPriceBean!!.priceChannel))
                        if (carPriceBean!!.isHaveAdditionalPrices) {
                            for (bean in carPriceBean!!.additionalPrices!!) {
                                if (bean.isSelected) {
                                    priceInfoItemBeens.add(getPriceInfoItemBeanNew(bean.additionalTypeName, bean.priceChannelAdditional))
                                }
                            }
                        }
                    }else{
                        carPriceBean?.let {
                            priceInfoItemBeens.add(getPriceInfoItemBeanNew("前往用车费用", it.goCarPrice?.priceChannel))
                            priceInfoItemBeens.add(getPriceInfoItemBeanNew("返回用车费用", it.backCarPrice?.priceChannel))

                            if (carPriceBean?.isHaveAdditionalPrices == true && carPriceBean?.additionalPrices != null) {
                                for (bean in carPriceBean?.additionalPrices!!) {
                                    if (bean.isSelected) {
                                        var priceName: String? = bean.additionalTypeName
                                        // Round trips append additionalTypeNameExt in brackets
                                        // when it is non-empty, so name A with ext B reads "A(B)".
                                        if (!TextUtils.isEmpty(bean.additionalTypeNameExt)) {
                                            priceName ="${bean.additionalTypeName}(${bean.additionalTypeNameExt})"
                                        }
                                        priceInfoItemBeens.add(getPriceInfoItemBeanNew(priceName, bean.priceChannelAdditional))
                                    }
                                }
                            }
                        }
                    }
                }
                else -> {
                    // Codes 1, 2 and 3 and unknown codes land here. A null carPriceBean adds no
                    // fee rows.
                    carPriceBean?.let {
                        priceInfoItemBeens.add(getPriceInfoItemBeanNew("用车费用", it.priceChannel))
                        if (it.isHaveAdditionalPrices) {
                            for (bean in it.additionalPrices!!) {
                                if (bean.isSelected) {
                                    priceInfoItemBeens.add(getPriceInfoItemBeanNew(bean.additionalTypeName, bean.priceChannelAdditional))
                                }
                            }
                        }
                    }

                }
            }

            if (insuranceStatus) {
                priceInfoItemBeens.add(getPriceInfoItemBeanNew("境外用车保险", 0))
            }
            if (couponBean != null) {
                val priceInfoItemBean = PriceInfoItemBean()
                priceInfoItemBean.itemName="优惠劵"
                priceInfoItemBean.price="-¥" + CommonUtils.desplayPrice(couponBean!!.discountedPrice)
                priceInfoItemBeens.add(priceInfoItemBean)
            }
            // The total is shouldPriceOfPenny, computed from the top-level priceChannel and
            // add-ons, not summed from the rows above.
            priceInfoBean.totalPrice="¥" + CommonUtils.desplayPrice(shouldPriceOfPenny)
            return priceInfoBean
        }

    /**
     * Same rule as getPriceInfoItemBean, but with a ¥ prefix and a nullable price. Only a price
     * equal to 0 becomes 免费, so a null price goes on to CommonUtils.desplayPrice.
     */
    private fun getPriceInfoItemBeanNew(itemName: String?, price: Int?): PriceInfoItemBean {
        val priceStr = if (price==0) "免费" else ("¥" + CommonUtils.desplayPrice(price))
        val bean = PriceInfoItemBean()
        bean.itemName=itemName
        bean.price=priceStr
        return bean
    }
}
