/*
 * Renders the service-selection step of a travel order: a scrolling service list, a bottom footer
 * with price and next button, and three bottom sheets. SelectServiceStep reads the trip store
 * state and keeps local fallbacks for confirming, active tab, panel expansion and demand editing;
 * a non-null value from the caller overrides each one. Changes go through update lambdas that set
 * the local copy and then notify the caller. The footer's next button routes through
 * handleConfirmButtonAction, which picks one of four outcomes, including a deferred confirmation
 * that waits for the panel's collapse animation to settle. servicePanelContent lays out the
 * panel's lazy list and servicePanelTabClick scrolls by index within that layout.
 */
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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.theme.hsp
import kotlin.math.abs
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.size
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage

/**
 * Both end control points have y = 1.0, so the curve rises quickly and spends most of its time
 * easing into the end value; it is used only for the 420 ms panel expansion.
 */
private val ServicePanelExpansionEasing = CubicBezierEasing(
    a = 0.22f,
    b = 1.0f,
    c = 0.36f,
    d = 1.0f,
)

/**
 * Bottom padding on the list column, so the last rows can scroll clear of the footer that is
 * aligned to the bottom of the same Box.
 */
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
    val additional = state.additional
    // An empty store list is replaced by previewPersonServiceGroups(), so the list below never
    // receives an empty group list from this line.
    val personServices = additional.originalPersonService.ifEmpty { previewPersonServiceGroups() }
    val selectedPersonalService = additional.selectedPersonalService
    val selectedCarService = additional.selectedCarService
    // Prefers the multi-car list; when it is empty, the single selectedCar is wrapped, and a null
    // selectedCar yields an empty list.
    val carPriceList = state.quote.selectedCarList.ifEmpty {
        listOfNotNull(state.quote.selectedCar)
    }
    // More-demand groups are dropped only for the free-upgrade lookup; ServiceList still receives
    // the full personServices.
    val personServiceList = personServices.filterNot { it.isMoreDemandGroup() }
    val freeUpgradeServices = personServiceList.findServiceChildren("免费升级")
    // Never below 1: a null trip or null days gives 1, zero days is raised to 1, and 3 days stays
    // 3.
    val serviceDayCount = state.trip.currentTrip?.days?.size?.coerceAtLeast(1) ?: 1

    KeyboardResizeEffect()
    val keyboardHeightDp = rememberKeyboardHeightDp()
    val keyboardVisible = rememberKeyboardVisible()
    // rememberSaveable keeps the flag true across recreation, so a restored screen starts at full
    // progress instead of replaying the entrance.
    val enterPlayed = rememberSaveable { mutableStateOf(false) }

    // Flipping the flag after the first composition is what drives the entrance animation from 0
    // to 1.
    LaunchedEffect(Unit) {
        enterPlayed.value = true
    }

    var localConfirming by remember { mutableStateOf(false) }
    // A non-null caller value wins; the local copy is still written by updateConfirming, so it
    // takes over if the caller later passes null.
    val confirming = actions.confirming ?: localConfirming
    var localActiveTab by remember { mutableStateOf(ServiceTab.Standard) }
    val activeTab = actions.activeTab ?: localActiveTab
    var localPanelExpanded by remember { mutableStateOf(false) }
    // Same override rule as confirming: panelExpandedState wins when it is non-null.
    val panelExpanded = panelExpandedState ?: localPanelExpanded
    val infoSheetVisible = remember { mutableStateOf(false) }
    val freeUpgradeModalVisible = remember { mutableStateOf(false) }
    val hasShownFreeUpgradeModal = remember { mutableStateOf(false) }
    val standardSheetVisible = remember { mutableStateOf(false) }
    val demandTags = previewDemandTags()
    val intrinsicDemandTabEditing = remember { mutableStateOf(false) }
    val demandTabEditing = actions.moreDemandEditing ?: intrinsicDemandTabEditing.value
    // A service counts when it is in the store's selected list or carries its own travelSelected
    // flag; the count feeds the free-upgrade warning below.
    val selectedFreeUpgradeCount = freeUpgradeServices.count {
        selectedPersonalService.hasTravelService(it) || it.travelSelected()
    }
    // Keyed on the callback, so a new callback produces a new lambda; the local write keeps the
    // fallback in step with what the caller was told.
    val updatePanelExpanded: (Boolean) -> Unit = remember(onPanelExpandedChange) {
        { expanded ->
            localPanelExpanded = expanded
            onPanelExpandedChange(expanded)
        }
    }
    val updateActiveTab: (ServiceTab) -> Unit = remember(actions) {
        { tab ->
            localActiveTab = tab
            actions.onActiveTabChange(tab)
        }
    }
    val updateConfirming: (Boolean) -> Unit = remember(actions) {
        { value ->
            localConfirming = value
            actions.onConfirmingChange(value)
        }
    }
    val updateDemandFocused: (Boolean) -> Unit = remember(actions) {
        { focused ->
            intrinsicDemandTabEditing.value = focused
            actions.onMoreDemandEditingChange(focused)
        }
    }
    val focusManager = LocalFocusManager.current
    // Becomes true only once the keyboard has actually appeared during an edit, which is what
    // allows a later hide to count as a dismissal.
    val demandKeyboardIntent = remember { mutableStateOf(false) }
    // Set when next is tapped with the panel expanded; cleared by whichever of the finish listener
    // or the effect below opens the confirmation first.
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
    // Animates 0 to 1 when expanding and back to 0 when collapsing; the value also drives the
    // footer's white backing and is passed to ServiceList.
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
        // Covers the case where no collapse animation finishes after the request, such as progress
        // already being at zero; clearing the flag first means the confirmation opens once even if
        // both paths fire.
        if (pendingExpandConfirmation.value && !panelExpanded && rawExpansionProgress.value <= 0.001f) {
            pendingExpandConfirmation.value = false
            updateConfirming(true)
        }
    }
    LaunchedEffect(confirming) {
        // Leaving the confirmation state also ends any demand editing.
        if (!confirming) updateDemandFocused(false)
    }
    LaunchedEffect(selectedFreeUpgradeCount) {
        // The warning shows once per crossing: selecting a 4th item shows it, dropping back to 3
        // rearms it, and a new 4th shows it again.
        if (selectedFreeUpgradeCount > 3 && !hasShownFreeUpgradeModal.value) {
            hasShownFreeUpgradeModal.value = true
            freeUpgradeModalVisible.value = true
        }
        if (selectedFreeUpgradeCount <= 3) {
            hasShownFreeUpgradeModal.value = false
        }
    }

    // The internal entrance animation exists only when no handoffProgress is supplied; otherwise
    // the caller's progress drives the footer.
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
    // Kept as a lambda so the state is read inside graphicsLayer, where a change updates the layer
    // without recomposing this function.
    val enterProgress = handoffProgress ?: {
        internalEnterProgress?.value ?: if (enterPlayed.value) 1f else 0f
    }

    // While editing, the footer moves up by the keyboard height: a 300 keyboard height gives a
    // target of -300.hdp, and leaving edit mode springs back to 0 with a 1.hdp settle threshold.
    val keyboardOffset = alwaysAnimateDpAsState(
        targetValue = if (demandTabEditing) (-keyboardHeightDp).hdp else 0.hdp,
        animationSpec = spring(
            dampingRatio = 0.88f,
            stiffness = 300f,
            visibilityThreshold = 1.0.hdp,
        ),
        label = "keyboard-offset",
    )

    // Children stack in order: the list column, then the footer over it, then the sheets, which
    // are drawn last.
    Box(
        modifier = modifier
            .fillMaxSize()
            .then(if (drawBackground) Modifier.background(TravelOrderPageBackground) else Modifier),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = ServiceFooterReservedHeight),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ServiceList(
                groups = personServices,
                selectedCars = carPriceList,
                selectedCarServices = selectedCarService,
                selectedServices = selectedPersonalService,
                demandTags = demandTags,
                selectedDemandTags = additional.selectedMoreDemandTags,
                moreText = additional.moreText,
                loading = additional.serviceLoading,
                confirming = confirming,
                activeTab = activeTab,
                panelExpanded = panelExpanded,
                panelExpansionProgress = rawExpansionProgress.value,
                travelDays = serviceDayCount,
                isDemandFocused = demandTabEditing,
                onShowFaq = { infoSheetVisible.value = true },
                onShowServiceStandard = { standardSheetVisible.value = true },
                onDemandFocusChange = updateDemandFocused,
                onBackToCar = actions.onBack,
                onEditServices = { updateConfirming(false) },
                onSelectTab = updateActiveTab,
                onToggle = actions.onTogglePersonService,
                onCounter = actions.onUpdatePersonServiceCount,
                onToggleDemandTag = actions.onToggleDemandTag,
                onUpdateMoreDemandText = actions.onUpdateMoreDemandText,
                onPanelExpandedChange = updatePanelExpanded,
                modifier = Modifier.weight(1f),
                entryProgress = enterProgress,
                handoff = handoff,
            )
        }

        // Slide distance for the entrance: 1200.hdp during handoff and 170.hdp otherwise, used as
        // the translation at progress 0.
        val footerHeight = if (handoff) 1200.hdp else 170.hdp
        TravelOrderFooter(
            price = state.calculateThePriceCents,
            dayCount = serviceDayCount,
            loading = additional.loading,
            buttonText = "下一步",
            isInputFocused = demandTabEditing,
            onOpenPriceDetail = actions.onOpenPriceDetail,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(y = keyboardOffset.value)
                .drawBehind {
                    // A white backing fades in with panel expansion and is skipped below 0.001, so
                    // a collapsed panel draws nothing here.
                    if (rawExpansionProgress.value > 0.001f) {
                        drawRect(Color.White.copy(alpha = rawExpansionProgress.value.coerceIn(0f, 1f)))
                    }
                }
                .graphicsLayer {
                    // Outside handoff, progress 0.5 with a 170.hdp slide gives alpha 0.5 and a
                    // translation of 85.hdp in pixels; during handoff only the slide applies and
                    // alpha stays 1.
                    val progress = enterProgress().coerceIn(0f, 1f)
                    if (handoff) {
                        alpha = 1f
                        translationY = footerHeight.toPx() * (1f - progress)
                    } else {
                        alpha = progress
                        translationY = footerHeight.toPx() * (1f - progress)
                    }
                },
            onNext = {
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

        // Opened by the FAQ callback from the list and closed only through its own onDismiss.
        ServiceInfoModal(
            visible = infoSheetVisible.value,
            title = "这些服务会被满足吗?",
            subtitle = "在条件允许的情况下，当地向导将尽力在服务中提供协助，不同地区可能会存在差异，当您完成选向导后与向导沟通确认。",
            imageUrl = "https://static.example/codexOutUpload/2026-06-01/select-service-assets/service-faq-assist.png",
            imageWidth = 151.0.hdp,
            imageHeight = 140.hdp,
            onDismiss = { infoSheetVisible.value = false },
        )

        // Made visible by the free-upgrade count effect; dismissing it does not reset
        // hasShownFreeUpgradeModal, so it stays closed until the count drops to 3 or below.
        ServiceInfoModal(
            visible = freeUpgradeModalVisible.value,
            title = "免费升级服务提示",
            subtitle = "选择过多的升级服务项可能导致满足服务条件的向导偏少，建议根据实际需要勾选",
            imageUrl = "https://static.example/codexOutUpload/2026-05-22/codex-select-service-icons/free-upgrade-tip.png",
            imageWidth = 138.hdp,
            imageHeight = 103.0.hdp,
            onDismiss = { freeUpgradeModalVisible.value = false },
        )

        // Shows the fixed benefit list and is opened by the list's service-standard callback.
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
    // Demand editing takes priority: the tap only clears focus and ends editing, with no
    // navigation.
    if (rightLocked) {
        focusManager.clearFocus(force = true)
        toggleDemand(false)
    } else if (confirming) {
        updateConfirming(false)
        println(
            "已完成的开关所选择的服务 = ${(additional.selectedPersonalService + additional.selectedCarService).map { it.travelServiceName() }}",
        )
        println("备注的服务内容=${additional.moreText.ifBlank { "空" }}")
        actions.onNext()
    } else if (panelExpanded) {
        // Collapse first; the confirmation opens once the animation has settled.
        confirmAfterCollapse.value = true
        togglePanel(false)
    } else {
        // Clears any stale pending request so a later collapse cannot reopen the confirmation a
        // second time.
        confirmAfterCollapse.value = false
        updateConfirming(true)
    }
}

private fun isServiceListExpanded(state: MutableState<Boolean>): Boolean = state.value

private fun setServiceListExpanded(
    state: MutableState<Boolean>,
    value: Boolean
) {
    state.value = value
}

private fun readListHeight(
    height: MutableFloatState
): Float = height.floatValue

private fun readListOffset(
    offset: MutableFloatState
): Float = offset.floatValue

// Records the list's top in window coordinates, unless it is already known while
// expanding is shown, or the header is currently offset.
private fun updateListTop(
    showExpand: Boolean,
    density: Density,
    listTop: MutableFloatState,
    headerOffset: State<Dp>,
    coordinates: LayoutCoordinates
) {
    // The stored top is read through readListOffset; once a positive top is stored and expanding
    // is shown, the first measurement is kept.
    if (readListOffset(listTop) > 0f && showExpand) return
    // A header shifted by more than 0.5 would displace the measured bounds, so no top is stored
    // until it is back in place.
    if (abs(readHeaderOffset(headerOffset)) > 0.5f) return
    // Window bounds are in pixels and are converted with the given density before the raw Dp value
    // is stored.
    storeListTop(listTop, with(density) { coordinates.boundsInWindow().top.toDp() })
}

/**
 * A clickable one-line card with trailing chevron; the custom shadow's strength is shadowAlpha
 * times 0.60, so the default gives 0.6.
 */
@Composable
internal fun ServiceSummaryCard(
    text: String,
    modifier: Modifier = Modifier,
    shadowAlpha: Float = 1f,
    onClick: () -> Unit = {}
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .travelOrderCssShadow(
                TravelOrderCardRadius,
                20.hdp,
                Color(0x0A000000),
                24,
                shadowAlpha * 0.60f
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // shadowElevation is 0 so only the custom shadow on the outer Box is drawn.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = TravelOrderCardShape,
            color = TravelOrderCardBackground,
            shadowElevation = 0.hdp,
            border = TravelOrderCardBorder
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 132.hdp)
                    .noRippleClickable(onClick)
                    .padding(horizontal = 40.hdp, vertical = 48.hdp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) with one line and ellipsis keeps the chevron visible however long the
                // text is.
                Text(
                    text = text,
                    modifier = Modifier.weight(1f),
                    fontSize = 28.hsp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 36.hsp,
                    color = Color(0xFF1A1A1A),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(Modifier.width(24.hdp))
                ChevronRight(
                    size = 32.hdp,
                    color = Color(0xFF757575),
                    stroke = 4.hdp
                )
            }
        }
    }
}

