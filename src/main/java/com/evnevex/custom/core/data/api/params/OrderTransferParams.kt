/*
 * Turns an order confirmation bean into one request that holds a pickup order and a send order,
 * all built in the constructor. Extra services selected in the bean's shared additional-price list
 * are matched by type against each leg's own additional list, and matches are flagged there and
 * summed at that leg's price. Each leg's actual price is its channel price plus that sum, less the
 * leg's coupon discount when a coupon exists. The leg lists inside the bean are changed in place,
 * so their isSelected flags reflect this matching afterward.
 */
package com.evnevex.custom.core.data.api.params

import com.evnevex.custom.core.data.bean.OrderConfirmBean
import java.io.Serializable

class OrderTransferParams(orderConfirmBean: OrderConfirmBean?) : Serializable {
    var orderPickUpParam: OrderPickUpParams
    var orderTransferParam: OrderSendParams

    init {
        val carPriceBean = orderConfirmBean?.carPriceBean
        val pickupCarPrice = carPriceBean?.pickupCarPrice
        val transCarPrice = carPriceBean?.transCarPrice

        // Both totals stay 0 when the matching block below is skipped.
        var pickUpAdditionalsPriceTotal = 0
        var sendAdditionalsPriceTotal = 0

        // 选中的附加服务计入接机和送机价格
        if (carPriceBean?.isHaveAdditionalPrices!!) {
            // Every pickup flag is cleared first, so only types still selected in the shared list
            // end up flagged; for example, pickup extras A at 30 and B at 50 with only A selected
            // give a total of 30.
            if (pickupCarPrice?.additionalPrices != null) {
                val size = pickupCarPrice.additionalPrices!!.size
                for (i in 0 until size) {
                    pickupCarPrice.additionalPrices!![i].isSelected = false
                }
                for (i in 0 until size) {
                    val additionalBeanPickUp = pickupCarPrice.additionalPrices!![i]
                    for (additionalBeanSend in carPriceBean.additionalPrices!!) {
                        // If two selected shared entries have the same type, the price is added
                        // twice.
                        if (additionalBeanSend.isSelected && additionalBeanSend.additionalType == additionalBeanPickUp.additionalType) {
                            pickUpAdditionalsPriceTotal += additionalBeanPickUp.priceChannelAdditional
                            additionalBeanPickUp.isSelected = true
                        }
                    }
                }
            }

            // The send leg uses the same matching, priced from its own list.
            if (transCarPrice?.additionalPrices != null) {
                val size = transCarPrice.additionalPrices!!.size
                for (i in 0 until size) {
                    transCarPrice.additionalPrices!![i].isSelected = false
                }
                for (i in 0 until size) {
                    val additionalBeanSend = transCarPrice.additionalPrices!![i]
                    for (additionalBeanPickUp in carPriceBean.additionalPrices!!) {
                        if (additionalBeanPickUp.isSelected && additionalBeanPickUp.additionalType == additionalBeanSend.additionalType) {
                            sendAdditionalsPriceTotal += additionalBeanSend.priceChannelAdditional
                            additionalBeanSend.isSelected = true
                        }
                    }
                }
            }
        }

        orderPickUpParam = OrderPickUpParams().apply {
            // A null bean throws here.
            setTripInfo(orderConfirmBean!!)
        }
        orderPickUpParam.apply {
            priceChannel = pickupCarPrice?.priceChannel
            // This runs after the loops above have reset and set isSelected on this same list.
            orderAdditionals = getOrderAdditionals(pickupCarPrice)
            pickUpPriceParam = CarPriceParams.getPickupParamsMap(orderConfirmBean!!.pickUpFlightBean, orderConfirmBean.pickUpEndPoiInfo)
            // This stays null when pickupCarPrice is null and no coupon follows.
            priceActual = pickupCarPrice?.priceChannel?.plus(pickUpAdditionalsPriceTotal)

            if (orderConfirmBean.couponBean != null) {
                // With a coupon the price is recomputed: channel 200, pickup discount 20 and
                // extras 30 give 210, and with no pickup price only the extras remain.
                priceActual = (if (pickupCarPrice != null) pickupCarPrice.priceChannel - orderConfirmBean.couponBean!!.pickupDiscountedPrice else 0) + pickUpAdditionalsPriceTotal
                couponId = orderConfirmBean.couponBean!!.couponId
                priceCoup = orderConfirmBean.couponBean!!.pickupDiscountedPrice
            }
        }

        orderTransferParam = OrderSendParams().apply {
            setTripInfo(orderConfirmBean!!)
        }
        orderTransferParam.apply {
            priceChannel = transCarPrice?.priceChannel
            orderAdditionals = getOrderAdditionals(transCarPrice)
            transferPriceParam = CarPriceParams.getSendParamsMap(orderConfirmBean!!.sendDate, orderConfirmBean.sendStartPoiInfo, orderConfirmBean.sendAirPort)
            priceActual = transCarPrice?.priceChannel?.plus(sendAdditionalsPriceTotal)

            if (orderConfirmBean.couponBean != null) {
                // This uses the coupon's transfer discount, which is separate from the pickup
                // discount used above.
                priceActual = (if (transCarPrice != null) transCarPrice.priceChannel - orderConfirmBean.couponBean!!.transferDiscountedPrice else 0) + sendAdditionalsPriceTotal
                couponId = orderConfirmBean.couponBean!!.couponId
                priceCoup = orderConfirmBean.couponBean!!.transferDiscountedPrice
            }
        }
    }
}
