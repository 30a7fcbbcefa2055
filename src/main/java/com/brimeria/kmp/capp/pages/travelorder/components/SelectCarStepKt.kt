/*
 * Lays out the car-selection step of a travel order inside a constrained box. It stacks three
 * layers: a car list panel, a requirement card that morphs between a short strip low on screen and
 * a tall sheet under the header, and an empty placeholder card used during handoff to the car
 * panel. Static geometry is interpolated from carRequirementProgress and expandProgress. Per-frame
 * values such as motionProgress, contentAlpha, panelScale and the offsets are passed as lambdas
 * and read inside offset and graphicsLayer blocks, so they are applied at layout or draw time. Car
 * clicks are first checked against selected operating-vehicle services. Confirming the requirement
 * sets the handoff flag, reports services and luggage, then calls onNext.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.zIndex
import cn.dalneza.kmp.data.bean.PaymentPolicyBean
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.tripplan.facade.KmpTripStoreState
import cn.dalneza.kmp.tripplan.model.CarPriceItem
import cn.dalneza.kmp.tripplan.model.PersonOfLuggage
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo

// Content of the BoxWithConstraints in SelectCarStep: lays out the car panel, the requirement
// card and the placeholder card shown while handing off to the car panel.
@Composable
private fun BoxWithConstraintsScope.SelectCarStepBoxContent(
    showTopInset: Boolean,
    expandProgress: Float,
    collapseTargetActive: Boolean,
    state: KmpTripStoreState,
    paymentPolicy: PaymentPolicyBean?,
    actions: SelectCarActions,
    hidePanelShadow: Boolean,
    motionProgress: () -> Float,
    carSelectionEnabled: Boolean,
    panelOffsetYHdp: () -> Float,
    contentAlpha: () -> Float,
    panelScale: () -> Float,
    cars: List<CarPriceItem>,
    selectedCarCount: Int,
    travelers: List<*>,
    availableCarCount: Int,
    closingPass: MutableIntState,
    keepRequirementOnHandoff: Boolean,
    confirmLoading: Boolean,
    carPanelResident: Boolean,
    requirementOffsetYHdp: () -> Float,
    handoffToCar: MutableState<Boolean>,
    requirementEditable: Boolean,
    onOpenOperatingVehicleCars: () -> Unit,
    placeholderProgress: () -> Float,
    carRequirementProgress: State<Float>,
    collapseTargetReached: MutableState<Boolean>,
    expandTargetReached: MutableState<Boolean>,
    requirementServices: MutableState<List<ProviderMoreServiceVo>>,
    requirementLuggage: MutableState<PersonOfLuggage>,
    requirementHandoffFlag: MutableState<Boolean>,
) {
    // The top inset adds 24 hdp only when showTopInset is set. The collapsed requirement card
    // starts below 982 hdp plus a 24 hdp gap, so it sits at 1030 hdp with the inset and 1006 hdp
    // without.
    val safeTopHdp = if (showTopInset) 24.hdp else 0.hdp
    val requirementStartTop = safeTopHdp + 982.hdp + 24.hdp
    val headerHeight = 36.hdp
    // The clamp runs coerceAtLeast before coerceAtMost, so the result stays within 132..1258 hdp.
    // For example, maxHeight 1000 hdp gives 1000 - 36 - 24 = 940 hdp, while maxHeight 150 hdp
    // gives 132 hdp.
    val requirementMaxHeight = (maxHeight - headerHeight - 24.hdp).coerceAtLeast(132.hdp).coerceAtMost(1258.hdp)
    // At progress 0 the card sits at requirementStartTop with height 132 hdp. At progress 1 it
    // sits right under the 36 hdp header at requirementMaxHeight.
    val requirementTop = lerpDp(requirementStartTop, headerHeight, carRequirementProgress.value)
    val requirementHeight = lerpDp(132.hdp, requirementMaxHeight, carRequirementProgress.value)
    val requirementInset = 24.hdp
    val panelWidth = (maxWidth - 64.hdp).coerceAtLeast(0.hdp)
    // Expanding widens the total side margin from 64 to 136 hdp. Both widths are clamped at 0, so
    // very narrow boxes never produce a negative width.
    val animatedPanelWidth = lerpDp(panelWidth, (maxWidth - 136.hdp).coerceAtLeast(0.hdp), expandProgress)
    val cardRadius = travelOrderCardRadius
    val travelOrderCardShape = RoundedCornerShape(cardRadius)
    // The shadow stays at 0 until the active target (collapse or expand, chosen by
    // collapseTargetActive) reports reached. After that it takes the smaller of the two
    // edge-shadow curves.
    val shadowAlpha = minOf(
        if (if (collapseTargetActive) collapseTargetReached.value else expandTargetReached.value) 1f else 0f,
        minOf(carRequirementProgress.value.travelOrderEdgeShadowAlpha(), expandProgress.travelOrderEdgeShadowAlpha()),
    )
    // First day's local date, falling back to the trip start date when it is blank.
    val tripStartDate = state.currentTrip?.let { trip ->
        trip.days.firstOrNull()?.localDate.orEmpty().ifBlank { trip.startDate }
    }
    // Recomputed only when the rule details or the start date change; only the first rule detail
    // is used.
    val paymentBenefitText = remember(paymentPolicy?.userRuleDetails, tripStartDate) {
        buildPrimaryBenefitText(paymentPolicy?.userRuleDetails?.firstOrNull(), tripStartDate)
    }
    // Deselecting always goes through. Selecting a car is refused when any selected
    // operating-vehicle service does not support its model. With no such services, all() on an
    // empty list is true, so the toggle proceeds.
    val onToggleCar: (CarPriceItem) -> Unit = { car ->
        val carSelected = state.quote.isCarSelected(car)
        val supportedByOperatingVehicles = state.additional.selectedCarService
            .filter { isOperatingVehicleService(it) }
            .all { supportsCarModel(it, car) }
        if (!carSelected && !supportedByOperatingVehicles) {
            actions.onOperatingVehicleUnsupported()
        } else {
            actions.onToggleCar(car)
        }
    }
    // Null when the shadow is hidden. Otherwise the lambda defers reading motionProgress until the
    // panel asks for it.
    val panelShadowAlpha: (() -> Float)? = if (hidePanelShadow) null else {
        { selectCarStepShadowAlpha(shadowAlpha, motionProgress) }
    }
    // With selection disabled, clicks are swallowed by a no-op instead of toggling.
    val onCarClick: (CarPriceItem) -> Unit = if (carSelectionEnabled) onToggleCar else {
        { _: CarPriceItem -> }
    }

    // Passed as a function reference so the panel can write its current closing pass into the
    // shared closingPass state.
    fun onClosingPassChanged(pass: Int) {
        closingPass.intValue = pass
    }

    SelectCarPanel(
        cars,
        selectedCarCount,
        state.quote.loading,
        travelers,
        state.quote.maxSelectableCarCount,
        state.quote.userCoupons,
        availableCarCount,
        paymentBenefitText,
        actions.onOpenGuarantee,
        actions.onOpenPriceDetail,
        Modifier
            .align(Alignment.TopCenter)
            .width(animatedPanelWidth)
            .padding(top = safeTopHdp, bottom = 24.hdp)
            .offset { IntOffset(x = 0, y = panelOffsetYHdp().hdp.roundToPx()) }
            .graphicsLayer {
                // For example, motion 0.5, expandProgress 1 and contentAlpha 1 give alpha 1 × 0.94
                // × 0.5 = 0.47, scale panelScale × 0.97, and a lift of 64 hdp.
                val motion = motionProgress()
                val alphaValue = contentAlpha()
                val scaleValue = panelScale()
                alpha = alphaValue * (1f - expandProgress * 0.06f) * (1f - motion)
                val scaled = scaleValue * (1f - 0.06f * motion)
                scaleX = scaled
                scaleY = scaled
                translationY = -128.hdp.toPx() * motion
            },
        showTopInset,
        if (hidePanelShadow) 0f else shadowAlpha,
        panelShadowAlpha,
        panelWidth,
        ::onClosingPassChanged,
        onCarClick,
    )
    val cardBaseModifier = Modifier
        .align(Alignment.TopCenter)
        .zIndex(4f)
        .padding(horizontal = 32.hdp)
    // The requirement card is skipped only while handing off to the car panel without
    // keepRequirementOnHandoff.
    if (!(handoffToCar.value && !keepRequirementOnHandoff)) {
        // Counts only services whose nums is positive; a null nums counts as 0.
        val reportedServiceCount = state.additional.selectedCarService.count { (it.nums ?: 0) > 0 }
        val services = requirementServices.value
        val luggage = requirementLuggage.value
        val selectedCarBasePrice = state.quote.selectedCarBasePrice
        val bestCoupon = state.quote.bestCoupon
        // && binds tighter than ||, so the card shows loading when confirmLoading is set, or when
        // there is no handoffLoading and services are loading.
        val serviceLoading = confirmLoading || actions.handoffLoading == null && state.additional.serviceLoading
        val noChangeTravelInfo = state.currentTrip?.changeTravelInfo == null
        val progress = carRequirementProgress.value
        val onOpenPriceDetail = actions.onOpenPriceDetail
        val onOperatingVehicleUnsupported = actions.onOperatingVehicleUnsupported
        val offsetModifier = cardBaseModifier.offset {
            // A resident car panel pins the card to requirementTop. Otherwise it slides toward the
            // 24 hdp inset as motion goes from 0 to 1, plus the external offset.
            val motion = if (carPanelResident) 0f else motionProgress()
            IntOffset(
                x = 0,
                y = lerpDp(requirementTop, requirementInset, motion).roundToPx() +
                    requirementOffsetYHdp().hdp.roundToPx(),
            )
        }
        val heightModifier = if (carPanelResident) {
            Modifier.height(requirementHeight)
        } else {
            Modifier.motionHeight(requirementHeight, 132.hdp, motionProgress)
        }
        val requirementShadowAlpha: (() -> Float)? = if (carPanelResident) null else {
            {
                val motion = motionProgress()
                // The fade scales contentAlpha by one minus phaseProgress over the 0.7..1 range of
                // motion, and the result then caps the edge shadow.
                val fade = contentAlpha() * (1f - phaseProgress(motion, 0.7f, 1f))
                minOf(shadowAlpha, motion.travelOrderEdgeShadowAlpha()) * fade
            }
        }
        val cardModifier = offsetModifier
            .then(heightModifier)
            .travelOrderCssShadow(cardRadius, spread = 0f, alphaProvider = requirementShadowAlpha)
            .graphicsLayer {
                selectCarStepGraphicsAlpha(motionProgress, keepRequirementOnHandoff, contentAlpha, handoffToCar, this)
            }
        SelectCarRequirementMorphCard(
            reportedServiceCount,
            services,
            travelers,
            luggage,
            selectedCarBasePrice,
            bestCoupon,
            requirementEditable,
            availableCarCount,
            serviceLoading,
            noChangeTravelInfo,
            progress,
            motionProgress,
            onOpenPriceDetail,
            0f,
            cardModifier,
            onOpenOperatingVehicleCars,
            onOperatingVehicleUnsupported,
            { requirementServices.value = it },
            { requirementLuggage.value = it },
            {
                // Ignored while confirmLoading, so repeated taps do not confirm twice. The handoff
                // flag is set only when no handoffLoading exists. The requirement is reported
                // before onNext moves on.
                if (!confirmLoading) {
                    if (actions.handoffLoading == null) {
                        requirementHandoffFlag.value = true
                    }
                    actions.onConfirmCarRequirement(
                        selectedRequirementServices(requirementServices.value),
                        requirementLuggage.value,
                    )
                    actions.onNext()
                }
            },
        )
    }
    // When keepRequirementOnHandoff keeps the requirement card composed,
    // selectCarStepGraphicsAlpha sets its alpha to 0 during handoff, so this placeholder is what
    // is seen.
    if (carPanelResident && handoffToCar.value) {
        // Empty card that stands in for the requirement card while the car panel takes over.
        Box(
            cardBaseModifier
                .offset { selectCarStepOffset(requirementTop, requirementInset, placeholderProgress, this) }
                .motionHeight(requirementHeight, 132.hdp, placeholderProgress)
                .graphicsLayer {
                    // Position and height follow placeholderProgress, but the fade follows
                    // motionProgress, matching the requirement card's fade.
                    val motion = motionProgress()
                    alpha = contentAlpha() * (1f - phaseProgress(motion, 0.7f, 1f))
                }
                .clip(travelOrderCardShape)
                .background(travelOrderCardBackground)
                .border(travelOrderCardBorder, travelOrderCardShape),
        )
    }
}

/**
 * Caps the given alpha by the edge-shadow curve of the progress read at call time.
 */
private fun selectCarStepShadowAlpha(shadowAlpha: Float, progress: () -> Float): Float =
    minOf(shadowAlpha, progress().travelOrderEdgeShadowAlpha())

private fun selectCarStepGraphicsAlpha(progress: () -> Float, keepRequirementOnHandoff: Boolean, requirementAlpha: () -> Float, handoffToCar: MutableState<Boolean>, layer: GraphicsLayerScope) {
    val p = progress()
    // Hidden outright while handing off with the requirement kept; otherwise it fades like the
    // requirement shadow.
    layer.alpha = if (keepRequirementOnHandoff && handoffToCar.value) {
        0f
    } else {
        requirementAlpha() * (1f - phaseProgress(p, 0.7f, 1f))
    }
}

/**
 * Interpolates from start to stop at the current progress and rounds to whole pixels using the
 * given density; x is always 0.
 */
private fun selectCarStepOffset(start: Dp, stop: Dp, progress: () -> Float, density: Density): IntOffset =
    IntOffset(x = 0, y = with(density) { lerpDp(start, stop, progress()).roundToPx() })
