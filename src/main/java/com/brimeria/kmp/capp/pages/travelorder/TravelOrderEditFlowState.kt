package com.brimeria.kmp.capp.pages.travelorder

import com.brimeria.kmp.capp.pages.travelorder.components.ServiceTab
import com.brimeria.kmp.capp.pages.travelorder.components.TravelOrderFlowDirection
import com.brimeria.kmp.capp.pages.travelorder.components.TravelOrderFlowStep

/** 流程内部编辑态 */
data class TravelOrderEditFlowState(
    val step: TravelOrderFlowStep = TravelOrderFlowStep.Trip,
    val flowDirection: TravelOrderFlowDirection = TravelOrderFlowDirection.Forward,
    val transitionId: Int = 0,
    val tripCheckIndex: Int = 0,
    val selectCarRequirementExpanded: Boolean = false,
    val selectCarRequirementCloseSignal: Int = 0,
    val selectCarTabIndex: Int = 0,
    val selectServicePanelExpanded: Boolean = false,
    val selectServiceActiveTab: ServiceTab = ServiceTab.Standard,
    val selectServiceConfirming: Boolean = false,
    val selectServiceMoreDemandEditing: Boolean = false,
    val moreRequirementsSelectedLabels: Set<String> = emptySet(),
    val moreRequirementsText: String = "这次旅行我们希望整体节奏不要太赶，每天2-3个核心景点就够了。希望向导对沿途的历史文化比较了解，能边走边讲些有趣的故事。车上希望空间宽敞一点，后备车厢能放下我们三个24寸行李箱和两个背包。",
    val moreRequirementsSheetVisible: Boolean = false,
    val pendingHomeEnhancementTripId: String? = null,
    val enhancingHomeTripId: String? = null,
    val homeEnhancementError: String? = null,
    val serviceTripPreparing: Boolean = false,
    val revealCompleted: Boolean = true,
    val serviceHandoffPending: Boolean = false,
    val servicePrepared: Boolean = false,
    val serviceTargetPrewarmed: Boolean = false,
    val serviceTargetVisible: Boolean = false,
)
