/*
 * Bundles the callbacks and optional UI state of a service-selection screen into one immutable
 * value, so a caller passes a single object instead of many separate lambdas; every callback
 * defaults to a no-op.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import cn.dalneza.kmp.tripplan.model.DemandTag
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo

/**
 * The three nullable state fields are each paired with a change callback and default to null when
 * the caller supplies no value.
 */
data class SelectServiceActions(
    val onBack: () -> Unit = {},
    val onNext: () -> Unit = {},
    val onOpenPriceDetail: () -> Unit = {},
    val onOpenGuarantee: () -> Unit = {},

    val onToggleCarService: (ProviderMoreServiceVo) -> Unit = {},
    val onTogglePersonService: (ProviderMoreServiceVo) -> Unit = {},
    val onUpdatePersonServiceCount: (ProviderMoreServiceVo, Int) -> Unit = { _, _ -> },
    val onOpenCarService: () -> Unit = {},

    val onToggleDemandTag: (DemandTag) -> Unit = {},
    val onUpdateMoreDemandText: (String) -> Unit = {},

    val activeTab: ServiceTab? = null,
    val onActiveTabChange: (ServiceTab) -> Unit = {},
    val confirming: Boolean? = null,
    val onConfirmingChange: (Boolean) -> Unit = {},
    val moreDemandEditing: Boolean? = null,
    val onMoreDemandEditingChange: (Boolean) -> Unit = {},
)
