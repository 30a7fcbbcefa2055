/*
 * Builds the car-selection step of a travel order: a tabbed, grouped car list with per-car prices,
 * a requirement card that morphs open over the list, a footer with the payable total, and the
 * price-detail and policy sheets. SelectCarStep owns the entry, expand and hand-off animation
 * state and the draft copies of the chosen services and passengers. It hands these through
 * ServiceScreen to SelectCarPanel and SelectCarRequirementMorphCard. Edits change only the drafts,
 * and confirming sends them through actions.onConfirmCarRequirement before actions.onNext. Every
 * amount is a Long in cents: the car base price plus platform-priced services, minus the best
 * coupon where coupons apply, floored at zero and formatted by formatCentsWithoutSymbol.
 */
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
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import cn.dalneza.kmp.tripplan.store.getBestCoupon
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
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import cn.dalneza.kmp.tripplan.model.PersonOfLuggage
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import cn.dalneza.kmp.tripplan.model.CarPriceItem
import cn.dalneza.kmp.tripplan.model.CarPriceList
import cn.dalneza.kmp.tripplan.model.CouponVo
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.theme.hsp
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.zIndex
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.layout.ContentScale
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.tripplan.model.baseSaleAmount
import coil3.compose.AsyncImage
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.graphics.Color.Companion.Black
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.unit.sp
import cn.dalneza.kmp.tripplan.model.PriceUnit
import kotlin.ranges.coerceAtLeast
import cn.dalneza.kmp.tripplan.model.PriceModel
import cn.dalneza.kmp.tripplan.model.priceUnitDisplayMap
import com.brimeria.kmp.capp.pages.service.PriceDetailCouponItem
import com.brimeria.kmp.capp.pages.service.PriceDetailLineItem
import com.brimeria.kmp.capp.pages.service.PriceDetailValueTone
import com.brimeria.kmp.capp.pages.service.PriceDetailsData
import com.brimeria.kmp.capp.pages.service.WantServiceDetailsBottomSheet
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.constrainHeight
import cn.dalneza.kmp.tripplan.model.PriceAdditionalType
import cn.dalneza.kmp.tripplan.model.isCounterService
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.ui.text.font.FontFamily
import capp.shared.generated.resources.Barlow_SemiBold
import capp.shared.generated.resources.Res
import org.jetbrains.compose.resources.Font
import kotlin.math.roundToLong
import cn.dalneza.kmp.data.bean.PolicyRuleDetailBean
import cn.dalneza.kmp.tripplan.store.QuoteState
import kotlin.time.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn
import org.jetbrains.compose.ui.tooling.preview.Preview
import kotlinx.datetime.number
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.ui.text.style.TextAlign

private const val DefaultFreeCancelDescription = "免费取消"
private const val DefaultPrimaryBenefitText = "免费取消 ‧ 行程可随时调整"
private const val NearTriggerPrimaryBenefitText = "确认向导与车辆前可免费取消，行程可随时调整"

/**
 * Length of the confirm animation. RequirementMorphDurationMs exposes the same value publicly, so
 * the local expand tween and any caller that drives requirementProgressState from outside can
 * share one 600 ms length.
 */
private const val RequirementConfirmDurationMs = 600
const val RequirementMorphDurationMs = RequirementConfirmDurationMs

private const val STEP_ADD_ACTIVE_ICON = "https://cdn.example/select-service-icons/stepper-add-active.png"
private const val STEP_REDUCE_ACTIVE_ICON = "https://cdn.example/select-service-icons/stepper-reduce-active.png"
private const val STEP_REDUCE_DISABLED_ICON = "https://cdn.example/select-service-icons/stepper-reduce-disabled.png"

/**
 * Confirm progress fraction at which the step switches to the service-page shell.
 * serviceMorphContentProgress maps the rest of the range, 0.22 to 1, back onto 0..1, so a confirm
 * progress of 0.61 gives a content progress of (0.61 - 0.22) / 0.78 = 0.5.
 */
private const val ServiceMorphContentCutover = 0.22f

/**
 * Classification text that marks the title entry among the requirement services;
 * isVehicleTitleService compares a trimmed classification against the same text.
 */
private const val VEHICLE_TITLE_CLASSIFICATION = "车辆标题"

/**
 * Easing of the expand morph, with a steep start and a long settle. It is public so that a caller
 * who supplies requirementProgressState can animate with the same curve and the card looks the
 * same either way.
 */
val RequirementExpandEasing = CubicBezierEasing(0.22f, 1f, 0.36f, 1f)
/**
 * Curve of the local confirm animation, which runs only when no external hand-off progress is
 * supplied.
 */
private val RequirementConfirmEasing = CubicBezierEasing(0.40f, 0f, 0.20f, 1f)

/**
 * Root of the step. The tab index, requirement expansion and hand-off loading each come from
 * actions when it holds a non-null value, and from local state otherwise, so the step can run
 * controlled or on its own. A supplied entryProgress drives panel and footer alpha directly and
 * bypasses the built-in fade-in. A supplied serviceHandoffProgress likewise replaces the built-in
 * confirm animation. The service and passenger drafts live here and reach the store only on
 * confirm.
 */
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
    // An empty quote response is passed through as is, so the panel shows its no-cars message.
    val quoteList = state.quote.responseQuoteList
    val selectedCarList = state.quote.selectedCarList
    // Keyed on the size of the quote list, so a response with a different number of groups resets
    // the local tab to 0. A controlled index from actions is not affected by this reset.
    var internalSelectedTabIndex by remember(quoteList.size) { mutableIntStateOf(0) }
    val selectedTabIndex = actions.selectedTabIndex ?: internalSelectedTabIndex
    // Becomes true in the first effect after composition. All four entry tweens below switch their
    // targets at that moment, so the panel and footer animate in instead of appearing at once.
    var entered by remember { mutableStateOf(false) }
    var localRequirementExpanded by remember { mutableStateOf(false) }
    val requirementExpanded = actions.requirementExpanded ?: localRequirementExpanded
    // Set when the user confirms the requirement card. It serves as the loading flag only while
    // actions.handoffLoading is null.
    var requirementNextLoading by remember { mutableStateOf(false) }
    val resolvedHandoffLoading = actions.handoffLoading ?: requirementNextLoading

    // Requirement draft, seeded by merging the selected counts into the full original list, so
    // unselected services still show with a count of 0. The user's edits stay in this draft until
    // confirm.
    var draftCarServices by remember {
        mutableStateOf(
            syncRequirementDraft(
                state.additional.originalCarService,
                state.additional.selectedCarService,
            ),
        )
    }
    var draftPersonOfLuggage by remember { mutableStateOf(state.additional.personOfLuggage) }

    // Writes the local flag and notifies actions. When actions controls requirementExpanded, the
    // local write has no visible effect, and the callback is what actually opens or closes the
    // card.
    fun updateRequirementExpanded(expanded: Boolean) {
        localRequirementExpanded = expanded
        actions.onRequirementExpandedChange?.invoke(expanded)
    }

    // 按行程天数计，至少为 1。
    val passengerCount = state.currentTrip?.days?.size?.coerceAtLeast(1) ?: 1
    // True when the trip has no changeTravelInfo, and also when there is no trip at all. Only in
    // that case is the coupon deducted and the footer price shown.
    val isEnterprise = state.currentTrip?.changeTravelInfo == null

    // SelectCar 页直接展示“车费 + 当前车辆要求加购项”之和。
    val additionalTotalCents = if (selectedCarList.isEmpty()) {
        0L
    } else {
        // With no car selected the total is 0, even if services are stored. Example: a base of
        // 573000 cents plus a child seat with nums 2 at 15000 per piece charges one seat, because
        // the first is free, and gives 588000.
        calculateRequirementTotalPrice(
            state.quote.selectedCarBasePrice,
            state.additional.selectedCarService,
            passengerCount,
        )
    }
    // The coupon deduction applies only in the enterprise case, and it is 0 when there is no best
    // coupon.
    val vipCouponDeductionCents = if (isEnterprise) {
        state.quote.bestCoupon?.calcCouponDeductionAmount(additionalTotalCents) ?: 0L
    } else {
        0L
    }
    // Floored at zero, so a coupon larger than the total shows 0 instead of a negative price.
    val selectCarSubmitTotalCents =
        (additionalTotalCents - vipCouponDeductionCents).coerceAtLeast(0L)
    // The hint appears only for a positive deduction. For example, 12345 cents renders as ¥123.45
    // inside the hint; with no deduction the text is empty and the footer shows no hint.
    val discountedHintAmount = vipCouponDeductionCents.takeIf { it > 0L }
    val discountedHintText = discountedHintAmount?.let { "已优惠¥${it.formatCentsWithoutSymbol()}" }.orEmpty()

    // Runs once, because its key Unit never changes. Flipping entered starts the panel tweens and
    // the delayed footer tweens.
    LaunchedEffect(Unit) {
        entered = true
    }

    // 展开车辆要求时，用当前已选服务与行李信息重置草稿。
    LaunchedEffect(requirementExpanded, state.additional.originalCarService, state.additional.selectedCarService) {
        // The effect also restarts when the store's services change. An update that arrives while
        // the card is open therefore reseeds the draft, and a collapsed card leaves the draft as
        // it is.
        if (requirementExpanded) {
            draftCarServices = syncRequirementDraft(
                state.additional.originalCarService,
                state.additional.selectedCarService,
            )
            draftPersonOfLuggage = state.additional.personOfLuggage
        }
    }

    // The gradient is optional, so a host that draws its own backdrop can pass drawBackground =
    // false and only the content is drawn.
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
        // Starts as finished when there is no external progress. It is keyed on the progress
        // source and on exitInPlace, so a change to either resets it before the effect below
        // re-evaluates it.
        var flowEntryFinished by remember(entryProgress, exitInPlace) { mutableStateOf(!hasEntryProgress) }

        // 有外部入场进度时，等进度走完才算入场结束。
        LaunchedEffect(entryProgress, exitInPlace) {
            if (entryProgress == null) {
                flowEntryFinished = true
            } else {
                flowEntryFinished = false
                // Progress is clamped, so overshoot is ignored. Once it reaches 0.999 the flag
                // stays true for this collection, even if the progress later falls back.
                snapshotFlow { entryProgress().coerceIn(0f, 1f) }.collect { progress ->
                    if (progress >= 0.999f) {
                        flowEntryFinished = true
                    }
                }
            }
        }

        // Written by the finish listener of the panel alpha tween. It becomes true once the
        // fade-in settles at 1, and false if a tween settles lower.
        var serviceVisible by remember { mutableStateOf(false) }

        // The tweens are staggered: the panel runs 620 ms after a 120 ms delay, and the footer
        // runs 460 ms after a 460 ms delay. The footer therefore starts about 340 ms into the
        // panel's motion, a little past halfway.
        val panelAlphaState = alwaysAnimateFloatAsState(
            targetValue = if (entered) 1f else 0f,
            animationSpec = tween(durationMillis = 620, delayMillis = 120, easing = FastOutSlowInEasing),
            label = "select-car-panel-alpha",
            finishedListener = { value -> serviceVisible = value >= 0.999f },
        )
        // Vertical offset in the units that ServiceScreen converts with hdp: 10 before entry and 0
        // after, so the panel settles upward as it fades in.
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
        // The footer starts 90 units lower and rises into place on the later, shorter tween.
        val footerOffsetState = alwaysAnimateFloatAsState(
            targetValue = if (entered) 0f else 90f,
            animationSpec = tween(durationMillis = 460, delayMillis = 460, easing = FastOutSlowInEasing),
            label = "select-car-footer-offset",
        )

        // The providers are lambdas that are read inside graphicsLayer and offset blocks, so
        // animation frames update drawing and placement without recomposing the callers. An
        // external entryProgress, when present, takes precedence over the internal tween.
        val panelAlphaProvider: () -> Float = remember(entryProgress, panelAlphaState) {
            {
                if (entryProgress != null) {
                    entryProgress().coerceIn(0f, 1f)
                } else {
                    panelAlphaState.value
                }
            }
        }
        // Under external entry progress the panel never slides; only its alpha follows the
        // progress.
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
        // Under external progress the footer rises from 193 to 0 as progress goes from 0 to 1; a
        // progress of 0.5 gives 96.5. exitInPlace pins it at 0 whatever the progress is.
        val footerOffsetProvider: () -> Float = remember(entryProgress, exitInPlace, footerOffsetState) {
            {
                val progress = entryProgress?.invoke()?.coerceIn(0f, 1f)
                if (progress != null) {
                    if (exitInPlace) 0f else (1f - progress) * 193f
                } else {
                    footerOffsetState.value
                }
            }
        }
        // Scale grows from 0.992 to 1 together with the panel alpha; an alpha of 0.5 gives 0.996.
        // Under external progress it stays at 1.
        val panelScaleProvider: () -> Float = remember(hasEntryProgress, panelAlphaState) {
            {
                if (hasEntryProgress) 1f else panelAlphaState.value * 0.008f + 0.992f
            }
        }
        // Footer and compact-card taps are ignored until an external entry has reached its end.
        // Without external progress they work at once.
        val footerEnabled = !hasEntryProgress || flowEntryFinished

        // An external progress state, when given, replaces the local tween that runs toward 1
        // while expanded and toward 0 while collapsed.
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

        // Recreated when serviceBackHandoff changes. Returning from the service step with the card
        // open starts the animation at 1, so the card begins in its confirmed pose and the effect
        // below animates it back to 0.
        val requirementConfirmAnim = remember(serviceBackHandoff) {
            Animatable(if (serviceBackHandoff && requirementExpanded) 1f else 0f)
        }
        // Drives the local confirm animation only when no external hand-off progress is supplied.
        // The target is 1 only during a forward hand-off with the card open.
        LaunchedEffect(serviceHandoff, serviceBackHandoff, requirementExpanded, serviceHandoffProgress) {
            if (serviceHandoffProgress == null) {
                requirementConfirmAnim.animateToAlways(
                    if (serviceHandoff && requirementExpanded) 1f else 0f,
                    tween(durationMillis = RequirementConfirmDurationMs, easing = RequirementConfirmEasing),
                )
            }
        }
        // Reads the external hand-off progress while expanded, and 0 while collapsed. Without
        // external progress it reads the local animation. Every reader goes through this one
        // lambda, so both sources look the same downstream.
        val requirementConfirmProgressProvider: () -> Float =
            remember(serviceHandoffProgress, requirementExpanded, requirementConfirmAnim) {
                {
                    if (serviceHandoffProgress != null) {
                        if (requirementExpanded) serviceHandoffProgress().coerceIn(0f, 1f) else 0f
                    } else {
                        requirementConfirmAnim.value
                    }
                }
            }
        // True only for a hand-off in either direction that comes with external progress. The
        // shell switching below runs only in that case.
        val serviceStepMotion = (serviceHandoff || serviceBackHandoff) && serviceHandoffProgress != null

        // Keyed so that each new hand-off resets the flag. A back hand-off starts already in the
        // service shell.
        var useServiceMorphShell by remember(serviceHandoffProgress, serviceHandoff, serviceBackHandoff) {
            mutableStateOf(serviceBackHandoff)
        }
        // 确认进度越过内容切换点后改用服务页外壳。
        LaunchedEffect(serviceStepMotion, serviceHandoffProgress, requirementExpanded) {
            // Without external motion the shell is always off, and no collector is started.
            if (!serviceStepMotion) {
                useServiceMorphShell = false
                return@LaunchedEffect
            }
            // snapshotFlow emits only when the comparison flips, so the flag is written once for
            // each crossing of 0.22, in either direction.
            snapshotFlow { requirementConfirmProgressProvider() > ServiceMorphContentCutover }
                .collect { useServiceMorphShell = it }
        }
        // Content progress runs from 0 at the cutover to 1 at full confirm, and reads 0 before the
        // cutover.
        val serviceMorphContentProgress: () -> Float = remember(requirementConfirmProgressProvider) {
            { phaseProgress(requirementConfirmProgressProvider(), ServiceMorphContentCutover, 1f) }
        }

        // Seeded with the signal value at first composition, so a signal already raised before
        // this step appeared is not treated as a new close request.
        var handledRequirementCloseSignal by remember { mutableIntStateOf(actions.requirementCloseSignal) }
        LaunchedEffect(actions.requirementCloseSignal) {
            val requirementCloseSignal = actions.requirementCloseSignal
            // A close request collapses the card only when it is a new positive value, the card is
            // open and nothing is loading. A request that arrives during loading is neither acted
            // on nor recorded. Because the effect restarts only when the signal changes, that
            // request is then dropped for good.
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
            // When a hand-off ends after a local confirm, the card collapses and the local loading
            // flag clears. This is skipped when loading is controlled by actions. On first
            // composition requirementNextLoading is false, so nothing happens.
            if (actions.handoffLoading == null && !serviceHandoff && requirementNextLoading) {
                updateRequirementExpanded(false)
                requirementNextLoading = false
            }
        }

        // Shared by the footer button and the compact requirement card. With a selected car it
        // opens the passenger count through actions and expands the card; with none it asks
        // actions to prompt for a car. Taps before the entry has finished do nothing.
        val onFooterClick: () -> Unit = remember(footerEnabled, selectedCarList, actions) {
            {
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

        // ServiceScreen is declared on BoxWithConstraintsScope, so it has to be called inside this
        // box.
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
                        // The local index is written only when actions does not control the tab. A
                        // controlled caller gets the change through onSelectedTabIndexChange
                        // instead.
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

        // The footer hides while the requirement card is open, because the card then shows its own
        // footer with the price and the confirm button.
        AlwaysAnimatedVisibility(
            visible = !requirementExpanded,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Shows the total after the coupon, with the price visible only in the enterprise
            // case. The offset lambda converts the footer offset through hdp at placement, so
            // slide frames only re-place the footer.
            TravelOrderFooter(
                price = selectCarSubmitTotalCents,
                dayCount = passengerCount,
                loading = state.quote.loading,
                modifier = Modifier
                    .offset { IntOffset(0, footerOffsetProvider().hdp.roundToPx()) }
                    .graphicsLayer {
                        alpha = footerAlphaProvider()
                    },
                couponText = discountedHintText,
                enabled = footerEnabled,
                showPrice = isEnterprise,
                onOpenPriceDetail = actions.onOpenPriceDetail,
                onNext = onFooterClick,
            )
        }
    }
}

