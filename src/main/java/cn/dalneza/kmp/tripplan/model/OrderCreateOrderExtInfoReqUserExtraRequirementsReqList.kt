package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/**
 * 用户额外要求
 */
@Serializable
data class OrderCreateOrderExtInfoReqUserExtraRequirementsReqList(
    /**
     * 创建人id
     */
    val createId: String = "",
    /**
     * 创建人名称
     */
    val createName: String = "",
    /**
     * 创建人类型
     */
    val createType: Int = 0,
    /**
     * 创建时间
     */
    val createdAt: String = "",
    /**
     * 个性化需求
     */
    val customText: String = "",
    /**
     * id
     */
    val id: Long = 0,
    /**
     * 删除标记
     */
    val isDelete: Int = 0,
    /**
     * 是否为必须选项
     */
    val isMandatory: Int = 0,
    /**
     * 订单编号
     */
    val orderNo: String = "",
    /**
     * 行程订单编号
     */
    val orderTravelNo: String = "",
    /**
     * 订单类型
     */
    val orderType: Int = 0,
    /**
     * 要求类型代码
     */
    val reqType: String = "",
    /**
     * 服务代码
     */
    val serviceCode: String = "",
    /**
     * 服务名称
     */
    val serviceName: String = "",
    /**
     * 更新人id
     */
    val updateId: String = "",
    /**
     * 更新人姓名
     */
    val updateName: String = "",
    /**
     * 更新人类型
     */
    val updateType: Int = 0,
    /**
     * 更新时间
     */
    val updatedAt: String = "",
    /**
     * 版本号
     */
    val version: Int = 0,
    /**
     * 版本备注
     */
    val versionRemark: String = ""
)
