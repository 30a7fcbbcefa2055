/*
 * Renders a full-screen airport picker for one city: a navigation bar, a length-capped search
 * field, and a lazily built list of airports under sticky group headers, with an optional
 * current-city grid above them and a side index bar for jumping between groups.
 * TravelAirportSelectScreen gets a per-city TravelAirportSelectViewModel, collects its state and
 * hands it to the stateless TravelAirportSelectContent. Query edits go back to
 * onSearchQueryChange, and airport taps go back to selectAirport. Non-empty search results are
 * drawn over the grouped list instead of replacing it, so the grouped list keeps its scroll
 * position underneath. While state.selectingAirportId is non-null, every row and card ignores
 * taps. The index bar and the list are linked through precomputed lazy-list header indices and a
 * shared LazyListState.
 */
package com.brimeria.kmp.capp.pages.travelorder

import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.dalneza.kmp.base.platform.HBackHandler
import cn.dalneza.kmp.base.platform.platformStatusBarHeightDp
import cn.dalneza.kmp.base.widget.HNavigationBar
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.model.AirportGroup
import cn.dalneza.kmp.tripplan.model.AirportInfo
import kotlinx.coroutines.launch

/**
 * Palette shared by the composables below; the primary text and accent colours are used by list
 * rows, cards, the index bar and the drag hint alike.
 */
private val AirportPageBackground = Color(0xFFFFFFFF)
private val AirportSearchBackground = Color(0xFFF7F7F7)
private val AirportGroupBackground = Color(0xFFF2F3F5)
private val AirportCardBackground = Color(0xFFF6F6F6)
private val AirportDividerColor = Color(0xFFF5F5F5)
private val AirportPrimaryText = Color(0xFF000000)
private val AirportSecondaryText = Color(0xFF999999)
private val AirportCardSecondaryText = Color(0xFFCCCCCC)
private val AirportSearchHint = Color(0xFF999999)
private val AirportAccent = Color(0xFFFF4E5A)

/**
 * Stateful entry point. It owns the ViewModel, state collection, back handling and event
 * collection, and leaves all drawing to TravelAirportSelectContent.
 */
@Composable
fun TravelAirportSelectScreen(
    cityId: Long,
    onDismiss: () -> Unit,
    onAirportSelected: suspend (AirportInfo) -> Unit,
    modifier: Modifier = Modifier
) {
    // The key includes cityId because the factory lambda only runs when no ViewModel exists for
    // that key. Without it, reopening the screen for another city in the same owner would get the
    // first city's ViewModel back.
    val viewModel = viewModel(key = "travel-airport-select-$cityId") {
        TravelAirportSelectViewModel(cityId)
    }

    // Every new state value recomposes the content below; nothing here keeps its own copy of the
    // query or the lists.
    val state by viewModel.state.collectAsState()

    // The handler is always enabled, so system back goes through onDismiss instead of default
    // navigation.
    HBackHandler(true, onDismiss)

    LaunchedEffect(viewModel) {
        // Events are collected for as long as this ViewModel is in use. The effect is keyed on the
        // ViewModel, so it restarts when a different cityId produces a new one.
        viewModel.events.collect(TravelAirportSelectEventCollector)
    }

    // Taps are routed through the ViewModel together with the suspend callback, because a plain
    // click lambda cannot call a suspend function directly.
    TravelAirportSelectContent(
        state = state,
        onBackClick = onDismiss,
        onSearchQueryChange = viewModel::onSearchQueryChange,
        onAirportClick = { airport ->
            viewModel.selectAirport(airport, onAirportSelected)
        },
        modifier = modifier
    )
}

/**
 * Stateless body driven only by TravelAirportSelectUiState, which is why the preview can render it
 * without a ViewModel. statusBarHeight defaults to the platform value read during composition, and
 * the preview overrides it.
 */
