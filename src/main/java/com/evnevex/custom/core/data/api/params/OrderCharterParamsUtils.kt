/*
 * Turns a confirmed charter order into one OrderCharterParams request body. getOrderCharterParams
 * first copies the contact, car model, price and coupon fields from OrderConfirmBean. It then
 * walks charterList once, day by day. The first day supplies the service start city and address,
 * the last day supplies the destination, and every day becomes a JourneySingle. Start and end
 * cities are gathered into a pass-city list, dropping a city equal to the one just collected.
 * getPassAddressInfo converts each day's waypoint list, and all per-day data ends up nested under
 * journeyData.
 */
package com.evnevex.custom.core.data.api.params

import com.evnevex.custom.business.detail.utils.OrderUtils
import com.evnevex.custom.core.data.api.params.OrderCharterParams.AddressItem
import com.evnevex.custom.core.data.api.params.OrderCharterParams.JourneyData
import com.evnevex.custom.core.data.api.params.OrderCharterParams.JourneySingle
import com.evnevex.custom.core.data.api.params.OrderCharterParams.PassCity
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.local.UserLocal

object OrderCharterParamsUtils {

    /**
     * Wraps each PlayBean in an AddressItem in list order. A null or empty input yields an empty
     * list, never null, so every JourneySingle gets a non-null passAddressInfo.
     */
    private fun getPassAddressInfo(poiList: List<PlayBean>?): List<AddressItem> {
        val tempList = mutableListOf<AddressItem>()
        if (!poiList.isNullOrEmpty()) {
            for (poiBean in poiList) {
                tempList.add(AddressItem(poiBean))
            }
        }
        return tempList
    }