// Tab click in the service panel: report the tab, then scroll the list to its section.
internal fun servicePanelTabClick(
    onSelectTab: (ServiceTab) -> Unit,
    scope: CoroutineScope,
    standardIndex: Int,
    sectionIndex: Int,
    state: LazyListState,
    tab: ServiceTab
) {
    // The tab is reported before the scroll is launched, so the selection changes even if the
    // animated scroll is later interrupted.
    onSelectTab.invoke(tab)
    scope.launch {
        // Standard scrolls to standardIndex and every other tab to sectionIndex, so these must be
        // list indices from the layout in servicePanelContent.
        state.animateScrollToItem(if (tab == ServiceTab.Standard) standardIndex else sectionIndex)
    }
}

/**
 * Item order is standard, free title, free rows or an empty item, divider, paid title, paid rows
 * or an empty item; with 3 free services the free rows are indices 2 to 4, the divider is 5 and
 * the paid title is 6.
 */
internal fun LazyListScope.servicePanelContent(
    freeServices: List<ProviderMoreServiceVo>,
    paidServices: List<ProviderMoreServiceVo>,
    standardBenefits: List<String>,
    onShowServiceStandard: () -> Unit,
    selectedServices: List<ProviderMoreServiceVo>,
    travelDays: Int,
    onToggle: (ProviderMoreServiceVo) -> Unit,
    onCounter: (ProviderMoreServiceVo, Int) -> Unit
) {
    // Standard is always index 0, which is the target for the Standard tab in
    // servicePanelTabClick.
    item(key = KEY_STANDARD_SERVICE) { StandardServiceSection(standardBenefits, onServiceStandardClick = onShowServiceStandard) }
    item(key = KEY_FREE_TITLE, content = SelectServiceFreeUpgradeTextItem)
    if (freeServices.isEmpty()) {
        item(key = KEY_FREE_EMPTY, content = SelectServiceEmptyFreeUpgradeItem)
    } else {
        // Keys come from position, not identity, so item state follows the slot when the list is
        // reordered.
        items(
            count = freeServices.size,
            key = { index -> "free_$index" }
        ) { index ->
            freeServiceItem(freeServices, selectedServices, travelDays, onToggle, onCounter, index)
        }
    }
    item(key = KEY_FREE_DIVIDER, content = SelectServiceFreeAddOnDividerItem)
    item(key = KEY_PAID_TITLE, content = SelectServicePaidAddOnTextItem)
    if (paidServices.isEmpty()) {
        item(key = KEY_PAID_EMPTY, content = SelectServiceEmptyPaidAddOnItem)
    } else {
        items(
            count = paidServices.size,
            key = { index -> "paid_$index" }
        ) { index ->
            paidServiceItem(paidServices, selectedServices, travelDays, onToggle, onCounter, index)
        }
    }
}

