/*
 * Lets the user pick a city, either by browsing or by searching. With an empty or blank keyword it
 * shows group tabs over a two-pane browser: a classification sidebar and a chip grid built from
 * flattened header, row and spacer entries. Typing switches to a highlighted result list. The view
 * model holds the data and selection state, and the browser reports scroll positions back to it,
 * so the sidebar follows the grid. Choosing a city either returns JSON-encoded route parameters to
 * the previous back-stack entry or opens the recommended routes in place of this screen.
 */
package com.brimeria.kmp.capp.pages.citysearch

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.base.platform.pingFangFontFamily
import cn.dalneza.kmp.data.bean.CityBean
import cn.dalneza.kmp.data.repository.CityRepository
import cn.dalneza.kmp.theme.hdp
import com.brimeria.kmp.capp.pages.home.RecommendRouteNavParams
import com.brimeria.kmp.capp.pages.home.navigateToRecommendRoute
import com.brimeria.kmp.capp.pages.home.toCitySearchRouteParams
import com.brimeria.kmp.capp.router.HRouterCitySearch
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * City picker: group tabs, a classification sidebar kept in step with the city list, and fuzzy
 * search while typing. The chosen city goes back to the previous entry under
 * [CITY_SEARCH_RESULT_KEY], or opens its routes when [HRouterCitySearch.openRouteOnSelect] is set.
 */
@Composable
fun CitySearchScreen(
    navController: NavHostController,
    parameter: HRouterCitySearch,
) {
    // The key includes the preselected city id and the china flag, so opening the picker with
    // other parameters creates a fresh view model instead of reusing old state. An id 12 with
    // china true gives the key "CitySearch-12-true".
    val vm: CitySearchViewModel = viewModel(
        key = "CitySearch-${parameter.selectedCityId}-${parameter.china}",
        initializer = { CitySearchViewModel(CityRepository(), parameter.selectedCityId, parameter.china) },
    )
    val state by vm.uiState
    // Keyed on Unit, so it runs once each time this screen enters composition.
    LaunchedEffect(Unit) { vm.loadCityGroups() }

    val onChoose: (CityBean) -> Unit = { city ->
        val params = city.toCitySearchRouteParams()
        if (parameter.openRouteOnSelect) {
            // popUpTo with inclusive removes the picker itself, so going back from the routes page
            // skips the picker.
            navController.navigateToRecommendRoute(params, name = "citySearchToRecommendRoute") {
                popUpTo<HRouterCitySearch> { inclusive = true }
            }
        } else {
            // The result is stored as a JSON string under the shared key for the previous screen
            // to read. With no previous entry the safe calls skip the write, but the pop still
            // happens.
            navController.previousBackStackEntry?.savedStateHandle?.set(
                CITY_SEARCH_RESULT_KEY,
                Json.encodeToString(RecommendRouteNavParams.serializer(), params),
            )
            navController.popBackStack()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .statusBarsPadding(),
    ) {
        CitySearchBar(
            keyword = state.keyword,
            onKeywordChange = vm::onKeywordChange,
            onClear = vm::clearKeyword,
            onBack = { navController.popBackStack() },
        )
        // isNotBlank means a keyword of only spaces still shows the browser rather than the
        // results.
        if (state.keyword.isNotBlank()) {
            CitySearchResults(state = state, onChoose = onChoose)
        } else {
            CityGroupTabs(
                titles = state.groups.map { it.groupName.orEmpty() },
                selectedIndex = state.selectedTabIndex,
                onSelected = vm::onTabSelected,
            )
            // An out-of-range tab index, such as before the groups load, yields an empty list
            // instead of throwing.
            val classifications = state.groups.getOrNull(state.selectedTabIndex)?.hbcCitiesItemVOS.orEmpty()
            CityCategoryBrowser(
                tabIndex = state.selectedTabIndex,
                classifications = classifications,
                selectedSidebarIndex = state.selectedSidebarIndex,
                selectedCityId = state.selectedCityId,
                onSidebarClick = { vm.onSidebarSelected(state.selectedTabIndex, it) },
                onSidebarIndexFromScroll = vm::onSidebarIndexFromScroll,
                onChoose = onChoose,
            )
        }
    }
}

/**
 * Back arrow, input with placeholder, and a clear button that appears only when there is text.
 */
@Composable
private fun CitySearchBar(
    keyword: String,
    onKeywordChange: (String) -> Unit,
    onClear: () -> Unit,
    onBack: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = CitySearchUiSpec.SearchBarPaddingH, vertical = CitySearchUiSpec.SearchBarPaddingV),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "‹",
            color = CitySearchUiSpec.ColorTitle,
            fontSize = CitySearchUiSpec.SearchCancelFontSize,
            modifier = Modifier
                .size(CitySearchUiSpec.SearchBackSize)
                .noRippleClickable(onBack),
        )
        Spacer(modifier = Modifier.width(CitySearchUiSpec.SearchBackEndGap))
        Row(
            modifier = Modifier
                .weight(1f)
                .height(CitySearchUiSpec.SearchInputHeight)
                .background(CitySearchUiSpec.ColorSearchInputBg, RoundedCornerShape(CitySearchUiSpec.SearchInputRadius))
                .padding(horizontal = CitySearchUiSpec.SearchInputPaddingH),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The placeholder and the field share one Box, so the hint sits under the empty field
            // and vanishes on the first character.
            Box(modifier = Modifier.weight(1f)) {
                if (keyword.isEmpty()) {
                    Text(
                        text = "搜索城市",
                        color = CitySearchUiSpec.ColorPlaceholder,
                        fontSize = CitySearchUiSpec.SearchInputFontSize,
                    )
                }
                BasicTextField(
                    value = keyword,
                    onValueChange = onKeywordChange,
                    singleLine = true,
                    textStyle = TextStyle(color = CitySearchUiSpec.ColorTitle, fontSize = CitySearchUiSpec.SearchInputFontSize),
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            if (keyword.isNotEmpty()) {
                Text(
                    text = "×",
                    color = CitySearchUiSpec.ColorTextHelp,
                    fontSize = CitySearchUiSpec.SearchInputFontSize,
                    modifier = Modifier.noRippleClickable(onClear),
                )
            }
        }
    }
}

