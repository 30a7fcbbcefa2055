package cn.dalneza.kmp.tripplan.store

import cn.dalneza.kmp.tripplan.model.DemandTag
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo

internal fun DemandTag.hasContent(): Boolean = !id.isNullOrBlank() ||
    !serviceCode.isNullOrBlank() ||
    !serviceName.isNullOrBlank() ||
    !tagCode.isNullOrBlank() ||
    !tagName.isNullOrBlank() ||
    !label.isNullOrBlank()

/**
 * guideServiceId wins over id; with neither, the name is used, and unnamed items all share the
 * empty key.
 */
internal fun ProviderMoreServiceVo.identityKey(): String =
    (guideServiceId ?: id)?.toString() ?: guideServiceName.orEmpty()

private fun ProviderMoreServiceVo.sameAs(other: ProviderMoreServiceVo): Boolean {
    val leftId = guideServiceId ?: id
    val rightId = other.guideServiceId ?: other.id
    return when {
        this === other -> true
        // Ids compare as strings, so equal values of different numeric types still match; names
        // count only when either side lacks an id.
        leftId != null && rightId != null -> leftId.toString() == rightId.toString()
        guideServiceName != null && other.guideServiceName != null -> guideServiceName == other.guideServiceName
        else -> false
    }
}

internal fun List<ProviderMoreServiceVo>?.includesAdditionalService(target: ProviderMoreServiceVo): Boolean = orEmpty().any { service ->
    service.sameAs(target) ||
        service.serviceAddItemVOList.includesAdditionalService(target) ||
        service.sonMoreService.includesAdditionalService(target)
}

internal fun ProviderMoreServiceVo.applySelectedFrom(selected: List<ProviderMoreServiceVo>): ProviderMoreServiceVo {
    // First match wins; with no match, or a null field on it, the node keeps its own nums and
    // checked.
    val selectedService = selected.firstOrNull { sameAs(it) }
    return copy(
        nums = selectedService?.nums ?: nums,
        checked = selectedService?.checked ?: checked,
        serviceAddItemVOList = serviceAddItemVOList?.map { it.applySelectedFrom(selected) },
        sonMoreService = sonMoreService?.map { it.applySelectedFrom(selected) },
    )
}

internal fun ProviderMoreServiceVo.resetSelectionDeep(): ProviderMoreServiceVo = copy(
    nums = 0,
    checked = false,
    serviceAddItemVOList = serviceAddItemVOList?.map { it.resetSelectionDeep() },
    sonMoreService = sonMoreService?.map { it.resetSelectionDeep() },
)

internal fun ProviderMoreServiceVo.matchesServiceTypes(orderTypes: List<Int>): Boolean {
    if (orderTypes.isEmpty()) return true
    val rawServiceType = serviceType.orEmpty()
    val maskTypes = rawServiceType
        .split(',', ';', '|', ' ')
        .map(String::trim)
        .filter(String::isNotBlank)
    // No separable tokens: fall back to a substring match on the raw value
    if (maskTypes.isEmpty()) return orderTypes.any { rawServiceType.contains(it.toString()) }
    // Exact token match: "1,12" matches 12 but not 2.
    return orderTypes.any { it.toString() in maskTypes }
}
