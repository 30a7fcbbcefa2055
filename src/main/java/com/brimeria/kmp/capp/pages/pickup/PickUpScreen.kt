/*
 * Draws a read-only trip order page with a header, a row of date tabs, a scrolling timeline of
 * three day sections and a bottom bar with two buttons. The only state is the selected tab label,
 * which PickUpScreen owns and passes into TripDateTabs with a callback that writes it back.
 * TripContentList does not read that selection, so every tab shows the same three sections. All
 * text, counts and colours are literals in the composables. The back arrow, 取消 and 保存 each end in
 * the same navController.navigateUp() call.
 */
package com.brimeria.kmp.capp.pages.pickup

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import cn.dalneza.kmp.base.ext.noRippleClickable
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController
import cn.dalneza.kmp.theme.*
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import capp.shared.generated.resources.Res
import capp.shared.generated.resources.ic_chevron_right
import org.jetbrains.compose.resources.painterResource

/**
 * 发车订单展示页面UI：
 * - 标题「发车订单展示」+右侧订单编号
 * - 数据日期tab切换：总览、07.03、07.04、07.05（每个子tab下的内容UI暂时相同）
 * - 最下方操作栏含取消按钮
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun PickUpScreen(
    navController: NavController,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedContentScope,
    travelOrderViewModel: TravelOrderViewModel? = null
) {
    // 顶部tab标题
    val tabs = listOf("总览", "07.03", "07.04", "07.05")
    // Holds the selected tab by its label, starting at "总览". remember keeps it across
    // recompositions but not across configuration changes. TripDateTabs compares labels with ==,
    // so two equal labels in tabs would both show as selected.
    val selected = remember { mutableStateOf(tabs.first()) }

    // background comes before padding, so the grey fills the whole screen while the content is
    // inset 32 on each side and 80 at the top and bottom.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color(0xFFF5F6F7)) // 参考背景
        .padding(start = 32.hdp, top = 80.hdp, end = 32.hdp, bottom = 80.hdp)
    ) {
        // Stacks the header, the white card, a divider and the bottom bar. Only the card has
        // weight(1f), so the header and the bottom bar keep their measured heights and the card
        // takes whatever height is left.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TripHeaderBar(navController)

            // clip comes before background, so the white fill gets the 64 corners. The clip also
            // cuts the list content at those corners while it scrolls.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(64.hdp))
                    .background(Color.White)
            ) {
                // Writing selected.value recomposes the tabs with the new highlight. Nothing below
                // this line depends on the value.
                TripDateTabs(days = tabs, selectedDay = selected.value, onSelect = { selected.value = it })
                // Divider between the tab row and the scrolling list, inside the white card.
                HorizontalDivider(thickness = 2.hdp, color = Color(0xFFF0F1F2))
                // Content
                Box(modifier = Modifier.weight(1f)) {
                    // The weighted Box gives the LazyColumn a finite height to fill. A lazy list
                    // measured with unbounded height in a vertical layout cannot size itself.
                    TripContentList()
                }
            }
            // Divider between the white card and the bottom bar, outside the card's clipped area.
            HorizontalDivider(thickness = 2.hdp, color = Color(0xFFE5E9EF))
            // 底部栏
            TripBottomBar(navController)
        }
    }
}

// ===== 标题栏 =====
@Composable
fun TripHeaderBar(navController: NavController) {
    // The inner Row takes weight(1f), which pushes the order label, the order number and the
    // status text to the right edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding( bottom =  32.hdp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.weight(1f)
        ) {
            // The end padding sits inside the 32 square set by size, so the gap before the title
            // comes out of the icon's own box. The tappable area is the full 32 square.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Back",
                tint = Color.Black,
                modifier = Modifier
                    .size(32.hdp)
                    .noRippleClickable {
                        // Pops this destination and returns to whichever screen opened it.
                        navController.navigateUp()
                    }
                    .padding(end = 16.hdp)

            )
            Text(
                text = "发车订单展示",
                color = Color.Black,
                fontSize = 28.hsp, fontWeight = FontWeight.Bold
            )
        }

        // Fixed 16 gap, so the order label never touches the title when the title's weighted row
        // is squeezed.
        Spacer(modifier = Modifier.width(16.hdp))
        Text(text = "订单编号", color = Color(0xFF7B8794), fontSize = 16.hsp)
        Spacer(modifier = Modifier.width(8.hdp))
        // The order number is a literal string. It is not read from travelOrderViewModel.
        Text(text = "M260307001", color = Color(0xFF3B4750), fontSize = 18.hsp)
        Spacer(modifier = Modifier.width(16.hdp))
        // The status text is also a literal, drawn in its own colour after a 16 gap.
        Text(text = "已运营", color = Color(0xFF2ECC71), fontSize = 18.hsp)
    }
}

// ===== 底部操作栏 =====
@Composable
fun TripBottomBar(navController: NavController) {
    // Two weighted buttons with a 32 spacer between them. Each button gets half of what is left:
    // on a row 700 wide, each is (700 − 32) / 2 = 334 wide.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 0.hdp, bottom = 12.hdp)
    ) {
        // padding(top = 24) comes first, so the button takes 24 + 88 = 112 in height. The gap
        // stays outside the clipped white area, and the click handler placed after padding only
        // reacts inside the 88-high rounded box.
        Row(horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(top= 24.hdp).weight(1f)
                .height(88.hdp)
                .clip(RoundedCornerShape(16.hdp))
                .background(Color.White)
                .noRippleClickable { navController.navigateUp() }
        ) {
            // Grey label for the left button.
            Text(text = "取消", color = Color(0xFF8C97A1), fontSize = 22.hsp, fontWeight = FontWeight.Bold)
        }
        // The 32 gap between the two buttons is the only fixed width in this row.
        Spacer(modifier = Modifier.width(32.hdp))
        // Built the same way as the 取消 button. Its click handler is also navigateUp().
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(top= 24.hdp).weight(1f)
                .height(88.hdp)
                .clip(RoundedCornerShape(16.hdp))
                .background(Color.White)
                .noRippleClickable { navController.navigateUp() }
        ) {
            // Blue label for the right button, which sets it apart from the grey 取消 label.
            Text(text = "保存", color = Color(0xFF3E8FF7), fontSize = 22.hsp, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * Stateless tab row. It renders days in list order and reports taps through onSelect. The caller
 * must feed the new value back in as selectedDay, or the highlight never moves.
 */