/**
 * One evenly spaced tab per group, with the selected tab in the title colour, medium weight and an
 * underline.
 */
@Composable
private fun CityGroupTabs(
    titles: List<String>,
    selectedIndex: Int,
    onSelected: (Int) -> Unit,
) {
    // With no groups yet, nothing is drawn, and the tab row takes no height.
    if (titles.isEmpty()) return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(CitySearchUiSpec.TabHeight)
            .padding(horizontal = CitySearchUiSpec.TabListPaddingH),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        titles.forEachIndexed { index, title ->
            val selected = index == selectedIndex
            Column(
                modifier = Modifier.noRippleClickable { onSelected(index) },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = title,
                    fontSize = CitySearchUiSpec.TabFontSize,
                    color = if (selected) CitySearchUiSpec.ColorTitle else CitySearchUiSpec.ColorTextHelp,
                    fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
                )
                // The indicator is always laid out and is only made transparent when unselected,
                // so every tab keeps the same height.
                Box(
                    modifier = Modifier
                        .padding(top = 8.hdp)
                        .size(CitySearchUiSpec.TabIndicatorWidth, CitySearchUiSpec.TabIndicatorHeight)
                        .background(
                            if (selected) CitySearchUiSpec.ColorPrimary else Color.Transparent,
                            RoundedCornerShape(CitySearchUiSpec.TabIndicatorRadius),
                        ),
                )
            }
        }
    }
}

/**
 * Two linked lists: the sidebar jumps the chip grid to a group, and scrolling the grid moves the
 * sidebar selection. suppressScrollSync keeps the two from overriding each other after a sidebar
 * jump.
 */
