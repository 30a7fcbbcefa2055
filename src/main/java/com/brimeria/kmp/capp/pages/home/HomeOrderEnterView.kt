/*
 * Draws the home-page order entry card: a translucent tab strip sitting on top of a white card
 * whose body switches between a charter form and a custom-trip form. The selected tab index lives
 * only in HomeOrderEnterView's remembered state. GlassTabBar reports clicks upward through
 * onTabSelected, and the same index decides which form and whether the tip banner appear. The
 * forms show the city from HomeViewModel and pass their clicks to handler factories that receive
 * the nav controller, view model or coroutine scope. The active tab, the card and the inactive-tab
 * overlays all paint CardWhite, so the tab and card read as one continuous surface.
 */
package com.brimeria.kmp.capp.pages.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import capp.shared.generated.resources.Res
import capp.shared.generated.resources.ic_home_right_arrow
import capp.shared.generated.resources.ic_home_travel_tag

import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.data.repository.BicsRepository
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Position matters: indices 0 and 1 open the charter form, and index 2 opens the custom-trip form
 * and gets the tag badge in GlassTabBar. Adding or reordering labels must keep those index checks
 * in step.
 */
private val TAB_DATA = listOf("海外包车", "国内包车", "定制旅行")

private val PrimaryColor = Color(0xFFFF4E5A)
private val TextMainColor = Color(0xFF1A1A1A)
private val TextHelperColor = Color(0xFF757575)
private val TextPlaceholderColor = Color(0xFFCCCCCC)
private val DividerColor = Color(0xFFE1E6EF)
private val TabInactiveTextColor = Color(0xFF999999)
/**
 * Alpha 0xCC is about 80% opacity, so whatever lies behind the tab strip shows through faintly.
 */
private val TabGlassBgColor = Color(0xCCF7F8FA)
private val TipBgColor = Color(0xFFFFEDF0)
/**
 * Shared by the active tab fill, the card body and the inactive-tab overlay; if these stop
 * matching, the seams between tab and card become visible.
 */
private val CardWhite = Color(0xFFFFFFFF)

/**
 * 首页包车下单入口卡片（Compose 版）。
 *
 * 结构：
 * 1. 玻璃质感 Tab 条
 * 2. Tab 内容：海外/国内包车使用包车表单，定制旅行使用定制表单
 */
@Composable
fun HomeOrderEnterView(
    navController: NavHostController,
    homeViewModel: HomeViewModel,
    travelOrderViewModel: TravelOrderViewModel,
    scope: CoroutineScope,
    modifier: Modifier = Modifier
) {
    // Plain remember keeps the selection across recompositions only; it returns to tab 0 whenever
    // this composable leaves composition.
    var activeTab by remember { mutableStateOf(0) }

    Column(
        modifier = modifier
            .padding(horizontal = 32.hdp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        GlassTabBar(
            tabs = TAB_DATA,
            selectedIndex = activeTab,
            onTabSelected = { activeTab = it }
        )

        // The offset draws the card 3 units higher without changing the space it occupies, so its
        // top overlaps the tab strip's lower edge. Only the bottom corners are rounded because the
        // top edge meets the tabs.
        Column(
            modifier = Modifier
                .fillMaxWidth().offset(x=0.dp, y=(-3).hdp)
                .clip(
                    RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomStart = 32.hdp,
                        bottomEnd = 32.hdp
                    )
                )
                .background(CardWhite)
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 40.hdp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The tip banner shows for both charter tabs (0 and 1) and is hidden for custom
            // travel.
            if (activeTab != 2) {
                TipBanner()
            }
            // An index outside 0..2 would render no form here; in practice indices only come from
            // GlassTabBar clicks, which are bounded by TAB_DATA's positions.
            when (activeTab) {
                // Both charter tabs use the same form and differ only in the activeTab value
                // passed in.
                0 -> CharterForm(
                    activeTab = 0,
                    navController = navController,
                    viewModel = homeViewModel,
                    scope = scope
                )
                1 -> CharterForm(
                    activeTab = 1,
                    navController = navController,
                    viewModel = homeViewModel,
                    scope = scope
                )
                2 -> CustomTravelForm(
                    navController = navController,
                    viewModel = homeViewModel,
                    scope = scope
                )
            }
        }
    }
}

