package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalFocusManager
import cn.dalneza.kmp.base.animation.alwaysAnimateDpAsState
import cn.dalneza.kmp.base.animation.alwaysAnimateFloatAsState
import cn.dalneza.kmp.base.platform.rememberKeyboardHeightDp
import cn.dalneza.kmp.base.platform.rememberKeyboardVisible
import cn.dalneza.kmp.base.platform.KeyboardResizeEffect
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.tripplan.facade.KmpTripStoreState
import cn.dalneza.kmp.tripplan.store.AdditionalServiceState
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

private val ServicePanelExpansionEasing = CubicBezierEasing(
    a = 0.22f,
    b = 1.0f,
    c = 0.36f,
    d = 1.0f,
)

private val ServiceFooterReservedHeight = 256.hdp

@Composable
fun SelectServiceStep(
    state: KmpTripStoreState,
    actions: SelectServiceActions,
    modifier: Modifier = Modifier,
    handoff: Boolean = false,
    handoffProgress: (() -> Float)? = null,
    drawBackground: Boolean = true,
    panelExpandedState: Boolean? = null,
    onPanelExpandedChange: (Boolean) -> Unit = {},
    ) {
    // Falls back to preview groups whenever the store list is empty, so the list always has
    // content to render.
    val additional = state.additional
    val personServices = additional.originalPersonService.ifEmpty { previewPersonServiceGroups() }
    val selectedPersonalService = additional.selectedPersonalService
    val selectedCarService = additional.selectedCarService
    // With no multi-car list, the single selected car is used; a null selected car gives an empty
    // list.
    val carPriceList = state.quote.selectedCarList.ifEmpty {
        listOfNotNull(state.quote.selectedCar)
    }
    val personServiceList = personServices.filterNot(::isMoreDemandGroup)
    val freeUpgradeServices = findServiceChildren(personServiceList, "免费升级")
    // A missing trip or one with no days counts as one day, so per-day values are never multiplied
    // by zero.
    val serviceDayCount = state.trip.currentTrip?.days?.size?.coerceAtLeast(1) ?: 1

    KeyboardResizeEffect()
    val keyboardHeightDp = rememberKeyboardHeightDp()
    val keyboardVisible = rememberKeyboardVisible()
    // Saveable so that after state restoration the enter target is already 1.
    val enterPlayed = rememberSaveable { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        enterPlayed.value = true
    }

    var localConfirming by remember { mutableStateOf(false) }
    // Hoisted values from actions or the caller win when non-null; the local copy is still updated
    // by the setters below so it stays current if the hoisted value is null.
    val confirming = actions.confirming ?: localConfirming
    var localActiveTab by remember { mutableStateOf(ServiceTab.Standard) }
    val activeTab = actions.activeTab ?: localActiveTab
    var localPanelExpanded by remember { mutableStateOf(false) }
    val panelExpanded = panelExpandedState ?: localPanelExpanded
    val infoSheetVisible = remember { mutableStateOf(false) }
    val freeUpgradeModalVisible = remember { mutableStateOf(false) }
    val hasShownFreeUpgradeModal = remember { mutableStateOf(false) }
    val standardSheetVisible = remember { mutableStateOf(false) }
    val demandTags = previewDemandTags()
    val intrinsicDemandTabEditing = remember { mutableStateOf(false) }
    val demandTabEditing = actions.moreDemandEditing ?: intrinsicDemandTabEditing.value
    val selectedFreeUpgradeCount = freeUpgradeServices.count {
        hasTravelService(selectedPersonalService, it) || travelSelected(it)
    }
    // Each setter writes the local state and then notifies, keeping both sources in step.
    val updatePanelExpanded: (Boolean) -> Unit = remember(onPanelExpandedChange) {
        { expanded ->
            localPanelExpanded = expanded
            onPanelExpandedChange(expanded)
        }
    }
    val updateActiveTab: (ServiceTab) -> Unit = remember(actions) {
        { tab ->
            localActiveTab = tab
            actions.onTabSelected(tab)
        }
    }
    val updateConfirming: (Boolean) -> Unit = remember(actions) {
        { value ->
            localConfirming = value
            actions.onConfirming(value)
        }
    }
    val updateDemandFocused: (Boolean) -> Unit = remember(actions) {
        { focused ->
            intrinsicDemandTabEditing.value = focused
            actions.onToggleDemand(focused)
        }
    }
    val focusManager = LocalFocusManager.current
    // Set only after the keyboard has been seen open while editing, so focus is not dropped in the
    // moment between starting to edit and the keyboard appearing.
    val demandKeyboardIntent = remember { mutableStateOf(false) }
    val pendingExpandConfirmation = remember { mutableStateOf(false) }
    // Drop the demand focus once the keyboard is dismissed while editing.
    LaunchedEffect(demandTabEditing, keyboardVisible) {
        if (!demandTabEditing) {
            demandKeyboardIntent.value = false
        } else if (keyboardVisible) {
            demandKeyboardIntent.value = true
        } else if (demandKeyboardIntent.value) {
            demandKeyboardIntent.value = false
            focusManager.clearFocus(force = true)
            updateDemandFocused(false)
        }
    }
    // Fires when the collapse animation ends; a progress at or below 0.001 counts as fully
    // collapsed.
    val rawExpansionProgress = alwaysAnimateFloatAsState(
        targetValue = if (panelExpanded) 1f else 0f,
        animationSpec = tween(durationMillis = 420, easing = ServicePanelExpansionEasing),
        label = "service-panel-expansion-progress",
        finishedListener = { progress ->
            if (pendingExpandConfirmation.value && progress <= 0.001f) {
                pendingExpandConfirmation.value = false
                updateConfirming(true)
            }
        },
    )
    // Open the confirmation only after the panel has fully collapsed.
    LaunchedEffect(pendingExpandConfirmation.value, panelExpanded) {
        if (pendingExpandConfirmation.value && !panelExpanded && rawExpansionProgress.value <= 0.001f) {
            pendingExpandConfirmation.value = false
            updateConfirming(true)
        }
    }
    // Leaving the confirmation always ends demand editing.
    LaunchedEffect(confirming) {
        if (!confirming) updateDemandFocused(false)
    }
    LaunchedEffect(selectedFreeUpgradeCount) {
        // Shown once each time the count goes above 3. Example: selecting a 4th shows it, a 5th
        // does not, dropping back to 3 re-arms it, and a new 4th shows it again.
        if (selectedFreeUpgradeCount > 3 && !hasShownFreeUpgradeModal.value) {
            hasShownFreeUpgradeModal.value = true
            freeUpgradeModalVisible.value = true
        }
        if (selectedFreeUpgradeCount <= 3) {
            hasShownFreeUpgradeModal.value = false
        }
    }

    // An external handoff progress replaces the internal enter animation, which is not created in
    // that case.
    val internalEnterProgress = if (handoffProgress == null) {
        alwaysAnimateFloatAsState(
            targetValue = if (enterPlayed.value) 1f else 0f,
            animationSpec = tween(
                durationMillis = 260,
                delayMillis = 40,
                easing = FastOutSlowInEasing,
            ),
            label = "select-service-enter-progress",
        )
    } else {
        null
    }
    val enterProgress = handoffProgress ?: {
        internalEnterProgress?.value ?: if (enterPlayed.value) 1f else 0f
    }

    // While editing demands the footer follows the keyboard up by its height, and springs back to
    // 0 when editing ends.
    val keyboardOffset = alwaysAnimateDpAsState(
        targetValue = if (demandTabEditing) (-keyboardHeightDp).hdp else 0.hdp,
        animationSpec = spring(
            dampingRatio = 0.88f,
            stiffness = 300f,
            visibilityThreshold = 1.0.hdp,
        ),
        label = "keyboard-offset",
    )

    Box(
        modifier = modifier
            .fillMaxSize()
            .then(if (drawBackground) Modifier.background(TravelOrderPageBackground) else Modifier),
        contentAlignment = Alignment.TopStart,
    ) {
        // Bottom padding keeps the list clear of the footer area.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = ServiceFooterReservedHeight),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ServiceList(
                serviceList = personServices,
                carPriceList = carPriceList,
                selectedCarService = selectedCarService,
                selectedPersonalService = selectedPersonalService,
                demandTags = demandTags,
                selectedDemandTags = additional.selectedMoreDemandTags,
                selectedMoreText = additional.moreText,
                serviceLoading = additional.serviceLoading,
                confirming = confirming,
                activeTab = activeTab,
                panelExpanded = panelExpanded,
                panelExpansionProgress = rawExpansionProgress.value,
                serviceDayCount = serviceDayCount,
                demandTabEditing = demandTabEditing,
                onServiceInfoClick = { infoSheetVisible.value = true },
                onStandardServiceInfoClick = { standardSheetVisible.value = true },
                toggleDemand = updateDemandFocused,
                popBackStack = actions.onBack,
                onDismissConfirming = { updateConfirming(false) },
                onTabSelected = updateActiveTab,
                onTogglePersonService = actions.onTogglePersonService,
                onUpdatePersonServiceCount = actions.onUpdatePersonServiceCount,
                onToggleDemandTag = actions.onToggleDemandTag,
                onUpdateMoreDemandText = actions.onUpdateMoreDemandText,
                onPanelExpandedChange = updatePanelExpanded,
                modifier = Modifier.weight(1f),
                enterProgress = enterProgress,
                instantEnter = handoff,
            )
        }

        // In a handoff the footer stays opaque and slides up from 1200 below; otherwise it fades
        // in while sliding up 170.
        val footerHeight = if (handoff) 1200.hdp else 170.hdp
        TravelOrderFooter(
            final_price = state.calculateThePriceCents,
            travelDays = serviceDayCount,
            priceLoading = additional.loading,
            canReduce = state.currentTrip?.changeTravelInfo == null,
            confirmText = "下一步",
            rightLocked = demandTabEditing,
            onRightLockedClick = actions.onOpenPriceDetail,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(y = keyboardOffset.value)
                .drawBehind {
                    // Fades a white backdrop in with the panel expansion; skipped when effectively
                    // collapsed.
                    if (rawExpansionProgress.value > 0.001f) {
                        drawRect(Color.White.copy(alpha = rawExpansionProgress.value.coerceIn(0f, 1f)))
                    }
                }
                .graphicsLayer {
                    // Read inside graphicsLayer so progress changes update the layer without
                    // recomposing the footer.
                    val progress = enterProgress().coerceIn(0f, 1f)
                    if (handoff) {
                        alpha = 1f
                        translationY = footerHeight.toPx() * (1f - progress)
                    } else {
                        alpha = progress
                        translationY = footerHeight.toPx() * (1f - progress)
                    }
                },
            onConfirm = {
                handleConfirmButtonAction(
                    additional = additional,
                    rightLocked = demandTabEditing,
                    focusManager = focusManager,
                    toggleDemand = updateDemandFocused,
                    confirming = confirming,
                    actions = actions,
                    panelExpanded = panelExpanded,
                    togglePanel = updatePanelExpanded,
                    updateConfirming = updateConfirming,
                    confirmAfterCollapse = pendingExpandConfirmation,
                )
            },
        )

        ServiceInfoModal(
            visible = infoSheetVisible.value,
            title = "这些服务会被满足吗?",
            subtitle = "在条件允许的情况下，当地向导将尽力在服务中提供协助，不同地区可能会存在差异，当您完成选向导后与向导沟通确认。",
            imageUrl = "https://static.example/codexOutUpload/2026-06-01/select-service-assets/service-faq-assist.png",
            imageWidth = 151.0.hdp,
            imageHeight = 140.hdp,
            onDismiss = { infoSheetVisible.value = false },
        )

        ServiceInfoModal(
            visible = freeUpgradeModalVisible.value,
            title = "免费升级服务提示",
            subtitle = "选择过多的升级服务项可能导致满足服务条件的向导偏少，建议根据实际需要勾选",
            imageUrl = "https://static.example/codexOutUpload/2026-05-22/codex-select-service-icons/free-upgrade-tip.png",
            imageWidth = 138.hdp,
            imageHeight = 103.0.hdp,
            onDismiss = { freeUpgradeModalVisible.value = false },
        )

        ServiceStandardSheet(
            visible = standardSheetVisible.value,
            onDismissRequest = { standardSheetVisible.value = false },
        )
    }
}

private fun handleConfirmButtonAction(
    additional: AdditionalServiceState,
    rightLocked: Boolean,
    focusManager: FocusManager,
    toggleDemand: (Boolean) -> Unit,
    confirming: Boolean,
    actions: SelectServiceActions,
    panelExpanded: Boolean,
    togglePanel: (Boolean) -> Unit,
    updateConfirming: (Boolean) -> Unit,
    confirmAfterCollapse: MutableState<Boolean>,
) {
    // Order matters: while demand editing is active the button only ends editing and never
    // advances.
    if (rightLocked) {
        focusManager.clearFocus(force = true)
        toggleDemand(false)
    } else if (confirming) {
        updateConfirming(false)
        println(
            "已完成的开关所选择的服务 = ${(additional.selectedPersonalService + additional.selectedCarService).map { it.name }}",
        )
        println("备注的服务内容=${additional.moreText.ifBlank { "空" }}")
        actions.onEnterDeparture()
    } else if (panelExpanded) {
        // Collapse first; the confirmation opens once the animation has settled.
        confirmAfterCollapse.value = true
        togglePanel(false)
    } else {
        // Clears any leftover pending request so it cannot open the confirmation a second time.
        confirmAfterCollapse.value = false
        updateConfirming(true)
    }
}