@Composable
private fun CityCategoryBrowser(
    tabIndex: Int,
    classifications: List<cn.dalneza.kmp.data.bean.ClassicalCitiesBean>,
    selectedSidebarIndex: Int,
    selectedCityId: String,
    onSidebarClick: (Int) -> Unit,
    onSidebarIndexFromScroll: (Int, Int) -> Unit,
    onChoose: (CityBean) -> Unit,
) {
    // Three chips per row; this must match the column count used to build the flat entries.
    val columns = 3
    // Rebuilt only when the classifications change, that is, when the tab changes or new data
    // arrives.
    val flatEntries = remember(classifications) { CitySearchMapper.buildBrowseFlatEntries(classifications, columns) }
    // Keyed on the tab, so switching tabs starts the grid at the top instead of keeping the old
    // offset.
    val contentListState = remember(tabIndex) { LazyListState() }
    val suppressScrollSync = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // When scrolling stops, the group whose header sits at the top becomes the sidebar selection.
    LaunchedEffect(contentListState, flatEntries) {
        // snapshotFlow emits each change of isScrollInProgress. Only the transition to stopped is
        // acted on.
        snapshotFlow { contentListState.isScrollInProgress }.collect { scrolling ->
            if (scrolling) return@collect
            // The first stop after a sidebar click is the end of that click's scroll. It is
            // skipped once, so the group the user tapped stays selected even when the list cannot
            // scroll that group's header to the top.
            if (suppressScrollSync.value) {
                suppressScrollSync.value = false
                return@collect
            }
            // A result of -1 means no entry is at the top, and then the selection is left alone.
            val idx = resolveActiveSidebarIndex(contentListState, flatEntries)
            if (idx >= 0) onSidebarIndexFromScroll(tabIndex, idx)
        }
    }

    Row(modifier = Modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier
                .width(CitySearchUiSpec.SidebarWidth)
                .fillMaxHeight()
                .background(CitySearchUiSpec.ColorSidebarBg),
        ) {
            itemsIndexed(classifications, key = { index, _ -> "sidebar-$index" }) { index, item ->
                CitySidebarItem(
                    title = item.sidebarTitle(),
                    isSelected = index == selectedSidebarIndex,
                    fontRegular = pingFangFontFamily,
                    fontMedium = pingFangFontFamily,
                    onClick = {
                        onSidebarClick(index)
                        suppressScrollSync.value = true
                        scope.launch {
                            // If the scroll is cancelled, the flag is cleared so the next user
                            // scroll syncs again. The exception is rethrown so cancellation still
                            // propagates.
                            try {
                                // Scrolls to the index the mapper returns for this group's header
                                // within the flat entries.
                                contentListState.animateScrollToItem(CitySearchMapper.findGroupHeaderIndex(flatEntries, index))
                            } catch (e: CancellationException) {
                                suppressScrollSync.value = false
                                throw e
                            }
                        }
                    },
                    showDivider = index != classifications.lastIndex,
                )
            }
        }
        LazyColumn(
            state = contentListState,
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(start = CitySearchUiSpec.ContentPaddingStart, end = CitySearchUiSpec.ContentPadding),
        ) {
            // Keys come from each entry, so rows keep their identity when the list is rebuilt.
            items(flatEntries, key = { it.key }) { entry ->
                when (entry) {
                    is CityBrowseHeaderEntry -> Text(
                        text = entry.title,
                        color = CitySearchUiSpec.ColorTitle,
                        fontSize = CitySearchUiSpec.GroupTitleFontSize,
                        lineHeight = CitySearchUiSpec.GroupTitleLineHeight,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier.padding(top = CitySearchUiSpec.ContentPadding, bottom = CitySearchUiSpec.GroupTitleBottom),
                    )
                    is CityBrowseRowEntry -> Row(
                        modifier = Modifier.fillMaxWidth().padding(bottom = CitySearchUiSpec.CityChipGap),
                        horizontalArrangement = Arrangement.spacedBy(CitySearchUiSpec.CityChipGap),
                    ) {
                        entry.cities.forEach { city ->
                            val active = city.cityId?.toString() == selectedCityId
                            Text(
                                text = city.cityName.orEmpty(),
                                textAlign = TextAlign.Center,
                                maxLines = 1,
                                color = if (active) CitySearchUiSpec.ColorPrimary else CitySearchUiSpec.ColorTextMain,
                                fontSize = CitySearchUiSpec.CityChipFontSize,
                                lineHeight = CitySearchUiSpec.CityChipLineHeight,
                                modifier = Modifier
                                    .weight(1f)
                                    .height(CitySearchUiSpec.CityChipHeight)
                                    .background(
                                        if (active) CitySearchUiSpec.ColorChipActiveBg else CitySearchUiSpec.ColorChipBg,
                                        RoundedCornerShape(CitySearchUiSpec.CityChipRadius),
                                    )
                                    .noRippleClickable { onChoose(city) }
                                    .padding(vertical = CitySearchUiSpec.CityChipPaddingV),
                            )
                        }
                        // Pads a short last row with empty weighted spacers so its chips keep the
                        // same width as full rows. With 3 columns and 2 cities, one spacer is
                        // added.
                        repeat(entry.columns - entry.cities.size) { Spacer(modifier = Modifier.weight(1f)) }
                    }
                    is CityBrowseGroupSpacerEntry -> CitySearchScreenSingletons.groupBottomSpacer(this)
                }
            }
            // A fixed trailing spacer after the last group's entries.
            item(key = "content-bottom", content = CitySearchScreenSingletons.contentBottomSpacer)
        }
    }
}

