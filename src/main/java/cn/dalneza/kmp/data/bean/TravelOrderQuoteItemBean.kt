package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * 旅游订单报价项
 */
@Serializable
data class TravelOrderQuoteItemBean(
    /**
     * 车型报价id = 车型id + “_” + 车型号
    例 1000_1
     */
    val quoteId: String? = null,

    /**
     * 报价类型
    1= 系统报价
    2= 供应商自有报价
     */
    val quoteType: String? = null,

    /**
     * 车型ID
     */
    val carModelId: String? = null,

    /**
     * 车型名称
     */
    val carModelName: String? = null,

    /**
     * 该车型号需要的车辆数
     */
    val carNum: Int? = null,

    /**
     * 该车辆型号照片，系统报价才有
     */
    val carPictures: List<String>? = null,

    /**
     * 该车辆型号的总销售价格（分）
     */
    val userSalePriceTotal: Int? = null,

    /**
     * 包含乘客在内该车辆平摊后价格
     */
    val allSalePriceTotal: Int? = null,

    /**
     * 乘车人与联系人不同时，联系人加车费用（分），  元 * 100
     */
    val additionalSalePriceTotal: Int? = null,

    /**
     * 起始城市ID，仅供应商自有报价传递
     */
    val startCityId: String? = null,

    /**
     * 起始城市名称，仅供应商自有报价传递
     */
    val startCityName: String? = null,

    /**
     * 结束城市ID，仅供应商自有报价传递
     */
    val endCityId: String? = null,

    /**
     * 结束城市名称，仅供应商自有报价传递
     */
    val endCityName: String? = null,

    /**
     * 报价有效期开始日期
     */
    val serviceStartDate: String? = null,

    /**
     * 报价有效期开始时间
     */
    val serviceStartTime: String? = null,

    /**
     * 报价有效期结束日期
     */
    val serviceEndDate: String? = null,

    /**
     * 报价有效期结束时间
     */
    val serviceEndTime: String? = null
)
