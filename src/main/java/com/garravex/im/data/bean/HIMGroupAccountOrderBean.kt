/*
 * Holds one group-account order and builds a short display title from its service start and end
 * times plus the product type name.
 */
package com.garravex.im.data.bean

import java.text.SimpleDateFormat

data class HIMGroupAccountOrderBean(
    val carName: String,
    val orderNo: String,
    val orderStatus: Int,
    val orderStatusName: String,
    val productType: Int,
    val productTypeName: String,
    val serviceTime: String,
    val serviceTimeEnd: String,
) {
    /**
     * Both times must match yyyy-MM-dd HH:mm:ss; a null result, other format or parse error
     * returns an empty string.
     */
    fun getTitle(): String {
        try {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val sDate = format.parse(serviceTime)
            val eDate = format.parse(serviceTimeEnd)
            val sTime = SimpleDateFormat("MM.dd").format(sDate)
            val eTime = SimpleDateFormat("MM.dd").format(eDate)
            // Only month and day are compared, so equal values collapse to a single MM.dd, even
            // across years.
            val timeSpace: String = if (sTime.equals(eTime)) {
                sTime
            } else {
                "$sTime-$eTime"
            }
            return "$timeSpace/$productTypeName"
        } catch (e: Exception) {
            return ""
        }
    }
}