/**
 * Thin read and write wrappers over Compose state holders; each one reads or writes value or
 * intValue directly.
 */
private fun readSelectedTabIndex(state: MutableIntState): Int = state.intValue

private fun setSelectedTabIndexState(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun readRequirementExpanded(state: MutableState<Boolean>): Boolean = state.value

private fun writeRequirementExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readPanelExpanded(state: MutableState<Boolean>): Boolean = state.value

private fun setRequirementExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readDetailsExpanded(state: MutableState<Boolean>): Boolean = state.value

private fun setDetailsExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readProviderServices(
    state: MutableState<List<ProviderMoreServiceVo>>,
): List<ProviderMoreServiceVo> = state.value

private fun readLuggagePerson(state: MutableState<PersonOfLuggage>): PersonOfLuggage = state.value

/**
 * Writes the given state first and then reports the new value to actions, so the local state is
 * already updated when the callback runs.
 */
private fun updateRequirementExpanded(
    actions: SelectCarActions,
    expandedState: MutableState<Boolean>,
    value: Boolean,
) {
    setRequirementExpanded(expandedState, value)
    actions.onRequirementExpandedChange(value)
}

/**
 * Same order as above for the tab index: the local state is written, then actions is told.
 */
internal fun updateSelectedTabIndex(
    actions: SelectCarActions,
    selectedTabIndexState: MutableIntState,
    value: Int,
) {
    setSelectedTabIndexState(selectedTabIndexState, value)
    actions.onSelectedTabIndexChange(value)
}

private fun readBannerExpanded(state: MutableState<Boolean>): Boolean = state.value

internal fun writeBannerExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readSheetVisible(state: MutableState<Boolean>): Boolean = state.value

private fun writeSheetVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Uses the supplied progress when allowed, otherwise the animation value; both clamped to 0..1.
private fun progressFraction(
    progressV2: (() -> Number)?,
    currentAnimatable: Animatable<Float, AnimationVector1D>,
    allowProgressV2: Boolean,
): Float {
    // For example, a supplier that returns 1.4 with allowProgressV2 true yields 1. With
    // allowProgressV2 false the supplier is never invoked, and the clamped animation value is
    // used.
    return progressV2?.takeIf { allowProgressV2 }?.invoke()?.toFloat()?.coerceIn(0f, 1f)
        ?: currentAnimatable.value.coerceIn(0f, 1f)
}

private fun readToggleChecked(state: MutableState<Boolean>): Boolean = state.value

internal fun writeToggleChecked(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readPageIndex(state: MutableIntState): Int = state.intValue

/**
 * Car selection panel: keeps the tab row and the car list scroll position in sync
 * and renders the panel body, optionally inside a shadowed card shell.
 */
@Composable
fun SelectCarPanel(
    groups: List<CarPriceList>,
    selectedTabIndex: Int,
    loading: Boolean,
    selectedCars: List<CarPriceItem>,
    maxCount: Int,
    userCoupons: List<CouponVo>,
    dayCount: Int,
    primaryBenefitText: String,
    onOpenGuarantee: () -> Unit,
    onOpenPriceDetail: () -> Unit,
    modifier: Modifier = Modifier,
    drawShell: Boolean = true,
    shadowAlpha: Float = 1f,
    shadowAlphaProvider: (() -> Float)? = null,
    contentWidth: Dp? = null,
    onSelectTab: (Int) -> Unit = {},
    onToggleCar: (CarPriceItem) -> Unit = {}
) {
    // Owned here and passed to the body, so the scroll-driven tab sync and the tab-click scrolling
    // both act on the same list.
    val listState = rememberLazyListState()
    // Anchor item index for each nav tab, recomputed only when the groups change.
    val tabAnchorIndexes = remember(groups) { carTabAnchorIndexes(groups) }
    val coroutineScope = rememberCoroutineScope()
    // Raised during a tab-click scroll, so the scroll-driven sync does not overwrite the clicked
    // tab with the tabs the list passes on its way.
    val isTabClickScrolling = remember { mutableStateOf(false) }
    // Counts tab clicks. Each click's scroll remembers its own number, and only the latest click
    // may lower the flag.
    val tabClickCount = remember { mutableIntStateOf(0) }
    // Read by the long-lived collector below, which would otherwise keep seeing the index captured
    // when it started.
    val latestSelectedTabIndex = rememberUpdatedState(selectedTabIndex)
    LaunchedEffect(groups) {
        // On new groups the list jumps without animation to the selected tab's anchor; an index
        // beyond the anchors falls back to the top.
        listState.scrollToItem(tabAnchorIndexes.getOrNull(selectedTabIndex) ?: 0)
    }
    // Keep the selected tab in sync with the list while the user scrolls.
    LaunchedEffect(listState, tabAnchorIndexes) {
        // Pairing the index with isScrollInProgress makes the flow emit again when scrolling
        // starts or stops, not only when the first visible item changes. The tab is the last
        // matched anchor at or before the first visible item; tabs without a matching group are
        // skipped. With anchors [0, 3, 7] and item 5 visible, tab 1 is chosen.
        snapshotFlow { listState.firstVisibleItemIndex to listState.isScrollInProgress }
            .collect { (firstVisibleIndex, _) ->
                val tabIndex = carTabIndexForListItem(firstVisibleIndex, tabAnchorIndexes)
                if (!isTabClickScrolling.value && tabIndex != latestSelectedTabIndex.value) {
                    onSelectTab(tabIndex)
                }
            }
    }
    // Launched in the composition's scope, so leaving composition cancels the scroll and the
    // finally block still runs. The selection is reported before the scroll begins, so the nav
    // underline moves at once.
    val onClickTab = { tabIndex: Int ->
        coroutineScope.launch {
            isTabClickScrolling.value = true
            val click = ++tabClickCount.intValue
            onSelectTab(tabIndex)
            try {
                // A tab index without an anchor falls back to item 0.
                listState.animateScrollToItem(tabAnchorIndexes.getOrElse(tabIndex) { 0 })
            } finally {
                // Also when a drag cancels the animation, unless a later tab click took over.
                if (click == tabClickCount.intValue) isTabClickScrolling.value = false
            }
        }
        Unit
    }
    // Fixed panel height. ServiceScreen places the requirement card just below the panel using
    // this same 982, plus its 24 top padding and a 24 gap.
    val contentModifier = modifier
        .fillMaxWidth()
        .height(982.hdp)
    // The shell draws the card's shadow, background and border. Without it only the rounded clip
    // remains, for hosts that draw their own shell.
    if (drawShell) {
        val cardShape = RoundedCornerShape(40.hdp)
        Surface(
            modifier = contentModifier.travelOrderCssShadow(
                alpha = shadowAlpha,
                alphaProvider = shadowAlphaProvider
            ),
            shape = cardShape,
            color = TravelOrderCardBackground,
            shadowElevation = 0.hdp,
            border = TravelOrderCardBorder
        ) {
            SelectCarPanelBody(
                groups = groups,
                selectedTabIndex = selectedTabIndex,
                loading = loading,
                selectedCars = selectedCars,
                maxCount = maxCount,
                listState = listState,
                contentWidth = contentWidth,
                userCoupons = userCoupons,
                dayCount = dayCount,
                primaryBenefitText = primaryBenefitText,
                onOpenGuarantee = onOpenGuarantee,
                onOpenPriceDetail = onOpenPriceDetail,
                onSelectTab = onClickTab,
                onToggleCar = onToggleCar
            )
        }
    } else {
        Box(
            modifier = contentModifier
                .clip(RoundedCornerShape(40.hdp))
        ) {
            SelectCarPanelBody(
                groups = groups,
                selectedTabIndex = selectedTabIndex,
                loading = loading,
                selectedCars = selectedCars,
                maxCount = maxCount,
                listState = listState,
                contentWidth = contentWidth,
                userCoupons = userCoupons,
                dayCount = dayCount,
                primaryBenefitText = primaryBenefitText,
                onOpenGuarantee = onOpenGuarantee,
                onOpenPriceDetail = onOpenPriceDetail,
                onSelectTab = onClickTab,
                onToggleCar = onToggleCar
            )
        }
    }
}

private fun selectCarPanelSelectTab(
    groups: List<CarPriceList>,
    onSelectTab: (Int) -> Unit,
    scope: CoroutineScope,
    listState: LazyListState,
    tabScrolling: MutableState<Boolean>,
    index: Int
) {
    // The index is treated as a group index and clamped to the group range, or to 0 for an empty
    // list. Example: groups with 2 and 1 cars and index 1 scroll to item 2 + 2 = 4.
    val target = index.coerceIn(0, (groups.lastIndex).coerceAtLeast(0))
    onSelectTab(target)
    scope.launch {
        tabScrolling.value = true
        // Every earlier group takes a title item, its cars and a spacer item
        listState.animateScrollToItem(groups.take(target).sumOf { it.carPriceList.size + 2 })
        tabScrolling.value = false
    }
}

@Composable
private fun selectCarPanelContent(
    groups: List<CarPriceList>,
    selectedTabIndex: Int,
    loading: Boolean,
    selectedCars: List<CarPriceItem>,
    maxCount: Int,
    listState: LazyListState,
    contentWidth: Dp?,
    userCoupons: List<CouponVo>,
    dayCount: Int,
    primaryBenefitText: String,
    onOpenGuarantee: () -> Unit,
    onOpenPriceDetail: () -> Unit,
    onSelectTab: (Int) -> Unit,
    onToggleCar: (CarPriceItem) -> Unit
) {
    SelectCarPanelBody(
        groups,
        selectedTabIndex,
        loading,
        selectedCars,
        maxCount,
        listState,
        contentWidth,
        userCoupons,
        dayCount,
        primaryBenefitText,
        onOpenGuarantee,
        onOpenPriceDetail,
        onSelectTab,
        onToggleCar
    )
}

@Composable
private fun SelectCarPanelBody(
    groups: List<CarPriceList>,
    selectedTabIndex: Int,
    loading: Boolean,
    selectedCars: List<CarPriceItem>,
    maxCount: Int,
    listState: LazyListState,
    contentWidth: Dp?,
    userCoupons: List<CouponVo>,
    dayCount: Int,
    primaryBenefitText: String,
    onOpenGuarantee: () -> Unit,
    onOpenPriceDetail: () -> Unit,
    onSelectTab: (Int) -> Unit,
    onToggleCar: (CarPriceItem) -> Unit
) {
    // An explicit contentWidth fixes the body width; without one the body fills the available
    // width.
    val sectionModifier = if (contentWidth != null) Modifier.width(contentWidth) else Modifier.fillMaxWidth()
    if (loading) {
        Box(modifier = sectionModifier, contentAlignment = Alignment.TopStart) {
            SelectCarSkeleton()
        }
        return
    }
    Column(
        modifier = sectionModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CarNav(
            groups = groups,
            selectedIndex = selectedTabIndex,
            maxCount = maxCount,
            onSelect = onSelectTab
        )
        val allCarEmpty = groups.all { it.carPriceList.isEmpty() }
        if (allCarEmpty) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(text = "暂无可选车型", color = Color(0xFF999999), fontSize = 28.hsp)
            }
            return
        }
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(
                    start = 20.hdp,
                    top = 32.hdp,
                    end = 20.hdp,
                    bottom = 0.hdp
                ),
                verticalArrangement = Arrangement.spacedBy(0.hdp)
            ) {
                // Keys carry the group index, so titles and spacers stay distinct across groups.
                groups.forEachIndexed { index, group ->
                    item(key = "car-group-title-$index") {
                        Text(
                            text = renderGroupTitle(group, index),
                            modifier = Modifier.fillMaxWidth().padding(start = 20.hdp),
                            color = Color(0xFF444444),
                            fontSize = 24.hsp,
                            fontWeight = FontWeight.W500,
                            lineHeight = 40.hsp
                        )
                    }
                    val list = group.carPriceList
                    // Keys use carUniqueKey, falling back to the group and position when it is
                    // blank. LazyColumn requires keys to be unique across the whole list, so two
                    // cars with the same non-blank key would clash.
                    itemsIndexed(
                        items = list,
                        key = { i, car -> car.carUniqueKey().ifBlank { "$index-$i" } }
                    ) { _, car ->
                        val isSelectedCar = selectedCars.any { it.carUniqueKey() == car.carUniqueKey() }
                        // Selection is matched by key rather than by identity, so a store copy of
                        // a car still marks the list's copy as selected.
                        carPriceItemContent(
                            car = car,
                            isSelectedCar = isSelectedCar,
                            userCoupons = userCoupons,
                            group = group,
                            dayCount = dayCount,
                            primaryBenefitText = primaryBenefitText,
                            onOpenGuarantee = onOpenGuarantee,
                            onOpenPriceDetail = onOpenPriceDetail,
                            onToggleCar = onToggleCar
                        )
                    }
                    // No spacer follows the last group, because the bottom spacer comes after it
                    // instead. This is why the last group adds only one item after its cars.
                    if (index != groups.lastIndex) {
                        item(key = "car-group-space-$index") {
                            Spacer(modifier = Modifier.height(44.hdp))
                        }
                    }
                }
                item(key = "car-list-bottom-space") {
                    Spacer(modifier = Modifier.height(40.hdp))
                }
            }
            // Overlay that fades the list into white at its bottom edge. It draws over the list
            // but has no click handling, so scrolling under it still works.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(56.hdp)
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                Color.White
                            )
                        )
                    )
            )
        }
    }
}