// Free services are toggled with a check control.
@Composable
private fun LazyItemScope.freeServiceItem(
    services: List<ProviderMoreServiceVo>,
    selectedServices: List<ProviderMoreServiceVo>,
    travelDays: Int,
    onToggle: (ProviderMoreServiceVo) -> Unit,
    onCounter: (ProviderMoreServiceVo, Int) -> Unit,
    index: Int
) {
    // The row draws the withSelectedState result, but both callbacks receive the unmerged
    // services[index].
    val vo = services[index].withSelectedState(selectedServices)
    // The rememberd callbacks are rebuilt when the list, index or callback changes, so they never
    // point at a stale element.
    ServiceOptionRow(
        vo,
        vo.travelSelected(),
        Modifier.padding(bottom = 24.hdp),
        ServiceControlMode.Check,
        travelDays,
        remember(onToggle, services, index) { { onToggle(services[index]) } },
        remember(onCounter, services, index) { { value: Int -> onCounter(services[index], value) } }
    )
}

// Paid services are counted with a stepper control.
@Composable
private fun LazyItemScope.paidServiceItem(
    services: List<ProviderMoreServiceVo>,
    selectedServices: List<ProviderMoreServiceVo>,
    travelDays: Int,
    onToggle: (ProviderMoreServiceVo) -> Unit,
    onCounter: (ProviderMoreServiceVo, Int) -> Unit,
    index: Int
) {
    // Paid rows merge selection the same way as free rows and differ only in the Stepper control.
    val vo = services[index].withSelectedState(selectedServices)
    ServiceOptionRow(
        vo,
        vo.travelSelected(),
        Modifier.padding(bottom = 24.hdp),
        ServiceControlMode.Stepper,
        travelDays,
        remember(onToggle, services, index) { { onToggle(services[index]) } },
        remember(onCounter, services, index) { { value: Int -> onCounter(services[index], value) } }
    )
}

