/*
 * Serializable coupon record with read-only properties that turn codes and raw strings into
 * display text. Status and type codes map to fixed labels, and unlisted codes give an empty
 * string. validDate reformats both validity bounds, and couponDiscountText drops the fraction of
 * whole discounts.
 */
package com.evnevex.custom.core.data.bean

import com.evnevex.custom.core.utils.jar.DateFormatUtils

import java.io.Serializable
import java.text.DecimalFormat

class CouponBean : Serializable {
    var couponId: String? = null
    var templateId: String? = null
    var couponName: String? = null
    var displayText: String? = null
    var amountDisplayCopy: String? = null
    var couponDiscount
            = 0f
    var couponThreshold: String? = null
    var couponType = 0
    var validType = 0
    var validBegin: String? = null
    var validEnd: String? = null
    var validDates = 0
    var couponStatus = 0
    var redirectType = 0
    var discountedPrice = 0
    var pickupDiscountedPrice = 0 //接机立减
    var transferDiscountedPrice = 0 //送机立减
    var receiveStatus = 0
    var issuedType = 0
    var couponAmount = 0
    var isSelected = false
    var noAvailableReason: String? = null
    var noQuantity = false

    var isNonuse = false
    var maxDiscountedText: String? = null //上限金额

    val couponStatusStr: String
        get() {
            // Statuses 2 and 3 share one label. For example, -1 gives the expired label and 5
            // gives an empty string.
            when (couponStatus) {
                -1 -> return "已过期"
                0 -> return "未生效"
                1 -> return "去使用"
                2, 3 -> return "已使用"
            }
            return ""
        }
    val couponTypeStr: String
        get() {
            when (couponType) {
                1 -> return "折扣"
                2 -> return "满减"
                3 -> return "直减"
            }
            return ""
        }
    /**
     * Turns each bound from yyyy-MM-dd HH:mm:ss into yyyy.MM.dd and joins the two with " - ". A
     * null bound throws because of the !! assertions.
     */
    val validDate: String
        get() = DateFormatUtils.transform(validBegin!!, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd") +
                " - " + DateFormatUtils.transform(validEnd!!, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd")
    val isAvailable: Boolean
        get() = couponStatus == 1
    val couponDiscountText: String
        get() =try {
        // A whole value loses its fraction and gains grouping, so 1234.0 gives "1,234". A value
        // such as 8.5 keeps its Float string "8.5".
        if (couponDiscount % 1.0 == 0.0) {
            DecimalFormat("#,###").format(couponDiscount)
        } else {
            couponDiscount.toString() + ""
        }
    }catch (e:Exception){
        couponDiscount.toString() + ""
    }
}
