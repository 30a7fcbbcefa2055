package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

/**
 * 提交定制申请。
 *
 * @property userId 用户ID。
 * @property serviceCityIds 服务城市ID列表。
 * @property serviceCityNames 服务城市名称列表。
 * @property serviceCountryIds 服务国家/地区ID列表。
 * @property serviceCountryNames 服务国家/地区名称列表。
 * @property demand 定制需求明细。
 */
@Serializable
data class RequestCustomizePlan(
    val userId: String? = null,
    val serviceCityIds: List<Int> = emptyList(),
    val serviceCityNames: List<String> = emptyList(),
    val serviceCountryIds: List<String> = emptyList(),
    val serviceCountryNames: List<String> = emptyList(),
    val demand: CustomizeDemand? = null
)
