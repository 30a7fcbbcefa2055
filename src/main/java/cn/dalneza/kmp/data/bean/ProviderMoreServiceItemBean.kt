package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * 服务商更多服务信息
 */
@Serializable
data class ProviderMoreServiceItemBean(
    val id: Long? = null,
    /**
     * 城市 id
     */
    val cityId: Int? = null,
    /**
     * 城市名称
     */
    val cityName: String? = null,
    /**
     * 服务层级
     */
    val classification: String? = null,
    /**
     * 服务层级
     */
    val classificationTag: String? = null,
    /**
     * 服务归类标签
     */
    val classifyTag: List<String>? = null,
    /**
     * 引导单目录ID id
     *
     */
    val guideServiceId: Int? = null,
    /**
     * 引导单目录ID名称
     */
    val guideServiceName: String? = null,

    /**
     * 服务icon
     */
    val icon: String? = null,
    /**
     * 上级服务id
     */
    val parentServiceId: Int? = null,
    /**
     * 上级服务名称
     */
    val parentServiceName: String? = null,
    /**
     * 是否支持增项
     */
    val priceAdditional: Int? = null,
    /**
     * 增项渠道
     */
    val priceAdditionalChannel: Int? = null,
    /**
     * 增项适用
     */
    val priceAdditionalUsageType: String? = null,
    /**
     * 价格模式
     */
    val priceModel: String? = null,
    /**
     * 价格状态
     */
    val priceStatus: Int? = null,
    /**
     * 价格开关
     */
    val priceSwitch: Int? = null,
    /**
     * 计价单位
     */
    val priceUnit: String? = null,
    /**
     * 计价单位名称
     */
    val priceUnitName: String? = null,
    /**
     * 价格版本
     */
    val priceVersion: Int? = null,
    /**
     * 服务使用场景
     */
    val serviceDisplayDesc: String? = null,
    /**
     * 服务使用场景说明
     */
    val serviceDisplayDescGapp: String? = null,
    /**
     * 服务所在分组
     */
    val serviceGroup: String? = null,
    /**
     * 服务对象
     */
    val serviceObject: String? = null,
    /**
     * 服务标签
     */
    val serviceTag: String? = null,
    /**
     * 服务分类
     */
    val serviceType: String? = null,
    /**
     * 服务分类名称
     */
    val serviceTypeName: String? = null,
    /**
     * 子服务
     */
    val sonMoreService: List<ProviderMoreServiceItemBean>? = null,
    /**
     * 排序
     */
    val sorting: Double?=null,
    /**
     * 车型
     */
    val vehicleId: String? = null
)