// Car-type navigation bar: a summary line followed by a horizontally scrolling row of
// selectable tabs; the selected tab is underlined.
@Composable
fun CarNav(
    groups: List<CarPriceList>,
    selectedIndex: Int,
    maxCount: Int,
    modifier: Modifier = Modifier,
    onSelect: (Int) -> Unit = {},
) {
    // The summary counts cars across all groups, whichever tab is selected.
    val total = groups.sumOf { it.carPriceList.size }
    // The tabs come from a fixed list rather than from the groups, so a tab can exist with no
    // matching group; its anchor then falls back to the top of the list.
    val tabs = remember { carNavTabs() }
    // Clamped against the tab count, so an out-of-range index such as 7 underlines the last tab.
    val selected = selectedIndex.coerceIn(0, (tabs.lastIndex).coerceAtLeast(0))

    // zIndex 1 lifts the nav and its shadow above the list that follows in the same column, so the
    // shadow is not covered.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .zIndex(1f)
            .travelOrderCssShadow(
                0.hdp,
                54.hdp,
                Color(0x14000000),
            )
            .background(Color.White),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 40.hdp, top = 48.hdp, end = 40.hdp),
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = "${total}种车型可选",
                color = Color(0xFF1A1A1A),
                fontSize = 24.hsp,
                fontWeight = FontWeight.W600,
                lineHeight = 40.hsp,
                maxLines = 1,
            )
            Text(
                text = "（最多可同时选${maxCount}个车型）",
                color = Color(0xFF757575),
                fontSize = 24.hsp,
                fontWeight = FontWeight.W400,
                lineHeight = 40.hsp,
                maxLines = 1,
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 40.hdp, vertical = 24.hdp),
            horizontalArrangement = Arrangement.spacedBy(48.hdp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            tabs.forEachIndexed { index, tab ->
                val isSelected = selected == index
                Box(
                    modifier = Modifier
                        .noRippleClickable { onSelect(index) }
                        .drawBehind {
                            if (isSelected) {
                                // The underline's centre sits half a stroke above the bottom edge,
                                // so the full stroke stays inside the tab's bounds.
                                val strokeWidth = 4.hdp.toPx()
                                val y = size.height - strokeWidth / 2f
                                drawLine(
                                    color = Color(0xFF1A1A1A),
                                    start = Offset(0f, y),
                                    end = Offset(size.width, y),
                                    strokeWidth = strokeWidth,
                                )
                            }
                        },
                    contentAlignment = Alignment.TopStart,
                ) {
                    Text(
                        text = tab.label,
                        modifier = Modifier
                            .padding(
                                vertical = 16.hdp,
                            ),
                        color = if (isSelected) Color(0xFF1A1A1A) else Color(0xFF757575),
                        fontSize = 28.hsp,
                        fontWeight = FontWeight.W500,
                        lineHeight = 40.hsp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

/**
 * Draws one selectable car row with its picture, names, tags and price; the selected row
 * expands to show its guarantee details.
 */
@Composable
fun SelectCarRow(
    car: CarPriceItem,
    group: CarPriceList,
    selected: Boolean,
    bestCoupon: CouponVo?,
    dayCount: Int,
    primaryBenefitText: String,
    onOpenGuarantee: () -> Unit,
    onOpenPriceDetail: () -> Unit,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The coupon is applied only to the selected row; unselected rows show the full price.
    // Example: 573000 cents over 3 days gives an average of 191000 cents, shown as 1,910, with a
    // total shown as 5,730.
    val beforeAmount = car.baseSaleAmount()
    val afterAmount = (beforeAmount - if (selected && bestCoupon != null) {
        bestCoupon.calcCouponDeductionAmount(beforeAmount)
    } else {
        0L
    }).coerceAtLeast(0L)
    val averagePrice = formatCarItemAverageWholeYuan(totalCents = afterAmount, dayCount = dayCount)
    val priceText = afterAmount.formatCentsWithoutSymbol()
    // The passenger count prefers capOfPerson and falls back to seatNum when capOfPerson is 0 or
    // less. Parts that start with 0 are dropped, so zero luggage hides the luggage part. If both
    // counts are zero the text is empty and is not shown.
    val seatText = listOf(
        "${car.capOfPerson.takeIf { it > 0 } ?: car.seatNum}人",
        "${car.capOfLuggage}行李",
    )
        .filter { !it.startsWith("0") }
        .joinToString("‧")
    // Blank tags are removed, and only the first two chips are drawn below.
    val tagChips = listOf(group.classificationTag, car.carTags).filter { it.isNotBlank() }
    // Only the first picture is used. With no picture the image slot stays empty and keeps its
    // size, so the text does not shift.
    val imageUrl = car.carPictures.firstOrNull().orEmpty()
    val shape = RoundedCornerShape(24.hdp)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(if (selected) Color(0xFFF5F7F8) else Color.White)
            .noRippleClickable(onClick)
            .padding(20.hdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 84.hdp),
            contentAlignment = Alignment.TopStart,
        ) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(84.hdp),
                contentAlignment = Alignment.Center,
            ) {
                if (imageUrl.isNotBlank()) {
                    AsyncImage(
                        model = imageUrl,
                        contentDescription = null,
                        modifier = Modifier.size(84.hdp),
                        contentScale = ContentScale.Fit,
                    )
                }
            }
            Column(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .offset(x = 114.hdp)
                    .width(328.hdp),
                verticalArrangement = Arrangement.spacedBy(8.hdp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.hdp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = car.carModelName.orEmpty().ifBlank { "舒适车型" },
                        color = Color.Black,
                        fontSize = 28.hsp,
                        fontWeight = FontWeight.W500,
                        lineHeight = 40.hsp,
                        overflow = TextOverflow.Clip,
                        maxLines = 1,
                    )
                    if (seatText.isNotBlank()) {
                        Text(
                            text = seatText,
                            modifier = Modifier.weight(1f),
                            color = Color(0xFF757575),
                            fontSize = 20.hsp,
                            fontWeight = FontWeight.W300,
                            lineHeight = 26.hsp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.hdp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    tagChips.take(2).forEach { chip ->
                        Text(
                            text = chip,
                            modifier = Modifier
                                .height(30.hdp)
                                .border(BorderStroke(1.0.hdp, Color(0xFFABABAB)), RoundedCornerShape(4.hdp))
                                .padding(horizontal = 6.hdp),
                            color = Color(0xFF999999),
                            fontSize = 20.hsp,
                            fontWeight = FontWeight.W300,
                            lineHeight = 30.hsp,
                            maxLines = 1,
                        )
                    }
                }
            }
            Row(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 20.hdp),
                horizontalArrangement = Arrangement.spacedBy(18.hdp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    horizontalAlignment = Alignment.End,
                    verticalArrangement = Arrangement.spacedBy(6.hdp),
                ) {
                    Row(
                        modifier = Modifier.height(36.hdp),
                        verticalAlignment = Alignment.Bottom,
                    ) {
                        Text(
                            text = "日均",
                            color = Color(0xFF1A1A1A),
                            fontSize = 20.hsp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 26.hsp,
                            maxLines = 1,
                        )
                        Spacer(modifier = Modifier.width(2.hdp))
                        Row(
                            modifier = Modifier.height(36.hdp),
                            verticalAlignment = Alignment.Bottom,
                        ) {
                            Text(
                                text = "¥",
                                color = Color(0xFF1A1A1A),
                                fontSize = 22.hsp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = travelPriceFontFamily(FontWeight.SemiBold),
                                lineHeight = 28.hsp,
                                maxLines = 1,
                            )
                            Box(
                                modifier = Modifier.height(36.hdp),
                                contentAlignment = Alignment.CenterStart,
                            ) {
                                Text(
                                    text = averagePrice,
                                    modifier = Modifier.requiredHeight(50.hdp),
                                    color = Color(0xFF1A1A1A),
                                    fontSize = 36.hsp,
                                    fontWeight = FontWeight.SemiBold,
                                    fontFamily = travelPriceFontFamily(FontWeight.SemiBold),
                                    lineHeight = 50.hsp,
                                    maxLines = 1,
                                )
                            }
                        }
                        // The suffix appears only on unselected rows, whose price carries no
                        // coupon.
                        if (!selected) {
                            Spacer(modifier = Modifier.width(2.hdp))
                            Text(
                                text = "起",
                                color = Color(0xFF1A1A1A),
                                fontSize = 20.hsp,
                                fontWeight = FontWeight.Normal,
                                lineHeight = 26.hsp,
                                maxLines = 1,
                            )
                        }
                    }
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(2.hdp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The day count is floored at 1 here, matching the divisor used for the
                        // daily average.
                        Text(
                            text = "${dayCount.coerceAtLeast(1)}日总价",
                            color = Color(0xFF1A1A1A),
                            fontSize = 20.hsp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 26.hsp,
                            maxLines = 1,
                        )
                        Text(
                            text = "¥$priceText",
                            color = Color(0xFF1A1A1A),
                            fontSize = 22.hsp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 28.hsp,
                            maxLines = 1,
                        )
                    }
                }
                TravelOrderSelectionCheckbox(
                    selected,
                    modifier = Modifier.size(40.hdp),
                )
            }
        }
        // Guarantee details unfold from the top only for the selected row; the exit is shorter
        // than the entry, so deselection collapses quickly.
        AlwaysAnimatedVisibility(
            visible = selected,
            enter = expandVertically(
                animationSpec = tween(durationMillis = 260),
                expandFrom = Alignment.Top,
            ) + fadeIn(animationSpec = tween(durationMillis = 220)),
            exit = shrinkVertically(
                animationSpec = tween(durationMillis = 220),
                shrinkTowards = Alignment.Top,
            ) + fadeOut(animationSpec = tween(durationMillis = 160)),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
            ) {
                Spacer(modifier = Modifier.height(18.hdp))
                ThinDivider(color = Color(0xFFEAEFF7))
                // Provides true to LocalTravelOrderExpandedGuaranteeOnly for the guarantee card
                // and everything composed inside it.
                CompositionLocalProvider(
                    LocalTravelOrderExpandedGuaranteeOnly provides true,
                ) {
                    TravelOrderGuaranteeCard(
                        modifier = Modifier.padding(top = 16.hdp),
                        selectedText = primaryBenefitText,
                        onOpenGuaranteeDetail = onOpenGuarantee,
                        onOpenPriceDetail = onOpenPriceDetail,
                    )
                }
            }
        }
    }
}

