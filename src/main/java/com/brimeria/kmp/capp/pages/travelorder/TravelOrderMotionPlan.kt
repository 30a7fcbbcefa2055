/*
 * Models the two animated handoffs between car selection and service selection.
 * activeTravelOrderMotionPlan derives a plan from the current step. Completion and cancellation
 * apply that plan only when the caller's transitionId matches, so a stale animation callback
 * leaves the state unchanged. Input stays disabled while a plan exists, and a separate readiness
 * check compares service data with a request snapshot.
 */
package com.brimeria.kmp.capp.pages.travelorder

import com.brimeria.kmp.capp.pages.travelorder.components.TravelOrderFlowDirection
import com.brimeria.kmp.capp.pages.travelorder.components.TravelOrderFlowStep
import com.brimeria.kmp.capp.router.TravelOrderInitialStep

/**
 * Progress runs from 0 to 1 going forward and from 1 to 0 going backward, matching direction.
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

/**
 * Maps the route's initial step to a flow step and starts the state with the reveal marked as not
 * completed.
 */
fun travelOrderRevealPresentationState(
    initialStep: TravelOrderInitialStep,
): TravelOrderEditFlowState {
    val flowStep = when (initialStep) {
        TravelOrderInitialStep.Trip -> TravelOrderFlowStep.Trip
        TravelOrderInitialStep.WantService -> TravelOrderFlowStep.WantService
    }
    return TravelOrderEditFlowState(step = flowStep, revealCompleted = false)
}

/**
 * Only the two handoff steps yield a plan, and every other step gives null. transitionId is taken
 * from the state itself.
 */
internal fun TravelOrderEditFlowState.activeTravelOrderMotionPlan(): TravelOrderMotionPlan? {
    return when (step) {
        TravelOrderFlowStep.SelectServiceHandoff -> TravelOrderMotionPlan(
            transitionId = transitionId,
            sourceStep = TravelOrderFlowStep.SelectCar,
            transitionStep = TravelOrderFlowStep.SelectServiceHandoff,
            targetStep = TravelOrderFlowStep.SelectService,
            direction = TravelOrderFlowDirection.Forward,
            startProgress = 0f,
            endProgress = 1f,
        )
        TravelOrderFlowStep.SelectServiceBackHandoff -> TravelOrderMotionPlan(
            transitionId = transitionId,
            sourceStep = TravelOrderFlowStep.SelectService,
            transitionStep = TravelOrderFlowStep.SelectServiceBackHandoff,
            targetStep = TravelOrderFlowStep.SelectCar,
            direction = TravelOrderFlowDirection.Backward,
            startProgress = 1f,
            endProgress = 0f,
        )
        else -> null
    }
}

internal fun TravelOrderEditFlowState.completeTravelOrderMotion(
    transitionId: Int,
): TravelOrderEditFlowState {
    val plan = activeTravelOrderMotionPlan() ?: return this
    // A mismatched id belongs to an earlier transition, so the state is returned untouched.
    if (plan.transitionId != transitionId) return this
    return when (plan.transitionStep) {
        TravelOrderFlowStep.SelectServiceHandoff ->
            copy(
                step = plan.targetStep,
                flowDirection = plan.direction,
                serviceHandoffPending = false,
            )
        // Going back to car selection also clears the service prepared, prewarmed and visible
        // flags.
        TravelOrderFlowStep.SelectServiceBackHandoff ->
            copy(
                step = plan.targetStep,
                flowDirection = plan.direction,
                servicePrepared = false,
                serviceTargetPrewarmed = false,
                serviceTargetVisible = false,
            )
        else -> this
    }
}

internal fun TravelOrderEditFlowState.cancelTravelOrderMotion(
    transitionId: Int,
): TravelOrderEditFlowState {
    val plan = activeTravelOrderMotionPlan() ?: return this
    if (plan.transitionId != transitionId) return this
    // Cancelling restores the step the handoff started from, for example SelectServiceHandoff goes
    // back to SelectCar.
    return copy(step = plan.sourceStep)
}

internal val TravelOrderEditFlowState.travelOrderMotionInputEnabled: Boolean
    get() = activeTravelOrderMotionPlan() == null

// The handoff is ready only once the service data is newer than the snapshot taken with the request.
internal fun resolveServiceHandoffReadiness(
    request: ServiceHandoffRequestSnapshot?,
    currentVersion: Long,
    currentUpdatedAtMillis: Long,
    loading: Boolean,
    hasError: Boolean,
): ServiceHandoffReadiness {
    if (request == null) return ServiceHandoffReadiness.Idle
    // Example: the snapshot has version 3 and updatedAt 100. Current version 3 with updatedAt 100
    // waits. Version 4 while not loading gives Failed if hasError is set, and otherwise Ready.
    if (loading || currentVersion <= request.version && currentUpdatedAtMillis <= request.updatedAtMillis) {
        return ServiceHandoffReadiness.Waiting
    }
    if (hasError) return ServiceHandoffReadiness.Failed
    // A newer timestamp with an unchanged version passes the first check but still waits here.
    return if (currentVersion > request.version) ServiceHandoffReadiness.Ready else ServiceHandoffReadiness.Waiting
}

/**
 * Prewarming applies only while the flow is still on car selection and the data is ready.
 */
internal fun shouldPrewarmServiceHandoffTarget(
    flowStep: TravelOrderFlowStep,
    readiness: ServiceHandoffReadiness,
): Boolean {
    return flowStep == TravelOrderFlowStep.SelectCar &&
        readiness == ServiceHandoffReadiness.Ready
}
