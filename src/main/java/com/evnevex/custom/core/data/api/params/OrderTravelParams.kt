/*
 * Builds a serializable custom-travel order request from the confirmation bean, taking vehicle,
 * quote, contact and price values. It also takes the current user id. Coupon id and discount are
 * added only when the bean carries a coupon.
 */
package com.evnevex.custom.core.data.api.params

import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.data.local.UserLocal
import java.io.Serializable

/**
 * Every field is read once at construction. A null bean, customTravelBean, sellPrice or
 * insuranceStatus_2 throws.
 */
class OrderTravelParams(orderConfirmBean: OrderConfirmBean?) : Serializable {

    /**
     * String templates turn a null source value into the text "null" rather than throwing.
     */
    var serviceCarModel: String = "${orderConfirmBean?.customTravelBean!!.vehicleTypeId}"
    var serviceCarModelName: String = "${orderConfirmBean?.customTravelBean!!.vehicleTypeName}"
    var tripDay: String = "${orderConfirmBean?.customTravelBean!!.tripDay}"
    var priceChannel: Int = orderConfirmBean?.customTravelBean?.sellPrice!!
    /**
     * The actual price comes from shouldPriceOfPenny and not from sellPrice.
     */
    var priceActual = orderConfirmBean!!.shouldPriceOfPenny
    var insuranceStatus: Int = orderConfirmBean?.insuranceStatus_2!!
    var quoteId: Int = orderConfirmBean?.customTravelBean!!.quoteId
    var quoteNo: String = "${orderConfirmBean?.customTravelBean!!.quoteNo}"
    /**
     * A missing contactsInfo yields "null" in all three contact fields.
     */
    var servicePassagerAreacode: String = "${orderConfirmBean?.contactsInfo?.areaCode}"
    var servicePassagerMobile: String = "${orderConfirmBean?.contactsInfo?.phone}"
    var servicePassagerName: String = "${orderConfirmBean?.contactsInfo?.name}"
    var userId: String? = UserLocal.getUserId()

    var couponId: String? = null
    var priceCoup: Int? = null

    init {
        // Only the single discountedPrice is used here, not a pickup or transfer split.
        if (orderConfirmBean!!.couponBean != null) {
            couponId = orderConfirmBean.couponBean?.couponId
            priceCoup = orderConfirmBean.couponBean?.discountedPrice
        }
    }
}