@Composable
fun TripDateTabs(
    days: List<String>,
    selectedDay: String,
    onSelect: (String) -> Unit
) {
    // Outer row holding the weighted tab strip and the trailing "+".
    Row(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 40.hdp, vertical = 32.hdp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // weight(1f) lets the tab strip take all width except what the trailing "+" needs.
        // spacedBy puts 48 between labels and none before the first one.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(48.hdp),
            verticalAlignment = Alignment.Top
        ) {
            // One column per label. The selected one is found by string equality, not by index.
            days.forEach { day ->
                val isSelected = selectedDay == day

                // Tapping the tab that is already selected passes the same string back.
                // mutableStateOf uses structural equality by default, so that write causes no
                // recomposition.
                Column(
                    modifier = Modifier.clickable { onSelect(day) },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The selected tab gets both the red colour and the bold weight from the same
                    // isSelected flag.
                    Text(
                        text = day,
                        fontSize = 32.hsp,
                        color = if (isSelected) Color(0xFFFF4D5A) else Color(0xFF666666),
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                    )
                    // Only the selected column gets the underline, which makes it 12 + 6 taller
                    // than the others. verticalAlignment Top keeps all labels on one baseline line
                    // while the bar hangs below.
                    if (isSelected) {
                        // The underline is 48 × 6 with 12 of top padding, centred under the label
                        // by the column's horizontal alignment.
                        Box(
                            modifier = Modifier
                                .padding(top = 12.hdp)
                                .size(width = 48.hdp, height = 6.hdp)
                                .background(Color(0xFFFF4D5A), RoundedCornerShape(4.hdp))
                        )
                    }
                }
            }
        }
        // The "+" sits outside the weighted strip, so it keeps its own width at the right edge, 24
        // from the last tab.
        Text(
            text = "+",
            fontSize = 40.hsp,
            color = Color(0xFF888888),
            modifier = Modifier.padding(start = 24.hdp).clickable {  }
        )
    }
}