/**
 * Renders one equal-width cell per label. selectedIndex is only read here, and a click just
 * reports its index, so the caller owns the selection state.
 */
@Composable
private fun GlassTabBar(
    tabs: List<String>,
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth().height(84.hdp)
            .clip(
                RoundedCornerShape(
                    topStart = 40.hdp, 
                    topEnd = 40.hdp, 
                    bottomStart = 0.dp, 
                    bottomEnd = 0.dp
                )
            )
            .background(TabGlassBgColor),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            tabs.forEachIndexed { index, tab ->
                val isActive = index == selectedIndex
                // True only for the cell immediately right of the selected one; for example,
                // selected 0 makes index 1 true. It rounds this cell's bottom-left overlay corner.
                val isRightToActive = (index - 1) == selectedIndex
                // True only for the cell immediately left of the selected one; for example,
                // selected 2 makes index 1 true. It rounds this cell's bottom-right overlay
                // corner.
                val isLeftToActive = (index + 1) == selectedIndex

                // The active cell gets a full-height, top-rounded white fill that joins the white
                // card drawn below the strip.
                val activeModifier = if (isActive) {
                    Modifier
                        .fillMaxHeight()
                        .clip(
                            RoundedCornerShape(topStart = 40.hdp, topEnd = 40.hdp, bottomStart = 0.dp, bottomEnd = 0.dp)
                        )
                        .background(CardWhite)
                } else {
                    Modifier
                }

                // weight(1f) splits the strip width equally between the tabs, and the click
                // handler covers the whole cell, not just the label.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .then(activeModifier)

                        .noRippleClickable(
                            onClick = {
                                onTabSelected(index)
                            }
                        ),
                    contentAlignment = Alignment.TopCenter
                ) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = tab,
                            modifier = Modifier.padding(top = 20.hdp),
                            color = if (isActive) TextMainColor else TabInactiveTextColor,
                            fontSize = 28.hsp,
                            fontWeight = if (isActive) FontWeight.Medium else FontWeight.Normal
                        )
                    }

                    // Red 40 by 8 indicator bar pinned 8 units above the bottom centre of the
                    // active cell only.
                    if (isActive) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(bottom = 8.hdp)
                                .width(40.hdp)
                                .height(8.hdp)
                                .clip(RoundedCornerShape(4.hdp))
                                .background(PrimaryColor)
                        )
                    }

                    // The badge is tied to position 2, not to a label, so it follows whichever tab
                    // sits at that index.
                    if (index == 2) {
                        Image(
                            painter = painterResource(Res.drawable.ic_home_travel_tag),
                            contentDescription = "定制",
                            contentScale = ContentScale.FillBounds,
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .width(96.hdp)
                                .height(28.hdp)
                                .offset(x = (-2).hdp, y = 0.dp)
                        )
                    }

                    if (!isActive) {
                        // Inactive cells get an overlay whose Offscreen compositing strategy
                        // renders it into its own layer first. This confines the DstOut erase
                        // below to the overlay itself, so the glass background and label
                        // underneath are not punched through.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                                .drawWithContent {
                                    // The whole cell is painted white first; the DstOut path then
                                    // erases everything inside the rounded rect, leaving white
                                    // only outside it.
                                    drawRect(CardWhite)
                                    val path = Path()
                                    // The erase shape stops 6 px short of the bottom, which leaves
                                    // a white strip that meets the card. Its bottom corner on the
                                    // side facing the active tab is rounded, leaving a concave
                                    // white fillet there. For an 84 px tall cell, that corner is
                                    // 80 px wide and 84/2+10 = 52 px tall. Cells not next to the
                                    // active tab keep square corners and get only the strip. These
                                    // numbers are raw pixels, so they do not scale with hdp.
                                    path.addRoundRect(
                                        RoundRect(
                                            rect = Rect(0f, 0f, size.width, size.height - 6),
                                            bottomLeft = CornerRadius(
                                                if (isRightToActive) 80f else 0f,
                                                size.height / 2 + 10
                                            ),
                                            bottomRight = CornerRadius(
                                                if (isLeftToActive) 80f else 0f,
                                                size.height / 2 + 10
                                            )
                                        )
                                    )
                                    // DstOut keeps the destination only where the black source
                                    // path is not drawn. The path colour itself never appears;
                                    // only its coverage matters.
                                    drawPath(path, color = Color.Black, blendMode = BlendMode.DstOut)
                                }
                        )
                    }

                }
            }
        }
    }
}

