/*
 * Renders the travel-order flow as full-size layers stacked in one Box: the trip home page, then
 * the service-selection step, then the car-selection step, then an input blocker on top. The flow
 * step and direction become boolean flags that decide which layer is mounted, hidden, handing off
 * or leaving. One shared trip-to-flow progress moves to 0 on Trip and WantService and to 1 on
 * every other step, and it drives both the trip page collapse and the car step's entry. Car
 * requirement expansion is kept locally when the caller supplies no expansion state.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.zIndex

import cn.dalneza.kmp.base.animation.alwaysAnimateFloatAsState
import cn.dalneza.kmp.data.bean.PaymentPolicyBean
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.tripplan.facade.KmpTripStoreState

import kotlin.math.abs

/**
 * Duration of the requirement expand and collapse animation here; internal visibility lets other
 * code in the module read it.
 */
internal const val TravelOrderStepDurationMs = 600
/**
 * A strong ease-out curve: the progress moves fast at first and settles slowly.
 */
private val TripCollapseEasing = CubicBezierEasing(0.22f, 1f, 0.36f, 1f)
private const val TripToFlowDurationMs = 600

@Composable
internal fun TravelOrderFlowHost(
    flowStep: TravelOrderFlowStep,
    flowDirection: TravelOrderFlowDirection = TravelOrderFlowDirection.Forward,
    tripState: TripHomeUiState,
    tripActions: TripHomeActions,
    storeState: KmpTripStoreState,
    selectCarActions: SelectCarActions,
    selectServiceActions: SelectServiceActions,
    refundPolicy: PaymentPolicyBean? = null,
    modifier: Modifier = Modifier,
    drawBackground: Boolean = true,
    tripKeyboardBottomPadding: Dp = 0.hdp,
    tripKeyboardTop: Dp = 0.hdp,
    dayDrawerOffsetProgress: () -> Float = { 0f },
    dayDrawerMorphProgress: () -> Float = { 0f },
    dayDrawerViewportProgress: Float = 0f,
    dayDrawerLayoutSettled: Boolean = true,
    tripNormalTopInset: Dp = 0.hdp,
    preloadTripMap: Boolean = false,
    showTripMap: Boolean = true,
    selectServicePanelExpanded: Boolean = false,
    onSelectServicePanelExpandedChange: (Boolean) -> Unit = {},
    serviceHandoffProgress: () -> Float = { 1f },
    // 隐藏预挂载的下一阶段。
    prewarmSelectService: Boolean = false,
    prewarmSelectCar: Boolean = false,
    // 为 false 时用输入层拦截所有指针事件。
    motionInputEnabled: Boolean = true
) {
    val serviceForward = flowStep == TravelOrderFlowStep.SelectServiceHandoff
    val serviceBackward = flowStep == TravelOrderFlowStep.SelectServiceBackHandoff
    // Each prewarm flag counts only on the step before that stage, so a prewarm request on any
    // other step mounts nothing extra.
    val carPrewarmed = prewarmSelectService && flowStep == TravelOrderFlowStep.SelectCar
    val servicePrewarmed = prewarmSelectCar && flowStep == TravelOrderFlowStep.SelectService
    val serviceTransition = serviceForward || carPrewarmed
    val serviceVisual = serviceBackward || servicePrewarmed
    // The service step fades and slides in only on a back handoff while the flow direction is
    // Backward.
    val selectServiceBackVisual = flowDirection == TravelOrderFlowDirection.Backward && serviceBackward
    val showServiceStep = carPrewarmed ||
        serviceForward ||
        serviceBackward ||
        flowStep == TravelOrderFlowStep.SelectService
    // Fallback expansion state, used only while the caller's requirementExpanded is null.
    val localRequirementExpanded = remember { mutableStateOf(false) }
    val effectiveRequirementExpanded = selectCarActions.requirementExpanded ?: localRequirementExpanded.value
    val tripReturning = flowStep == TravelOrderFlowStep.Trip && flowDirection == TravelOrderFlowDirection.Backward
    // Starts completed only when the first composition is already on Trip, so the car step is not
    // held over on first entry. The effect below clears it on every step or direction change
    // except a backward return to Trip, so each later return waits for the animation end callback.
    val tripExitCompleted = remember {
        mutableStateOf(flowStep == TravelOrderFlowStep.Trip)
    }
    LaunchedEffect(flowStep, flowDirection) {
        if (!tripReturning) tripExitCompleted.value = false
    }
    // WantService and Trip keep the trip page expanded at 0; every other step collapses it to 1.
    val targetTripFraction = when (flowStep) {
        TravelOrderFlowStep.WantService,
        TravelOrderFlowStep.Trip -> 0f
        else -> 1f
    }
    var tripMotionActive by remember { mutableStateOf(false) }
    // The trailing lambda runs when the animation finishes, with the final value as it.
    val tripToFlowProgress = alwaysAnimateFloatAsState(
        targetValue = targetTripFraction,
        animationSpec = tween(
            durationMillis = TripToFlowDurationMs,
            easing = TripCollapseEasing
        ),
        label = "trip-to-car-progress"
    ) {
        // 动画结束：解除输入拦截；返回首页时记录退场完成。
        tripMotionActive = false
        // A small tolerance counts a value such as 0.0004 as having reached 0.
        if (tripReturning && it <= 0.001f) {
            tripExitCompleted.value = true
        }
    }
    // Example: composed on Trip, progress 0 and target 0 give a gap of 0, so input stays open;
    // switching to SelectCar makes the target 1 while progress is still near 0, so input is
    // blocked until the finish callback clears the flag.
    LaunchedEffect(targetTripFraction) {
        // 首帧已处于目标态时不锁住页面；进度尚未到达目标时才拦截中途输入。
        tripMotionActive = abs(
            tripToFlowProgress.value - targetTripFraction
        ) > 0.001f
    }
    // Passing a lambda moves the read of the animated value into whichever child calls it.
    val tripToFlowFraction = remember(tripToFlowProgress) {
        { tripToFlowProgress.value }
    }
    // Remembered constant lambdas keep the same identity across recompositions.
    val fullProgress = remember { { 1f } }
    val zeroProgress = remember { { 0f } }
    // 返回首页且退场尚未完成时，车型页继续保留显示。
    val carReturning = tripReturning && !tripExitCompleted.value
    val carInteractive = flowStep == TravelOrderFlowStep.SelectCar || carReturning
    // The car step stays mounted during its own step, both service handoffs, the hidden
    // service-step prewarm and an unfinished return to Trip.
    val carTransition = flowStep == TravelOrderFlowStep.SelectCar ||
        serviceForward ||
        serviceBackward ||
        servicePrewarmed ||
        carReturning
    // Resets the local expansion once the car step leaves, so the next entry starts collapsed.
    LaunchedEffect(carTransition) {
        if (!carTransition) localRequirementExpanded.value = false
    }
    // The animation state exists only while the car step is mounted. Its target is 0 on Trip, so
    // the requirement collapses during a return even if it was expanded.
    val requirementFraction = if (carTransition) {
        alwaysAnimateFloatAsState(
            targetValue = if (effectiveRequirementExpanded && flowStep != TravelOrderFlowStep.Trip) 1f else 0f,
            animationSpec = tween(
                durationMillis = TravelOrderStepDurationMs,
                easing = RequirementExpandEasing
            ),
            label = "select-car-requirement-progress"
        )
    } else {
        null
    }
    // Wraps the caller's actions so the local state is updated and the caller's callback still
    // runs.
    val carActions = if (selectCarActions.requirementExpanded == null) {
        selectCarActions.copy(
            requirementExpanded = localRequirementExpanded.value,
            onRequirementExpandedChange = { expanded ->
                localRequirementExpanded.value = expanded
                selectCarActions.onRequirementExpandedChange(expanded)
            }
        )
    } else {
        selectCarActions
    }
    Box(
        modifier = modifier
            .fillMaxSize()
            .then(
                if (drawBackground) {
                    Modifier.background(travelOrderPageGradient())
                } else {
                    Modifier
                }
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The trip page stays mounted under the car step so both can follow the same trip-to-flow
        // progress.
        if (flowStep == TravelOrderFlowStep.Trip || flowStep == TravelOrderFlowStep.SelectCar) {
            TripHomeContent(
                state = tripState,
                actions = tripActions,
                tripToCarProgress = tripToFlowFraction,
                carRequirementBackingProgress = requirementFraction,
                dayDrawerOffsetProgress = dayDrawerOffsetProgress,
                dayDrawerMorphProgress = dayDrawerMorphProgress,
                dayDrawerViewportProgress = dayDrawerViewportProgress,
                dayDrawerLayoutSettled = dayDrawerLayoutSettled,
                normalTopInset = tripNormalTopInset,
                preloadMap = preloadTripMap,
                showMap = showTripMap,
                drawBackground = drawBackground,
                keyboardBottomPadding = if (flowStep == TravelOrderFlowStep.Trip) {
                    // Keyboard insets apply only on Trip; on SelectCar the trip page gets zero.
                    tripKeyboardBottomPadding
                } else {
                    0.hdp
                },
                keyboardTop = if (flowStep == TravelOrderFlowStep.Trip) {
                    tripKeyboardTop
                } else {
                    0.hdp
                },
                modifier = Modifier.fillMaxSize()
            )
        }
        if (showServiceStep) {
            SelectServiceStep(
                state = storeState,
                actions = selectServiceActions,
                panelExpandedState = selectServicePanelExpanded,
                onPanelExpandedChange = onSelectServicePanelExpandedChange,
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        // Prewarmed: invisible and removed from semantics. Back handoff: with
                        // progress 0.25, alpha is 0.25 and translationY is 192 hdp × 0.75 = 144
                        // hdp in pixels. Otherwise the layer keeps its default values.
                        if (carPrewarmed) {
                            // 预挂载阶段保持不可见。
                            alpha = 0f
                        } else if (selectServiceBackVisual) {
                            val progress = serviceHandoffProgress().coerceIn(0f, 1f)
                            alpha = progress
                            translationY = 192.hdp.toPx() * (1f - progress)
                        }
                    }.then(if (carPrewarmed) Modifier.clearAndSetSemantics {} else Modifier),
                handoff = serviceTransition,
                handoffProgress = if (carPrewarmed) zeroProgress else serviceHandoffProgress,
            )
        }
        // Declared after the service step, so the car step draws above it.
        if (carTransition) {
            SelectCarStep(
                state = storeState,
                actions = carActions,
                refundPolicy = refundPolicy,
                modifier = Modifier
                    .fillMaxSize()
                    .then(
                        if (carReturning) {
                            // While leaving in place, the car step is offset by the trip page's
                            // normal top inset.
                            Modifier.padding(top = tripNormalTopInset)
                        } else {
                            Modifier
                        }
                    ).then(
                        if (servicePrewarmed) {
                        // While kept mounted on SelectService, the car step is invisible and
                        // hidden from accessibility.
                        Modifier
                            .graphicsLayer { alpha = 0f }
                            .clearAndSetSemantics {}
                    } else {
                        Modifier
                    }),
                serviceHandoff = serviceForward,
                serviceBackHandoff = serviceVisual,
                serviceHandoffProgress = if (serviceForward || serviceVisual) {
                    // A prewarmed car step is held at a finished handoff; otherwise it follows the
                    // live handoff progress.
                    if (servicePrewarmed) fullProgress else serviceHandoffProgress
                } else {
                    null
                },
                entryProgress = if (serviceForward || serviceVisual) {
                    // During service handoffs the car step counts as fully entered; otherwise its
                    // entry follows the trip page collapse.
                    fullProgress
                } else {
                    tripToFlowFraction
                },
                exitInPlace = carReturning,
                requirementProgressState = requirementFraction
            )
        }
        // The blocker covers both caller-disabled motion input and a trip-to-flow animation still
        // in progress.
        if (!motionInputEnabled || tripMotionActive) {
            // 过渡期间拦截所有指针事件。
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .zIndex(1_000f)
                    .pointerInput(flowStep) {
                        // The handler is keyed on flowStep, so it restarts on each step change and
                        // then consumes every pointer change until it leaves composition.
                        awaitPointerEventScope {
                            while (true) {
                                awaitPointerEvent().changes.forEach { it.consume() }
                            }
                        }
                    }
            )
        }
    }
}

/**
 * Preview of the SelectCar step built from default states and actions.
 */
@Preview(widthDp = 405, heightDp = 843)
@Composable
internal fun TravelOrderFlowHostPreview() {
    TravelOrderFlowHost(
        flowStep = TravelOrderFlowStep.SelectCar,
        tripState = previewTripHomeState(),
        tripActions = TripHomeActions(),
        storeState = KmpTripStoreState(),
        selectCarActions = SelectCarActions(),
        selectServiceActions = SelectServiceActions()
    )
}