/**
 * Estimate line: a label, the amount without a currency symbol, and a unit suffix, bottom-aligned
 * in a row 50 high. The two labels are raised by 1 to line up with the larger figure.
 */
@Composable
private fun SelectCarPriceText(
    price: Long,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.height(50.hdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        Text(
            text = "预估",
            modifier = Modifier.offset(y = (-1).hdp),
            color = Black,
            fontSize = 20.hsp,
            fontWeight = FontWeight.Normal,
            lineHeight = 40.hsp,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.width(6.hdp))
        val priceText = price.formatCentsWithoutSymbol()
        Text(
            text = priceText,
            color = Black,
            fontSize = 40.hsp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = travelPriceFontFamily(),
            lineHeight = 40.hsp,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.width(14.hdp))
        Text(
            text = "元",
            modifier = Modifier.offset(y = (-1).hdp),
            color = Black,
            fontSize = 20.hsp,
            fontWeight = FontWeight.Normal,
            lineHeight = 40.hsp,
            maxLines = 1,
        )
    }
}

/**
 * Static compact form of the requirement card. It shows the number of services when that is
 * positive and a prompt to choose otherwise; the morph card repeats this header at progress 0.
 */
@Composable
fun SelectCarRequirementCard(
    serviceCount: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .travelOrderCssShadow()
            .clip(TravelOrderCardShape)
            .background(TravelOrderCardBackground)
            .border(TravelOrderCardBorder, TravelOrderCardShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.hdp, vertical = 48.hdp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "车辆要求",
                modifier = Modifier.weight(1f),
                color = Color(0xFF757575),
                fontSize = 28.hsp,
                fontWeight = FontWeight.Medium,
                lineHeight = 36.hsp,
            )
            Text(
                text = if (serviceCount > 0) "${serviceCount}项" else "选择",
                color = Color(0xFF1A1A1A),
                fontSize = 28.hsp,
                fontWeight = FontWeight.Medium,
                lineHeight = 36.hsp,
            )
        }
    }
}

/**
 * Stacks the location panel and the tips checkbox row, then a save row when showSave is true. The
 * height is fixed when fixedHeight is given and wraps the content otherwise. disableTips stops the
 * checkbox from toggling.
 */
@Composable
fun SelectCarSelectorBar(
    book: SelectCarBookData?,
    modifier: Modifier = Modifier,
    showSave: Boolean = false,
    showTips: Boolean,
    disableTips: Boolean = false,
    onTipsCheckedChange: (Boolean) -> Unit = {},
    onDepartureClick: () -> Unit = {},
    onArrivalClick: () -> Unit = {},
    onSwapClick: () -> Unit = {},
    enableNullCarPreview: Boolean = true,
    showNullCarActions: Boolean = false,
    emptyText: String = "请输入",
    fixedHeight: Dp? = null,
    hasCards: Boolean,
    onSaveOrder: () -> Unit = {},
    onTipsDetailClick: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .run {
                if (fixedHeight != null) {
                    height(fixedHeight)
                } else {
                    wrapContentHeight()
                }
            }
            .background(Color.White),
    ) {
        SelectCarLocationPanel(
            book = book,
            showSave = showSave,
            enableNullCarPreview = enableNullCarPreview,
            showNullCarActions = showNullCarActions,
            emptyText = emptyText,
            onDepartureClick = onDepartureClick,
            onArrivalClick = onArrivalClick,
            onSwapClick = onSwapClick,
        )
        TipsCheckRow(
            checked = showTips,
            onCheckedChange = onTipsCheckedChange,
            enabled = !disableTips,
            onDetailClick = onTipsDetailClick,
        )
        if (showSave) {
            BottomSaveRow(onSaveOrder = onSaveOrder)
        }
    }
}

@Composable
private fun BottomActionArea(
    content: @Composable () -> Unit
) {
    // Insets are read once per composition and compared below, side by side.
    val layoutDirection = LocalLayoutDirection.current
    val safeInsets = PlatformInsets.systemBars()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 32.hdp, end = 32.hdp),
        verticalArrangement = Arrangement.spacedBy(24.hdp),
    ) {
        content()
        // The bottom spacer takes the largest of the bottom, top, left and right system-bar
        // insets, compared in pixels and converted back to dp. With a bottom of 34 and a top of
        // 47, the spacer is 47.
        Spacer(
            modifier = Modifier.height(
                with(LocalDensity.current) {
                    maxOf(
                        safeInsets.calculateBottomPadding().toPx(),
                        safeInsets.getTop(LocalDensity.current).toPx(),
                        safeInsets.getLeft(LocalDensity.current, layoutDirection).toPx(),
                        safeInsets.getRight(LocalDensity.current, layoutDirection).toPx(),
                    ).toDp()
                },
            ),
        )
    }
}

// Requirement card that morphs from a compact summary row into the full requirement editor
// (tags, counter rows, people section and footer) as progress goes from 0 to 1.
@Composable
private fun SelectCarRequirementMorphCard(
    serviceCount: Int,
    services: List<ProviderMoreServiceVo>,
    selectedCars: List<CarPriceItem>,
    personOfLuggage: PersonOfLuggage,
    basePrice: Long,
    bestCoupon: CouponVo?,
    couponEnabled: Boolean,
    travelDays: Int,
    loading: Boolean,
    showPrice: Boolean,
    progress: Float,
    confirmProgress: () -> Float,
    onOpenPriceDetail: () -> Unit,
    shadowAlpha: Float = 1f,
    modifier: Modifier = Modifier,
    onClickCompact: () -> Unit = {},
    onOperatingVehicleUnsupported: () -> Unit = {},
    onServicesChange: (List<ProviderMoreServiceVo>) -> Unit = {},
    onPersonChange: (PersonOfLuggage) -> Unit = {},
    onConfirm: () -> Unit = {},
) {
    // Progress is split into overlapping phases: the header fades over 0.1 to 0.42, the content
    // over 0.42 to 0.88 and the footer over 0.65 to 1. At p = 0.65 the header is gone, the content
    // is at 0.5 and the footer is just starting.
    val p = progress.coerceIn(0f, 1f)
    val headerProgress = phaseProgress(p, 0.1F, 0.42F)
    val contentProgress = phaseProgress(p, 0.42F, 0.88F)
    val footerProgress = phaseProgress(p, 0.65F, 1F)
    val shape = RoundedCornerShape(TravelOrderCardRadius)
    // The title entry is left out of display and pricing, but it still supplies the description,
    // because carRequirementDescription reads the full list.
    val viewServices = services
        .filterNot { isVehicleTitleService(it) }
    // Counter services are drawn as steppers, and the remaining services become tags.
    val normalServices = viewServices.filterNot(::isRequirementCounterService)
    val counterServices = viewServices.filter(::isRequirementCounterService).let(::orderedCounterServices)
    // The total is built from the displayed services; selectedRequirementServices inside it keeps
    // only the ones with a positive count.
    val totalPrice = calculateRequirementTotalPrice(basePrice, viewServices, travelDays)
    // The coupon applies only when couponEnabled is set and a best coupon exists; the result is
    // floored at zero.
    val discountAmount = if (couponEnabled && bestCoupon != null) bestCoupon.calcCouponDeductionAmount(totalPrice) else 0L
    val finalPrice = (totalPrice - discountAmount).coerceAtLeast(0L)

    // The card is tappable only while fully collapsed, with p below 0.001, so taps on the open
    // card never trigger onClickCompact.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .travelOrderCssShadow(alpha = shadowAlpha)
            .clip(shape)
            .background(TravelOrderCardBackground)
            .border(TravelOrderCardBorder, shape)
            .clickable(enabled = p < 0.001F, onClick = onClickCompact),
        contentAlignment = Alignment.TopStart,
    ) {
        // The compact header fades out and rises by 16 as the header phase completes.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.hdp, vertical = 48.hdp)
                .graphicsLayer {
                    alpha = 1f - headerProgress
                    translationY = -16.hdp.toPx() * headerProgress
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "车辆要求",
                modifier = Modifier.weight(1f),
                color = Color(0xFF757575),
                fontSize = 28.hsp,
                fontWeight = FontWeight.Medium,
                lineHeight = 36.hsp,
            )
            Text(
                text = if (serviceCount > 0) "${serviceCount}项" else "选择",
                color = Color(0xFF1A1A1A),
                fontSize = 28.hsp,
                fontWeight = FontWeight.Medium,
                lineHeight = 36.hsp,
            )
        }

        // Expanded content is not composed while collapsed, so its scroll position resets each
        // time the card opens.
        if (p > 0.001F) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        // During confirm the content fades and rises by 36 over the first 22% of
                        // confirm progress, while its own entry phase slides it up from 52 below.
                        // At a confirm progress of 0.11 with full content, alpha is 0.5.
                        val confirm = phaseProgress(confirmProgress().coerceIn(0F, 1F), 0F, 0.22F)
                        alpha = (1f - confirm) * contentProgress
                        translationY = 52.hdp.toPx() * (1f - contentProgress) - 36.hdp.toPx() * confirm
                    },
            ) {
                // The scrollable middle takes the remaining height, so the footer stays pinned at
                // the bottom of the card.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState()),
                ) {
                    RequirementHeader(carRequirementDescription(services))
                    if (normalServices.isNotEmpty()) {
                        RequirementTagSection(normalServices) { vo ->
                            tagSectionChange(
                                onServicesChange,
                                services,
                                selectedCars,
                                onOperatingVehicleUnsupported,
                                travelDays,
                                vo,
                            )
                        }
                    }
                    // The lambdas are positional: the first is minus (counterRowAction) and the
                    // second is plus (counterRowSecondaryAction).
                    counterServices.forEach { vo ->
                        RequirementCounterRow(
                            vo,
                            { counterRowAction(onServicesChange, services, vo) },
                            {
                                counterRowSecondaryAction(
                                    onServicesChange,
                                    services,
                                    vo,
                                    selectedCars,
                                    onOperatingVehicleUnsupported,
                                    travelDays,
                                )
                            },
                        )
                    }
                    RequirementPeopleSection(
                        personOfLuggage,
                        onPersonChange,
                    )
                    Spacer(modifier = Modifier.height(32.hdp))
                }
                RequirementFooter(
                    finalPrice,
                    travelDays,
                    showPrice,
                    loading,
                    Modifier.graphicsLayer {
                        // On confirm the footer fades faster than the content, over the first 12%,
                        // and moves 80 downward instead of rising.
                        val confirm = phaseProgress(confirmProgress().coerceIn(0F, 1F), 0F, 0.12F)
                        alpha = (1f - confirm) * footerProgress
                        translationY = 24.hdp.toPx() * (1F - footerProgress) + 80.hdp.toPx() * confirm
                    },
                    onOpenPriceDetail,
                    onConfirm,
                )
            }
        }
    }
}

