/*
 * Describes one service entry as a kotlinx.serialization data class whose entries can hold child
 * entries of the same type, so a whole tree decodes in one pass.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a JSON object that lacks any of these keys
 * still decodes, and encoding leaves those default values out unless the Json instance sets
 * encodeDefaults. Both sonMoreService and serviceAddItemVOList hold entries of this same class, so
 * the nesting goes as deep as the input does.
 */
@Serializable
data class ProviderMoreServiceBean(
    val id: Long? = null,
    val cityId: Int? = null,
    val cityName: String? = null,
    val classification: String? = null,
    val classificationTag: String? = null,
    val classifyTag: List<String>? = null,
    val guideServiceId: Int? = null,
    val guideServiceName: String? = null,
    val icon: String? = null,
    val json: String? = null,
    val parentId: Int? = null,
    val parentServiceId: Int? = null,
    val parentServiceName: String? = null,
    val priceAdditional: Int? = null,
    val priceAdditionalChannel: Int? = null,
    val priceAdditionalUsageType: String? = null,
    val priceModel: String? = null,
    val priceStatus: Int? = null,
    val priceSwitch: Int? = null,
    val priceUnit: String? = null,
    val priceUnitName: String? = null,
    val priceVersion: Int? = null,
    val serviceDisplayDesc: String? = null,
    val serviceDisplayDescGapp: String? = null,
    val serviceGroup: String? = null,
    val serviceObject: String? = null,
    val serviceTag: String? = null,
    val serviceType: String? = null,
    val serviceTypeName: String? = null,
    val sonMoreService: List<ProviderMoreServiceBean>? = null,
    val serviceAddItemVOList: List<ProviderMoreServiceBean>? = null,
    val sorting: Double? = null,
    val vehicleId: String? = null,
    val nums: Int? = null,
    val checked: Boolean? = null,
    val moreText: String? = null,
)
