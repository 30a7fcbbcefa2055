package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.IntOffset
import cn.dalneza.kmp.base.animation.AlwaysAnimatedVisibility
import cn.dalneza.kmp.base.animation.alwaysAnimateFloatAsState
import cn.dalneza.kmp.base.animation.animateToAlways
import cn.dalneza.kmp.data.bean.PaymentPolicyBean
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.tripplan.facade.KmpTripStoreState
import cn.dalneza.kmp.tripplan.store.calcCouponDeductionAmount

private const val DefaultFreeCancelDescription = "免费取消"
private const val DefaultPrimaryBenefitText = "免费取消 ‧ 行程可随时调整"
private const val NearTriggerPrimaryBenefitText = "确认向导与车辆前可免费取消，行程可随时调整"

private const val RequirementConfirmDurationMs = 600
const val RequirementMorphDurationMs = RequirementConfirmDurationMs

private const val STEP_ADD_ACTIVE_ICON = "https://cdn.example/select-service-icons/stepper-add-active.png"
private const val STEP_REDUCE_ACTIVE_ICON = "https://cdn.example/select-service-icons/stepper-reduce-active.png"
private const val STEP_REDUCE_DISABLED_ICON = "https://cdn.example/select-service-icons/stepper-reduce-disabled.png"

private const val ServiceMorphContentCutover = 0.22f

private const val VEHICLE_TITLE_CLASSIFICATION = "车辆标题"

val RequirementExpandEasing = CubicBezierEasing(0.22f, 1f, 0.36f, 1f)
private val RequirementConfirmEasing = CubicBezierEasing(0.40f, 0f, 0.20f, 1f)