@Composable
private fun TravelAirportSelectContent(
    state: TravelAirportSelectUiState,
    onBackClick: () -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onAirportClick: (AirportInfo) -> Unit,
    modifier: Modifier = Modifier,
    statusBarHeight: Dp = platformStatusBarHeightDp().dp
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AirportPageBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HNavigationBar(
            title = "\u9009\u62e9\u673a\u573a",
            statusBarHeight = statusBarHeight,
            onBackClick = onBackClick
        )

        AirportSearchBar(
            query = state.searchQuery,
            onQueryChange = onSearchQueryChange
        )

        // weight(1f) gives this Box all the height left under the navigation bar and search bar,
        // so both the grouped list and the results overlay scroll inside it.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // The grouped list is always composed, even during a search, so its LazyListState and
            // scroll offset survive while results cover it.
            AirportElevator(
                groups = state.groups,
                currentCityAirports = state.currentAirports,
                selectingAirportId = state.selectingAirportId,
                onAirportClick = onAirportClick
            )
            // The overlay appears only when there are results. A query that matches nothing
            // therefore shows the full grouped list again rather than an empty page.
            if (state.searchResults.isNotEmpty()) {
                AirportSearchResults(
                    airports = state.searchResults,
                    selectingAirportId = state.selectingAirportId,
                    onAirportClick = onAirportClick
                )
            }
        }
    }
}

/**
 * Pill-shaped search field. It trims input to 30 characters, clears focus on the keyboard search
 * action, and shows a clear button only while text is present.
 */
@Composable
private fun AirportSearchBar(
    query: String,
    onQueryChange: (String) -> Unit
) {
    val focusManager = LocalFocusManager.current
    val shape = RoundedCornerShape(32.hdp)

    // Modifier order matters here. The outer white background and padding come first, so
    // height(64) sizes only the pill and the row is 64 + 2×18 = 100 units tall. shadow and clip
    // follow the same rounded shape, and the grey background after clip is cut to it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFFFFFFF))
            .padding(
                horizontal = 32.hdp,
                vertical = 18.hdp
            )
            .height(64.hdp)
            .shadow(
                elevation = 16.hdp,
                shape = shape,
                spotColor = Color.Black.copy(alpha = 0.04f),
                ambientColor = Color.Black.copy(alpha = 0.04f)
            )
            .clip(shape)
            .background(AirportSearchBackground)
            .padding(start = 26.hdp, end = 10.hdp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        AirportSearchIcon(
            modifier = Modifier
                .size(28.hdp)
                .semantics { contentDescription = "\u641c\u7d22" }
        )

        Spacer(modifier = Modifier.width(12.hdp))

        // The field is fully controlled: it displays query from state, so an edit appears only
        // once the ViewModel publishes the new value.
        BasicTextField(
            value = query,
            onValueChange = { newValue ->
                onQueryChange(newValue.take(30))
            },
            modifier = Modifier.weight(1f),
            textStyle = TextStyle(
                fontSize = 28.hsp,
                lineHeight = 40.hsp,
                color = AirportPrimaryText,
                fontWeight = FontWeight.Normal
            ),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { focusManager.clearFocus() }),
            singleLine = true,
            cursorBrush = SolidColor(AirportPrimaryText),
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The hint and innerTextField share one Box, and the hint is composed only
                    // while query is empty, so they never overlap with visible text.
                    if (query.isEmpty()) {
                        Text(
                            text = "\u8bf7\u8f93\u5165\u673a\u573a\u540d\u79f0/\u6240\u5728\u57ce\u5e02",
                            fontSize = 28.hsp,
                            lineHeight = 40.hsp,
                            color = AirportSearchHint,
                            fontWeight = FontWeight.Normal,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                    innerTextField()
                }
            }
        )

        // The clear button exists only for a non-empty query. Sending "" empties the field and
        // also removes the button on the next recomposition.
        if (query.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .size(44.hdp)
                    .semantics { contentDescription = "\u6e05\u7a7a\u641c\u7d22" }
                    // Click handling without a ripple indication.
                    .composed {
                        // composed gives each element its own composition scope, so remember can
                        // hold a MutableInteractionSource inside a Modifier chain.
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { onQueryChange("") }
                        )
                    },
                contentAlignment = Alignment.Center
            ) {
                AirportClearIcon(modifier = Modifier.size(28.hdp))
            }
        }
    }
}

/**
 * Magnifier drawn in proportion to the canvas. At 28 units, the lens radius is 0.31 × 28 ≈ 8.7,
 * centred at 42% of each axis, and the handle runs diagonally from 64% to 88%.
 */
