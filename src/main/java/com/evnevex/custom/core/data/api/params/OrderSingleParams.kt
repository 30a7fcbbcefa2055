/*
 * Builds the request bodies for creating a car pickup order from an order-confirmation bean,
 * either as one one-way order or as a pair of go and back orders for a round trip. The companion
 * factories read route, contact, coupon and price data from the bean and fill a new instance's two
 * payload objects, an order part and a product part, which also holds a price-quote part. For a
 * round trip, getOrderSingleParamList first marks the chosen extras on each leg's price and sums
 * their cost. It then passes each sum to the go and back builders, which turn it into that leg's
 * payable price.
 */
package com.evnevex.custom.core.data.api.params

import com.evnevex.custom.core.data.bean.CarPriceBean
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.data.local.UserLocal
import java.io.Serializable

/**
 * Holds one order request as its orderParam and productParam pair. The instances are filled only
 * by the companion factories, which also call the inherited getOrderAdditionals on the instance
 * they are building.
 */
class OrderSingleParams : OrderCreateParams() {

    companion object {
        /**
         * Returns exactly two entries, the go leg first and the back leg second. Before building
         * them it copies the extra-item choices made on the combined price bean onto each leg's
         * own price bean. This changes the isSelected flags on the beans passed in, so the leg
         * lists keep that selection after the call.
         */
        fun getOrderSingleParamList(orderConfirmBean: OrderConfirmBean?): List<OrderSingleParams> {
            // Running sums of priceChannelAdditional for the selected extras of each leg. They
            // stay 0 when the combined bean reports no extras or a leg has no extras list.
            var additionalPrice = 0
            var backAdditionalPrice = 0
            val goCarPriceBean = orderConfirmBean?.carPriceBean?.goCarPrice
            val backCarPriceBean = orderConfirmBean?.carPriceBean?.backCarPrice
            // Select the go/back additional items that are selected on the combined price and sum their prices
            if (orderConfirmBean?.carPriceBean?.isHaveAdditionalPrices!!) {
                if (goCarPriceBean?.additionalPrices != null) {
                    val size = goCarPriceBean.additionalPrices!!.size
                    for (i in 0 until size) {
                        // Clears every go-leg flag first, so an extra selected on an earlier call
                        // is not kept when it is no longer chosen on the combined bean.
                        goCarPriceBean.additionalPrices!![i].isSelected = false
                    }
                    for (i in 0 until size) {
                        val carPriceItemAdditionalBean = goCarPriceBean.additionalPrices!![i]
                        // A leg item counts as selected when any selected combined item has the
                        // same additionalType. The price added is the leg's own
                        // priceChannelAdditional, not the combined one. If two selected combined
                        // entries share a type, the leg price is added once for each. Example: go
                        // items of type 1 at 30 and type 2 at 20, with only type 1 selected on the
                        // combined bean, give additionalPrice 30.
                        for (carPriceItemAdditionalBean1 in orderConfirmBean.carPriceBean?.additionalPrices!!) {
                            if (carPriceItemAdditionalBean1.isSelected && carPriceItemAdditionalBean1.additionalType == carPriceItemAdditionalBean.additionalType) {
                                additionalPrice += carPriceItemAdditionalBean.priceChannelAdditional
                                carPriceItemAdditionalBean.isSelected = true
                            }
                        }
                    }

                }
                // The back leg repeats the same reset-then-match pass against the same combined
                // selection, so both legs get the same extra types but each is priced with its own
                // amounts.
                if (backCarPriceBean?.additionalPrices != null) {
                    val size = backCarPriceBean.additionalPrices!!.size
                    for (j in 0 until size) {
                        backCarPriceBean.additionalPrices!![j].isSelected = false
                    }
                    for (j in 0 until size) {
                        val carPriceItemAdditionalBean = backCarPriceBean.additionalPrices!![j]
                        for (carPriceItemAdditionalBean1 in orderConfirmBean.carPriceBean?.additionalPrices!!) {
                            if (carPriceItemAdditionalBean1.isSelected && carPriceItemAdditionalBean1.additionalType == carPriceItemAdditionalBean.additionalType) {
                                backAdditionalPrice += carPriceItemAdditionalBean.priceChannelAdditional;
                                carPriceItemAdditionalBean.isSelected = true;
                            }
                        }
                    }
                }
            }
            // Callers that read the result by position depend on this order: index 0 is the go
            // order and index 1 is the back order.
            val resultList = ArrayList<OrderSingleParams>()
            resultList.add(OrderSingleParams.getGoSingleParams(goCarPriceBean, additionalPrice, orderConfirmBean))
            resultList.add(OrderSingleParams.getBackSingleParams(backCarPriceBean, backAdditionalPrice, orderConfirmBean))
            return resultList
        }

        /**
         * Builds a single one-way order. Unlike the round-trip builders, it takes the payable
         * amount ready-made from shouldPriceOfPenny instead of computing it from the channel
         * price, extras and coupon. A null orderConfirmBean passes the safe calls above and then
         * throws at the !! on orderSource.
         */
        fun getOrderSingleParams(orderConfirmBean: OrderConfirmBean?): OrderSingleParams {
            val carPriceBean = orderConfirmBean?.carPriceBean
            val singleParams = orderConfirmBean?.singleParams
            val contactsInfo = orderConfirmBean?.contactsInfo
            val orderSingleParams = OrderSingleParams()
            val orderParam = OrderParam()
            orderParam.priceChannel = carPriceBean?.priceChannel
            // pricePay and, below, priceShould both carry this same value.
            orderParam.pricePay = orderConfirmBean?.shouldPriceOfPenny
            // The coupon is applied only when a couponBean is present. Otherwise priceCoupon stays
            // null and couponId stays null.
            if (orderConfirmBean?.couponBean != null) {
                orderParam.priceCoupon = orderConfirmBean.couponBean!!.discountedPrice
                orderParam.couponId = orderConfirmBean.couponBean!!.couponId
            }
            orderParam.serviceTimeLocal = singleParams?.time
            orderParam.customerAreaCode = contactsInfo?.areaCode
            orderParam.customerMobile = contactsInfo?.phone
            orderParam.customerName = contactsInfo?.name
            orderParam.backupAreaCode = contactsInfo?.standbyAreaCode
            orderParam.backupMobile = contactsInfo?.standbyPhone
            orderParam.insuranceStatus = orderConfirmBean?.insuranceStatus_2

            // getOrderAdditionals is called again for productParam below, so the order part and
            // the product part each get the list from their own call.
            orderParam.orderAdditionalParams = orderSingleParams.getOrderAdditionals(carPriceBean)
            // Visitor orders use source 4 and regular orders use source 1. touristOrder below
            // mirrors the same flag.
            orderParam.orderSource = if (orderConfirmBean!!.isVisitorOrder) 4 else 1
            orderParam.orderSourceName = if (orderConfirmBean!!.isVisitorOrder) "CAPP游客下单" else "CAPP"
            orderParam.serviceCityId = singleParams?.startCity?.cityId
            orderParam.serviceCityName = singleParams?.startCity?.name
            orderParam.userId = UserLocal.getUserId()
            orderParam.userName = UserLocal.getNickname()
            orderParam.touristOrder = orderConfirmBean!!.isVisitorOrder
            orderSingleParams.orderParam = orderParam

            val priceQuestParam = PriceQuestParam()
            priceQuestParam.endAddress = singleParams?.endPoi?.nameCn
            priceQuestParam.endDetailAddress = singleParams?.endPoi?.addressCn
            priceQuestParam.endLocation = singleParams?.endPoi?.loacation
            priceQuestParam.poiId = singleParams?.endPoi?.id
            // Kotlin's toString on a null value yields the text "null", so a missing end POI or
            // item type puts that text here rather than null.
            priceQuestParam.poiType = singleParams?.endPoi?.itemTypeInt.toString()
            // The price-quote part stores the city id as text, while the order and product parts
            // keep it as Int?.
            priceQuestParam.serviceCityId = singleParams?.startCity?.cityId.toString()
            priceQuestParam.serviceCityName = singleParams?.startCity?.name
            priceQuestParam.serviceTime = singleParams?.time
            priceQuestParam.startAddress = singleParams?.startPoi?.nameCn
            priceQuestParam.startDetailAddress = singleParams?.startPoi?.addressCn
            priceQuestParam.startLocation = singleParams?.startPoi?.loacation
            // Copies the urgent flag straight across. isFireUrgent is declared as String? in
            // PriceQuestParam.
            priceQuestParam.isFireUrgent = carPriceBean?.urgentFlag

            val productParam = ProductParam()
            productParam.pricePay = orderConfirmBean?.shouldPriceOfPenny
            productParam.priceChannel = carPriceBean?.priceChannel
            productParam.priceShould = orderConfirmBean?.shouldPriceOfPenny
            productParam.additionalList = orderSingleParams.getOrderAdditionals(carPriceBean)
            // Goods type 30 marks a one-way order. The round-trip builders use 32 instead.
            productParam.goodsType = 30
            productParam.goodsTypeName = "单次接送"
            productParam.priceConfirmTwice = carPriceBean?.goReconfirmFlag
            if (orderConfirmBean?.couponBean != null) {
                productParam.priceCoupon = orderConfirmBean?.couponBean?.discountedPrice
            }
            // Cross-city flag: 0 when the start and end city ids are equal and 1 otherwise. Two
            // null ids compare as equal, so a missing start and end city gives 0. Example: city 10
            // to city 10 gives 0, and city 10 to city 12 gives 1.
            productParam.priceStraddleCity = if (singleParams?.startCity?.cityId == singleParams?.endCity?.cityId) 0 else 1
            productParam.serviceCapOfLuggage = carPriceBean?.capOfLuggage
            productParam.serviceCapOfPerson = carPriceBean?.capOfPerson
            productParam.serviceCarModel = carPriceBean?.carModelId
            productParam.serviceCarModelName = carPriceBean?.carModelName
            productParam.serviceCityId = singleParams?.startCity?.cityId
            productParam.serviceCityName = singleParams?.startCity?.name
            productParam.serviceCountryId = singleParams?.startCity?.countryId
            productParam.serviceCountryName = singleParams?.startCity?.countryName

            productParam.serviceDestAddress = singleParams?.endPoi?.nameCn
            productParam.serviceDestAddressDetail = singleParams?.endPoi?.addressCn
            productParam.serviceDestPoi = singleParams?.endPoi?.id
            productParam.serviceDestPoint = singleParams?.endPoi?.loacation
            productParam.serviceStartAddress = singleParams?.startPoi?.nameCn
            productParam.serviceStartAddressDetail = singleParams?.startPoi?.addressCn
            productParam.serviceStartPoi = singleParams?.startPoi?.id
            productParam.serviceStartPoint = singleParams?.startPoi?.loacation

            productParam.serviceEndCityId = singleParams?.endCity?.cityId
            productParam.serviceEndCityName = singleParams?.endCity?.name
            productParam.serviceTime = singleParams?.time

            productParam.priceQuestParam = priceQuestParam
            orderSingleParams.productParam = productParam
            return orderSingleParams
        }

        /**
         * Builds the outbound leg of a round trip from the go price bean, using the outbound route
         * fields (time, startPoi, endPoi, startCity, endCity). goAdditionalPrice is the extras sum
         * worked out by getOrderSingleParamList.
         */
        fun getGoSingleParams(goCarPrice: CarPriceBean?, goAdditionalPrice: Int, orderConfirmBean: OrderConfirmBean): OrderSingleParams {
            val singleParams = orderConfirmBean?.singleParams
            val contactsInfo = orderConfirmBean?.contactsInfo
            // Without a coupon the payable price is the channel price plus extras. Example:
            // priceChannel 500 and extras 30 give 530. If goCarPrice or its priceChannel is null,
            // shouldPrice stays null.
            var shouldPrice: Int? = goCarPrice?.priceChannel?.plus(goAdditionalPrice)

            if (orderConfirmBean?.couponBean != null) {
                // With a coupon, the go leg subtracts pickupDiscountedPrice. Example: 500 minus
                // 50, plus extras 30, gives 480. If the channel price is null, the elvis falls
                // back to 0, so shouldPrice becomes only the extras sum.
                val priceCoupon = goCarPrice?.priceChannel?.minus(orderConfirmBean.couponBean!!.pickupDiscountedPrice) ?: 0
                shouldPrice = priceCoupon + goAdditionalPrice
            }

            val orderSingleParams = OrderSingleParams()
            val orderParam = OrderParam()

            orderParam.priceChannel = goCarPrice?.priceChannel
            orderParam.pricePay = shouldPrice
            if (orderConfirmBean?.couponBean != null) {
                // The go leg records pickupDiscountedPrice as its coupon amount. The back leg
                // records transferDiscountedPrice but keeps the same couponId.
                orderParam.priceCoupon = orderConfirmBean.couponBean!!.pickupDiscountedPrice
                orderParam.couponId = orderConfirmBean.couponBean!!.couponId
            }
            orderParam.serviceTimeLocal = singleParams?.time
            orderParam.customerAreaCode = contactsInfo?.areaCode
            orderParam.customerMobile = contactsInfo?.phone
            orderParam.customerName = contactsInfo?.name
            orderParam.backupAreaCode = contactsInfo?.standbyAreaCode
            orderParam.backupMobile = contactsInfo?.standbyPhone
            orderParam.insuranceStatus = orderConfirmBean?.insuranceStatus_2
            // Extras are built from goCarPrice, whose isSelected flags getOrderSingleParamList has
            // just set.
            orderParam.orderAdditionalParams = orderSingleParams.getOrderAdditionals(goCarPrice)
            orderParam.orderSource = if (orderConfirmBean!!.isVisitorOrder) 4 else 1
            orderParam.orderSourceName = if (orderConfirmBean!!.isVisitorOrder) "CAPP游客下单" else "CAPP"
            orderParam.serviceCityId = singleParams?.startCity?.cityId
            orderParam.serviceCityName = singleParams?.startCity?.name
            orderParam.userId = UserLocal.getUserId()
            orderParam.userName = UserLocal.getNickname()
            orderParam.touristOrder = orderConfirmBean!!.isVisitorOrder
            orderSingleParams.orderParam = orderParam

            val priceQuestParam = PriceQuestParam()
            priceQuestParam.endAddress = singleParams?.endPoi?.nameCn
            priceQuestParam.endDetailAddress = singleParams?.endPoi?.addressCn
            priceQuestParam.endLocation = singleParams?.endPoi?.loacation
            priceQuestParam.poiId = singleParams?.endPoi?.id
            priceQuestParam.poiType = singleParams?.endPoi?.itemTypeInt.toString()
            priceQuestParam.serviceCityId = singleParams?.startCity?.cityId.toString()
            priceQuestParam.serviceCityName = singleParams?.startCity?.name
            priceQuestParam.serviceTime = singleParams?.time
            priceQuestParam.startAddress = singleParams?.startPoi?.nameCn
            priceQuestParam.startDetailAddress = singleParams?.startPoi?.addressCn
            priceQuestParam.startLocation = singleParams?.startPoi?.loacation
            priceQuestParam.isFireUrgent = goCarPrice?.urgentFlag

            val productParam = ProductParam()
            // Both legs of a round trip share goods type 32 and the same goods type name.
            productParam.goodsType = 32
            productParam.goodsTypeName = "单次接送往返"
            productParam.pricePay = shouldPrice
            productParam.priceChannel = goCarPrice?.priceChannel
            productParam.priceShould = shouldPrice
            productParam.additionalList = orderSingleParams.getOrderAdditionals(goCarPrice)
            // The reconfirm flag comes from the combined carPriceBean, not from goCarPrice. The
            // back leg reads backReconfirmFlag from the same bean.
            productParam.priceConfirmTwice = orderConfirmBean?.carPriceBean?.goReconfirmFlag
            if (orderConfirmBean.couponBean != null) {
                productParam.priceCoupon = orderConfirmBean.couponBean!!.pickupDiscountedPrice
            }
            productParam.priceStraddleCity = if (singleParams?.startCity?.cityId == singleParams?.endCity?.cityId) 0 else 1
            productParam.serviceCapOfLuggage = goCarPrice?.capOfLuggage
            productParam.serviceCapOfPerson = goCarPrice?.capOfPerson
            productParam.serviceCarModel = goCarPrice?.carModelId
            productParam.serviceCarModelName = goCarPrice?.carModelName
            productParam.serviceCityId = singleParams?.startCity?.cityId
            productParam.serviceCityName = singleParams?.startCity?.name
            productParam.serviceCountryId = singleParams?.startCity?.countryId
            productParam.serviceCountryName = singleParams?.startCity?.countryName

            productParam.serviceDestAddress = singleParams?.endPoi?.nameCn
            productParam.serviceDestAddressDetail = singleParams?.endPoi?.addressCn
            productParam.serviceDestPoi = singleParams?.endPoi?.id
            productParam.serviceDestPoint = singleParams?.endPoi?.loacation
            productParam.serviceStartAddress = singleParams?.startPoi?.nameCn
            productParam.serviceStartAddressDetail = singleParams?.startPoi?.addressCn
            productParam.serviceStartPoi = singleParams?.startPoi?.id
            productParam.serviceStartPoint = singleParams?.startPoi?.loacation

            productParam.serviceEndCityId = singleParams?.endCity?.cityId
            productParam.serviceEndCityName = singleParams?.endCity?.name
            productParam.serviceTime = singleParams?.time
            productParam.priceQuestParam = priceQuestParam
            orderSingleParams.productParam = productParam
            return orderSingleParams
        }

        /**
         * Builds the return leg of a round trip from the back price bean. It uses backTime and the
         * back route fields for timing, the price quote and the product part. The shape and price
         * arithmetic match getGoSingleParams.
         */
        fun getBackSingleParams(backCarPrice: CarPriceBean?, backAdditionalPrice: Int, orderConfirmBean: OrderConfirmBean): OrderSingleParams {
            val singleParams = orderConfirmBean?.singleParams
            val contactsInfo = orderConfirmBean?.contactsInfo
            var shouldPrice: Int? = backCarPrice?.priceChannel?.plus(backAdditionalPrice)

            if (orderConfirmBean?.couponBean != null) {
                // The return leg subtracts transferDiscountedPrice. Example: priceChannel 400
                // minus 40, plus extras 20, gives 380. A null channel price falls back to 0,
                // leaving only the extras sum.
                val priceCoupon = backCarPrice?.priceChannel?.minus(orderConfirmBean.couponBean!!.transferDiscountedPrice) ?: 0
                shouldPrice = priceCoupon + backAdditionalPrice
            }
            val orderSingleParams = OrderSingleParams()
            val orderParam = OrderParam()
            orderParam.priceChannel = backCarPrice?.priceChannel
            orderParam.pricePay = shouldPrice
            if (orderConfirmBean?.couponBean != null) {
                orderParam.priceCoupon = orderConfirmBean.couponBean!!.transferDiscountedPrice
                orderParam.couponId = orderConfirmBean.couponBean!!.couponId
            }
            // The return leg's service time is backTime, not the outbound time.
            orderParam.serviceTimeLocal = singleParams?.backTime
            orderParam.customerAreaCode = contactsInfo?.areaCode
            orderParam.customerMobile = contactsInfo?.phone
            orderParam.customerName = contactsInfo?.name
            orderParam.backupAreaCode = contactsInfo?.standbyAreaCode
            orderParam.backupMobile = contactsInfo?.standbyPhone
            orderParam.insuranceStatus = orderConfirmBean?.insuranceStatus_2
            orderParam.orderAdditionalParams = orderSingleParams.getOrderAdditionals(backCarPrice)
            orderParam.orderSource = if (orderConfirmBean!!.isVisitorOrder) 4 else 1
            orderParam.orderSourceName = if (orderConfirmBean!!.isVisitorOrder) "CAPP游客下单" else "CAPP"
            // The order part takes its city from the outbound startCity. The price quote and the
            // product part below use backStartCity.
            orderParam.serviceCityId = singleParams?.startCity?.cityId
            orderParam.serviceCityName = singleParams?.startCity?.name
            orderParam.userId = UserLocal.getUserId()
            orderParam.userName = UserLocal.getNickname()
            orderParam.touristOrder = orderConfirmBean!!.isVisitorOrder
            orderSingleParams.orderParam = orderParam

            // Every address, location and POI in the return quote comes from the back fields. The
            // trailing + "" only adds an empty suffix to text that toString already produced.
            val priceQuestParam = PriceQuestParam()
            priceQuestParam.endAddress = singleParams?.backEndPoi?.nameCn
            priceQuestParam.endDetailAddress = singleParams?.backEndPoi?.addressCn
            priceQuestParam.endLocation = singleParams?.backEndPoi?.loacation
            priceQuestParam.poiId = singleParams?.backEndPoi?.id
            priceQuestParam.poiType = singleParams?.backEndPoi?.itemTypeInt.toString() + ""
            priceQuestParam.serviceCityId = singleParams?.backStartCity?.cityId.toString() + ""
            priceQuestParam.serviceCityName = singleParams?.backStartCity?.name
            priceQuestParam.serviceTime = singleParams?.backTime
            priceQuestParam.startAddress = singleParams?.backStartPoi?.nameCn
            priceQuestParam.startDetailAddress = singleParams?.backStartPoi?.addressCn
            priceQuestParam.startLocation = singleParams?.backStartPoi?.loacation
            priceQuestParam.isFireUrgent = backCarPrice?.urgentFlag

            val productParam = ProductParam()
            productParam.goodsType = 32
            productParam.goodsTypeName = "单次接送往返"
            productParam.pricePay = shouldPrice
            productParam.priceChannel = backCarPrice?.priceChannel
            productParam.priceShould = shouldPrice
            productParam.additionalList = orderSingleParams.getOrderAdditionals(backCarPrice)
            productParam.priceConfirmTwice = orderConfirmBean?.carPriceBean?.backReconfirmFlag
            if (orderConfirmBean?.couponBean != null) {
                productParam.priceCoupon = orderConfirmBean.couponBean!!.transferDiscountedPrice
            }
            // The cross-city flag compares the return leg's own start and end cities, with the
            // same 0/1 rule and null handling as the one-way builder.
            productParam.priceStraddleCity = if (singleParams?.backStartCity?.cityId == singleParams?.backEndCity?.cityId) 0 else 1
            productParam.serviceCapOfLuggage = backCarPrice?.capOfLuggage
            productParam.serviceCapOfPerson = backCarPrice?.capOfPerson
            productParam.serviceCarModel = backCarPrice?.carModelId
            productParam.serviceCarModelName = backCarPrice?.carModelName
            productParam.serviceCityId = singleParams?.backStartCity?.cityId
            productParam.serviceCityName = singleParams?.backStartCity?.name
            productParam.serviceCountryId = singleParams?.backStartCity?.countryId
            productParam.serviceCountryName = singleParams?.backStartCity?.countryName

            productParam.serviceDestAddress = singleParams?.backEndPoi?.nameCn
            productParam.serviceDestAddressDetail = singleParams?.backEndPoi?.addressCn
            productParam.serviceDestPoi = singleParams?.backEndPoi?.id
            productParam.serviceDestPoint = singleParams?.backEndPoi?.loacation
            productParam.serviceStartAddress = singleParams?.backStartPoi?.nameCn
            productParam.serviceStartAddressDetail = singleParams?.backStartPoi?.addressCn
            productParam.serviceStartPoi = singleParams?.backStartPoi?.id
            productParam.serviceStartPoint = singleParams?.backStartPoi?.loacation

            productParam.serviceEndCityId = singleParams?.backEndCity?.cityId
            productParam.serviceEndCityName = singleParams?.backEndCity?.name
            productParam.serviceTime = singleParams?.backTime
            productParam.priceQuestParam = priceQuestParam
            orderSingleParams.productParam = productParam
            return orderSingleParams
        }
    }


