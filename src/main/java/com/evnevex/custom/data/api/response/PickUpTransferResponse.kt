/*
 * Holds one transfer price response: offered car prices, estimated distance and time, the no-car
 * reason, and cancellation rules, all read-only.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

/**
 * Every property type, including the nested lists, must also be Serializable, or serializing an
 * instance throws NotSerializableException.
 */
data class PickUpTransferResponse(
    val carPriceInfoList: List<CarPriceInfo>,
    val estDistance: Int,
    val estTime: Int,
    val lastOfferLimit: Int,
    val noneCarsReason: String, //无车原因(没有可报价的有效供应商，如不在供应商覆盖范围内、服务已关闭)
    val noneCarsState: Int, //在没有可选车型的情况下，无车原因的枚举(1: 超出供应商dayRange限制)
    val priceDescriptionList: List<List<PriceDescription>>,
    val priceStockCancelRule: PriceStockCancelRule,
    val priceTagList: List<PriceTag>
) : Serializable {
}