@Composable
private fun AirportSearchIcon(modifier: Modifier = Modifier) {
    Canvas(modifier = modifier) {
        val stroke = 2.5.hdp.toPx()
        val lensRadius = size.minDimension * 0.31f
        val lensCenter = Offset(size.width * 0.42f, size.height * 0.42f)
        val color = Color(0xFF666666)

        drawCircle(
            color = color,
            radius = lensRadius,
            center = lensCenter,
            style = Stroke(width = stroke)
        )
        drawLine(
            color = color,
            start = Offset(size.width * 0.64f, size.height * 0.64f),
            end = Offset(size.width * 0.88f, size.height * 0.88f),
            strokeWidth = stroke
        )
    }
}

/**
 * Grey disc with a white cross. drawCircle's defaults fill the canvas, and each stroke is inset
 * 31% from every edge, so at 28 units the lines run from about 8.7 to 19.3 on each axis.
 */
@Composable
private fun AirportClearIcon(modifier: Modifier = Modifier) {
    Canvas(modifier = modifier) {
        val backgroundColor = Color(0xFFC7C7C7)
        val linePadding = size.minDimension * 0.31f
        val strokeWidth = 2.hdp.toPx()

        drawCircle(color = backgroundColor)
        drawLine(
            color = Color.White,
            start = Offset(linePadding, linePadding),
            end = Offset(size.width - linePadding, size.height - linePadding),
            strokeWidth = strokeWidth
        )
        drawLine(
            color = Color.White,
            start = Offset(size.width - linePadding, linePadding),
            end = Offset(linePadding, size.height - linePadding),
            strokeWidth = strokeWidth
        )
    }
}

/**
 * Grouped airport list with a right-side index bar and a floating bubble that shows the group
 * under the user's finger while dragging. Its lazy-list layout and headerItems must stay in step.
 */
