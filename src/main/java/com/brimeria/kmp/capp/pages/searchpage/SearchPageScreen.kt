/*
 * Renders a city search page in Compose that switches between two modes depending on whether the
 * search field holds non-blank text. With text, a debounced effect calls
 * CityRepository.queryCityFuzzy and lists the results, with each match highlighted by
 * buildHighlightedText. With blank text, the city groups fetched through getCitiesGroup appear as
 * tabs above a two-pane list, and the left menu and right list use the same row indices. All
 * screen state lives in remember slots inside SearchPageScreen. The right list's LazyListState
 * links the panes: tapping the left menu scrolls the right list, and scrolling the right list
 * updates the left selection.
 */
package com.brimeria.kmp.capp.pages.searchpage

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavController
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.base.widget.HLoadingSpinner
import cn.dalneza.kmp.data.bean.CityBean
import cn.dalneza.kmp.data.bean.ClassicalCitiesBean
import cn.dalneza.kmp.data.bean.ClassicalCitiesGroupBean
import cn.dalneza.kmp.data.repository.CityRepository
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import com.brimeria.kmp.capp.router.HRouterSearchPage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Builds styled text in which every case-insensitive occurrence of query is red, medium weight and
 * larger, and everything else is black and light. Each style range is computed from the builder's
 * current length right after appending, so ranges always cover the piece just added.
 */
fun buildHighlightedText(text: String, query: String): AnnotatedString {
    return buildAnnotatedString {
        // An empty query would make indexOf return startIndex on every pass without advancing, so
        // the whole text is emitted as one plain run instead.
        if (query.isEmpty()) {
            append(text)
            addStyle(
                SpanStyle(
                    color = Color(0xFF000000),
                    fontSize = 26.hsp,
                    fontWeight = FontWeight.Light
                ),
                0, text.length
            )
            return@buildAnnotatedString
        }
        // Example with text "Shanghai" and query "HAI": the match is found at index 5, so "Shang"
        // gets range 0..5 as plain text and "hai" gets range 5..8 as highlighted text. startIndex
        // then becomes 8, which equals text.length, so the loop ends without a trailing plain run.
        var startIndex = 0
        while (startIndex < text.length) {
            // ignoreCase lets the query match text in any letter case. The highlighted piece is
            // then taken from text, not from query, so it keeps the text's own casing.
            val index = text.indexOf(query, startIndex, ignoreCase = true)
            if (index == -1) {
                // When no further match exists, the rest of the text becomes a single plain run
                // and the loop stops. If text contains no match at all, this is the only run.
                val remaining = text.substring(startIndex)
                append(remaining)
                addStyle(
                    SpanStyle(
                        color = Color(0xFF000000),
                        fontSize = 26.hsp,
                        fontWeight = FontWeight.Light
                    ),
                    length - remaining.length, length
                )
                break
            } else {
                // 添加命中前半段
                if (index > startIndex) {
                    val before = text.substring(startIndex, index)
                    append(before)
                    addStyle(
                        SpanStyle(
                            color = Color(0xFF000000),
                            fontSize = 26.hsp,
                            fontWeight = FontWeight.Light
                        ),
                        length - before.length, length
                    )
                }
                // 添加命中关键字（红色字体）
                val match = text.substring(index, index + query.length)
                append(match)
                addStyle(
                    SpanStyle(
                        color = Color(0xFFFF4E5A),
                        fontSize = 28.hsp,
                        fontWeight = FontWeight.Medium
                    ),
                    length - match.length, length
                )
                // Searching resumes just past the match, so matches never overlap. For example,
                // query "aa" finds two matches in "aaaa", at 0 and 2.
                startIndex = index + query.length
            }
        }
    }
}

/**
 * Chooses one of three body states: search feedback when the query is non-blank, the group browser
 * once groups have loaded, and otherwise a spinner.
 */