/**
 * Padding comes before clip and background, so it acts as an outer margin around the rounded pink
 * banner, not as inner spacing.
 */
@Composable
private fun TipBanner() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.hdp, vertical = 24.hdp)
            .clip(RoundedCornerShape(12.hdp))
            .background(TipBgColor)

            .noRippleClickable(
                onClick = {
                    // do nothing
                }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the text take all remaining width, which pushes the arrow icon to the
        // right end.
        Text(
            text = "包车自己选向导 行程更靠谱！",
            modifier = Modifier
                .padding(horizontal = 24.hdp, vertical = 16.hdp)
                .weight(1f),
            color = PrimaryColor,
            fontSize = 24.hsp,
            fontWeight = FontWeight.Medium
        )
        Image(
            painter = painterResource(Res.drawable.ic_home_right_arrow),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 24.hdp)
                .width(28.hdp)
                .height(28.hdp),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Two rows of fields, a divider, a pill-shaped search button and a slogan line. The city row and
 * the search button each get their click action from a factory call evaluated on every
 * composition.
 */
@Composable
private fun CharterForm(
    activeTab: Int,
    navController: NavHostController,
    viewModel: HomeViewModel,
    scope: CoroutineScope
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.hdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Bottom alignment lines up the 160-wide city column and the pickup column along their
        // lower edges.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            Column(
                modifier = Modifier
                    .width(160.hdp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = "包车城市", color = TextHelperColor, fontSize = 24.hsp)
                // CharterFormShowSheetClick is called during composition with the scope and view
                // model, and its result becomes this row's click action.
                Row(
                    modifier = Modifier

                        .padding(top = 8.hdp)
                        .noRippleClickable(onClick = CharterFormShowSheetClick(scope, viewModel)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Falls back to a fixed city name whenever the selectedCity chain yields null.
                    // weight(1f, fill = false) lets a long name shrink and ellipsize inside the
                    // 160-wide column while keeping the ▾ visible; a short name does not stretch.
                    Text(
                        text = viewModel.selectedCity.value?.cityName ?: "东京",
                        modifier = Modifier.weight(1f, fill = false),
                        color = TextMainColor,
                        fontSize = 32.hsp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Text(
                        text = "▾",
                        modifier = Modifier.padding(start = 6.hdp),
                        color = TextMainColor,
                        fontSize = 18.hsp
                    )
                }
            }
            // A vertical rule 2 units wide and 80 tall, with 32 units of spacing on each side,
            // separating the city and pickup columns.
            Box(
                modifier = Modifier
                    .padding(horizontal = 32.hdp)
                    .width(2.hdp)
                    .height(80.hdp)
                    .background(DividerColor)
            )
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = "接送您的位置", color = TextHelperColor, fontSize = 24.hsp)
                // Hint text in the placeholder colour; it is not bound to any state in this form.
                Text(
                    text = "位置/酒店/具体地址",
                    modifier = Modifier.padding(top = 8.hdp),
                    color = TextPlaceholderColor,
                    fontSize = 32.hsp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }

        HorizontalDivider(
            modifier = Modifier.padding(vertical = 24.hdp),
            thickness = 1.0.hdp,
            color = DividerColor
        )

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = "开始时间", color = TextHelperColor, fontSize = 24.hsp)
                Text(
                    text = "07月06日 09:00 (周日)",
                    modifier = Modifier.padding(top = 8.hdp),
                    color = TextMainColor,
                    fontSize = 32.hsp,
                    fontWeight = FontWeight.Medium
                )
            }
            // This column has no weight, so it is sized by its content and the start-time column's
            // weight(1f) takes the rest of the row.
            Column(
                modifier = Modifier
                    ,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = "包车天数", color = TextHelperColor, fontSize = 24.hsp)
                Text(
                    text = "1日",
                    modifier = Modifier.padding(top = 8.hdp),
                    color = TextMainColor,
                    fontSize = 32.hsp,
                    fontWeight = FontWeight.Medium
                )
            }
        }

        // A corner radius of 44 is half the 88 height, so both ends of the button are full
        // semicircles. The click action comes from CharterFormPickUpClick(navController).
        Box(
            modifier = Modifier
                .padding(top = 40.hdp)
                .fillMaxWidth().height(88.hdp)
                .clip(RoundedCornerShape(44.hdp))
                .background(PrimaryColor)
                .noRippleClickable(onClick = CharterFormPickUpClick(navController)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "查询",
                color = Color.White,
                fontSize = 32.hsp,
                fontWeight = FontWeight.Medium
            )
        }

        // Three slogans centred on one line, separated by dot texts in the lighter placeholder
        // colour.
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 28.hdp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = "当地华人向导", color = TabInactiveTextColor, fontSize = 22.hsp)
            Text(text = "  ·  ", color = TextPlaceholderColor, fontSize = 22.hsp)
            Text(text = "专业旅游包车", color = TabInactiveTextColor, fontSize = 22.hsp)
            Text(text = "  ·  ", color = TextPlaceholderColor, fontSize = 22.hsp)
            Text(text = "全程包车保障", color = TabInactiveTextColor, fontSize = 22.hsp)
        }
    }
}

