/*
 * Holds one travel channel resource record as a serializable data class, with car model and added
 * service lists nested as other bean types. Every field is nullable with a null default, so
 * decoding succeeds when a key is absent.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * The generated serializer needs PaymentCarInfoBean and PaymentAdditionalBean to be serializable
 * too.
 */
@Serializable
data class TravelChannelResourceDetailBean(
    /** 订单确认单号 */
    val orderConfirmNo: String? = null,
    val purchaseNo: String? = null,
    /** 售卖商品类型 */
    val productType: Int? = null,
    /** 用车类型名称 */
    val serviceTypeName: String? = null,
    /** 到达时间/出发时间/发车时间 */
    val serviceStartTimeLocal: String? = null,
    /** 结束用车时间/航班时间/收车时间 */
    val serviceEndTimeLocal: String? = null,
    /** 起点城市ID */
    val startCityId: Int? = null,
    /** 起点城市名称 */
    val startCityName: String? = null,
    /** 终点城市名称 */
    val endCityName: String? = null,
    /** 车型Id */
    val carModelId: Int? = null,
    /** 车型名称 */
    val carModelName: String? = null,
    /** 出行人数 */
    val travelers: Int? = null,
    /** 成人人数 */
    val adult: Int? = null,
    /** 需配备行李数 */
    val luggageNum: Int? = null,
    /** 该订单所对应的车型列表 */
    val confirmMultiModelList: List<PaymentCarInfoBean>? = null,
    /** 增值服务列表 */
    val additionalServiceList: List<PaymentAdditionalBean>? = null
)