    /**
     * Order part of the request. The factories fill the customer, price, coupon, source and city
     * fields. The category and channel values keep the defaults declared here.
     */
    class OrderParam : Serializable {
        var couponId: String? = null
        var customerAreaCode: String? = null
        var customerMobile: String? = null
        var customerName: String? = null
        var backupAreaCode: String? = null
        var backupMobile: String? = null
        /**
         * Fields typed Int? start at 0, so they go out as 0 unless a factory assigns a value. A
         * factory can still set them to null when its source is missing.
         */
        var insuranceStatus: Int? = 0
        var lastOfferLimit: String? = null
        var orderAdditionalParams: List<OrderAdditionalParams>? = null
        var orderCategory: Int = 10
        var orderCategoryName = "用车"
        /**
         * Channel code "18" matches productChannel in ProductParam and channelId in
         * PriceQuestParam.
         */
        var orderChannel = "18"
        var orderChannelName = "capp"
        var orderSource: Int? = 0
        var orderSourceName: String? = null
        var priceChannel: Int? = 0
        /**
         * Left null unless a couponBean is present when the order is built.
         */
        var priceCoupon: Int? = null
        var pricePay: Int? = 0
        var serviceCityId: Int? = 0
        var serviceCityName: String? = null
        var serviceTimeLocal: String? = null
        var touristOrder: Boolean = false
        var userId: String? = null
        var userName: String? = null
    }