/**
 * Shows a destination field and one pill button. Only navController is passed on, to the button's
 * click factory; viewModel and scope are accepted so its parameters match CharterForm's.
 */
@Composable
private fun CustomTravelForm(
    navController: NavHostController,
    viewModel: HomeViewModel,
    scope: CoroutineScope
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.hdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .padding(top = 32.hdp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = "您想去哪里？", color = TextHelperColor, fontSize = 24.hsp)
            // Fixed destination text; unlike the charter form, this one does not read
            // selectedCity.
            Text(
                text = "东京",
                modifier = Modifier.padding(top = 16.hdp),
                color = TextMainColor,
                fontSize = 32.hsp,
                fontWeight = FontWeight.Medium
            )
        }

        HorizontalDivider(
            modifier = Modifier.padding(vertical = 24.hdp),
            thickness = 1.0.hdp,
            color = DividerColor
        )

        // Same 88-tall, 44-radius pill as the charter search button; its click action comes from
        // CustomTravelFormEditClick(navController).
        Box(
            modifier = Modifier
                .padding(top = 16.hdp)
                .fillMaxWidth().height(88.hdp)
                .clip(RoundedCornerShape(44.hdp))
                .background(PrimaryColor)
                .noRippleClickable(onClick = CustomTravelFormEditClick(navController)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "定制师免费规划行程",
                color = Color.White,
                fontSize = 32.hsp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * Builds its own repository, both view models, a MainScope and a nav controller, so the card can
 * render in preview without any caller supplying them.
 */
@Preview
@Composable
fun HomeOrderEnterViewPreview() {
    val repository = BicsRepository()
    val viewModel = HomeViewModel(repository)
    val travelOrderViewModel = TravelOrderViewModel()
    val scope = MainScope()

    HomeOrderEnterView(
        navController = rememberNavController(),
        homeViewModel = viewModel,
        travelOrderViewModel = travelOrderViewModel,
        scope = scope
    )
}