// Expanded requirement card: lists the requirement services of the car selection
// (plain services are toggled, counter services are counted) and the total price.
@Composable
private fun SelectCarRequirementExpandedCard(
    services: List<ProviderMoreServiceVo>,
    selectedCars: List<CarPriceItem>,
    personOfLuggage: PersonOfLuggage,
    basePrice: Long,
    travelDays: Int,
    loading: Boolean,
    showPrice: Boolean = true,
    confirmProgress: Float = 0f,
    onOpenPriceDetail: () -> Unit = {},
    modifier: Modifier = Modifier,
    onOperatingVehicleUnsupported: () -> Unit = {},
    onServicesChange: (List<ProviderMoreServiceVo>) -> Unit = {},
    onPersonChange: (PersonOfLuggage) -> Unit = {},
    onConfirm: () -> Unit = {},
) {
    // The same split as the morph card, but its total has no coupon applied.
    val displayedServices = services.filterNot { isVehicleTitleService(it) }
    val baseServices = displayedServices
        .filterNot { isRequirementCounterService(it) }
    val counterServices = orderedCounterServices(
        displayedServices.filter { isRequirementCounterService(it) }
    )
    val totalPrice = calculateRequirementTotalPrice(
        basePrice = basePrice,
        services = displayedServices,
        travelDays = travelDays
    )

    Surface(
        modifier = modifier.fillMaxWidth().travelOrderCssShadow(),
        shape = TravelOrderCardShape,
        color = TravelOrderCardBackground,
        border = TravelOrderCardBorder,
        shadowElevation = 0.hdp,
    ) {
        Column(modifier = Modifier.padding(horizontal = 12.hdp, vertical = 14.hdp)) {
            Text(
                text = "请选择乘车人数及行李数",
                style = MaterialTheme.typography.displayMedium.copy(
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    color = Color(0xFF262728),
                    fontWeight = FontWeight.Medium
                ),
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.hdp)
                    .clip(RoundedCornerShape(8.hdp))
                    .background(Color.White)
                    .padding(horizontal = 12.hdp, vertical = 16.hdp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Adults are shown and changed from a minimum of 1. Minus is blocked at 1 by the
                // stepper's minimum check, and plus stops at 99 in SelectCarPeopleStepper.
                SelectCarPeopleStepper(
                    value = personOfLuggage.adult.coerceAtLeast(1),
                    min = 1,
                    max = 99,
                    onIncrease = {
                        val nextCount = personOfLuggage.adult.coerceAtLeast(1) + 1
                        onPersonChange(personOfLuggage.copy(adult = nextCount))
                    },
                    onDecrease = {
                        val nextCount = personOfLuggage.adult.coerceAtLeast(1) - 1
                        onPersonChange(personOfLuggage.copy(adult = nextCount))
                    }
                )
            }

            if (displayedServices.isNotEmpty()) {
                Column(
                    modifier = Modifier.padding(top = 12.hdp),
                    verticalArrangement = Arrangement.spacedBy(8.hdp)
                ) {
                    // Turning a plain service on sets its count to the travel days when it is
                    // priced per day, and to 1 otherwise; turning it off sets the count to 0.
                    // Turning it on for selected cars that do not support it is refused, and the
                    // service is cleared.
                    baseServices.forEach { service ->
                        SelectCarMorphServiceRow(
                            service = service,
                            onCountUp = null,
                            onCountDown = null,
                            onToggleChecked = {
                                onServicesChange(
                                    updateRequirementService(services, service) { current ->
                                        val checked = requirementChecked(current)
                                        if (!checked && !current.canActivateForSelectedCars(selectedCars)) {
                                            onOperatingVehicleUnsupported()
                                            current.copy(nums = 0, checked = false)
                                        } else {
                                            current.copy(
                                                nums = if (!checked) {
                                                    if (current.priceUnit == PriceUnit.DAY) travelDays else 1
                                                } else {
                                                    0
                                                },
                                                checked = !checked
                                            )
                                        }
                                    }
                                )
                            }
                        )
                    }

                    // Same rules as counterRowSecondaryAction for plus and counterRowAction for
                    // minus: plus is capped at 100, a day-priced operating vehicle covers every
                    // travel day, and minus never goes below 0.
                    counterServices.forEach { service ->
                        SelectCarMorphServiceRow(
                            service = service,
                            onCountUp = {
                                onServicesChange(
                                    updateRequirementService(services, service) { current ->
                                        if (!current.canActivateForSelectedCars(selectedCars)) {
                                            onOperatingVehicleUnsupported()
                                            current.copy(nums = 0, checked = false)
                                        } else if (current.isOperatingVehicleService() && current.priceUnit == PriceUnit.DAY) {
                                            // Day-priced operating vehicles always cover the whole trip.
                                            current.copy(nums = travelDays, checked = true)
                                        } else {
                                            val nextCount = ((current.nums ?: 0) + 1).coerceAtMost(100)
                                            current.copy(
                                                nums = nextCount,
                                                checked = nextCount > 0
                                            )
                                        }
                                    }
                                )
                            },
                            onCountDown = {
                                onServicesChange(
                                    updateRequirementService(services, service) { current ->
                                        if (current.isOperatingVehicleService() && current.priceUnit == PriceUnit.DAY) {
                                            current.copy(nums = 0, checked = false)
                                        } else {
                                            val nextCount = ((current.nums ?: 0) - 1).coerceAtLeast(0)
                                            current.copy(
                                                nums = nextCount,
                                                checked = nextCount > 0
                                            )
                                        }
                                    }
                                )
                            },
                            onToggleChecked = null
                        )
                    }
                }
            }

            // Shows the total before the coupon; tapping it opens the price detail.
            if (showPrice) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.hdp)
                        .clickable(onClick = onOpenPriceDetail),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.End
                ) {
                    Text(
                        text = totalPrice.formatCents(),
                        style = MaterialTheme.typography.labelLarge.copy(
                            fontWeight = FontWeight.Medium
                        )
                    )
                }
            }

            // While loading, the button is dimmed and has no click handler, so confirm cannot fire
            // again until loading ends.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.hdp)
                    .clip(RoundedCornerShape(8.hdp))
                    .background(
                        if (!loading) {
                            travelOrderAccentColor
                        } else {
                            travelOrderAccentColor.copy(alpha = 0.3f)
                        }
                    )
                    .let { buttonModifier ->
                        if (!loading) {
                            buttonModifier.clickable(onClick = onConfirm)
                        } else {
                            buttonModifier
                        }
                    }
                    .padding(vertical = 14.hdp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "确认选择",
                    style = MaterialTheme.typography.labelLarge.copy(
                        color = Color.White,
                        fontWeight = FontWeight.Medium
                    )
                )
            }

        }
    }
}

// Lays out the required-service tags as a horizontally scrollable row of
// toggle chips, followed by a divider line.
@Composable
private fun RequirementTagSection(
    tags: List<ProviderMoreServiceVo>,
    onToggle: (ProviderMoreServiceVo) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 40.hdp, top = 40.hdp, end = 40.hdp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(16.hdp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A tag counts as selected when its flag is set or its count is positive, so a service
            // with a count but no flag still appears selected.
            tags.forEach { requirement ->
                val selected = requirementChecked(requirement)
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(40.hdp))
                        .background(if (selected) Color(0xFFF5F7F8) else Color.White)
                        .border(
                            BorderStroke(2.hdp, if (selected) Color(0xFF1A1A1A) else Color(0xFFE1E6EF)),
                            RoundedCornerShape(40.hdp),
                        )
                        .noRippleClickable { onToggle(requirement) }
                        .padding(horizontal = 32.hdp, vertical = 24.hdp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = requirement.travelServiceName(),
                        color = Color(0xFF1A1A1A),
                        fontSize = 28.hsp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 36.hsp,
                        maxLines = 1,
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(48.hdp))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.0.hdp)
                .background(Color(0xFFE5E9EF)),
        )
    }
}

// One counter row for a service: its name, a description and a stepper, followed by a divider.
@Composable
private fun RequirementCounterRow(
    vo: ProviderMoreServiceVo,
    onMinus: () -> Unit,
    onAdd: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 40.hdp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 48.hdp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.hdp),
            ) {
                // name: #1A1A1A / 32 / 400 / lh 44
                Text(
                    text = vo.travelServiceName(),
                    color = Color(0xFF1A1A1A),
                    fontSize = 32.hsp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 44.hsp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // desc: #757575 / 24 / 400 / lh 32
                Text(
                    text = vo.requirementDisplayDesc(),
                    color = Color(0xFF757575),
                    fontSize = 24.hsp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 32.hsp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            Spacer(Modifier.width(32.hdp))
            // A null count shows as 0. The stepper minimum is 0, so minus is disabled at 0.
            val count = vo.nums ?: 0
            RequirementStepper(
                count,
                0,
                onMinus,
                onAdd,
            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.0.hdp)
                .background(Color(0xFFE5E9EF)),
        )
    }
}

// Passenger-count section: the heading, and the adult, child and senior rows that raise
// or lower each count through the change callback.
@Composable
private fun RequirementPeopleSection(
    personOfLuggage: PersonOfLuggage,
    onChange: (PersonOfLuggage) -> Unit
) {
    // Each callback is remembered with onChange and the current counts as keys, so a lambda always
    // copies from the latest counts instead of stale ones.
    Column(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 40.hdp, vertical = 48.hdp)
    ) {
        Text(
            text = "出行人",
            color = Color(0xFF0A0A0A),
            fontSize = 32.hsp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 44.hsp,
        )
        // At least one adult is always kept.
        RequirementTravelerRow(
            "成人",
            "13岁及以上",
            personOfLuggage.adult,
            1,
            remember(onChange, personOfLuggage) {
                { onChange(personOfLuggage.copy(adult = (personOfLuggage.adult - 1).coerceAtLeast(1))) }
            },
            remember(onChange, personOfLuggage) {
                { onChange(personOfLuggage.copy(adult = personOfLuggage.adult + 1)) }
            },
        )
        // Children and seniors may go down to 0; the stepper blocks minus at the minimum, and
        // coerceAtLeast repeats that bound.
        RequirementTravelerRow(
            "儿童",
            "2岁-12岁",
            personOfLuggage.child,
            0,
            remember(onChange, personOfLuggage) {
                { onChange(personOfLuggage.copy(child = (personOfLuggage.child - 1).coerceAtLeast(0))) }
            },
            remember(onChange, personOfLuggage) {
                { onChange(personOfLuggage.copy(child = personOfLuggage.child + 1)) }
            },
        )
        RequirementTravelerRow(
            "老人",
            "60岁以上",
            personOfLuggage.old,
            0,
            remember(onChange, personOfLuggage) {
                { onChange(personOfLuggage.copy(old = (personOfLuggage.old - 1).coerceAtLeast(0))) }
            },
            remember(onChange, personOfLuggage) {
                { onChange(personOfLuggage.copy(old = personOfLuggage.old + 1)) }
            },
        )
    }
}

/**
 * Footer of the expanded card: a divider, then a price summary that takes the free width, and a
 * fixed confirm button of 280 by 112 that reflects the loading state.
 */
@Composable
private fun RequirementFooter(
    price: Long,
    dayCount: Int,
    showPrice: Boolean,
    loading: Boolean,
    modifier: Modifier = Modifier,
    onOpenPriceDetail: () -> Unit = {},
    onConfirm: () -> Unit
) {
    val footerPadH = 40.hdp
    val footerPadV = 32.hdp
    Column(
        modifier = modifier.fillMaxWidth().background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 顶部分割线
        Box(modifier = Modifier.fillMaxWidth().height(1.0.hdp).background(Color(0xFFE5E9EF)))
        Row(
            modifier = Modifier.fillMaxWidth().height(176.hdp)
                .padding(horizontal = footerPadH, vertical = footerPadV),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TravelOrderFooterPriceSummary(
                price = price,
                dayCount = dayCount,
                modifier = Modifier.weight(1f),
                showPrice = showPrice,
                onOpenPriceDetail = onOpenPriceDetail
            )
            Spacer(modifier = Modifier.width(32.hdp))
            HbcPrimaryButton(
                text = "确认",
                onClick = onConfirm,
                modifier = Modifier.width(280.hdp).height(112.hdp),
                enabled = true,
                loading = loading
            )
        }
    }
}

// --- 加载骨架 ---

@Composable
fun SelectCarSkeleton(modifier: Modifier = Modifier) {
    // Placeholder shown while quotes load: one short title bar and four blocks the height of a
    // card.
    Column(
        modifier = modifier.fillMaxSize().padding(40.hdp),
        verticalArrangement = Arrangement.spacedBy(28.hdp),
        horizontalAlignment = Alignment.Start
    ) {
        Box(modifier = Modifier.width(240.hdp).height(48.hdp).clip(RoundedCornerShape(16.hdp)).background(Color(0xFFEDEFF2)))
        repeat(4) {
            Box(modifier = Modifier.fillMaxWidth().height(184.hdp).clip(RoundedCornerShape(36.hdp)).background(Color(0xFFF0F2F4)))
        }
    }
}

/**
 * Builds the price breakdown again only when one of its inputs changes, and shows it in the shared
 * details sheet under the price_details entry.
 */
@Composable
fun PriceDetailSheet(
    visible: Boolean,
    price: Long,
    selectedCarPrice: Long,
    selectedServices: List<ProviderMoreServiceVo>,
    bestCoupon: CouponVo?,
    travelDays: Int,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
) {
    val data = remember(price, selectedCarPrice, selectedServices, bestCoupon, travelDays) {
        buildPriceDetailsData(
            payableTotal = price,
            rawCarPrice = selectedCarPrice,
            selectedServices = selectedServices,
            bestCoupon = bestCoupon,
            travelDays = travelDays,
        )
    }
    WantServiceDetailsBottomSheet(
        visible = visible,
        entryId = "price_details",
        priceDetails = data,
        onDismiss = onDismiss,
    )
}

/**
 * Breakdown: included items (the car fee when it is positive, plus two fixed included lines), one
 * line for each service with a positive count, and a coupon line when a deduction applies.
 * Example: a car of 500000, a child seat with nums 2 at 15000 and no coupon give a subtotal of
 * 515000. With a payableTotal of 0 the total reads ¥5,150.
 */