@Composable
fun SearchPageScreen(navController: NavController, route: HRouterSearchPage) {
    // The raw text of the field. Blank checks decide the mode, but the untrimmed value is what
    // gets sent to the repository and the highlighter.
    var searchValue by remember { mutableStateOf("") }
    // 当前选中的城市分组
    var activeGroupIdx by remember { mutableStateOf(if (route.china) 1 else 0) }
    // 左侧分类列表的选中项
    var activeMenuIdx by remember { mutableStateOf(0) }
    // The repository instance is remembered, so recompositions reuse one instance rather than
    // creating a new one each time.
    val repository = remember { CityRepository() }

    // A snapshot state list, so clearing it and filling it from the loader triggers recomposition
    // of the tabs and lists.
    val classicalCities = remember { mutableStateListOf<ClassicalCitiesGroupBean>() }

    val scope = rememberCoroutineScope()

    var searchResults by remember { mutableStateOf<List<CityBean>>(emptyList()) }
    var isSearching by remember { mutableStateOf(false) }

    // Shared by the right list and by both the tab and menu click handlers, which scroll it. Its
    // first visible index also drives the left menu selection.
    val rightListState = rememberLazyListState()
    // Keyed on Unit, so the load runs once when the screen enters composition. On an exception the
    // list stays empty, and the last branch below keeps showing the spinner.
    LaunchedEffect(Unit) {
        try {
            val groups = repository.getCitiesGroup()
            classicalCities.clear()
            classicalCities.addAll(groups)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Keyed on searchValue, so every edit cancels the running effect and starts a new one. Typing
    // quickly therefore reaches the repository only for a value left unchanged for 300 ms.
    LaunchedEffect(searchValue) {
        // Blank input clears the old results immediately and skips the delay and the query.
        if (searchValue.isBlank()) {
            searchResults = emptyList()
            return@LaunchedEffect
        }
        // 防抖延迟
        isSearching = true
        // isSearching is already true during the delay, so the spinner covers the debounce window
        // as well as the query itself.
        try {
            delay(300)
            // 模糊检索城市
            searchResults = repository.queryCityFuzzy(searchValue)
        } catch (e: Exception) {
            searchResults = emptyList()
        } finally {
            // Resets the flag whether the query succeeded, failed, or was cut short.
            isSearching = false
        }
    }

    Column(modifier = Modifier
        .fillMaxSize()
        .background(Color.White)
        .statusBarsPadding()
    ) {
        // 顶部搜索栏
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(112.hdp)
                .padding(horizontal = 32.hdp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 1. 返回按钮
            Box(
                modifier = Modifier
                    .size(64.hdp)
                    .clickable { navController.popBackStack() },
                contentAlignment = Alignment.Center
            ) {
                // Draws a back chevron as two round-capped strokes meeting at (30%, 50%) of the
                // canvas, with ends at 15% and 85% of its height.
                Canvas(modifier = Modifier.size(32.hdp)) {
                    val strokeWidth = 4.hdp.toPx()
                    drawLine(
                        color = Color(0xFF1A1A1A),
                        start = Offset(size.width * 0.7f, size.height * 0.15f),
                        end = Offset(size.width * 0.3f, size.height * 0.5f),
                        strokeWidth = strokeWidth,
                        cap = StrokeCap.Round
                    )
                    drawLine(
                        color = Color(0xFF1A1A1A),
                        start = Offset(size.width * 0.3f, size.height * 0.5f),
                        end = Offset(size.width * 0.7f, size.height * 0.85f),
                        strokeWidth = strokeWidth,
                        cap = StrokeCap.Round
                    )
                }
            }
            Spacer(modifier = Modifier.width(16.hdp))

            // 2. 自由输入搜索框
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(72.hdp)
                    .background(Color(0xFFF5F7F8), RoundedCornerShape(36.hdp))
                    .padding(horizontal = 24.hdp),
                contentAlignment = Alignment.CenterStart
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // 左侧放大镜
                    Canvas(modifier = Modifier.size(28.hdp)) {
                        val strokeWidth = 3.0.hdp.toPx()
                        // The ring is centred at 45% of the canvas with a radius of 35% of its
                        // width. Along the diagonal its edge lies near 0.45 + 0.35 × 0.707 ≈ 0.70,
                        // which is where the handle below starts.
                        drawCircle(
                            color = Color(0xFF9E9E9E),
                            radius = size.width * 0.35f,
                            center = Offset(size.width * 0.45f, size.height * 0.45f),
                            style = Stroke(strokeWidth)
                        )
                        drawLine(
                            color = Color(0xFF9E9E9E),
                            start = Offset(size.width * 0.7f, size.height * 0.7f),
                            end = Offset(size.width * 0.9f, size.height * 0.9f),
                            strokeWidth = strokeWidth,
                            cap = StrokeCap.Round
                        )
                    }
                    Spacer(modifier = Modifier.width(16.hdp))

                    Box(modifier = Modifier.weight(1f).height(72.hdp)) {
                        // A single-line field with a custom decorationBox, so the grey hint and
                        // the vertical centring are provided here rather than by a Material text
                        // field.
                        BasicTextField(
                            value = searchValue,
                            onValueChange = { searchValue = it },
                            modifier = Modifier.fillMaxSize(),
                            textStyle = TextStyle(fontSize = 28.hsp, color = Color(0xFF1A1A1A)),
                            singleLine = true,
                            decorationBox = { innerTextField ->
                                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart) {
                                    // The hint shows only while the value is completely empty.
                                    // Once the user types a space it disappears, even though the
                                    // screen still counts the query as blank.
                                    if (searchValue.isEmpty()) {
                                        Text("搜索包车城市", fontSize = 28.hsp, color = Color(0xFFCCCCCC))
                                    }
                                    // innerTextField is drawn after the hint, so the cursor and
                                    // any typed text appear on top of it.
                                    innerTextField()
                                }
                            }
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.width(24.hdp))

            // 3. 右侧取消按钮
            Text(
                text = "取消",
                fontSize = 30.hsp,
                color = Color(0xFF444444),
                fontWeight = FontWeight.Medium,
                modifier = Modifier.noRippleClickable { navController.popBackStack() }
            )
        }

        // A non-blank query replaces the group browser entirely, even while the groups are still
        // loading.
        if (searchValue.isNotBlank()) {
            // The loading flag is checked before the results, so stale results stay hidden during
            // the debounce and the query.
            if(isSearching){
                Box(modifier = Modifier.fillMaxSize(),contentAlignment = Alignment.Center){
                    HLoadingSpinner(color = Color(0xFFFF4E5A))
                }
            } else if(searchResults.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize().padding(top = 48.hdp), contentAlignment = Alignment.TopCenter) {
                    Text(
                        text = "没有搜索到结果，请确认城市名称是否正确",
                        fontSize = 24.hsp,
                        color = Color(0xFF8792A4),
                        fontWeight = FontWeight.Light,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(horizontal = 88.hdp)
                    )
                }
            } else {
                // 渲染匹配结果
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(top = 16.hdp)
                ) {
                    // Each row's text comes from CityBean.toString, highlighted against the live
                    // searchValue.
                    items(searchResults) { item ->
                        ListItem(
                            headlineContent = {
                                Text(
                                    text = buildHighlightedText(item.toString(), searchValue)
                                )
                            },
                        )
                    }
                }
            }
        } else if(classicalCities.isNotEmpty()){
            // 分组标签栏
            Row(modifier = Modifier.fillMaxWidth().background(Color.White).border(BorderStroke(1.0.hdp, Color(0xFFF2F5FA)))) {
                // Known group names are mapped to shorter tab labels, two source names per label.
                // Any other name is shown unchanged, and a null name gives an empty label.
                classicalCities.forEachIndexed { index: Int, group: ClassicalCitiesGroupBean ->
                    val name: String = when(group.groupName){
                        "国内包车"->"国内(港澳台)"
                        "国内城市"->"国内(港澳台)"
                        "海外包车"->"海外"
                        "海外城市"->"海外"
                        else -> group.groupName ?: ""
                    }
                    // activeGroupIdx starts at 1 when route.china is set and at 0 otherwise.
                    val isSelected = activeGroupIdx == index
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .noRippleClickable {
                                // Switching tabs resets the menu selection to the first row and
                                // scrolls the right list back to the top, so both panes start
                                // together for the new group.
                                activeGroupIdx = index
                                activeMenuIdx = 0
                                // scrollToItem is a suspend function, so the click handler
                                // launches it in the composition-bound scope.
                                scope.launch {
                                    rightListState.scrollToItem(0)
                                }
                            }
                            .padding(vertical = 24.hdp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(text = name,
                            fontSize = 30.hsp,
                            color = if (isSelected) Color(0xFFFF4E5A) else Color(0xFF757575),
                            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                        )
                        // 选中指示条
                        if (isSelected) {
                            Spacer(modifier = Modifier.height(8.hdp))
                            Box(
                                modifier = Modifier
                                    .size(64.hdp, 6.hdp)
                                    .background(Color(0xFFFF4E5A), RoundedCornerShape(3.0.hdp))
                            )
                        }
                    }
                }
            }

            // getOrNull yields an empty list when activeGroupIdx is past the end, for example a
            // starting index of 1 when only one group came back. The tab row and both panes then
            // still render without error.
            val classifications: List<ClassicalCitiesBean> = classicalCities.getOrNull(activeGroupIdx)?.hbcCitiesItemVOS ?: emptyList()
            // 右侧列表滚动时同步左侧选中项
            LaunchedEffect(rightListState.firstVisibleItemIndex) {
                // Worked case: with 10 rows where the last 3 fit on screen, tapping row 8 leaves
                // row 7 as the top visible item. Because the list cannot scroll forward and 8 is
                // greater than 7, the tapped row stays selected.
                val topVisibleItemIndex = rightListState.firstVisibleItemIndex
                // The index is checked because it can briefly refer to the previous group's longer
                // list after a group switch.
                // At the end of the list a later tapped row stays marked, since it cannot reach the top.
                if (topVisibleItemIndex in classifications.indices &&
                    (rightListState.canScrollForward || activeMenuIdx <= topVisibleItemIndex)
                ) {
                    // The synced index refers to the same row in the left menu, because both panes
                    // are built from classifications.
                    activeMenuIdx = topVisibleItemIndex
                }
            }

            // weight(1f) gives the panes all the height left in the Column below the search bar
            // and the tab row.
            Row(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // 左侧分类列表
                LazyColumn(
                    modifier = Modifier
                        .width(200.hdp)
                        .fillMaxHeight()
                        .background(Color(0xFFF5F7F8))
                ) {
                    // Left menu rows take their text from ClassicalCitiesBean.toString, and the
                    // row whose index matches activeMenuIdx is shown in red.
                    itemsIndexed(classifications) { index: Int, classical: ClassicalCitiesBean ->
                        Text(
                            text = classical.toString(),
                            color = if (activeMenuIdx == index) Color(0xFFFF4E5A) else Color(0xFF757575),
                            modifier = Modifier.noRippleClickable {
                                // The selection is set before the scroll, so the highlight changes
                                // at once. The scroll's later index update then either confirms it
                                // or leaves it, as traced above.
                                activeMenuIdx = index
                                scope.launch {
                                    rightListState.scrollToItem(index)
                                }
                            }
                        )
                    }
                }

                // 右侧城市列表
                LazyColumn(modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .background(Color.White)
                    .padding(horizontal = 32.hdp),
                    state = rightListState
                ){
                    // Right list rows are indexed the same way as the menu, which is why
                    // scrollToItem(index) lands on the entry matching the tapped menu row.
                    itemsIndexed(classifications){index: Int, classical: ClassicalCitiesBean ->
                        ListItem(
                            headlineContent = { Text(text = classical.toString()) },
                        )
                    }

                }
            }
        }else{
            // Shown while the query is blank and no groups have arrived yet, including when the
            // load threw an exception.
            Box(modifier = Modifier.fillMaxSize(),contentAlignment = Alignment.Center){
                HLoadingSpinner(color = Color(0xFFFF4E5A))
            }
        }
    }
}