/**
 * Fixed keys must stay distinct from the positional "free_" and "paid_" keys, since lazy list keys
 * have to be unique.
 */
private const val KEY_STANDARD_SERVICE = "standard"
private const val KEY_FREE_TITLE = "free_title"
private const val KEY_FREE_EMPTY = "free_empty"
private const val KEY_FREE_DIVIDER = "free_divider"
private const val KEY_PAID_TITLE = "paid_title"
private const val KEY_PAID_EMPTY = "paid_empty"

/**
 * Returns the raw dp number, compared against 0.5 in updateListTop.
 */
private fun readHeaderOffset(state: State<Dp>): Float = state.value.value

private fun storeListTop(state: MutableFloatState, top: Dp) {
    // Stores the Dp's raw value, so readers of listTop receive dp, not pixels.
    state.floatValue = top.value
}

// Bottom sheet with a title, a subtitle and one picture.
@Composable
private fun ServiceInfoModal(
    visible: Boolean,
    title: String,
    subtitle: String,
    imageUrl: String,
    imageWidth: Dp,
    imageHeight: Dp,
    onDismiss: () -> Unit,
) {
    // The picture is centered and scaled with Fit inside the given width and height, so it is
    // never cropped.
    TravelBottomSheet(visible = visible, title = title, subtitle = subtitle, onDismiss = onDismiss) {
        Box(modifier = Modifier.fillMaxWidth().padding(vertical = 32.hdp), contentAlignment = Alignment.TopCenter) {
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier.size(imageWidth, imageHeight),
                contentScale = ContentScale.Fit,
            )
        }
    }
}

// The service standard: what every trip includes.
@Composable
private fun ServiceStandardSheet(
    visible: Boolean,
    onDismissRequest: () -> Unit,
) {
    TravelBottomSheet(visible = visible, title = "服务标准", onDismiss = onDismissRequest) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 48.hdp)) {
            // Lists standardServiceFallbackBenefits, one padded Text per entry, rather than any
            // benefits passed to servicePanelContent.
            standardServiceFallbackBenefits.forEach { benefit ->
                Text(
                    text = benefit,
                    modifier = Modifier.padding(vertical = 16.hdp),
                    color = Color(0xFF1A1A1A),
                    fontSize = 28.hsp,
                    lineHeight = 36.hsp,
                )
            }
        }
    }
}