private fun buildPriceDetailsData(
    payableTotal: Long,
    rawCarPrice: Long,
    selectedServices: List<ProviderMoreServiceVo>,
    bestCoupon: CouponVo?,
    travelDays: Int,
): PriceDetailsData {
    val carPrice = rawCarPrice.coerceAtLeast(0)
    // Only services with a positive count are listed or charged; free services are listed but add
    // nothing.
    val selected = selectedServices.filter { (it.nums ?: 0) > 0 }
    val details = buildList {
        selected.forEach { service ->
            val (value, tone) = service.priceDetailValue(travelDays)
            add(
                PriceDetailLineItem(
                    name = service.priceDetailName(),
                    value = value,
                    valueTone = tone,
                ),
            )
        }
    }
    val servicesTotal = selected.sumOf { it.priceDetailPayableAmount(travelDays) }
    val subtotal = (servicesTotal + carPrice).coerceAtLeast(0)
    val deduction = if (bestCoupon != null) {
        bestCoupon.calcCouponDeductionAmount(subtotal).coerceAtLeast(0)
    } else {
        0L
    }
    // A positive payable total from the quote takes precedence over the locally computed one.
    val total = if (payableTotal > 0) payableTotal else (subtotal - deduction).coerceAtLeast(0)
    val includedService = buildList {
        if (carPrice > 0) {
            add(
                PriceDetailLineItem(
                    name = "车型费用",
                    value = carPrice.formatCents(),
                    valueTone = PriceDetailValueTone.Price,
                ),
            )
        }
        add(PriceDetailLineItem(name = "全程华人向导驾驶服务", value = "已含"))
        add(PriceDetailLineItem(name = "全程接送", value = "已含"))
    }
    val couponDeductions = if (deduction > 0) {
        // The coupon name falls back to a generic label when blank. The type takes the first
        // non-blank of several coupon fields, or a default.
        listOf(
            PriceDetailCouponItem(
                name = bestCoupon?.couponName?.takeIf { it.isNotBlank() } ?: "优惠券",
                type = bestCoupon?.couponDisplayType().orEmpty().ifBlank { "平台补贴券" },
                amountText = "-${deduction.formatCents()}",
            ),
        )
    } else {
        emptyList()
    }
    return PriceDetailsData(
        totalPriceText = total.formatCents(),
        baseServiceItems = includedService,
        additionalServiceItems = details,
        couponItems = couponDeductions,
    )
}

/**
 * Returns the first non-blank of the type name, tag, tag name and source name, or empty when all
 * are null or blank.
 */
private fun CouponVo.couponDisplayType(): String {
    return listOf(
        couponTypeName,
        couponTag,
        tagName,
        sourceName,
    ).firstOrNull { !it.isNullOrBlank() }.orEmpty()
}

private fun ProviderMoreServiceVo.priceDetailName(): String {
    val serviceName = travelServiceName()
    val count = nums ?: 0
    val unit = priceUnit?.let { priceUnitDisplayMap[it].orEmpty() }.orEmpty()
    // Appends the count and unit only for counts above 1 with a known unit label, and only when
    // the name does not already contain the count's digits. A service named A with nums 3 and unit
    // label U becomes A x 3U.
    return if (count > 1 && unit.isNotBlank() && !serviceName.contains(count.toString())) {
        "$serviceName x $count$unit"
    } else {
        serviceName
    }
}

private fun ProviderMoreServiceVo.priceDetailValue(
    travelDays: Int,
): Pair<String, PriceDetailValueTone> {
    // Checks run in order: free first, then provider-quoted, then child seat, whose zero cost
    // shows as one free seat, and otherwise the amount or an included mark.
    if (isFreeRequirementService()) return "免费" to PriceDetailValueTone.Free
    if (priceModel == PriceModel.PROVIDER) return "向导自主报价" to PriceDetailValueTone.Default
    if (isChildSeatService(this)) {
        val amount = priceDetailPayableAmount(travelDays)
        return if (amount <= 0) "免费赠送1个" to PriceDetailValueTone.Free else amount.formatCents() to PriceDetailValueTone.Price
    }
    val amount = priceDetailPayableAmount(travelDays)
    return if (amount <= 0) "已含" to PriceDetailValueTone.Default else amount.formatCents() to PriceDetailValueTone.Price
}

/**
 * Free services cost nothing; others use the same per-service total that the requirement card
 * sums.
 */
private fun ProviderMoreServiceVo.priceDetailPayableAmount(travelDays: Int): Long {
    if (isFreeRequirementService()) return 0
    return selectCarRequirementTotalPrice(travelDays)
}

/**
 * Informational sheet with a title, a subtitle and a single dismiss button; its body is empty.
 */
@Composable
fun NumberOfPersonalSheet(visible: Boolean, modifier: Modifier = Modifier, onDismiss: () -> Unit = {}) {
    TravelBottomSheet(
        visible = visible,
        title = "乘车人数",
        modifier = modifier,
        subtitle = "请根据实际出行人数选择合适车型",
        height = 520.hdp,
        onDismiss = onDismiss,
        footer = {
            SheetFooter(
                primaryText = "知道了",
                onPrimary = onDismiss,
            )
        },
    ) {
    }
}

/**
 * Label on the left taking the free width, with the amount in bold on the right.
 */