@Composable
private fun AirportElevator(
    groups: List<AirportGroup>,
    currentCityAirports: List<AirportInfo>,
    selectingAirportId: Long?,
    onAirportClick: (AirportInfo) -> Unit
) {
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // Lazy-list index of each group's sticky header; the current-airport grid takes the first slot when shown.
    val headerItems = remember(groups, currentCityAirports) {
        // Worked example: with current airports shown and groups of 2, 1 and 1 airports, index
        // starts at 1. Group 0 is at 1 and index becomes 1+2+1=4. Group 1 is at 4 and index
        // becomes 6. Group 2 is at 6.
        val list = mutableListOf<Pair<String, Int>>()
        var index = if (currentCityAirports.isNotEmpty()) 1 else 0
        groups.forEach { group ->
            list.add(group.title to index)
            // The +1 accounts for each group's sticky header slot. Any change to the item order in
            // the LazyColumn below must be mirrored here, or index taps will land on the wrong
            // rows.
            index += group.list.size + 1
        }
        list
    }
    // derivedStateOf reads firstVisibleItemIndex on every scroll but recomposes only when the
    // chosen title changes. With headers at 1, 4 and 6 and first visible index 5, the last header
    // at or above it is 4, so the second title is picked.
    val currentIndexTitle by remember(headerItems, listState) {
        derivedStateOf {
            val firstVisibleIndex = listState.firstVisibleItemIndex
            // When the current-airport grid at index 0 is at the top, no header index is ≤ 0. The
            // elvis fallback then highlights the first group, and with no groups at all the result
            // is null.
            headerItems.lastOrNull { firstVisibleIndex >= it.second }?.first
                ?: headerItems.firstOrNull()?.first
        }
    }
    // Title set by the index bar during a touch. It overrides the scroll-derived title so the
    // highlight follows the finger immediately instead of waiting for the scroll to settle.
    var dragTitle by remember { mutableStateOf<String?>(null) }
    var isShowingDragHint by remember { mutableStateOf(false) }
    // Drives both the index bar highlight and the drag bubble text.
    val displayedIndexTitle = dragTitle ?: currentIndexTitle

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 15.hdp),
            state = listState
        ) {
            // Item order here (grid first, then one header plus rows per group) is exactly what
            // headerItems assumes.
            if (currentCityAirports.isNotEmpty()) {
                item(key = "current-airports", contentType = "current-airports") {
                    CurrentAirportGrid(
                        airports = currentCityAirports,
                        selectingAirportId = selectingAirportId,
                        onAirportClick = onAirportClick
                    )
                }
            }

            // Sticky header keys use only the title, so each group title must be unique.
            // LazyColumn rejects duplicate keys.
            groups.forEach { group ->
                stickyHeader(
                    key = "airport-group-${group.title}",
                    contentType = "airport-group"
                ) {
                    AirportGroupHeader(title = group.title)
                }

                // The title and position are part of each key so that the same airportId in two
                // groups, or twice in one group, still yields distinct keys.
                items(
                    count = group.list.size,
                    key = { index ->
                        val airport = group.list[index]
                        "${group.title}-${airport.airportId}-$index"
                    }
                ) { index ->
                    val airport = group.list[index]
                    // Rows are enabled only while no selection is in flight, so a second tap
                    // cannot start another selection.
                    AirportListRow(
                        airport = airport,
                        enabled = selectingAirportId == null,
                        onClick = { onAirportClick(airport) }
                    )
                }
            }
        }

        // Without groups there are no headers to jump to, so the bar is left out entirely.
        if (headerItems.isNotEmpty()) {
            AirportIndexBar(
                titles = headerItems.map { it.first },
                activeTitle = displayedIndexTitle,
                onTitleSelected = { title ->
                    dragTitle = title
                    headerItems.firstOrNull { it.first == title }?.let { header ->
                        coroutineScope.launch {
                            // scrollToItem jumps without animation. It must run in a coroutine
                            // because it suspends. The lookup takes the first header with the
                            // matching title.
                            listState.scrollToItem(header.second)
                        }
                    }
                },
                onDraggingChanged = { isDragging ->
                    isShowingDragHint = isDragging
                    if (!isDragging) {
                        // Ending a drag drops the override, so the highlight goes back to
                        // following the list's scroll position.
                        dragTitle = null
                    }
                },
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(
                        top = 0.dp,
                        bottom = 0.dp,
                        end = 8.hdp,
                        start = 0.dp
                    )
            )
        }

        // The bubble shows only after movement while pressed. The index bar reports isDragging =
        // false on the initial down and on release, so a plain tap selects a group without showing
        // the bubble.
        if (isShowingDragHint && displayedIndexTitle != null) {
            // The 120-unit end padding places the bubble to the left of the index bar.
            // RoundedCornerShape(50) is 50 percent of the size, which turns the 90-unit square
            // into a circle.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(
                        top = 0.dp,
                        bottom = 0.dp,
                        end = 120.hdp,
                        start = 0.dp
                    )
                    .size(90.hdp)
                    .shadow(
                        elevation = 8.hdp,
                        shape = RoundedCornerShape(50),
                        spotColor = Color(0x1a000000),
                        ambientColor = Color(0x1a000000)
                    )
                    .background(Color.White, RoundedCornerShape(50)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = displayedIndexTitle,
                    fontSize = 28.hsp,
                    color = AirportAccent,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}

/**
 * Lays out current-city airports two per row. With 3 airports, chunked(2) gives rows [a, b] and
 * [c].
 */
@Composable
private fun CurrentAirportGrid(
    airports: List<AirportInfo>,
    selectingAirportId: Long?,
    onAirportClick: (AirportInfo) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.hdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        airports.chunked(2).forEach { rowItems ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 20.hdp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                rowItems.forEach { airport ->
                    CurrentAirportCard(
                        airport = airport,
                        enabled = selectingAirportId == null,
                        onClick = { onAirportClick(airport) }
                    )
                }
                // A lone last card gets a card-width spacer as its partner, so SpaceBetween keeps
                // it left-aligned instead of pushing it to one edge.
                if (rowItems.size == 1) {
                    Spacer(modifier = Modifier.width(340.hdp))
                }
            }
        }
    }
}

/**
 * Fixed-width card. The clickable sits after clip/background and before padding, so the whole
 * rounded card including its padding is tappable.
 */
