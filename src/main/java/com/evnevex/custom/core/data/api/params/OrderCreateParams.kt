/*
 * A serializable base for order request parameters that turns a car quote's additional-price
 * options into OrderAdditionalParams, keeping only the selected ones.
 */
package com.evnevex.custom.core.data.api.params

import com.evnevex.custom.core.data.bean.CarPriceBean
import java.io.Serializable

open class OrderCreateParams : Serializable {

    /**
     * A null carPriceBean and a null additionalPrices list both reach the list overload as null,
     * which returns null.
     */
    fun getOrderAdditionals(carPriceBean: CarPriceBean?): List<OrderAdditionalParams>? {
        return getOrderAdditionals(carPriceBean?.additionalPrices)
    }

    /**
     * 获取订单的附加服务列表（仅已选中的项，无则返回 null）
     */
    fun getOrderAdditionals(additionalPrices: List<CarPriceBean.AdditionalPrice>?): List<OrderAdditionalParams>? {
        var orderAdditionals: MutableList<OrderAdditionalParams>? = null
        // This is a plain let, not ?.let, so the null case is handled by isNullOrEmpty inside the
        // block.
        additionalPrices.let {
            if (!it.isNullOrEmpty()) {
                var tempList = mutableListOf<OrderAdditionalParams>()
                it.forEach { dataIterator ->
                    if (dataIterator.isSelected) {
                        tempList.add(
                            OrderAdditionalParams(
                                dataIterator.additionalType,
                                dataIterator.additionalTypeName.toString(),
                                dataIterator.priceChannelAdditional,
                                dataIterator.priceChannelAdditional
                            )
                        )
                    }
                }
                if (tempList.size > 0) {
                    orderAdditionals = tempList
                }
            }
        }
        return orderAdditionals
    }

    companion object {
        /**
         * This is the fixed serialization version id. Java serialization rejects a stream whose id
         * differs from this value.
         */
        private const val serialVersionUID = -3634871824423088424L
    }
}
