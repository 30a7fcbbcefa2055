package com.evnevex.custom.data.api.response

import java.io.Serializable

/**
 * 商品或车辆报价信息
 */
data class CarPrice(
        val additionalPrices: List<AdditionalPrice>,
        val capOfLuggage: Int,
        val capOfPerson: Int,
        val carModelId: Int,// 车型ID
        val carModelName: String,//车型名称
        val carPictures: List<String>, //车型图片地址
        val couponId: String, // 优惠券系数Id
        val expiredTime: String, // 商品过期时间
        val priceChannel: Int, // 供应商编号
        val priceMark: String, //报价来源文案
        val priceMarket: Int, // 参考原价
        val quoteCityId: Int, // 报价城市编号
        val quoteCityName: String, // 报价城市名称
        val reconfirmDetail: String, // 再次确认说明详情
        val reconfirmFlag: Int, // 司机是否再次确认标识	 0：否，1：是
        val reconfirmHour: Int, // 司机确认注单限制时间	 单位小时
        val reconfirmTip: String, // 再次确认提示
        val reducedAmount: Int, // 优惠金额
        val referenceCarModels: String, // 参考车型
        val remainingAmount: Int, // 司导费 = 参考价 + 优惠券
        val settleBonus: Int, // 外营司导服务费
        val settleBonusRate: Int, // 外营服务费比例
        val urgentFlag: Int, //是否加急
        val vehicleTypeRank: Int //商品排序规则
) : Serializable
