package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * 支付政策响应数据
 * typeId: int(可选)	政策ID
 * typeName: String (可选)	政策名称
 * userRuleDetails: List<PolicyRuleDetailBean>(可选)
 * studioRuleDetails: List<PolicyRuleDetailBean>(可选)
 * msgRspList: List<PolicyMsgBean>(可选)	提示信息
 * isNewCancelRule: int(可选)
 * customizeType: int(可选) 自定义政策类型
 */
@Serializable
data class PaymentPolicyBean(
    val customizeType: Int? = null,
    val isNewCancelRule: Int? = null,
    val msgRspList: List<PolicyMsgBean>? = null,
    val typeId: Int? = null,
    val typeName: String? = null,
    val userRuleDetails: List<PolicyRuleDetailBean>? = null,
    val studioRuleDetails: List<PolicyRuleDetailBean>? = null,
)