@Composable
fun SelectCarStep(
    state: KmpTripStoreState,
    actions: SelectCarActions,
    refundPolicy: PaymentPolicyBean? = null,
    modifier: Modifier = Modifier,
    serviceHandoff: Boolean = false,
    serviceBackHandoff: Boolean = false,
    serviceHandoffProgress: (() -> Float)? = null,
    entryProgress: (() -> Float)? = null,
    exitInPlace: Boolean = false,
    drawBackground: Boolean = true,
    drawPanelShell: Boolean = true,
    requirementProgressState: State<Float>? = null,
) {
    // An empty quote response falls back to preview groups, so the tabs and cards always have
    // something to lay out.
    val quoteList = state.quote.responseQuoteList.ifEmpty { previewQuoteGroups() }
    val selectedCarList = state.quote.selectedCarList
    // The local tab index resets to 0 whenever the number of quote groups changes, so it never
    // points past the end of a shorter list. It is only used when actions.selectedTabIndex is
    // null.
    var internalSelectedTabIndex by remember(quoteList.size) { mutableIntStateOf(0) }
    val selectedTabIndex = actions.selectedTabIndex ?: internalSelectedTabIndex
    var entered by remember { mutableStateOf(false) }
    var localRequirementExpanded by remember { mutableStateOf(false) }
    // A non-null value from actions controls the panel. The local flag is only the fallback for
    // when the caller does not own this state.
    val requirementExpanded = actions.requirementExpanded ?: localRequirementExpanded
    var requirementNextLoading by remember { mutableStateOf(false) }
    val resolvedHandoffLoading = actions.handoffLoading ?: requirementNextLoading

    // The draft is seeded once here. Later re-syncs come from the effect that runs on expansion,
    // so edits stay local until the panel is reopened or the saved services change.
    var draftCarServices by remember {
        mutableStateOf(
            syncRequirementDraft(
                state.additional.originalCarService,
                state.additional.selectedCarService,
            ),
        )
    }
    var draftPersonOfLuggage by remember { mutableStateOf(state.additional.personOfLuggage) }

    // The local flag is written even when actions controls expansion. If the caller later stops
    // providing a value, the fallback already matches the last request.
    fun updateRequirementExpanded(expanded: Boolean) {
        localRequirementExpanded = expanded
        actions.onRequirementExpandedChange?.invoke(expanded)
    }

    // 按行程天数计，至少为 1。
    val passengerCount = state.currentTrip?.days?.size?.coerceAtLeast(1) ?: 1
    // A trip with no change info, or no current trip at all, is treated as enterprise.
    val isEnterprise = state.currentTrip?.changeTravelInfo == null

    // SelectCar 页直接展示“车费 + 当前车辆要求加购项”之和。
    val additionalTotalCents = if (selectedCarList.isEmpty()) {
        0L
    } else {
        calculateRequirementTotalPrice(
            state.quote.selectedCarBasePrice,
            state.additional.selectedCarService,
            passengerCount,
        )
    }
    // Coupon deduction only applies on the enterprise path.
    val vipCouponDeductionCents = if (isEnterprise) {
        state.quote.bestCoupon?.calcCouponDeductionAmount(additionalTotalCents) ?: 0L
    } else {
        0L
    }
    // Clamped so a coupon larger than the fare shows 0 rather than a negative price. For example,
    // 5000 cents minus a 6000 cent deduction gives 0.
    val selectCarSubmitTotalCents =
        (additionalTotalCents - vipCouponDeductionCents).coerceAtLeast(0L)
    val discountedHintAmount = vipCouponDeductionCents.takeIf { it > 0L }
    // Empty when there is no deduction, so the footer shows no discount line.
    val discountedHintText = discountedHintAmount?.let { "已优惠¥${it.formatCentsWithoutSymbol()}" }.orEmpty()

    LaunchedEffect(Unit) {
        entered = true
    }

    // 展开车辆要求时，用当前已选服务与行李信息重置草稿。
    LaunchedEffect(requirementExpanded, state.additional.originalCarService, state.additional.selectedCarService) {
        if (requirementExpanded) {
            draftCarServices = syncRequirementDraft(
                state.additional.originalCarService,
                state.additional.selectedCarService,
            )
            draftPersonOfLuggage = state.additional.personOfLuggage
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .then(
                if (drawBackground) {
                    Modifier.background(travelOrderPageGradient())
                } else {
                    Modifier
                },
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        val hasEntryProgress = entryProgress != null
        // Keyed on entryProgress and exitInPlace, so a new progress source starts unfinished
        // again.
        var flowEntryFinished by remember(entryProgress, exitInPlace) { mutableStateOf(!hasEntryProgress) }

        // 有外部入场进度时，等进度走完才算入场结束。
        LaunchedEffect(entryProgress, exitInPlace) {
            if (entryProgress == null) {
                flowEntryFinished = true
            } else {
                flowEntryFinished = false
                // The 0.999 threshold absorbs float rounding near the end. Once set true it stays
                // true until this effect restarts.
                snapshotFlow { entryProgress().coerceIn(0f, 1f) }.collect { progress ->
                    if (progress >= 0.999f) {
                        flowEntryFinished = true
                    }
                }
            }
        }

        var serviceVisible by remember { mutableStateOf(false) }

        val panelAlphaState = alwaysAnimateFloatAsState(
            targetValue = if (entered) 1f else 0f,
            animationSpec = tween(durationMillis = 620, delayMillis = 120, easing = FastOutSlowInEasing),
            label = "select-car-panel-alpha",
            finishedListener = { value -> serviceVisible = value >= 0.999f },
        )
        val panelOffsetState = alwaysAnimateFloatAsState(
            targetValue = if (entered) 0f else 10f,
            animationSpec = tween(durationMillis = 620, delayMillis = 120, easing = FastOutSlowInEasing),
            label = "select-car-panel-offset",
        )
        val footerAlphaState = alwaysAnimateFloatAsState(
            targetValue = if (entered) 1f else 0f,
            animationSpec = tween(durationMillis = 460, delayMillis = 460, easing = FastOutSlowInEasing),
            label = "select-car-footer-alpha",
        )
        val footerOffsetState = alwaysAnimateFloatAsState(
            targetValue = if (entered) 0f else 90f,
            animationSpec = tween(durationMillis = 460, delayMillis = 460, easing = FastOutSlowInEasing),
            label = "select-car-footer-offset",
        )

        // With external entry progress, alpha follows that progress directly, while offset and
        // scale below stay fixed at their rest values.
        val panelAlphaProvider: () -> Float = remember(entryProgress, panelAlphaState) {
            {
                if (entryProgress != null) {
                    entryProgress().coerceIn(0f, 1f)
                } else {
                    panelAlphaState.value
                }
            }
        }
        val panelOffsetProvider: () -> Float = remember(hasEntryProgress, panelOffsetState) {
            {
                if (hasEntryProgress) 0f else panelOffsetState.value
            }
        }
        val footerAlphaProvider: () -> Float = remember(entryProgress, footerAlphaState) {
            {
                if (entryProgress != null) {
                    entryProgress().coerceIn(0f, 1f)
                } else {
                    footerAlphaState.value
                }
            }
        }
        val footerOffsetProvider: () -> Float = remember(entryProgress, exitInPlace, footerOffsetState) {
            {
                val progress = entryProgress?.invoke()?.coerceIn(0f, 1f)
                if (progress != null) {
                    // The footer slides up from 193 hdp to 0 as progress goes from 0 to 1. At 0.5
                    // it sits 96.5 hdp down. exitInPlace pins it at 0.
                    if (exitInPlace) 0f else (1f - progress) * 193f
                } else {
                    footerOffsetState.value
                }
            }
        }
        val panelScaleProvider: () -> Float = remember(hasEntryProgress, panelAlphaState) {
            {
                // Scale grows from 0.992 to 1 alongside alpha. At alpha 0.5 the scale is 0.996.
                if (hasEntryProgress) 1f else panelAlphaState.value * 0.008f + 0.992f
            }
        }
        // Without external entry progress, the footer is usable immediately. With it, clicks wait
        // until progress reaches the end.
        val footerEnabled = !hasEntryProgress || flowEntryFinished

        val requirementProgressAnim = requirementProgressState
            ?: alwaysAnimateFloatAsState(
                targetValue = if (requirementExpanded) 1f else 0f,
                animationSpec = tween(
                    durationMillis = RequirementMorphDurationMs,
                    easing = RequirementExpandEasing,
                ),
                label = "select-car-requirement-progress",
            )
        val requirementMorphProgress = requirementProgressAnim.value

        // Recreated when serviceBackHandoff changes. When returning while expanded it starts at 1,
        // so the confirm animation runs back down instead of jumping.
        val requirementConfirmAnim = remember(serviceBackHandoff) {
            Animatable(if (serviceBackHandoff && requirementExpanded) 1f else 0f)
        }
        LaunchedEffect(serviceHandoff, serviceBackHandoff, requirementExpanded, serviceHandoffProgress) {
            // When external handoff progress is supplied, the internal animatable is left alone
            // and the provider reads the external value instead.
            if (serviceHandoffProgress == null) {
                requirementConfirmAnim.animateToAlways(
                    if (serviceHandoff && requirementExpanded) 1f else 0f,
                    tween(durationMillis = RequirementConfirmDurationMs, easing = RequirementConfirmEasing),
                )
            }
        }
        val requirementConfirmProgressProvider: () -> Float =
            remember(serviceHandoffProgress, requirementExpanded, requirementConfirmAnim) {
                {
                    if (serviceHandoffProgress != null) {
                        // External handoff progress only counts while the requirement panel is
                        // expanded. Otherwise the confirm phase is held at 0.
                        if (requirementExpanded) serviceHandoffProgress().coerceIn(0f, 1f) else 0f
                    } else {
                        requirementConfirmAnim.value
                    }
                }
            }
        val serviceStepMotion = (serviceHandoff || serviceBackHandoff) && serviceHandoffProgress != null

        // Starts on the service shell when going back, so the backward morph begins from the
        // service look.
        var useServiceMorphShell by remember(serviceHandoffProgress, serviceHandoff, serviceBackHandoff) {
            mutableStateOf(serviceBackHandoff)
        }
        // 确认进度越过内容切换点后改用服务页外壳。
        LaunchedEffect(serviceStepMotion, serviceHandoffProgress, requirementExpanded) {
            if (!serviceStepMotion) {
                useServiceMorphShell = false
                return@LaunchedEffect
            }
            // snapshotFlow only emits when the comparison changes, so the shell flips once each
            // time progress crosses the cutover, in either direction.
            snapshotFlow { requirementConfirmProgressProvider() > ServiceMorphContentCutover }
                .collect { useServiceMorphShell = it }
        }
        // Content progress covers only the window from the cutover to 1, after the shell has
        // switched.
        val serviceMorphContentProgress: () -> Float = remember(requirementConfirmProgressProvider) {
            { phaseProgress(requirementConfirmProgressProvider(), ServiceMorphContentCutover, 1f) }
        }

        // Seeded with the current signal, so a value already present on first composition is not
        // taken as a close request. Only later changes count.
        var handledRequirementCloseSignal by remember { mutableIntStateOf(actions.requirementCloseSignal) }
        LaunchedEffect(actions.requirementCloseSignal) {
            val requirementCloseSignal = actions.requirementCloseSignal
            // A close request is ignored while collapsed or while the handoff is loading, and it
            // is not marked handled in that case.
            if (requirementCloseSignal != handledRequirementCloseSignal &&
                requirementCloseSignal > 0 &&
                requirementExpanded &&
                !resolvedHandoffLoading
            ) {
                handledRequirementCloseSignal = requirementCloseSignal
                updateRequirementExpanded(false)
            }
        }

        LaunchedEffect(serviceHandoff) {
            // This only applies when loading is tracked locally. Once the handoff ends after a
            // local next action, the panel collapses and loading clears.
            if (actions.handoffLoading == null && !serviceHandoff && requirementNextLoading) {
                updateRequirementExpanded(false)
                requirementNextLoading = false
            }
        }

        val onFooterClick: () -> Unit = remember(footerEnabled, selectedCarList, actions) {
            {
                // Clicks before entry finishes do nothing. With a car selected, the passenger
                // count opens first and then the panel expands.
                if (footerEnabled) {
                    if (selectedCarList.isNotEmpty()) {
                        actions.onOpenPassengerCount()
                        updateRequirementExpanded(true)
                    } else {
                        actions.onNeedSelectCar()
                    }
                }
            }
        }

        BoxWithConstraints(
            modifier = Modifier.fillMaxSize(),
        ) {
            ServiceScreen(
                state = state,
                actions = actions,
                refundPolicy = refundPolicy,
                quoteList = quoteList,
                selectedTabIndex = selectedTabIndex,
                onTabChanged = { nextIndex ->
                    if (actions.selectedTabIndex == null) {
                        internalSelectedTabIndex = nextIndex
                    }
                },
                selectedCarList = selectedCarList,
                passengerCount = passengerCount,
                isEnterprise = isEnterprise,
                drawPanelShell = drawPanelShell,
                panelAlpha = panelAlphaProvider,
                panelOffset = panelOffsetProvider,
                panelScale = panelScaleProvider,
                hasEntryProgress = hasEntryProgress,
                flowEntryFinished = flowEntryFinished,
                serviceVisible = serviceVisible,
                serviceHandoff = serviceHandoff,
                serviceBackHandoff = serviceBackHandoff,
                serviceStepMotion = serviceStepMotion,
                useServiceMorphShell = useServiceMorphShell,
                handoffLoading = resolvedHandoffLoading,
                requirementExpandedProgress = requirementMorphProgress,
                requirementProgressState = requirementProgressAnim,
                requirementConfirmProgress = requirementConfirmProgressProvider,
                serviceMorphContentProgress = serviceMorphContentProgress,
                footerEnabled = footerEnabled,
                footerOffset = footerOffsetProvider,
                onFooterClick = onFooterClick,
                draftCarServices = draftCarServices,
                onDraftCarServicesChange = { draftCarServices = it },
                draftPersonOfLuggage = draftPersonOfLuggage,
                onDraftPersonOfLuggageChange = { draftPersonOfLuggage = it },
                onRequirementNext = { requirementNextLoading = true },
                modifier = Modifier.fillMaxSize(),
            )
        }

        // The footer fades out while the requirement panel is expanded.
        AlwaysAnimatedVisibility(
            visible = !requirementExpanded,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            TravelOrderFooter(
                priceCents = selectCarSubmitTotalCents,
                passengerCount = passengerCount,
                loading = state.quote.loading,
                modifier = Modifier
                    .offset { IntOffset(0, footerOffsetProvider().hdp.roundToPx()) }
                    .graphicsLayer {
                        alpha = footerAlphaProvider()
                    },
                discountText = discountedHintText,
                enabled = footerEnabled,
                isEnterprise = isEnterprise,
                onOpenPriceDetail = actions.onOpenPriceDetail,
                onSubmit = onFooterClick,
            )
        }
    }
}