@Composable
private fun PriceLine(
    label: String,
    amount: String,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 20.hdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = Color(0xFF666666),
            fontSize = 28.hsp,
        )
        Text(
            text = amount,
            color = Color(0xFF1A1A1A),
            fontSize = 28.hsp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Maps value from the range start to end onto 0..1, clamped; value 0.3 with start 0.1 and end 0.5
 * gives 0.5. An empty or reversed range acts as a step at end.
 */
private fun phaseProgress(
    value: Float,
    start: Float,
    end: Float
): Float {
    if (end <= start) return if (value >= end) 1f else 0f
    return ((value - start) / (end - start)).coerceIn(0f, 1f)
}

/**
 * The fraction is clamped first, so the result never leaves the range between start and stop.
 */
private fun lerpDp(start: Dp, stop: Dp, fraction: Float): Dp {
    val t = fraction.coerceIn(0f, 1f)
    return start + (stop - start) * t
}

// Fixes the measured height to a value interpolated between start and end by progress.
private fun Modifier.motionHeight(
    start: Dp,
    end: Dp,
    progress: () -> Float,
): Modifier = layout { measurable, constraints ->
    val height = lerpDp(start, end, progress())
    // Clamped into the incoming constraints and then used as both the minimum and the maximum, so
    // the child is measured at exactly that height.
    val heightPx = constraints.constrainHeight(height.roundToPx())
    val placeable = measurable.measure(
        constraints.copy(
            minHeight = heightPx,
            maxHeight = heightPx,
        ),
    )
    layout(placeable.width, heightPx) {
        placeable.placeRelative(0, 0)
    }
}

/**
 * The draft keeps the entries and order of the original list, and services that appear only in the
 * selection are dropped. An original without a match keeps its own count, or 0. checked comes from
 * the match when the match sets it; otherwise it is derived from the count or the original flag.
 * Example: an original with nums null matched by a selection with nums 2 and checked null gives
 * nums 2 and checked true.
 */
private fun syncRequirementDraft(
    originalServices: List<ProviderMoreServiceVo>,
    selectedServices: List<ProviderMoreServiceVo>,
): List<ProviderMoreServiceVo> =
    originalServices.map { original ->
        val selected = selectedServices.firstOrNull { selectedService ->
            original.sameRequirementService(selectedService)
        }
        val nums = selected?.nums ?: original.nums ?: 0
        val checked = selected?.checked ?: (nums > 0 || original.checked == true)
        original.copy(nums = nums, checked = checked)
    }

/**
 * Services that count toward the price are those that are not the title entry, not person-typed,
 * and have a positive count. They are returned as copies with checked set to true.
 */
private fun selectedRequirementServices(
    services: List<ProviderMoreServiceVo>,
): List<ProviderMoreServiceVo> =
    services
        .filterNot { service -> isVehicleTitleService(service) }
        .filterNot { service -> service.priceAdditionalUsageType == PriceAdditionalType.PERSON }
        .filter { service -> (service.nums ?: 0) > 0 }
        .map { service -> service.copy(checked = true) }

/**
 * Matches the same text as VEHICLE_TITLE_CLASSIFICATION after trimming. A null classification
 * becomes empty and never matches.
 */
private fun isVehicleTitleService(service: ProviderMoreServiceVo): Boolean =
    service.classification.orEmpty().trim() == "车辆标题"

/**
 * The description comes from the first title entry. Without one, or when its description is null,
 * a fixed default text is used.
 */
private fun carRequirementDescription(services: List<ProviderMoreServiceVo>): String =
    services.firstOrNull { service -> isVehicleTitleService(service) }?.serviceDisplayDesc
        ?: "向导将视情况尽力满足、不同地区可能存在差异"

/**
 * Child seats are recognised by their name alone.
 */
private fun isChildSeatService(service: ProviderMoreServiceVo): Boolean =
    service.travelServiceName().contains("儿童座椅")

/**
 * Child seats, operating vehicles and any service whose price unit is a counter unit get a
 * stepper; all others are toggled as tags.
 */
private fun isRequirementCounterService(service: ProviderMoreServiceVo): Boolean =
    isChildSeatService(service) ||
        service.isOperatingVehicleService() ||
        service.priceUnit?.isCounterService == true

/**
 * A flag or a positive count is enough to count as checked.
 */
private fun requirementChecked(service: ProviderMoreServiceVo): Boolean =
    service.checked == true || (service.nums ?: 0) > 0

/**
 * Moves the operating-vehicle services to just after the first child seat. If either kind is
 * absent the input order is kept. For example, op, X, seat becomes X, seat, op.
 */
private fun orderedCounterServices(services: List<ProviderMoreServiceVo>): List<ProviderMoreServiceVo> {
    val operatingServices = services.filter { service -> service.isOperatingVehicleService() }
    if (operatingServices.isEmpty()) return services
    val rest = services.filterNot { service -> service.isOperatingVehicleService() }.toMutableList()
    val childSeatIndex = rest.indexOfFirst { service -> isChildSeatService(service) }
    if (childSeatIndex < 0) return services
    rest.addAll(childSeatIndex + 1, operatingServices)
    return rest
}

// Tag tap of the morph card: turning a service on is refused for selected cars it does not
// support; a day-priced service covers every travel day.
private fun tagSectionChange(
    onServicesChange: (List<ProviderMoreServiceVo>) -> Unit,
    services: List<ProviderMoreServiceVo>,
    selectedCars: List<CarPriceItem>,
    onOperatingVehicleUnsupported: () -> Unit,
    travelDays: Int,
    vo: ProviderMoreServiceVo,
) {
    onServicesChange(
        updateRequirementService(services, vo) { current ->
            val checked = requirementChecked(current)
            if (!checked && !current.canActivateForSelectedCars(selectedCars)) {
                onOperatingVehicleUnsupported()
                current.copy(nums = 0, checked = false)
            } else {
                // Example: off and priced per day with 3 travel days gives nums 3; off with
                // another unit gives 1; on gives 0.
                val nums = if (checked) 0 else if (current.priceUnit == PriceUnit.DAY) travelDays else 1
                current.copy(nums = nums, checked = !checked)
            }
        },
    )
}

// Minus of a counter row: a day-priced operating vehicle is cleared, others count down to 0.
private fun counterRowAction(
    onServicesChange: (List<ProviderMoreServiceVo>) -> Unit,
    services: List<ProviderMoreServiceVo>,
    vo: ProviderMoreServiceVo,
) {
    onServicesChange(
        updateRequirementService(services, vo) { current ->
            if (current.isOperatingVehicleService() && current.priceUnit == PriceUnit.DAY) {
                current.copy(nums = 0, checked = false)
            } else {
                val next = ((current.nums ?: 0) - 1).coerceAtLeast(0)
                current.copy(nums = next, checked = next > 0)
            }
        },
    )
}

// Plus of a counter row: refused for unsupported cars; a day-priced operating vehicle covers the
// whole trip, others count up to 100.
private fun counterRowSecondaryAction(
    onServicesChange: (List<ProviderMoreServiceVo>) -> Unit,
    services: List<ProviderMoreServiceVo>,
    vo: ProviderMoreServiceVo,
    selectedCars: List<CarPriceItem>,
    onOperatingVehicleUnsupported: () -> Unit,
    travelDays: Int,
) {
    onServicesChange(
        updateRequirementService(services, vo) { current ->
            if (!current.canActivateForSelectedCars(selectedCars)) {
                onOperatingVehicleUnsupported()
                current.copy(nums = 0, checked = false)
            } else if (current.isOperatingVehicleService() && current.priceUnit == PriceUnit.DAY) {
                current.copy(nums = travelDays, checked = true)
            } else {
                val next = ((current.nums ?: 0) + 1).coerceAtMost(100)
                current.copy(nums = next, checked = next > 0)
            }
        },
    )
}

/**
 * Applies update to every entry that matches the target by sameRequirementService. Other entries
 * pass through unchanged, and the order of the list is kept.
 */
private fun updateRequirementService(
    services: List<ProviderMoreServiceVo>,
    target: ProviderMoreServiceVo,
    update: (ProviderMoreServiceVo) -> ProviderMoreServiceVo,
): List<ProviderMoreServiceVo> =
    services.map { service ->
        if (service.sameRequirementService(target)) update(service) else service
    }

/**
 * Identity is checked first, then the ids, which prefer guideServiceId over id and are compared as
 * text. When both sides have an id, equal names with different ids do not match. When either side
 * lacks an id, the names decide, and two null names never match.
 */
private fun ProviderMoreServiceVo.sameRequirementService(other: ProviderMoreServiceVo): Boolean {
    val leftId = guideServiceId ?: id
    val rightId = other.guideServiceId ?: other.id
    return when {
        this === other -> true
        leftId != null && rightId != null -> leftId.toString() == rightId.toString()
        guideServiceName != null && other.guideServiceName != null ->
            guideServiceName == other.guideServiceName
        else -> false
    }
}

/** 车辆行需求描述 */
private fun ProviderMoreServiceVo.requirementDisplayDesc(): String {
    if (isChildSeatService(this)) {
        // The child seat price prefers the channel price over the base price. A positive platform
        // price is shown with its unit label; any other case shows a fixed text.
        val salePrice = priceAdditionalChannel ?: priceAdditional
        return if (priceModel == PriceModel.PLATFORM && salePrice != null && salePrice > 0L) {
            "首个免费，额外增加${salePrice.formatCentsWithoutSymbol()}元/${priceUnit?.let { priceUnitDisplayMap[it] }.orEmpty()}"
        } else {
            "首个免费，额外增加150元/个"
        }
    }
    // Other services show, in order of checks, a provider-quote text, a free text, a positive
    // channel price per unit for platform pricing, or the service's own description.
    return when {
        priceModel == PriceModel.PROVIDER -> "由可提供的向导报价"
        priceModel == PriceModel.FREE -> "免费"
        priceModel == PriceModel.PLATFORM && (priceAdditionalChannel ?: 0L) > 0L ->
            "${(priceAdditionalChannel ?: 0L).formatCentsWithoutSymbol()}元/${priceUnit?.let { priceUnitDisplayMap[it] }.orEmpty()}"
        else -> serviceDisplayDesc.orEmpty()
    }
}

/** 车辆行各项目总价 */
private fun ProviderMoreServiceVo.selectCarRequirementTotalPrice(travelDays: Int): Long {
    // Only platform-priced services cost anything; every other model returns 0.
    if (priceModel != PriceModel.PLATFORM) return 0L
    val basePrice = priceAdditionalChannel ?: priceAdditional ?: 0L
    // The first child seat is free, so it is not charged
    val count = (nums ?: 0).coerceAtLeast(0).let { total ->
        if (isChildSeatService(this)) (total - 1).coerceAtLeast(0) else total
    }
    // A per-piece-per-day unit multiplies by the days, at least 1; every other unit charges price
    // times count. A price of 8000 with the DAY unit and nums 3 gives 24000.
    return when (priceUnit) {
        PriceUnit.PIECE_DAY -> basePrice * count * travelDays.coerceAtLeast(1)
        else -> basePrice * count
    }
}

/** 车辆行总价 */
private fun calculateRequirementTotalPrice(
    basePrice: Long,
    services: List<ProviderMoreServiceVo>,
    travelDays: Int
): Long {
    val itemsTotal = selectedRequirementServices(services)
        .sumOf { it.selectCarRequirementTotalPrice(travelDays) }
    // The sum is floored at zero, so a negative base never shows as a negative total.
    return (basePrice + itemsTotal).coerceAtLeast(0L)
}

/**
 * Free by price model, or by a classification (falling back to the service group) that, once
 * trimmed, is one of two fixed group names.
 */
private fun ProviderMoreServiceVo.isFreeRequirementService(): Boolean =
    priceModel == PriceModel.FREE ||
        (classification ?: serviceGroup).orEmpty().trim() in setOf("标准服务", "免费升级")

/** 车子唯一 key */
internal fun CarPriceItem.carUniqueKey(): String =
    onlyId.takeIf { it.isNotBlank() } ?: carId?.toString() ?: "${carModelId}-${carModelSort}-${carModelName}"

/**
 * Fixed tab order. carTabAnchorIndexes returns one anchor for each tab in this same order, so tab
 * indexes agree between the nav and the list.
 */
private fun carNavTabs(): List<CarNavTab> = listOf(
    CarNavTab("all", "全部"),
    CarNavTab("value", "性价比", "性价比"),
    CarNavTab("large", "中大型车", "中大型车"),
    CarNavTab("recommend", "推荐", "轻松舒适")
)

/**
 * The first tab always anchors at 0. Example: groups with 2, 3 and 1 cars and a tab matching the
 * third group anchor at (2 + 2) + (3 + 2) = 9. A tab with no matching group anchors at 0.
 */
private fun carTabAnchorIndexes(groups: List<CarPriceList>): List<Int> {
    return carNavTabs().map { tab ->
        if (tab.key == "all") return@map 0
        val groupIndex = groups.indexOfFirst { group ->
            group.classificationTag == tab.anchorTag
        }
        if (groupIndex < 0) return@map 0
        // Each preceding group takes its cars plus two extra list items
        groups.take(groupIndex).sumOf { group ->
            group.carPriceList.size + 2
        }
    }
}

/** 滚动位置映射 tab */
internal fun carTabIndexForListItem(firstVisibleItemIndex: Int, anchorIndexes: List<Int>): Int {
    // Item 0, or a negative index, always maps to tab 0. Anchors of 0 after the first tab are
    // dropped, because a missing group and a group at the top both give 0.
    if (firstVisibleItemIndex <= 0) return 0
    return anchorIndexes
        .mapIndexedNotNull { index, anchorIndex ->
            if (index == 0 || anchorIndex > 0) index to anchorIndex else null
        }
        .lastOrNull { (_, anchorIndex) -> anchorIndex <= firstVisibleItemIndex }
        ?.first
        ?: 0
}

/**
 * The title falls back from classification to classificationTag, and then to a one-based number,
 * so the first group is number 1.
 */
private fun renderGroupTitle(group: CarPriceList, index: Int): String =
    group.classification?.takeIf { it.isNotBlank() }
        ?: group.classificationTag?.takeIf { it.isNotBlank() }
        ?: "车型${index + 1}"

/**
 * Builds a family from the single bundled semibold face and labels it with the requested weight.
 */
@Composable
private fun travelPriceFontFamily(weight: FontWeight = FontWeight.SemiBold): FontFamily = FontFamily(
    Font(
        Res.font.Barlow_SemiBold,
        weight = weight
    )
)

/**
 * Drawn as a remote image that switches between two icons. requiredSize keeps it at 40 whatever
 * size the caller's modifier asks for.
 */
@Composable
fun TravelOrderSelectionCheckbox(
    selected: Boolean,
    modifier: Modifier = Modifier,
    contentDescription: String? = null
) {
    AsyncImage(
        model = if (selected) {
            "https://assets.example/select-radio-icons/select-radio-checked.svg"
        } else {
            "https://assets.example/select-radio-icons/select-radio-unchecked.svg"
        },
        contentDescription = contentDescription,
        modifier = modifier.requiredSize(40.hdp),
        contentScale = ContentScale.Fit
    )
}

/** 分转元(¥) */
private fun Long.formatCents(): String =
    "\u00a5${formatCentsWithoutSymbol()}"

/**
 * Negative amounts format as 0. The whole part is grouped in threes with commas, and cents appear
 * only when non-zero, padded to two digits: 123456789 gives 1,234,567.89, 5 gives 0.05 and 100000
 * gives 1,000.
 */
private fun Long.formatCentsWithoutSymbol(): String {
    val safeCents = coerceAtLeast(0L)
    val yuanPart = safeCents / 100
    val centPart = safeCents % 100
    val yuanText = yuanPart.toString()
        .reversed()
        .chunked(3)
        .joinToString(",")
        .reversed()
    return if (centPart == 0L) yuanText else "$yuanText.${centPart.toString().padStart(2, '0')}"
}

/**
 * The total is floored at 0 and the day count at 1. Example: 100000 over 3 days gives 33333.33,
 * rounded to 33333 cents and shown as 333.33.
 */
fun formatCarItemAverageCents(totalCents: Long, dayCount: Int): String {
    val safeTotalCents = totalCents.coerceAtLeast(0L)
    val safeDayCount = dayCount.coerceAtLeast(1)
    val averageCents = (safeTotalCents.toDouble() / safeDayCount).roundToLong()
    return averageCents.formatCentsWithoutSymbol()
}

/**
 * Cuts the cents from the formatted text, truncating instead of rounding, so 333.99 shows as 333.
 */
fun formatCarItemAverageWholeYuan(totalCents: Long, dayCount: Int): String =
    formatCarItemAverageCents(totalCents, dayCount).substringBefore('.')

/**
 * Sample requirement services for previews.
 */
private fun previewRequirementServices(): List<ProviderMoreServiceVo> = listOf(
    ProviderMoreServiceVo(
        classification = "车辆标题",
        serviceDisplayDesc = "向导将视情况尽力满足、不同地区可能存在差异"
    ),
    ProviderMoreServiceVo(
        id = 1L,
        guideServiceId = 1001L,
        guideServiceName = "中文司机",
        priceModel = PriceModel.FREE,
        priceUnit = PriceUnit.TRIP,
        serviceDisplayDesc = "免费"
    ),
    ProviderMoreServiceVo(
        id = 2L,
        guideServiceId = 1002L,
        guideServiceName = "儿童座椅",
        priceAdditionalChannel = 15000L,
        priceModel = PriceModel.PLATFORM,
        priceUnit = PriceUnit.PIECE,
        serviceDisplayDesc = "首个免费，额外增加150元/个"
    ),
    ProviderMoreServiceVo(
        id = 3L,
        guideServiceId = 1003L,
        guideServiceName = "运营车辆",
        priceAdditionalChannel = 8000L,
        priceModel = PriceModel.PLATFORM,
        priceUnit = PriceUnit.DAY,
        serviceDisplayDesc = "80元/天"
    ),
    ProviderMoreServiceVo(
        id = 4L,
        guideServiceId = 1004L,
        guideServiceName = "举牌接机",
        priceModel = PriceModel.PROVIDER,
        priceUnit = PriceUnit.TIMES,
        serviceDisplayDesc = "由可提供的向导报价"
    )
)

/**
 * Preview with two groups, the first car selected, no coupons and three days.
 */
@Preview
@Composable
fun SelectCarPanelPreview() {
    val quoteGroups = previewQuoteGroups()
    SelectCarPanel(
        groups = quoteGroups,
        selectedTabIndex = 0,
        loading = false,
        selectedCars = quoteGroups.first().carPriceList.take(1),
        maxCount = 2,
        userCoupons = emptyList(),
        dayCount = 3,
        primaryBenefitText = "7月8日前免费取消 ‧ 行程可随时调整",
        onOpenGuarantee = remember { {} },
        onOpenPriceDetail = remember { {} },
    )
}

/**
 * The prices are in cents: 573000 shows as 5,730.
 */
private fun previewQuoteGroups(): List<CarPriceList> {
    val comfortCars = listOf(
        previewCar(
            onlyId = "comfort-1",
            name = "舒适5座",
            reference = "丰田凯美瑞/同级",
            persons = 4,
            luggage = 2,
            price = 573_000
        ),
        previewCar(
            onlyId = "comfort-2",
            name = "舒适7座",
            reference = "丰田埃尔法/同级",
            persons = 6,
            luggage = 4,
            price = 710_600
        )
    )
    val businessCars = listOf(
        previewCar(
            onlyId = "business-1",
            name = "豪华商务7座",
            reference = "奔驰V级/同级",
            persons = 6,
            luggage = 5,
            price = 873_400
        )
    )
    return listOf(
        CarPriceList(carPriceList = comfortCars, classification = "舒适", sorting = 1),
        CarPriceList(sorting = 2, classification = "商务", carPriceList = businessCars)
    )
}

private fun previewCar(
    onlyId: String,
    name: String,
    reference: String,
    persons: Int,
    luggage: Int,
    price: Long
): CarPriceItem {
    // persons fills both seatNum and capOfPerson, so preview cars always show equal seat
    // and passenger counts.
    return CarPriceItem(
        onlyId = onlyId,
        carModelName = name,
        referenceCarModels = reference,
        seatNum = persons,
        capOfPerson = persons,
        capOfLuggage = luggage,
        userSalePriceTotal = price
    )
}

/**
 * Uses the default actions and store state, apart from the quote groups and one selected car.
 */
@Preview
@Composable
fun SelectCarStepPreview() {
    val previewGroups = previewQuoteGroups()
    SelectCarStep(
        state = KmpTripStoreState(
            quote = QuoteState(
                responseQuoteList = previewGroups,
                selectedCarList = previewGroups.first().carPriceList.take(1)
            )
        ),
        actions = SelectCarActions()
    )
}

@Preview
@Composable
fun CarNavPreview() {
    CarNav(
        groups = previewQuoteGroups(),
        selectedIndex = 0,
        maxCount = 2
    )
}

@Preview
@Composable
fun SelectCarRowPreview() {
    val car = previewQuoteGroups().first().carPriceList.first()
    SelectCarRow(
        car = car,
        group = previewQuoteGroups().first(),
        selected = true,
        bestCoupon = null,
        dayCount = 3,
        primaryBenefitText = "7月8日前免费取消 ‧ 行程可随时调整",
        onOpenGuarantee = remember { {} },
        onOpenPriceDetail = remember { {} },
        onClick = remember { {} }
    )
}

@Preview
@Composable
fun SelectCarRequirementCardPreview() {
    SelectCarRequirementCard(
        serviceCount = 1
    )
}

/**
 * Merges the full sample list with its first two entries as the selection, so those two keep their
 * own counts and flags.
 */
@Preview
@Composable
fun SelectCarRequirementExpandedCardPreview() {
    val requirementOptions = syncRequirementDraft(
        originalServices = previewRequirementServices(),
        selectedServices = previewRequirementServices().take(2)
    )
    SelectCarRequirementExpandedCard(
        services = requirementOptions,
        selectedCars = previewQuoteGroups().first().carPriceList.take(1),
        personOfLuggage = PersonOfLuggage.default_(),
        basePrice = 573_000,
        travelDays = 3,
        loading = false,
        onConfirm = remember { {} },
        modifier = Modifier.width(750.hdp).height(1_280.hdp)
    )
}

@Preview
@Composable
fun SelectCarSkeletonPreview() {
    SelectCarSkeleton()
}

@Preview
@Composable
fun PriceDetailSheetPreview() {
    PriceDetailSheet(
        visible = true,
        price = 573_000,
        selectedCarPrice = 500_000,
        selectedServices = emptyList(),
        bestCoupon = null,
        travelDays = 3
    )
}

@Preview
@Composable
fun NumberOfPersonalSheetPreview() {
    NumberOfPersonalSheet(
        visible = true
    )
}

/**
 * Shows the refund policy in the shared details sheet, and forwards dismissal as onDismissRequest.
 */
@Composable
fun RefundPolicySheet(
    visible: Boolean,
    modifier: Modifier = Modifier,
    policyData: PaymentPolicyBean? = null,
    onDismiss: () -> Unit = {},
) {
    WantServiceDetailsBottomSheet(
        visible = visible,
        detailUrl = "refund_policy",
        policyData = policyData,
        onDismissRequest = onDismiss,
    )
}

// The step's body: the car panel and, below it, the requirement card that morphs open over it.
@Composable
private fun BoxWithConstraintsScope.ServiceScreen(
    state: KmpTripStoreState,
    actions: SelectCarActions,
    refundPolicy: PaymentPolicyBean?,
    quoteList: List<CarPriceList>,
    selectedTabIndex: Int,
    onTabChanged: (Int) -> Unit,
    selectedCarList: List<CarPriceItem>,
    passengerCount: Int,
    isEnterprise: Boolean,
    drawPanelShell: Boolean,
    panelAlpha: () -> Float,
    panelOffset: () -> Float,
    panelScale: () -> Float,
    hasEntryProgress: Boolean,
    flowEntryFinished: Boolean,
    serviceVisible: Boolean,
    serviceHandoff: Boolean,
    serviceBackHandoff: Boolean,
    serviceStepMotion: Boolean,
    useServiceMorphShell: Boolean,
    handoffLoading: Boolean,
    requirementExpandedProgress: Float,
    requirementProgressState: State<Float>,
    requirementConfirmProgress: () -> Float,
    serviceMorphContentProgress: () -> Float,
    footerEnabled: Boolean,
    footerOffset: () -> Float,
    onFooterClick: () -> Unit,
    draftCarServices: List<ProviderMoreServiceVo>,
    onDraftCarServicesChange: (List<ProviderMoreServiceVo>) -> Unit,
    draftPersonOfLuggage: PersonOfLuggage,
    onDraftPersonOfLuggageChange: (PersonOfLuggage) -> Unit,
    onRequirementNext: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The start date is the first day's local date, falling back to the trip's start date when
    // that is blank; it is null without a trip.
    val tripStartDate = state.currentTrip?.let { trip ->
        trip.days.firstOrNull()?.localDate.orEmpty().ifBlank { trip.startDate }
    }
    // Rebuilt only when the policy details or the start date change, and only the first user rule
    // is considered.
    val primaryBenefitText = remember(refundPolicy?.userRuleDetails, tripStartDate) {
        buildPrimaryBenefitText(refundPolicy?.userRuleDetails?.firstOrNull(), tripStartDate)
    }
    Box(modifier = modifier) {
        // Tab changes go to actions and to SelectCarStep's local index, so both controlled and
        // standalone use stay in step.
        SelectCarPanel(
            groups = quoteList,
            selectedTabIndex = selectedTabIndex,
            loading = state.quote.loading,
            selectedCars = selectedCarList,
            maxCount = state.quote.maxSelectableCarCount,
            userCoupons = state.quote.userCoupons,
            dayCount = passengerCount,
            primaryBenefitText = primaryBenefitText,
            onOpenGuarantee = actions.onOpenGuarantee,
            onOpenPriceDetail = actions.onOpenPriceDetail,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(start = 32.hdp, top = 24.hdp, end = 32.hdp)
                .graphicsLayer {
                    // The panel dims by up to 6% as the card opens: a fully open card multiplies
                    // the panel alpha by 0.94.
                    alpha = panelAlpha() * (1f - requirementExpandedProgress * 0.06f)
                    translationY = panelOffset().hdp.toPx()
                    scaleX = panelScale()
                    scaleY = panelScale()
                },
            drawShell = drawPanelShell,
            shadowAlphaProvider = panelAlpha,
            onSelectTab = { index ->
                actions.onSelectedTabIndexChange(index)
                onTabChanged(index)
            },
            onToggleCar = actions.onToggleCar,
        )
        // The card's top moves from just below the panel (24 top padding + 982 panel + 24 gap) to
        // 36 as expansion goes from 0 to 1. Halfway it sits at 533.
        val requirementTop = lerpDp(24.hdp + 982.hdp + 24.hdp, 36.hdp, requirementProgressState.value)
        // serviceCount counts the store's services with a positive count, not the draft's, so the
        // compact header shows what was last confirmed.
        SelectCarRequirementMorphCard(
            serviceCount = state.additional.selectedCarService.count { (it.nums ?: 0) > 0 },
            services = draftCarServices,
            selectedCars = selectedCarList,
            personOfLuggage = draftPersonOfLuggage,
            basePrice = state.quote.selectedCarBasePrice,
            bestCoupon = state.quote.bestCoupon,
            couponEnabled = isEnterprise,
            travelDays = passengerCount,
            loading = handoffLoading,
            showPrice = true,
            progress = requirementExpandedProgress,
            confirmProgress = requirementConfirmProgress,
            onOpenPriceDetail = actions.onOpenPriceDetail,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(start = 32.hdp, top = requirementTop, end = 32.hdp),
            onClickCompact = onFooterClick,
            onOperatingVehicleUnsupported = actions.onOperatingVehicleUnsupported,
            onServicesChange = onDraftCarServicesChange,
            onPersonChange = onDraftPersonOfLuggageChange,
            onConfirm = {
                onRequirementNext()
                // Confirmed before onNext, so the next step sees the chosen services and luggage.
                actions.onConfirmCarRequirement(draftCarServices, draftPersonOfLuggage)
                actions.onNext()
            },
        )
    }
}

// One car of a quote group, with the best of the user's coupons applied when it is selected.
@Composable
private fun carPriceItemContent(
    car: CarPriceItem,
    isSelectedCar: Boolean,
    userCoupons: List<CouponVo>,
    group: CarPriceList,
    dayCount: Int,
    primaryBenefitText: String,
    onOpenGuarantee: () -> Unit,
    onOpenPriceDetail: () -> Unit,
    onToggleCar: (CarPriceItem) -> Unit,
) {
    // The best coupon is picked for each car against that car's base amount, so different cars may
    // show different coupons.
    SelectCarRow(
        car = car,
        group = group,
        selected = isSelectedCar,
        bestCoupon = getBestCoupon(userCoupons, car.baseSaleAmount()),
        dayCount = dayCount,
        primaryBenefitText = primaryBenefitText,
        onOpenGuarantee = onOpenGuarantee,
        onOpenPriceDetail = onOpenPriceDetail,
        onClick = { onToggleCar(car) },
    )
}

// Passenger stepper of the requirement card: minus stops at min, plus stops at max.
@Composable
private fun SelectCarPeopleStepper(
    value: Int,
    min: Int,
    max: Int,
    onIncrease: () -> Unit,
    onDecrease: () -> Unit,
) {
    RequirementStepper(
        value = value,
        min = min,
        onMinus = onDecrease,
        onAdd = { if (value < max) onIncrease() },
    )
}

// A requirement service: counter services get a stepper row, plain ones a checkbox row.
@Composable
private fun SelectCarMorphServiceRow(
    service: ProviderMoreServiceVo,
    onCountUp: (() -> Unit)?,
    onCountDown: (() -> Unit)?,
    onToggleChecked: (() -> Unit)?,
) {
    // Either count callback selects the stepper form, and a missing one becomes a no-op.
    if (onCountUp != null || onCountDown != null) {
        RequirementCounterRow(
            vo = service,
            onMinus = onCountDown ?: {},
            onAdd = onCountUp ?: {},
        )
    } else {
        // The whole row toggles the service, and the checkbox shows it as checked when its flag is
        // set or its count is positive.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .noRippleClickable { onToggleChecked?.invoke() }
                .padding(horizontal = 40.hdp, vertical = 24.hdp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.hdp)) {
                Text(
                    text = service.travelServiceName(),
                    color = Color(0xFF1A1A1A),
                    fontSize = 32.hsp,
                    lineHeight = 44.hsp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    text = service.requirementDisplayDesc(),
                    color = Color(0xFF757575),
                    fontSize = 24.hsp,
                    lineHeight = 32.hsp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            TravelOrderSelectionCheckbox(selected = requirementChecked(service))
        }
    }
}

@Composable
fun TipsCheckRow(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean,
    onDetailClick: () -> Unit,
) {
    // The checkbox and its label toggle together only when enabled, and the label turns grey
    // otherwise. The detail link works whether or not the row is enabled.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 32.hdp, vertical = 16.hdp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.hdp),
    ) {
        Row(
            modifier = Modifier.weight(1f).noRippleClickable { if (enabled) onCheckedChange(!checked) },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.hdp),
        ) {
            TravelOrderSelectionCheckbox(selected = checked)
            Text(text = "提示", color = if (enabled) Color(0xFF444444) else Color(0xFFAAAAAA), fontSize = 24.hsp)
        }
        Text(text = "详情", color = Color(0xFF5C86FF), fontSize = 24.hsp, modifier = Modifier.noRippleClickable(onDetailClick))
    }
}