@Composable
private fun CitySearchResults(state: CitySearchUiState, onChoose: (CityBean) -> Unit) {
    // The empty message needs citySearchLoaded, so while a search is still pending an empty list
    // shows instead of "no results".
    if (state.citySearchLoaded && state.searchResults.isEmpty()) {
        Text(
            text = "没有找到相关城市",
            color = CitySearchUiSpec.ColorTextHelp,
            fontSize = CitySearchUiSpec.EmptyFontSize,
            lineHeight = CitySearchUiSpec.EmptyLineHeight,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CitySearchUiSpec.EmptyPaddingH)
                .padding(top = CitySearchUiSpec.EmptyTop),
        )
        return
    }
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Keys join id and name, so each result must differ from the others in at least one of
        // them for the list to accept it.
        items(state.searchResults, key = { "${it.cityId}-${it.cityName}" }) { city ->
            CitySearchResultRow(city = city, keyword = state.keyword, onClick = { onChoose(city) })
        }
    }
}

/**
 * Selected items get a white background, the primary colour and medium weight. The divider is
 * drawn over the bottom edge rather than below it, so item height stays fixed.
 */
@Composable
internal fun CitySidebarItem(
    title: String,
    isSelected: Boolean,
    fontRegular: FontFamily,
    fontMedium: FontFamily,
    onClick: () -> Unit,
    showDivider: Boolean,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(CitySearchUiSpec.SidebarItemHeight)
            .background(if (isSelected) Color.White else Color.Transparent)
            .noRippleClickable(onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = title,
            fontFamily = if (isSelected) fontMedium else fontRegular,
            fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
            color = if (isSelected) CitySearchUiSpec.ColorPrimary else CitySearchUiSpec.ColorTextMain,
            fontSize = CitySearchUiSpec.SidebarFontSize,
            lineHeight = CitySearchUiSpec.SidebarLineHeight,
        )
        if (showDivider) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(CitySearchUiSpec.TabBorderWidth)
                    .background(CitySearchUiSpec.ColorTabBorder),
            )
        }
    }
}

@Composable
internal fun CitySearchResultRow(
    city: CityBean,
    keyword: String,
    onClick: () -> Unit,
) {
    val name = city.cityName.orEmpty()
    // Walks the highlight ranges in order, appending the plain text before each range, then the
    // range in the primary colour, then the tail. In "Shanghai", a range 5..7 gives "Shang" plain,
    // "hai" highlighted and an empty tail. Ranges must be ascending, non-overlapping and inside
    // the name, or substring throws.
    val text = buildAnnotatedString {
        var last = 0
        CitySearchMapper.keywordHighlightRanges(name, keyword).forEach { range ->
            append(name.substring(last, range.first))
            withStyle(SpanStyle(color = CitySearchUiSpec.ColorPrimary, fontSize = CitySearchUiSpec.SearchResultHighlightFontSize)) {
                append(name.substring(range.first, range.last + 1))
            }
            // Range ends are inclusive, so the next plain segment starts one past range.last.
            last = range.last + 1
        }
        append(name.substring(last))
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(CitySearchUiSpec.SearchResultHeight)
            .noRippleClickable(onClick)
            .padding(start = CitySearchUiSpec.SearchResultPaddingStart, end = CitySearchUiSpec.SearchResultPaddingEnd),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(CitySearchUiSpec.SearchResultGap),
    ) {
        Text(
            text = text,
            color = CitySearchUiSpec.ColorSearchResultNormal,
            fontSize = CitySearchUiSpec.SearchResultTitleFontSize,
            modifier = Modifier.weight(1f),
            maxLines = 1,
        )
        // The country label is added only when it is present and not blank, so the name can take
        // the full width.
        city.countryName?.takeIf { it.isNotBlank() }?.let {
            Text(
                text = it,
                color = CitySearchUiSpec.ColorTextType,
                fontSize = CitySearchUiSpec.SearchResultTypeFontSize,
                lineHeight = CitySearchUiSpec.SearchResultTypeLineHeight,
            )
        }
    }
}

/** The group of the first visible entry, or -1 when nothing is laid out. */
internal fun resolveActiveSidebarIndex(
    contentListState: LazyListState,
    flatEntries: List<CityBrowseFlatEntry>,
): Int = flatEntries.getOrNull(contentListState.firstVisibleItemIndex)?.groupIndex ?: -1
