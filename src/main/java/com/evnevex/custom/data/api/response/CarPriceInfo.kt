package com.evnevex.custom.data.api.response

import java.io.Serializable

/**
 * 商品价格列表
 */
data class CarPriceInfo(
        val carPrices: List<CarPrice>,//下单提交的商品信息
        val carTypeDesc: String, //车型描述
        val seatNum: Int // 座位编号
) : Serializable