@Composable
fun TripContentList() {
    // Three fixed items with no keys, always in the same order. The bottom content padding adds 40
    // of scrollable space after the last section.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 40.hdp)
    ) {
        // Day 1 comes first in the list.
        item { Day1Section() }
        item { Day2Section() }
        item { Day3Section() }
    }
}

/**
 * Day 1 row. The indicator keeps its own width, and weight(1f) gives the content column all
 * remaining width after it. Item spacing comes from spacedBy(20.hdp), so child cards need no
 * vertical padding of their own.
 */
@Composable
fun Day1Section() {
    // Day 1：包含1个输入目的地卡片（直接显示）
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(horizontal = 40.hdp, vertical = 24.hdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 左侧：日期指示器 + 虚线时间线
        DayTimelineIndicator(
            dayNum = "1",
            lineType = LineType.DOTTED
        )
        
        // 右侧：日期和接机标签 + 卡片内容
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 32.hdp),
            verticalArrangement = Arrangement.spacedBy(20.hdp),
            horizontalAlignment = Alignment.Start
        ) {
            // 顶部：日期标签和接机标签
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.hdp),
                verticalAlignment = Alignment.Top
            ) {
                // Two tags in a row, 16 apart. Each tag sizes itself to its text.
                TagLabel(text = "07月03日 周五")
                TagLabel(text = "接机")
            }
            
            // 航班信息卡片（直接显示）
            FlightInfoCard()
            
            // 输入目的地卡片（直接显示）
            InputDestinationPlaceholderCard()
        }
    }
}

// The day-two section: a timeline indicator beside a column of
// tag labels, route cards and an info banner.
@Composable
fun Day2Section() {
    // height(IntrinsicSize.Min) sets the row to the tallest child's minimum intrinsic height. That
    // gives the indicator column a bounded height, so its weighted line can stretch to match the
    // cards. Without it the line would get no height inside the lazy item.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(horizontal = 40.hdp, vertical = 24.hdp)
    ) {
        // DayTimelineIndicator only checks for LineType.NONE. SOLID here and DOTTED in day 1 draw
        // the same plain 4-wide bar.
        DayTimelineIndicator("2", LineType.SOLID)
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 32.hdp),
            verticalArrangement = Arrangement.spacedBy(20.hdp)
        ) {
            // Day 2 tags, built the same way as day 1 but passed as positional arguments.
            Row(horizontalArrangement = Arrangement.spacedBy(16.hdp)) {
                TagLabel("07月03日 周五 09:00")
                TagLabel("全天包车")
            }
            // The first card reuses the flight card's dot colour, and the last reuses the
            // destination placeholder's dot colour. That marks start and end with the same colours
            // used in day 1.
            RouteCard(Color(0xFF00CC99), "东京", "維拉芳泉羽田機場大酒店")
            // Sits between the two route cards and summarises the stops between them.
            IntermediateRouteCard()
            RouteCard(Color(0xFFFF525C), "东京", "JR東日本大都會大飯店東京羽田")
            // The banner closes the day column, 20 below the last route card.
            InfoBannerTextCard()
        }
    }
}

// Day 3 of the timeline: indicator on the left, date and drop-off tags on the right.
@Composable
fun Day3Section() {
    // This row has no intrinsic height. That works because LineType.NONE skips the weighted line,
    // and the indicator column is just the badge plus a spacer.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 40.hdp, vertical = 24.hdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Timeline 轴
        DayTimelineIndicator(dayNum = "3", lineType = LineType.NONE)

        // 右侧内容
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 32.hdp),
            verticalArrangement = Arrangement.spacedBy(20.hdp),
            horizontalAlignment = Alignment.Start
        ) {
            // 标签行
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.hdp),
                verticalAlignment = Alignment.Top
            ) {
                // Same date text as day 2, paired with a 送机 tag.
                TagLabel(text = "07月03日 周五 09:00")
                TagLabel(text = "送机")
            }
        }
    }
}

