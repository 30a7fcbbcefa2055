/*
 * Helpers for the travel-order flow that turn nullable ProviderMoreServiceVo and DemandTag fields
 * into stable keys, display names, prices and selection flags, and that edit selection lists
 * immutably. Each list edit returns a new list and matches entries only by the derived key, so two
 * objects with the same key count as one selection. Prices are whole cents formatted as yuan
 * strings. Whether an operating-vehicle service can be switched on depends on every selected car
 * passing the vehicleId check.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import cn.dalneza.kmp.tripplan.model.CarPriceItem
import cn.dalneza.kmp.tripplan.model.DemandTag
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo
import cn.dalneza.kmp.tripplan.model.isCarModelSupportedByVehicleIds

/**
 * Any non-null id among id, guideServiceId and parentServiceId wins, in that order, and is turned
 * into a string; only when all three are null does the key fall back to the first non-null text
 * field.
 */
fun ProviderMoreServiceVo.travelServiceKey(): String =
    listOfNotNull(id, guideServiceId, parentServiceId)
        .firstOrNull()
        ?.toString()
        ?: listOfNotNull(guideServiceName, serviceTypeName, classification, moreText).firstOrNull()
        ?: ""

/**
 * Falls back through the name fields in order and ends in a fixed default label, so the result is
 * never null.
 */
fun ProviderMoreServiceVo.travelServiceName(): String =
    guideServiceName
        ?: serviceTypeName
        ?: parentServiceName
        ?: classification
        ?: moreText
        ?: "服务"

/**
 * A plain substring test on whichever name field travelServiceName picked, so a match in
 * guideServiceName hides the other name fields.
 */
fun ProviderMoreServiceVo.isOperatingVehicleService(): Boolean =
    travelServiceName().contains("运营车辆")

fun ProviderMoreServiceVo.supportsCarModel(car: CarPriceItem): Boolean =
    isCarModelSupportedByVehicleIds(
        vehicleId,
        car.carModelId,
    )

fun ProviderMoreServiceVo.canActivateForSelectedCars(selectedCars: List<CarPriceItem>): Boolean {
    // Services that are not operating vehicles, or an empty car selection, never block activation.
    if (!isOperatingVehicleService() || selectedCars.isEmpty()) return true
    // A null or blank vehicleId means no restriction on car model.
    if (vehicleId.isNullOrBlank()) return true
    // A single unsupported car among the selected cars blocks the service.
    return selectedCars.all { car ->
        supportsCarModel(car)
    }
}

fun ProviderMoreServiceVo.travelServiceDesc(): String =
    serviceDisplayDesc ?: additionalTypeDesc().orEmpty()

// First non-blank description among the add-on items and child services.
private fun ProviderMoreServiceVo.additionalTypeDesc(): String? =
    (serviceAddItemVOList.orEmpty() + sonMoreService.orEmpty())
        .firstOrNull { !it.serviceDisplayDesc.isNullOrBlank() }
        ?.serviceDisplayDesc

// Prices are stored in cents.
fun ProviderMoreServiceVo.travelPriceYuan(): String {
    // The channel price is used before the base price; if both are null the price is 0, which
    // shows the free label.
    val cents = priceAdditionalChannel ?: priceAdditional ?: 0L
    if (cents <= 0L) return "免费"
    // Example: 1250 cents gives 12 and 50, so "¥12.50"; 1200 gives "¥12"; 5 gives "¥0.05" because
    // of the padding.
    val units = cents / 100
    val remainder = cents % 100
    return if (remainder == 0L) {
        "¥$units"
    } else {
        "¥$units.${remainder.toString().padStart(2, '0')}"
    }
}

/**
 * Selection is recursive: the item counts as selected if it is checked, has a positive count, or
 * has any selected add-on item or child service.
 */
fun ProviderMoreServiceVo.travelSelected(): Boolean =
    checked == true ||
        (nums ?: 0) > 0 ||
        serviceAddItemVOList.orEmpty().any { it.travelSelected() } ||
        sonMoreService.orEmpty().any { it.travelSelected() }

fun List<ProviderMoreServiceVo>.hasTravelService(item: ProviderMoreServiceVo): Boolean {
    val key = item.travelServiceKey()
    return any { it.travelServiceKey() == key }
}

fun List<ProviderMoreServiceVo>.toggleTravelService(item: ProviderMoreServiceVo): List<ProviderMoreServiceVo> {
    val key = item.travelServiceKey()
    return if (any { it.travelServiceKey() == key }) {
        // Removes every entry that has this key, not only the first.
        filterNot { it.travelServiceKey() == key }
    } else {
        // A newly added copy gets a count of at least 1 and is marked checked, so travelSelected
        // is true for it.
        this + item.copy(nums = item.nums?.takeIf { it > 0 } ?: 1, checked = true)
    }
}

fun List<ProviderMoreServiceVo>.updateTravelServiceCount(
    item: ProviderMoreServiceVo,
    count: Int,
): List<ProviderMoreServiceVo> {
    val key = item.travelServiceKey()
    // Counts are clamped, so 150 becomes 100 and -3 becomes 0, which removes the service.
    val next = count.coerceIn(0, 100)
    val existing = any { it.travelServiceKey() == key }
    if (next <= 0) return filterNot { it.travelServiceKey() == key }
    // Built from the passed item, not from the stored entry, so the caller's field values replace
    // the stored ones.
    val updated = item.copy(nums = next, checked = true)
    return if (existing) {
        // Every entry with the matching key is replaced, keeping its position.
        map { if (it.travelServiceKey() == key) updated else it }
    } else {
        this + updated
    }
}

/**
 * Same yuan formatting as travelPriceYuan but with no free-label case, so 0 gives "¥0".
 */
fun Long.travelFormatCents(): String {
    val units = this / 100
    val remainder = this % 100
    return if (remainder == 0L) {
        "¥$units"
    } else {
        "¥$units.${remainder.toString().padStart(2, '0')}"
    }
}

fun DemandTag.travelDemandKey(): String =
    id ?: serviceCode ?: tagCode ?: tagName ?: label ?: serviceName ?: ""

fun DemandTag.travelDemandLabel(): String =
    label ?: tagName ?: serviceName ?: serviceCode ?: tagCode ?: "需求"

/**
 * Adds the tag if no entry shares its key, otherwise removes all entries with that key.
 */
fun List<DemandTag>.toggleTravelDemandTag(tag: DemandTag): List<DemandTag> {
    val key = tag.travelDemandKey()
    return if (any { it.travelDemandKey() == key }) {
        filterNot { it.travelDemandKey() == key }
    } else {
        this + tag
    }
}