@Composable
private fun CurrentAirportCard(
    airport: AirportInfo,
    enabled: Boolean,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .width(340.hdp)
            .heightIn(min = 95.hdp)
            .clip(RoundedCornerShape(12.hdp))
            .background(AirportCardBackground)
            // Click handling without a ripple indication.
            .composed {
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { if (enabled) onClick() }
                )
            }
            .padding(
                start = 20.hdp,
                top = 10.hdp,
                end = 12.hdp,
                bottom = 10.hdp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = airport.airportName,
            fontSize = 24.hsp,
            lineHeight = 34.hsp,
            color = AirportPrimaryText,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(modifier = Modifier.height(10.hdp))
        Text(
            text = airport.cityName,
            fontSize = 22.hsp,
            lineHeight = 31.hsp,
            color = AirportCardSecondaryText,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Fixed 70-unit sticky header that also works as the target for index-bar jumps.
 */
@Composable
private fun AirportGroupHeader(title: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(70.hdp)
            .background(AirportGroupBackground)
            .padding(horizontal = 40.hdp),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text = title,
            fontSize = 28.hsp,
            color = Color(0xFF1A1A1A),
            fontWeight = FontWeight.Medium,
            lineHeight = 40.hsp
        )
    }
}

/**
 * Fixed 80-unit row shared by the grouped list and search results. The city name takes its natural
 * width, and the airport name gets the remaining width with ellipsis.
 */
@Composable
private fun AirportListRow(
    airport: AirportInfo,
    enabled: Boolean,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.hdp)
            .background(Color.White)
            // Click handling without a ripple indication.
            .composed {
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { if (enabled) onClick() }
                )
            },
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 40.hdp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = airport.cityName,
                fontSize = 28.hsp,
                color = AirportPrimaryText,
                fontWeight = FontWeight.Medium,
                lineHeight = 40.hsp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(modifier = Modifier.width(10.hdp))
            Text(
                text = airport.airportName,
                fontSize = 24.hsp,
                lineHeight = 34.hsp,
                color = AirportSecondaryText,
                fontWeight = FontWeight.Normal,
                modifier = Modifier.weight(1f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }

        // The divider is aligned inside the 80-unit Box, so it overlays the bottom of the row
        // rather than adding height.
        HorizontalDivider(
            modifier = Modifier.align(Alignment.BottomCenter),
            thickness = 1.hdp,
            color = AirportDividerColor
        )
    }
}

/**
 * Vertical strip of group titles. It maps touch position to a title and reports both the selection
 * and whether a drag is in progress.
 */