    /**
     * Product part of the request. It carries the price figures, extras, car model and capacity,
     * and the start and end addresses and cities. It also holds the nested price-quote part.
     */
    class ProductParam : Serializable {
        var additionalList: List<OrderAdditionalParams>? = null
        var goodsType: Int? = 0
        var goodsTypeName: String? = null
        var priceChannel: Int? = 0
        /**
         * Filled from the reconfirm flag on the combined price bean: goReconfirmFlag for one-way
         * and go orders, backReconfirmFlag for the back order.
         */
        var priceConfirmTwice: Int? = 0
        var priceCoupon: Int? = null
        var priceQuestParam: PriceQuestParam? = null
        var priceShould: Int? = 0
        var pricePay: Int? = 0
        /**
         * 0 for a same-city trip and 1 for a cross-city trip, as set by each factory.
         */
        var priceStraddleCity: Int? = 0
        /**
         * Channel, source and product type are fixed by these defaults and are not assigned by any
         * of the factories here.
         */
        var productChannel = "18"
        var productChannelName = "CAPP"
        var productSource: Int = 1
        var productSourceName = "CAPP"
        var productType: Int = 3
        var productTypeName = "POI单次"
        var serviceCapOfLuggage: Int? = 0
        var serviceCapOfPerson: Int? = 0
        var serviceCarModel: String? = null
        var serviceCarModelName: String? = null
        var serviceCityId: Int? = 0
        var serviceCityName: String? = null
        var serviceCountryId: Int? = 0
        var serviceCountryName: String? = null
        var serviceDestAddress: String? = null
        var serviceDestAddressDetail: String? = null
        var serviceDestPoi: String? = null
        var serviceDestPoint: String? = null
        var serviceTimeExpect: String? = null
        var serviceDistanceExpect: String? = null
        var serviceEndCityId: Int? = 0
        var serviceEndCityName: String? = null
        var serviceStartAddress: String? = null
        var serviceStartAddressDetail: String? = null
        var serviceStartPoi: String? = null
        var serviceStartPoint: String? = null
        var serviceTime: String? = null
        var serviceTimeEnd: String? = null
    }

    /**
     * Price-quote part nested inside ProductParam. Every field is text, including the city id and
     * POI type that the factories convert with toString.
     */
    class PriceQuestParam : Serializable {
        /**
         * Same channel code as orderChannel and productChannel.
         */
        var channelId = "18"
        var endAddress: String? = null
        var endDetailAddress: String? = null
        var endLocation: String? = null
        var isFireUrgent: String? = null
        var poiId: String? = null
        var poiType: String? = null
        var serviceCityId: String? = null
        var serviceCityName: String? = null
        var serviceTime: String? = null
        var startAddress: String? = null
        var startDetailAddress: String? = null
        var startLocation: String? = null
    }

    /**
     * Both start as null and are assigned by each companion factory before it returns, order part
     * first and product part last.
     */
    var orderParam: OrderParam? = null
    var productParam: ProductParam? = null
}