// One animated block of the car-selection list, made of two tappable rows,
// each with a title and an icon.
@Composable
fun AnimatedVisibilityScope.selectCarRowContent(
    onFirstClick: () -> Unit,
    onSecondClick: () -> Unit,
    text: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.hdp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .noRippleClickable(onFirstClick)
                .padding(start = 6.hdp, top = 12.hdp, end = 6.hdp, bottom = 8.hdp),
            horizontalArrangement = Arrangement.spacedBy(4.hdp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = text,
                fontWeight = FontWeight.W500,
                fontSize = 24.hsp,
                color = Color(0xFF5C86FF),
                lineHeight = 32.hsp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            AsyncImage(
                model = "https://static.example/capp/IconFrame-1.png",
                contentDescription = null,
                modifier = Modifier.size(28.hdp)
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .noRippleClickable(onSecondClick)
                .padding(start = 6.hdp, top = 8.hdp, end = 6.hdp, bottom = 12.hdp),
            horizontalArrangement = Arrangement.spacedBy(4.hdp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "一价全含 ‧ 无隐形费用",
                fontWeight = FontWeight.W500,
                fontSize = 24.hsp,
                color = Color(0xFF444444),
                lineHeight = 32.hsp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            AsyncImage(
                model = "https://static.example/capp/IconFrame2.png",
                contentDescription = null,
                modifier = Modifier.size(28.hdp)
            )
        }
    }
}

// Draws the vehicle requirement heading followed by a description line in a padded column.
@Composable
private fun RequirementHeader(description: String) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.hdp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 40.hdp, top = 48.hdp, end = 40.hdp)
    ) {
        Text(
            text = "车辆要求",
            fontSize = 48.hsp,
            lineHeight = 64.hsp,
            fontWeight = FontWeight.SemiBold,
            color = Color(0xFF0A0A0A)
        )
        Text(
            text = description,
            fontSize = 24.hsp,
            lineHeight = 40.hsp,
            fontWeight = FontWeight.Normal,
            color = Color.Black
        )
    }
}

/**
 * Title and description on the left with a stepper on the right. The minimum is passed on, so
 * minus is disabled at it.
 */
@Composable
private fun RequirementTravelerRow(
    title: String,
    desc: String,
    value: Int,
    min: Int,
    onMinus: () -> Unit,
    onAdd: () -> Unit,
) = Row(
    verticalAlignment = Alignment.CenterVertically,
    modifier = Modifier.fillMaxWidth().padding(top = 32.hdp),
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.hdp), modifier = Modifier.weight(1f)) {
        Text(title, color = Color(0xFF1A1A1A), fontSize = 32.hsp, lineHeight = 44.hsp, fontWeight = FontWeight.Normal)
        Text(desc, color = Color(0xFF757575), fontSize = 24.hsp, lineHeight = 32.hsp, fontWeight = FontWeight.Normal)
    }
    RequirementStepper(value = value, min = min, onMinus = onMinus, onAdd = onAdd)
}

@Composable
private fun RequirementStepper(
    value: Int,
    min: Int,
    onMinus: () -> Unit,
    onAdd: () -> Unit,
) = Row(
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(24.hdp),
) {
    // At or below the minimum the minus icon switches to its disabled image and its taps are
    // ignored. Plus is always active, so callers enforce any maximum themselves.
    val minusEnabled = value > min
    RequirementStepperIcon(
        if (minusEnabled) "https://static-assets.example/codexOutUpload/2026-05-22/codex-select-service-icons/stepper-reduce-active.png"
        else "https://static-assets.example/codexOutUpload/2026-05-22/codex-select-service-icons/stepper-reduce-disabled.png",
        // Minus only acts while the value is above the minimum.
        remember(value, min, onMinus) { { if (value > min) onMinus() } },
    )
    Text(
        value.toString(),
        color = Color(0xFF1A1A1A),
        fontSize = 32.hsp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
        lineHeight = 44.hsp,
        modifier = Modifier.width(32.hdp),
    )
    RequirementStepperIcon(
        "https://static-assets.example/codexOutUpload/2026-05-22/codex-select-service-icons/stepper-add-active.png",
        onAdd,
    )
}

/**
 * Remote icon of size 56 whose tap area matches the icon and shows no ripple.
 */
@Composable
private fun RequirementStepperIcon(url: String, onClick: () -> Unit) = AsyncImage(
    model = url,
    contentDescription = null,
    contentScale = ContentScale.Fit,
    modifier = Modifier.size(56.hdp).noRippleClickable(onClick),
)