    /**
     * Expects orderConfirmBean and its charterList to be non-null with at least one day. The first
     * entry is read by index before the loop and the list is dereferenced with !! for the loop, so
     * a null or empty list throws. Other missing beans only leave their fields null.
     */
    fun getOrderCharterParams(orderConfirmBean: OrderConfirmBean?): OrderCharterParams {
        val charterList = orderConfirmBean?.charterList
        val carPriceBean = orderConfirmBean?.carPriceBean
        val contactsInfo = orderConfirmBean?.contactsInfo
        // The day count equals the number of charter entries. It feeds totalDay and marks the last
        // index (days - 1), whose entry supplies the destination.
        val days = charterList?.size

        val orderCharterParams = OrderCharterParams()
        orderCharterParams.userId = UserLocal.getUserId()
        orderCharterParams.orderChannel = "18"
        orderCharterParams.orderChannelName = "capp"
        orderCharterParams.servicePassagerAreacode = contactsInfo?.areaCode
        orderCharterParams.servicePassagerMobile = contactsInfo?.phone
        orderCharterParams.servicePassagerName = contactsInfo?.name
        orderCharterParams.backupAreaCode = contactsInfo?.standbyAreaCode
        orderCharterParams.backupMobile = contactsInfo?.standbyPhone
        orderCharterParams.serviceCarModel = carPriceBean?.carModelId
        orderCharterParams.serviceCarModelName = carPriceBean?.carModelName
        val startDate = charterList?.get(0)?.startDate
        // The order-level service time comes from the first day's start date. Each JourneySingle
        // converts its own day's date the same way.
        orderCharterParams.serviceTime = OrderUtils.transferServiceTime(startDate)
        orderCharterParams.totalDay = days
        orderCharterParams.insuranceStatus = orderConfirmBean?.insuranceStatus_2
        orderCharterParams.priceActual = orderConfirmBean?.shouldPriceOfPenny
        orderCharterParams.priceChannel = carPriceBean?.priceChannel

        val couponBean = orderConfirmBean?.couponBean
        // The coupon id and discount are set only when a coupon was chosen. Otherwise they keep
        // whatever OrderCharterParams initializes them to.
        if (couponBean != null) {
            orderCharterParams.couponId = couponBean.couponId
            orderCharterParams.priceCoup = couponBean.discountedPrice
        }
        // Only additional services marked selected are sent. When none are selected this is null,
        // not an empty list.
        orderCharterParams.orderAdditionals = orderCharterParams.getOrderAdditionals(carPriceBean)

        val companionsInfos = mutableListOf<PassCity>()
        val companionsInfoNames = mutableListOf<String>()

        val journeySingles = mutableListOf<JourneySingle>()

        // With a single day, index 0 is both first and last, so both the start block and the
        // destination block below run for it.
        charterList!!.forEachIndexed { i, dataIterator ->
            if (i == 0) {
                orderCharterParams.serviceCityId = dataIterator.startCityBean?.cityId
                val serviceWithTime = dataIterator.startPoiInfo
                if (serviceWithTime != null) {
                    orderCharterParams.serviceStartAddress = serviceWithTime.nameCn
                    orderCharterParams.serviceStartAddressDetail = serviceWithTime.addressCn
                    orderCharterParams.serviceStartPoint = serviceWithTime.loacation
                    orderCharterParams.serviceStartPoi = serviceWithTime.id
                }
            }
            if (i == days!! - 1) {
                orderCharterParams.serviceEndCityId = dataIterator.endCityBean?.cityId
                val serviceWithTime = dataIterator.endPoiInfo
                if (serviceWithTime != null) {
                    orderCharterParams.serviceDestAddress = serviceWithTime.nameCn
                    orderCharterParams.serviceDestAddressDetail = serviceWithTime.addressCn
                    orderCharterParams.serviceDestPoint = serviceWithTime.loacation
                    orderCharterParams.serviceDestPoi = serviceWithTime.id
                }
            }

            val journeySingle = JourneySingle()
            // Day numbers are 1-based, so the first day has index 1.
            journeySingle.index = i + 1
            dataIterator.startCityBean?.let {
                journeySingle.startCityInfo = PassCity(it.cityId, it.name.toString())
            }
            dataIterator.endCityBean?.let {
                journeySingle.endCityInfo = PassCity(it.cityId, it.name.toString())
            }
            dataIterator.startPoiInfo?.let {
                journeySingle.startAddress = AddressItem(it)
            }
            dataIterator.endPoiInfo?.let {
                journeySingle.endAddress = AddressItem(it)
            }

            journeySingle.serviceTime = OrderUtils.transferServiceTime(dataIterator.startDate)
            journeySingle.passAddressInfo = getPassAddressInfo(dataIterator.poiList)
            val dailyRangeBean = dataIterator.dailyRangeBean
            journeySingle.tourType = dailyRangeBean?.tourType
            journeySingle.tourTypeName = dailyRangeBean?.tourTypeName
            journeySingle.serviceMaxDistance = dailyRangeBean?.containDistance
            journeySingle.serviceMaxTime = dailyRangeBean?.containTimes
            // Daily car prices are matched to days by position, so when dailyCarIndexList is
            // present it needs an entry for every charter day. A null list leaves that day's price
            // fields null.
            val dailyCarBean = carPriceBean?.dailyCarIndexList?.get(i)
            journeySingle.priceChannel = dailyCarBean?.priceChannel
            journeySingle.priceBase = dailyCarBean?.priceMarket
            journeySingles.add(journeySingle)

            // Collect the passed cities, skipping a city equal to the previous one
            if (i == 0) {
                // The first day's start city is recorded without a repeat check, since nothing
                // precedes it.
                val cityBean = dataIterator.startCityBean
                if (cityBean != null) {
                    companionsInfos.add(PassCity(cityBean.cityId, cityBean.name.toString()))
                    companionsInfoNames.add(cityBean.name.toString())
                }
            } else {
                // Example: days A→B, B→C, C→C give pass cities A, B, C and names "A,B,C", because
                // any start or end city whose id equals the last collected one is skipped. A city
                // that comes back later is kept again: A→B, B→A gives A, B, A.
                if (dataIterator.startCityBean != null) {
                    if (companionsInfos.isEmpty() || companionsInfos[companionsInfos.size - 1].cityId != dataIterator.startCityBean!!.cityId) {
                        companionsInfos.add(
                            PassCity(
                                dataIterator.startCityBean!!.cityId,
                                dataIterator.startCityBean!!.name.toString()
                            )
                        )
                        companionsInfoNames.add(dataIterator.startCityBean!!.name.toString())
                    }
                }
            }
            if (dataIterator.endCityBean != null) {
                // Reads the last collected city, and adds this one when none has been collected yet.
                if (companionsInfos.isEmpty() || companionsInfos[companionsInfos.size - 1].cityId != dataIterator.endCityBean!!.cityId) {
                    companionsInfos.add(
                        PassCity(
                            dataIterator.endCityBean!!.cityId,
                            dataIterator.endCityBean!!.name.toString()
                        )
                    )
                    companionsInfoNames.add(dataIterator.endCityBean!!.name.toString())
                }
            }
        }
        val readJourneyData = JourneyData()
        if (days != null) {
            readJourneyData.totalDay = days
        }
        readJourneyData.journeySingles = journeySingles
        readJourneyData.passCitys = companionsInfos
        readJourneyData.passCityNames = companionsInfoNames.joinToString(",")

        orderCharterParams.journeyData = readJourneyData
        return orderCharterParams
    }
}
