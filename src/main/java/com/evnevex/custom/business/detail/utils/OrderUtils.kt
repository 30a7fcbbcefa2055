/*
 * Turns order data into display text: date strings become time labels, city names become shortened
 * titles, a single trip becomes an ordered list of points, and service-type codes become names.
 * The date helpers hand the parsing to DateFormatUtils, and getCustomerTime builds on
 * getServiceTime. getPoiList converts each address through transferAddressItem. No state is kept,
 * so the methods can be called in any order.
 */
package com.evnevex.custom.business.detail.utils

import android.text.TextUtils
import com.evnevex.custom.core.data.api.params.OrderCharterParams
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.core.utils.jar.DateFormatUtils

object OrderUtils {

    /**
     * Formats the value to minute precision and appends ":00", so the seconds always come back
     * zeroed. For example, 09:41:37 becomes 09:41:00. A null date throws at the !! assertion.
     */
    fun transferServiceTime(date: String?): String {
        return "${
            DateFormatUtils.transform(
                date!!,
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd HH:mm"
            )
        }:00"
    }

    @JvmStatic
    fun getCustomerTime(date: String?): String {
        var customerTime = getServiceTime(date)
        // If the label built by getServiceTime contains "00:00" after its first character, the
        // last six characters are cut. For example, a label ending in " 00:00" loses that space
        // and the time.
        if (customerTime.indexOf("00:00") > 0) {
            customerTime = customerTime.substring(0, customerTime.length - 6)
        }
        return customerTime
    }

    @JvmStatic
    fun getServiceTime(date: String?): String {
        return "当地时间" + DateFormatUtils.transformOfStrideYear(date!!)
    }

    @JvmStatic
    fun getServiceTime2(date: String?): String {
        return "当地时间" + DateFormatUtils.transformOfStrYear(date!!)
    }

    @JvmStatic
    fun getTitleByCityName(cityBean: CityBean?): String {
        val originName = cityBean?.name
        var cityName = originName
        // Elvis binds tighter than ">", so this tests (length ?: 0) > 7. A nine-character name
        // keeps its first seven characters plus "...".
        if (!TextUtils.isEmpty(cityName) && cityName?.length ?: 0 > 7) {
            cityName = cityName!!.substring(0, 7) + "..."
        }
        return "${cityName}出发"
    }

    @JvmStatic
    fun getTitleBySelect(cityBean: CityBean): String {
        val originName = cityBean.name
        var cityName = originName
        if (!TextUtils.isEmpty(cityName) && cityName?.length ?: 0 > 7) {
            cityName = cityName!!.substring(0, 7) + "..."
        }
        return "${cityName}包车"
    }

    @JvmStatic
    fun getPoiList(journeySingle: OrderCharterParams.JourneySingle?): MutableList<PlayBean>? {
        // A journey with no pass points yields null, even when it has a start or an end address.
        if (journeySingle?.passAddressInfo == null || journeySingle.passAddressInfo!!.isEmpty()) {
            return null
        }
        val list: List<OrderCharterParams.AddressItem?>? = journeySingle.passAddressInfo
        val result: MutableList<PlayBean> = ArrayList()
        // The result runs start, then each pass point in the order given, then end. A start, two
        // pass points and an end give four entries.
        if (journeySingle.startAddress != null) {
            result.add(transferAddressItem(journeySingle.startAddress))
        }
        for (item in list!!) {
            result.add(transferAddressItem(item))
        }
        if (journeySingle.endAddress != null) {
            result.add(transferAddressItem(journeySingle.endAddress))
        }
        return result
    }

    private fun transferAddressItem(item: OrderCharterParams.AddressItem?): PlayBean {
        val playBean = PlayBean()
        playBean.nameCn = item!!.address
        playBean.addressCn = item.addressDetail
        playBean.id = item.poiId
        playBean.loacation = item.location
        playBean.itemType = item.poiType
        // The text fields are copied before parsing, so they survive a parse failure. Values such
        // as "a," or non-numeric text throw here; the exception is swallowed and this method
        // leaves lat and lng unset.
        try {
            if (item.location != null && !TextUtils.isEmpty(item.location) && item.location!!.contains(",")
            ) {
                // location is "lat,lng"
                val arrayLocation = item.location!!.split(",")
                playBean.lat = java.lang.Double.valueOf(arrayLocation[0])
                playBean.lng = java.lang.Double.valueOf(arrayLocation[1])
            }
        } catch (e: Exception) {
        }
        return playBean
    }

    /**
     * Only code 3333 reads orderConfirmBean. It picks the return-trip name when singleParams
     * exists and isBack is true. Any unlisted code returns an empty string.
     */
    fun getServiceTypeName(serviceType: Int, orderConfirmBean: OrderConfirmBean): String {
        var serviceTypeName = ""
        // 1 接机 2 送机 3 预约用车 4 包车 1122 接送机往返 3333 单次用车
        when (serviceType) {
            1 -> {
                serviceTypeName = "接机"
            }
            2 -> {
                serviceTypeName = "送机"
            }
            3 -> {
                serviceTypeName = "预约用车"
            }
            4 -> {
                serviceTypeName = "包车"
            }
            1122 -> {
                serviceTypeName = "接送机往返"
            }
            3333 -> {
                val isReturn =
                    orderConfirmBean.singleParams != null && orderConfirmBean.singleParams!!.isBack
                serviceTypeName = if (isReturn) "单次用车往返" else "单次用车"
            }
            else -> {
            }
        }
        return serviceTypeName
    }
}
