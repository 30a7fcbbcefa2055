/*
 * Bundles event callbacks and a few optional state values into one immutable holder, so they
 * travel together as a single object.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import cn.dalneza.kmp.tripplan.model.CarPriceItem
import cn.dalneza.kmp.tripplan.model.PersonOfLuggage
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo

/**
 * Every function field defaults to a no-op, and the state fields default to null or 0, so callers
 * set only what they handle; as a data class, copy() swaps single fields.
 */
data class SelectCarActions(
    val onBack: () -> Unit = {},
    val onNext: () -> Unit = {},
    val onToggleCar: (CarPriceItem) -> Unit = {},
    val onOpenPriceDetail: () -> Unit = {},
    val onOpenGuarantee: () -> Unit = {},
    val onOpenPassengerCount: () -> Unit = {},
    val onConfirmCarRequirement: (List<ProviderMoreServiceVo>, PersonOfLuggage) -> Unit = { _, _ -> },
    val onNeedSelectCar: () -> Unit = {},
    val onOperatingVehicleUnsupported: () -> Unit = {},
    val handoffLoading: Boolean? = null,
    val requirementExpanded: Boolean? = null,
    val requirementCloseSignal: Int = 0,
    val selectedTabIndex: Int? = null,
    val onSelectedTabIndexChange: (Int) -> Unit = {},
    val onRequirementExpandedChange: (Boolean) -> Unit = {},
    val onRequirementBackingProgressChange: (Float) -> Unit = {}
)