@Composable
fun DayTimelineIndicator(dayNum: String, lineType: LineType) {
    // The column is fixed at 96 wide, the badge's width, so every day section's content starts at
    // the same x offset.
    Column(
        modifier = Modifier.width(96.hdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // DAY 徽章
        Box(
            modifier = Modifier
                .size(width = 96.hdp, height = 120.hdp)
                .background(Color(0xFFF1F3F5), RoundedCornerShape(16.hdp)),
            contentAlignment = Alignment.Center
        ) {
            // Number above the "DAY" caption, centred in the 96 × 120 badge.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = dayNum,
                    color = Color.Black,
                    fontSize = 36.hsp,
                    fontWeight = FontWeight.Bold
                )
                // Smaller grey caption under the day number.
                Text(text = "DAY", color = Color(0xFF666666), fontSize = 20.hsp)
            }
        }

        // 中间灰色线条
        Spacer(Modifier.height(24.hdp))
        // Only NONE suppresses the line, but the 24 spacer above it is drawn in every case.
        // weight(1f) fills the height left after the badge and spacer. If the cards column is 500
        // tall, the line is 500 − 120 − 24 = 356.
        if (lineType != LineType.NONE) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .width(4.hdp)
                    .background(Color(0xFFE8EAEB))
            )
        }
    }
}

@Composable
fun TagLabel(text: String) {
    // background comes before padding, so the grey rounded fill covers the 16/8 inset around the
    // text.
    Box(
        modifier = Modifier
            .background(Color(0xFFF1F3F2), RoundedCornerShape(8.hdp))
            .padding(horizontal = 16.hdp, vertical = 8.hdp),
        contentAlignment = Alignment.TopStart
    ) {
        // Every tag uses the same black 26 text. Only the string differs.
        Text(text = text, color = Color.Black, fontSize = 26.hsp)
    }
}

/**
 * Flight information card: a rounded background box holding a circle
 * marker, a spacer and a column with the flight number and arrival details.
 */
@Composable
fun FlightInfoCard() {
    // Grey rounded block with 32 inner padding. The destination placeholder and RouteCard repeat
    // this styling, so the stacked cards match.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFF5F6F7), RoundedCornerShape(16.hdp))
            .padding(32.hdp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The 16 dot is centred against the two-line text column because the row aligns its
            // children CenterVertically.
            Box(
                modifier = Modifier
                    .size(16.hdp)
                    .background(Color(0xFF00CC99), CircleShape)
            )
            Spacer(modifier = Modifier.width(24.hdp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The flight number is a literal string.
                Text(
                    text = "UA887",
                    color = Color.Black,
                    fontSize = 32.hsp,
                    fontWeight = FontWeight.Bold
                )
                // A literal line of arrival details, in grey under the flight number with 8 of top
                // padding.
                Text(
                    text = "HND 成田机场T3 06月15日 周三 13:50 落地",
                    color = Color(0xFF999999),
                    fontSize = 24.hsp,
                    modifier = Modifier.padding(top = 8.hdp)
                )
            }
        }
    }
}

@Composable
fun InputDestinationPlaceholderCard() {
    // Same box styling as FlightInfoCard, with a single pale grey prompt instead of flight
    // details.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFF5F6F7), RoundedCornerShape(16.hdp))
            .padding(32.hdp),
        contentAlignment = Alignment.TopStart
    ) {
        // Dot, 24 gap, then the prompt text, centred vertically.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Destination marker dot
            Box(
                modifier = Modifier
                    .size(16.hdp)
                    .background(Color(0xFFFF525C), CircleShape)
            )
            Spacer(modifier = Modifier.width(24.hdp))
            Text(
                text = "输入目的地",
                fontSize = 28.hsp,
                color = Color(0xFFBBBBBB)
            )
        }
    }
}

