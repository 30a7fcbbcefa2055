/*
 * Holds one priced add-on service entry as a serializable value object, with price, unit, city,
 * grouping and display fields, plus nested lists of the same type so entries can form a tree of
 * child items.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so kotlinx.serialization can decode input that
 * omits any key; the two list properties recurse into this same type, so nesting depth is limited
 * only by the data.
 */
@Serializable
data class ProviderMoreServiceVo(
    val id: Long? = null,
    val position: Int? = null,
    val moreText: String? = null,
    val guideServiceId: Long? = null,
    val guideServiceName: String? = null,
    val priceAdditional: Long? = null,
    val cityId: Long? = null,
    val cityName: String? = null,
    val serviceType: String? = null,
    val serviceTypeName: String? = null,
    val priceVersion: Int? = null,
    val priceStatus: Int? = null,
    val priceSwitch: Int? = null,
    val priceAdditionalChannel: Long? = null,
    val serviceDisplayDesc: String? = null,
    val priceUnit: PriceUnit? = null,
    val priceUnitName: String? = null,
    val parentServiceName: String? = null,
    val parentServiceId: Long? = null,
    val priceModel: PriceModel? = null,
    val priceAdditionalUsageType: PriceAdditionalType? = null,
    val serviceGroup: String? = null,
    val sorting: Int? = null,
    val classification: String? = null,
    val classificationTag: List<String>? =null,
    val serviceTag: String? = null,
    val icon: String? = null,
    val json: String? = null,
    val parentId: Long? = null,
    val serviceObject: String? = null,
    val nums: Int? = null,
    val serviceAddItemVOList: List<ProviderMoreServiceVo>? = null,
    val sonMoreService: List<ProviderMoreServiceVo>? = null,
    val checked: Boolean? = null,
    val vehicleId: String? = null
)
