/*
 * Shows a trip's day plan: a placeholder while the trip is being prepared, an empty state when
 * there is no trip, or else a navigation bar above one of two views. When checkIndex is 0 it shows
 * a list of every day with add and reduce buttons; otherwise it shows the single day that the
 * index selects. State remembered per trip id records the last seen day count, the key of a day
 * just added or being removed, and which day's input has focus and where that input's bottom edge
 * is in the window. Effects read this state to scroll a new day into view, to scroll a focused
 * input above the keyboard, and to let a removed day finish its exit animation before the reduce
 * action runs.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp

import cn.dalneza.kmp.base.animation.alwaysAnimateColorAsState
import cn.dalneza.kmp.base.animation.alwaysAnimateFloatAsState
import cn.dalneza.kmp.base.platform.pingFangMediumFontFamily
import cn.dalneza.kmp.base.widget.HLoadingSpinner
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.model.TripPlanDayReadModel

import coil3.compose.AsyncImage

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Entry point for the day list; keyboardBottomPadding only changes the overview's bottom padding,
 * while keyboardTop is a window y position compared against the focused input's bottom.
 */
@Composable
internal fun TripList(
    state: TripHomeUiState,
    actions: TripHomeActions,
    modifier: Modifier = Modifier,
    keyboardBottomPadding: Dp = 0.hdp,
    keyboardTop: Dp = 0.hdp,
    dayDrawerOffsetProgress: () -> Float = { 0f },
) {
    val trip = state.trip
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current
    // The keyboard effect keys only on whether keyboardTop is positive, not on its value, so it
    // reads this holder after its delay to get the latest keyboard top.
    val currentKeyboardTop = rememberUpdatedState(keyboardTop)
    val tripId = trip?.tripId
    // Keyed on tripId so switching trips resets all of these. The count is seeded with the current
    // size so that loading a trip does not look like days being added.
    val previousDayCount = remember(tripId) { mutableIntStateOf(trip?.days?.size ?: 0) }
    val newlyAddedDayKey = remember(tripId) { mutableStateOf<String?>(null) }
    val removingDayKey = remember(tripId) { mutableStateOf<String?>(null) }
    val focusedInputDayKey = remember(tripId) { mutableStateOf<String?>(null) }
    // Stays null until a focused day item reports where its input's bottom edge is; the keyboard
    // effect does nothing while it is null.
    val focusedInputBottomInWindow = remember(tripId) { mutableStateOf<Float?>(null) }
    Column(modifier = modifier.fillMaxSize()) {
        if (state.preparing) {
            TripPreparingState(modifier = Modifier.weight(1f))
            // Returning from the Column lambda skips the navigation and lists, and the weighted
            // placeholder fills the space instead.
            return@Column
        }
        if (trip == null) {
            TripHomeEmptyState(modifier = Modifier.weight(1f))
            return@Column
        }
        // Runs when the day count or the selected index changes. Example: the count goes from 3 to
        // 4 on the overview, so the fourth day's key is marked new, the list scrolls to index 4,
        // which is the actions row after days 0 to 3, and the flag is cleared about 700ms later.
        LaunchedEffect(trip.days.size, state.checkIndex) {
            // On the single-day view, or when the count stays the same or drops, the count is only
            // synced, so a later return to the overview does not animate days that already exist.
            if (state.checkIndex != 0 || trip.days.size <= previousDayCount.intValue) {
                previousDayCount.intValue = trip.days.size
                return@LaunchedEffect
            }
            val newDayKey = trip.days.lastOrNull()?.stableDayKey()
            newlyAddedDayKey.value = newDayKey
            // A short wait lets the new item enter composition before the scroll starts.
            delay(80)
            listState.animateScrollToItem(index = trip.days.size)
            // This outlasts the 300ms entry animation. The flag is cleared only if no newer day
            // has taken it in the meantime.
            delay(620)
            if (newlyAddedDayKey.value == newDayKey) {
                newlyAddedDayKey.value = null
            }
            // If a newer day count cancels this effect during a delay, this line is skipped, and
            // the next run still compares against the older count.
            previousDayCount.intValue = trip.days.size
        }
        // Runs again when the keyboard appears or hides, when focus moves to another day, or when
        // the tab changes. It only scrolls on the overview with the keyboard up.
        LaunchedEffect(keyboardTop > 0.hdp, focusedInputDayKey.value, state.checkIndex) {
            val dayKey = focusedInputDayKey.value ?: return@LaunchedEffect
            if (state.checkIndex != 0) return@LaunchedEffect
            if (keyboardTop <= 0.hdp) return@LaunchedEffect
            // The focused day may have been removed since it reported focus.
            if (trip.days.none { it.stableDayKey() == dayKey }) return@LaunchedEffect
            // The bottom position is read after this wait, so any value reported during the wait
            // is the one used.
            delay(140)
            val inputBottomInWindow = focusedInputBottomInWindow.value ?: return@LaunchedEffect
            // Example: input bottom at 1500px, keyboard top at 1200px and a 24.hdp gap of 48px
            // give a scroll of 348px. An input already more than the gap above the keyboard gives
            // a negative delta and no scroll.
            val delta = with(density) {
                val keepGap = 24.hdp.toPx()
                inputBottomInWindow - currentKeyboardTop.value.toPx() + keepGap
            }
            if (delta > 1f) {
                // Any exception from the scroll, such as the one thrown when the animation is
                // interrupted, is absorbed here so the effect ends quietly.
                runCatching {
                    listState.animateScrollBy(
                        value = delta,
                        animationSpec = tween(260, easing = TripListMotionEasing.KeyboardAvoidance),
                    )
                }
            }
        }

        // The navigation shows in both views; dragging the day drawer is enabled only when a
        // single day is selected.
        TripNav(
            trip = trip,
            checkIndex = state.checkIndex,
            previewTravel = state.previewTravel,
            onSelectIndex = actions.onCheckIndexChange,
            onAddDay = actions.onAddDay,
            drawerDragEnabled = state.checkIndex != 0,
            onDrawerDragStart = actions.onDayDrawerDragStart,
            onDrawerDragDelta = { deltaPx ->
                actions.onDayDrawerDragDelta(deltaPx)
            },
            onDrawerDragEnd = actions.onDayDrawerDragEnd,
        )
        if (state.checkIndex == 0) {
            // With the keyboard up, the bottom padding is the keyboard padding plus 240.hdp so the
            // last day's inputs can scroll above the keyboard; otherwise it is 40.hdp.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .drawWithCache {
                        // A white gradient 56.hdp tall is drawn over the bottom of the content.
                        // Its start is clamped at 0 so a list shorter than the fade still gets a
                        // valid gradient.
                        val fadeHeight = 56.hdp.toPx()
                        val fadeBrush = Brush.verticalGradient(
                            colors = listOf(Color.Transparent, Color.White),
                            startY = (size.height - fadeHeight).coerceAtLeast(0f),
                            endY = size.height,
                        )
                        // The content is drawn first and the fade on top, so items fade out toward
                        // the bottom edge.
                        onDrawWithContent {
                            drawContent()
                            drawRect(fadeBrush)
                        }
                    },
                state = listState,
                contentPadding = PaddingValues(
                    bottom = if (keyboardBottomPadding > 0.hdp) keyboardBottomPadding + 240.hdp else 40.hdp,
                ),
                verticalArrangement = Arrangement.Top,
            ) {
                // Items are keyed by stableDayKey, so the animation state each item remembers
                // stays with its day when days are inserted or removed.
                items(
                    items = trip.days,
                    key = { day -> day.stableDayKey() },
                ) { day ->
                    val dayKey = day.stableDayKey()
                    // An item plays its entry or exit animation only while its key matches the
                    // shared new-day or removing-day state.
                    AnimatedTripItem(
                        itemKey = dayKey,
                        isNew = newlyAddedDayKey.value == dayKey,
                        isRemoving = removingDayKey.value == dayKey,
                    ) {
                        // Focus reports from this day set both the focused day key and the input
                        // bottom that the keyboard effect reads.
                        tripDayItem(
                            day = day,
                            actions = actions,
                            onInputFocused = { inputBottomInWindow ->
                                focusedInputDayKey.value = dayKey
                                focusedInputBottomInWindow.value = inputBottomInWindow
                            },
                        )
                    }
                }
                // A fixed key keeps the actions row as the same item. Its index always equals the
                // number of days.
                item(key = "trip-day-actions") {
                    // The reduce button is passed canReduce, so it is hidden when only one day is
                    // left.
                    TripDayActions(
                        canReduce = trip.days.size > 1,
                        addLoading = state.loadingAddDay,
                        onAddDay = actions.onAddDay,
                        onReduceDay = {
                            val lastDay = trip.days.lastOrNull() ?: return@TripDayActions
                            if (removingDayKey.value != null) return@TripDayActions
                            removingDayKey.value = lastDay.stableDayKey()
                            coroutineScope.launch {
                                // The 320ms wait covers the 300ms exit animation before the day is
                                // actually removed. The removingDayKey check above ignores further
                                // taps until this coroutine clears it.
                                delay(320)
                                actions.onReduceDay()
                                removingDayKey.value = null
                                // trip and state are the values captured when this lambda was
                                // created. With 4 days, targetIndex is 3, which is the actions row
                                // once one day has been removed.
                                val targetIndex = (trip.days.size - 1).coerceAtLeast(0)
                                if (state.checkIndex == 0) {
                                    runCatching {
                                        listState.animateScrollToItem(targetIndex)
                                    }
                                }
                            }
                        },
                    )
                }
            }
        } else {
            // A null result, for an index that matches no day, falls back to the empty state.
            val selectedDay = trip.currentDay(state.checkIndex)
            if (selectedDay == null) {
                TripHomeEmptyState(modifier = Modifier.weight(1f))
            } else {
                DayList(
                    item = selectedDay,
                    previewTravel = state.previewTravel,
                    actions = actions,
                    drawerDragEnabled = true,
                    dayDrawerOffsetProgress = dayDrawerOffsetProgress,
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

/**
 * One day of the overview. While one of the day's inputs has focus, its bottom edge in the window
 * is handed to [onInputFocused] so the list can keep it above the keyboard.
 */
@Composable
private fun tripDayItem(
    day: TripPlanDayReadModel,
    actions: TripHomeActions,
    onInputFocused: (Float) -> Unit,
) {
    // Keyed on dayId. It records whether one of this day's inputs has focus, so that only the
    // focused day forwards its bottom-edge reports.
    val focused = remember(day.dayId) { mutableStateOf(false) }
    // Both wrapped callbacks still pass every event on to the original actions after handling it
    // locally.
    TripItem(
        model = day,
        actions = actions.copy(
            onInputFocusChanged = { changedDay, isFocused ->
                focused.value = isFocused
                actions.onInputFocusChanged(changedDay, isFocused)
            },
            onInputBottomChanged = { changedDay, bottomInWindow ->
                if (focused.value) onInputFocused(bottomInWindow)
                actions.onInputBottomChanged(changedDay, bottomInWindow)
            },
        ),
    )
}

/**
 * Plays a slide, fade, scale and turn around the vertical axis for an item. Entry starts from the
 * left and exit moves to the right; each is driven by its own flag.
 */
@Composable
private fun AnimatedTripItem(
    itemKey: String,
    isNew: Boolean,
    isRemoving: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Start values are fixed the first time a key is composed. A new item starts 1.2 widths to the
    // left, transparent, at 70% size and turned by -15 degrees.
    val offsetX = remember(itemKey) { Animatable(if (isNew) -1.2f else 0f) }
    val alpha = remember(itemKey) { Animatable(if (isNew) 0f else 1f) }
    val scale = remember(itemKey) { Animatable(if (isNew) 0.7f else 1f) }
    val rotationY = remember(itemKey) { Animatable(if (isNew) -15f else 0f) }

    // The four 300ms tweens are launched as child coroutines so they run together. An item that is
    // neither new nor removing snaps to the resting values, which also resets any part-run
    // animation.
    LaunchedEffect(itemKey, isNew) {
        if (isNew) {
            launch {
                alpha.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(300, 0, TripListMotionEasing.SlideIn),
                )
            }
            launch {
                offsetX.animateTo(
                    targetValue = 0f,
                    animationSpec = tween(300, 0, TripListMotionEasing.SlideIn),
                )
            }
            launch {
                scale.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(300, 0, TripListMotionEasing.SlideIn),
                )
            }
            launch {
                rotationY.animateTo(
                    targetValue = 0f,
                    animationSpec = tween(300, 0, TripListMotionEasing.SlideIn),
                )
            }
        } else if (!isRemoving) {
            offsetX.snapTo(0f)
            alpha.snapTo(1f)
            scale.snapTo(1f)
            rotationY.snapTo(0f)
        }
    }

    // Mirrors the entry animation, ending 1.2 widths to the right with the turn at 15 degrees. It
    // starts from whatever values the item has at that moment.
    LaunchedEffect(isRemoving) {
        if (isRemoving) {
            launch {
                alpha.animateTo(
                    targetValue = 0f,
                    animationSpec = tween(300, 0, TripListMotionEasing.SlideOut),
                )
            }
            launch {
                offsetX.animateTo(
                    targetValue = 1.2f,
                    animationSpec = tween(300, 0, TripListMotionEasing.SlideOut),
                )
            }
            launch {
                scale.animateTo(
                    targetValue = 0.7f,
                    animationSpec = tween(300, 0, TripListMotionEasing.SlideOut),
                )
            }
            launch {
                rotationY.animateTo(
                    targetValue = 15f,
                    animationSpec = tween(300, 0, TripListMotionEasing.SlideOut),
                )
            }
        }
    }

    Box(
        modifier = modifier.graphicsLayer {
            // offsetX is a fraction of the item width
            translationX = offsetX.value * size.width
            this.alpha = alpha.value
            scaleX = scale.value
            scaleY = scale.value
            // Turns the item by this many degrees around the vertical axis.
            this.rotationY = rotationY.value
        },
        contentAlignment = Alignment.TopStart,
    ) {
        content()
    }
}

/**
 * The add and reduce buttons. Each holds its own pressed flag to drive the button's scale and
 * color feedback.
 */
@Composable
private fun TripDayActions(
    canReduce: Boolean,
    addLoading: Boolean,
    onAddDay: () -> Unit,
    onReduceDay: () -> Unit,
) {
    val addPressed = remember { mutableStateOf(false) }
    val reducePressed = remember { mutableStateOf(false) }
    // The pressed flag resets itself after 420ms. Another tap while it is still true does not
    // restart the timer, because the key value has not changed.
    LaunchedEffect(addPressed.value) {
        if (addPressed.value) {
            delay(420)
            addPressed.value = false
        }
    }
    LaunchedEffect(reducePressed.value) {
        if (reducePressed.value) {
            delay(420)
            reducePressed.value = false
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 136.hdp, end = 24.hdp),
        horizontalArrangement = Arrangement.spacedBy(14.hdp),
        verticalAlignment = Alignment.Top,
    ) {
        TripActionButton(
            text = "添加1日",
            iconUrl = "https://assets.example/capp/cappStatic/images/add-day.svg",
            modifier = Modifier.weight(1f),
            loading = addLoading,
            isPressed = addPressed.value,
            pressedScale = 1.05f,
            pressedColor = androidx.compose.ui.graphics.Color(0xFFF6FAFF),
            onClick = {
                if (!addLoading) {
                    // The tap is ignored while adding is loading. TripActionButton also turns off
                    // clicks in that state.
                    addPressed.value = true
                    onAddDay()
                }
            },
        )
        // The reduce button is only shown while more than one day exists.
        if (canReduce) {
            TripActionButton(
                text = "减少1日",
                iconUrl = "https://assets.example/capp/cappStatic/images/reduce-day.svg",
                modifier = Modifier,
                loading = false,
                isPressed = reducePressed.value,
                pressedScale = 0.92f,
                pressedColor = androidx.compose.ui.graphics.Color(0xFFFFF1F2),
                onClick = {
                    reducePressed.value = true
                    onReduceDay()
                },
            )
        }
    }
}

@Composable
private fun TripActionButton(
    text: String,
    iconUrl: String,
    modifier: Modifier = Modifier,
    loading: Boolean = false,
    enabled: Boolean = true,
    isPressed: Boolean = false,
    pressedScale: Float = 1f,
    pressedColor: Color = Color.White,
    onClick: () -> Unit,
) {
    // While pressed, the scale moves toward pressedScale, then returns to 1 once the pressed flag
    // clears. The add button grows to 1.05 and the reduce button shrinks to 0.92.
    val scale = alwaysAnimateFloatAsState(
        targetValue = if (isPressed) pressedScale else 1f,
        animationSpec = tween(180, easing = FastOutSlowInEasing),
        label = "trip-action-scale",
    )
    val background = alwaysAnimateColorAsState(
        targetValue = if (isPressed) pressedColor else Color.White,
        animationSpec = tween(180, easing = FastOutSlowInEasing),
        label = "trip-action-background",
    )
    // The layer scale comes first in the chain, so the whole pill and its border scale together
    // without changing the layout size. Clicks are off while loading or when enabled is false.
    Row(
        modifier = modifier
            .graphicsLayer {
                scaleX = scale.value
                scaleY = scale.value
            }
            .height(70.hdp)
            .background(
                color = background.value,
                shape = RoundedCornerShape(200.hdp),
            )
            .border(
                width = 2.hdp,
                color = androidx.compose.ui.graphics.Color(0xFFE1E6EF),
                shape = RoundedCornerShape(200.hdp),
            )
            .clickable(enabled = enabled && !loading, onClick = onClick)
            .padding(start = 24.hdp, end = 24.hdp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // While loading, a spinner takes the icon's place and the label stays.
        if (loading) {
            HLoadingSpinner(
                modifier = Modifier.size(28.hdp),
                color = androidx.compose.ui.graphics.Color(0xFF1A1A1A),
                strokeWidth = 3.0.hdp,
            )
        } else {
            AsyncImage(
                model = iconUrl,
                contentDescription = null,
                modifier = Modifier.size(32.hdp),
                contentScale = ContentScale.Fit,
            )
        }
        Spacer(modifier = Modifier.width(6.hdp))
        // The label is kept on one line without wrapping.
        Text(
            text = text,
            color = androidx.compose.ui.graphics.Color(0xFF1A1A1A),
            fontSize = 24.hsp,
            fontWeight = FontWeight.W500,
            fontFamily = pingFangMediumFontFamily,
            lineHeight = 32.hsp,
            softWrap = false,
            maxLines = 1,
        )
    }
}

/**
 * Centered grey text that fills the space given to it, used when there is no trip or no selected
 * day.
 */
@Composable
private fun TripHomeEmptyState(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "暂无行程",
            color = androidx.compose.ui.graphics.Color(0xFF999999),
            fontSize = 28.hsp,
        )
    }
}

@Composable
private fun TripPreparingState(modifier: Modifier = Modifier) {
    // Three grey rounded blocks stand in for day cards while the trip is being prepared.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 40.hdp, vertical = 40.hdp),
        verticalArrangement = Arrangement.spacedBy(24.hdp),
        horizontalAlignment = Alignment.Start,
    ) {
        repeat(3) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(180.hdp)
                    .background(
                        color = androidx.compose.ui.graphics.Color(0xFFF0F2F5),
                        shape = RoundedCornerShape(28.hdp),
                    ),
            )
        }
    }
}

/**
 * Uses dayId, or the day index as text when dayId is blank or only whitespace. These keys identify
 * list items and animation state, so they must differ between days.
 */
private fun TripPlanDayReadModel.stableDayKey(): String {
    return dayId.ifBlank { dayIndex.toString() }
}

/**
 * The preview shows TripEditPanel with empty content rather than TripList itself.
 */
@Composable
fun TripListPreview() {
    TripEditPanel {
    }
}