@Composable
fun RouteCard(
    dotColor: Color,
    city: String,
    placeName: String
) {
    // Reusable route row. Callers choose the dot colour, the bold city and the place name.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFF5F6F7), RoundedCornerShape(16.hdp))
            .padding(32.hdp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Route marker dot
            Box(
                modifier = Modifier
                    .size(16.hdp)
                    .background(dotColor, CircleShape)
            )
            Spacer(modifier = Modifier.width(24.hdp))
            Text(
                text = city,
                fontSize = 32.hsp,
                fontWeight = FontWeight.Bold,
                color = Color.Black
            )
            Spacer(modifier = Modifier.width(16.hdp))
            // The thin separator sits between two 16 spacers, dividing the city from the place
            // name.
            VerticalSeparator()
            Spacer(modifier = Modifier.width(16.hdp))
            // weight(1f) gives the place name whatever width is left after the dot, spacers, city
            // and separator. Long names wrap onto more lines instead of pushing past the card
            // edge.
            Text(
                text = placeName,
                fontSize = 28.hsp,
                color = Color.Black,
                modifier = Modifier.weight(1f)
            )
        }
    }
}

// Intermediate route card: a rounded box with the stop count line on the left
// and an add-stop button on the right.
@Composable
fun IntermediateRouteCard() {
    // Uses 20 vertical padding instead of the 32 the other cards use, with the same 32 horizontal
    // inset.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFF5F6F7), RoundedCornerShape(16.hdp))
            .padding(horizontal = 32.hdp, vertical = 20.hdp)
    ) {
        // SpaceBetween puts the stop summary at the start and the button at the end of the
        // full-width row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(16.hdp)
                        .background(Color(0xFFCCCCCC), CircleShape)
                )

                Spacer(modifier = Modifier.width(24.hdp))

                // These three Text calls read as one phrase. The count is split out only so it can
                // be red and bold. The count is the literal "5".
                Text("浅草寺等", fontSize = 28.hsp, color = Color.Black)
                Text(
                    "5",
                    fontSize = 28.hsp,
                    color = Color(0xFFFF4D5A),
                    fontWeight = FontWeight.Bold
                )
                Text("个地点", fontSize = 28.hsp, color = Color.Black)
            }

            // border and background both use the 24 shape, so the outline and fill line up.
            // clickable comes before padding, so the tap area includes the 24/12 inset around the
            // label.
            Box(
                modifier = Modifier
                    .border(
                        BorderStroke(2.hdp, Color(0xFFE0E0E0)),
                        RoundedCornerShape(24.hdp)
                    )
                    .background(Color.White, RoundedCornerShape(24.hdp))
                    .clickable { }
                    .padding(horizontal = 24.hdp, vertical = 12.hdp)
            ) {
                // Medium weight, slightly smaller than the stop summary text.
                Text("+ 途经点", fontSize = 24.hsp, color = Color.Black, fontWeight = FontWeight.Medium)
            }
        }
    }
}

@Composable
fun InfoBannerTextCard() {
    // Tinted rounded box with 24 padding, drawn under the route cards.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFFCF4EE), RoundedCornerShape(16.hdp))
            .padding(24.hdp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The bold headline row sits above the smaller explanatory line.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Literal duration and distance in bold brown.
                Text(
                    text = "10小时 100KM",
                    color = Color(0xFFC06D30),
                    fontSize = 26.hsp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(Modifier.width(8.hdp))
                // contentDescription is null, so accessibility services treat the chevron as
                // decoration and read only the text beside it.
                Image(
                    painter = painterResource(Res.drawable.ic_chevron_right),
                    contentDescription = null,
                    modifier = Modifier.size(32.hdp),
                )
            }
            // 说明文案
            Text(
                text = "加套餐时间与行程内，行程可以灵活调整",
                modifier = Modifier.padding(top = 4.hdp),
                color = Color(0xFFA78864),
                fontSize = 22.hsp,
            )
        }
    }
}

@Composable
fun VerticalSeparator() {
    // A 2 × 32 grey bar used as the divider inside RouteCard.
    Box(modifier = Modifier.size(2.hdp, 32.hdp).background(Color(0xFFE0E0E0)))
}