@Composable
private fun AirportIndexBar(
    titles: List<String>,
    activeTitle: String?,
    onTitleSelected: (String) -> Unit,
    onDraggingChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .widthIn(min = 40.hdp)
            .pointerInput(titles) {
                // This guard is needed because coerceIn(0, titles.lastIndex) would throw for an
                // empty list, where the range 0..-1 is empty.
                if (titles.isEmpty()) return@pointerInput
                awaitEachGesture {
                    fun selectAt(y: Float, isDragging: Boolean) {
                        // The y position is mapped proportionally over the whole column height.
                        // For example, with a height of 360, 10 titles and y = 95, 95/360×10 =
                        // 2.64, which gives index 2. Positions above or below the bar are clamped
                        // to the first or last title.
                        val index = (y / size.height * titles.size)
                            .toInt()
                            .coerceIn(0, titles.lastIndex)
                        // The dragging flag is reported before each selection, so the caller
                        // updates bubble visibility and dragTitle in the same frame.
                        onDraggingChanged(isDragging)
                        onTitleSelected(titles[index])
                    }

                    // Tapping immediately selects the touched title, even before any movement.
                    val down = awaitFirstDown()
                    selectAt(down.position.y, isDragging = false)

                    while (true) {
                        val event = awaitPointerEvent()
                        // Only the pointer that started the gesture is tracked. If it disappears
                        // from an event, the loop ends.
                        val pointer = event.changes.firstOrNull { it.id == down.id } ?: break
                        if (!pointer.pressed) {
                            // On release, the final position is selected once more, then the loop
                            // exits.
                            selectAt(pointer.position.y, isDragging = false)
                            pointer.consume()
                            break
                        }
                        // Move events are consumed so the drag is not also handled as scrolling by
                        // enclosing layouts.
                        selectAt(pointer.position.y, isDragging = true)
                        pointer.consume()
                    }

                    // This resets dragging on every normal exit from the loop, including the
                    // missing-pointer break, so the bubble never stays visible after the finger
                    // lifts.
                    onDraggingChanged(false)
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each title cell is a fixed 40×36, so the bar's height grows with the number of groups,
        // and the proportional y mapping above follows that height.
        titles.forEach { title ->
            Box(
                modifier = Modifier
                    .width(40.hdp)
                    .height(36.hdp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = title,
                    fontSize = 20.hsp,
                    color = if (title == activeTitle) AirportAccent else Color(0xFF333333),
                    fontWeight = FontWeight.Normal,
                    lineHeight = 24.hsp,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Search results overlay. Its white background hides the grouped list beneath, and its keys are
 * prefixed with "search-" and include the position, so repeated airport ids stay distinct.
 */
@Composable
private fun AirportSearchResults(
    airports: List<AirportInfo>,
    selectingAirportId: Long?,
    onAirportClick: (AirportInfo) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(horizontal = 15.hdp)
    ) {
        items(
            count = airports.size,
            key = { index -> "search-${airports[index].airportId}-${index}" }
        ) { index ->
            val airport = airports[index]
            AirportListRow(
                airport = airport,
                enabled = selectingAirportId == null,
                onClick = { onAirportClick(airport) }
            )
        }
    }
}

/**
 * Renders the content with fixed sample data and no ViewModel. The first group reuses the
 * current-airport list, so with 2, 1 and 1 airports the header indices are 1, 4 and 6. The status
 * bar height is fixed at 24.dp.
 */
@Composable
internal fun TravelAirportSelectScreenPreview() {
    val hotAirports = listOf(
        AirportInfo(
            airportId = 68L,
            airportName = "\u7fbd\u7530\u56fd\u9645\u673a\u573a",
            cityId = 217L,
            cityName = "\u4e1c\u4eac",
            code = "HND",
            countryId = 60L,
            countryName = "\u65e5\u672c",
            location = "35.549441,139.779791",
            name = "\u7fbd\u7530\u56fd\u9645\u673a\u573a"
        ),
        AirportInfo(
            airportId = 69L,
            airportName = "\u6210\u7530\u56fd\u9645\u673a\u573a",
            cityId = 217L,
            cityName = "\u4e1c\u4eac",
            code = "NRT",
            countryId = 60L,
            countryName = "\u65e5\u672c",
            location = "35.772,140.3929",
            name = "\u6210\u7530\u56fd\u9645\u673a\u573a"
        )
    )
    TravelAirportSelectContent(
        state = TravelAirportSelectUiState(
            groups = listOf(
                AirportGroup(title = "\u70ed\u95e8", list = hotAirports),
                AirportGroup(
                    title = "A",
                    list = listOf(
                        AirportInfo(
                            airportId = 124L,
                            airportName = "\u963f\u5e03\u624e\u6bd4\u56fd\u9645\u673a\u573a",
                            cityId = 194L,
                            cityName = "\u963f\u5e03\u624e\u6bd4",
                            countryId = 51L,
                            countryName = "\u963f\u8054\u914b",
                            name = "\u963f\u5e03\u624e\u6bd4\u56fd\u9645\u673a\u573a"
                        )
                    )
                ),
                AirportGroup(
                    title = "B",
                    list = listOf(
                        AirportInfo(
                            airportId = 604L,
                            airportName = "\u5df4\u585e\u7f57\u90a3\u673a\u573a",
                            cityId = 168L,
                            cityName = "\u5df4\u585e\u7f57\u90a3",
                            countryId = 46L,
                            countryName = "\u897f\u73ed\u7259",
                            name = "\u5df4\u585e\u7f57\u90a3\u673a\u573a"
                        )
                    )
                )
            ),
            currentAirports = hotAirports
        ),
        onBackClick = {},
        onSearchQueryChange = {},
        onAirportClick = {},
        statusBarHeight = 24.dp
    )
}
