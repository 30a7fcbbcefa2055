package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * 方案中的一组服务分段
 */
@Serializable
data class QuotatePlanGuideGroup(
    val groupIndex: Int? = null,
    val orderConfirmNo: String? = null,             // 订单确认码
    val segmentList: List<QuotatePlanItem> = emptyList(),  // 该组的服务分段
    val serviceProviderId: String? = null,          // 服务方ID
    val serviceProviderName: String? = null,        // 服务方名称
    val serviceProviderNo: String? = null,          // 服务方编号
    val serviceSegmentText: String? = null,         // 服务分段描述文本
    val studioServiceQuotesRsp: StudioServiceQuotesRsp? = null,  // 方案中的某个具体服务
)
