package com.brimeria.kmp.capp.pages.travelorder

import com.brimeria.kmp.capp.pages.travelorder.components.TravelOrderFlowDirection
import com.brimeria.kmp.capp.pages.travelorder.components.TravelOrderFlowStep

/**
 * Holds the steps, direction and progress range of one flow transition, identified by
 * transitionId.
 */
data class TravelOrderMotionPlan(
    val transitionId: Int,
    val sourceStep: TravelOrderFlowStep,
    val transitionStep: TravelOrderFlowStep,
    val targetStep: TravelOrderFlowStep,
    val direction: TravelOrderFlowDirection,
    val startProgress: Float,
    val endProgress: Float,
)
