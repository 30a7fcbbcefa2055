/*
 * JVM tests for the pure state logic behind the handoff animation between choosing a car and the
 * extra services step. Each case builds a TravelOrderEditFlowState or a request snapshot by hand
 * and checks what completing or cancelling a motion returns, when motion input is allowed, and how
 * handoff readiness and target prewarming are decided. A motion only changes the state when its id
 * matches the state's transitionId; otherwise the very same instance is returned.
 */
package com.brimeria.kmp.capp.pages.travelorder

import com.brimeria.kmp.capp.pages.travelorder.components.TravelOrderFlowStep
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** 选车与附加服务之间的交接动画：完成、取消、过期回调与交接就绪判断。 */
@RunWith(RobolectricTestRunner::class)
class TravelOrderMotionPlanTest {

    @Test
    fun forwardHandoffEndsOnServiceAndBackHandoffDropsThePreparedTarget() {
        // Matching ids 3 and 3 let the forward handoff complete.
        val forward = TravelOrderEditFlowState(step = TravelOrderFlowStep.SelectServiceHandoff, transitionId = 3, serviceHandoffPending = true)
        val done = forward.completeTravelOrderMotion(3)
        assertEquals(TravelOrderFlowStep.SelectService, done.step)
        assertFalse(done.serviceHandoffPending)
        // Input is blocked while the handoff is running and opens again once it ends.
        assertFalse(forward.travelOrderMotionInputEnabled)
        assertTrue(done.travelOrderMotionInputEnabled)

        // The back handoff returns to SelectCar and clears all three prepared and visible flags of
        // the service target.
        val back = TravelOrderEditFlowState(
            step = TravelOrderFlowStep.SelectServiceBackHandoff, transitionId = 4,
            servicePrepared = true, serviceTargetPrewarmed = true, serviceTargetVisible = true,
        ).completeTravelOrderMotion(4)
        assertEquals(TravelOrderFlowStep.SelectCar, back.step)
        assertFalse(back.servicePrepared || back.serviceTargetPrewarmed || back.serviceTargetVisible)
    }

    @Test
    fun staleOrCancelledMotionsDoNotMoveTheFlowForward() {
        val state = TravelOrderEditFlowState(step = TravelOrderFlowStep.SelectServiceHandoff, transitionId = 5)
        // A stale id, 4 against the current 5, returns the identical instance, as assertSame
        // checks, for both complete and cancel.
        assertSame(state, state.completeTravelOrderMotion(4))
        assertSame(state, state.cancelTravelOrderMotion(4))
        // Cancelling with the matching id falls back to SelectCar rather than going forward.
        assertEquals(TravelOrderFlowStep.SelectCar, state.cancelTravelOrderMotion(5).step)
        val idle = TravelOrderEditFlowState(step = TravelOrderFlowStep.Trip)
        // A state with no motion running ignores completion.
        assertSame(idle, idle.completeTravelOrderMotion(0))
    }

    @Test
    fun handoffIsReadyOnlyOnANewerVersion() {
        val request = ServiceHandoffRequestSnapshot(version = 2, updatedAtMillis = 100)
        // With no request snapshot the result is Idle, whatever the other values.
        assertEquals(ServiceHandoffReadiness.Idle, resolveServiceHandoffReadiness(null, 9, 900, false, false))
        // Version 3 is newer than 2, but with the fourth argument true the result stays Waiting.
        assertEquals(ServiceHandoffReadiness.Waiting, resolveServiceHandoffReadiness(request, 3, 200, true, false))
        // The same version and timestamp as the request is not ready.
        assertEquals(ServiceHandoffReadiness.Waiting, resolveServiceHandoffReadiness(request, 2, 100, false, false))
        // A newer timestamp alone keeps waiting.
        assertEquals(ServiceHandoffReadiness.Waiting, resolveServiceHandoffReadiness(request, 2, 200, false, false))
        // The fifth argument true gives Failed once the version is newer.
        assertEquals(ServiceHandoffReadiness.Failed, resolveServiceHandoffReadiness(request, 3, 200, false, true))
        // Version 3 with the request's own timestamp 100 is Ready, so the version alone decides
        // readiness.
        assertEquals(ServiceHandoffReadiness.Ready, resolveServiceHandoffReadiness(request, 3, 100, false, false))
        // Prewarming depends on the step too: Ready on SelectCar prewarms, Ready on Trip does not.
        assertTrue(shouldPrewarmServiceHandoffTarget(TravelOrderFlowStep.SelectCar, ServiceHandoffReadiness.Ready))
        assertFalse(shouldPrewarmServiceHandoffTarget(TravelOrderFlowStep.Trip, ServiceHandoffReadiness.Ready))
    }
}
