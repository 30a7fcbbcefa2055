/*
 * Shows a bottom-sheet dialog of travel booking notices: a header with the active section's title
 * and a close icon, a horizontal tab strip, and a vertically scrolling list whose items are the
 * notice sections in tab order. The tabs and the list share one active index. Tapping a tab sets
 * the index and animates the list to the matching item, and scrolling the list sets the index from
 * its first visible item. A flag and a click counter stop these two paths from overwriting each
 * other during a tap-driven scroll. Refund policies are fetched once when the content is first
 * composed and passed to the refund section, which draws rule tables through the rate-formatting
 * helpers at the end of the file. The other sections are static text and images built from shared
 * card, title and notice-block helpers.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.brimeria.kmp.capp.components.notice

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import cn.dalneza.kmp.base.net.proxyAliOss
import cn.dalneza.kmp.data.bean.RefundPolicyBean
import cn.dalneza.kmp.data.bean.RefundRuleDetailBean
import cn.dalneza.kmp.data.repository.TravelRepository
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import coil3.compose.AsyncImage
import com.brimeria.kmp.capp.pages.service.openRefundPolicyOfflinePage
import kotlin.time.Clock
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

private const val CLOSE_ICON_URL =
    "https://assets.example/capp/travel/detail/close.svg"
private const val OSS_HOME = "https://assets.example/capp/travel/home"
private const val OSS_DETAIL = "https://assets.example/capp/travel/detail"
private const val SEASON_CALENDAR_URL =
    "https://static.example/codexOutUpload/2026-06-09/season-calendar-pages/customer-season-calendar.html"

/**
 * Accent red used by the refund tables, the highlighted luggage size, red notice lines and the
 * rule-table arrow; it is internal, so it is visible across the module.
 */
internal val RefundPrimary = Color(0xFFFF4E5A)
private val RefundGreen = Color(0xFF07C160)
/**
 * Grey fill of the scrolling list; it shows in the 20 margin around each white GuaranteeCard.
 */
private val RefundContentBg = Color(0xFFF3F6F9)
/**
 * Colour of the peak-season link span in SeasonPeakClauseText.
 */
private val RefundLinkBlue = Color(0xFF1890FF)

/**
 * Enum declaration order; one index into this list serves both as a tab index and as a LazyColumn
 * item index, so TravelNoticeTabs[activeTabIndex] stays in range only while the list's items match
 * the enum one to one.
 */
internal val TravelNoticeTabs = TravelNoticeTab.entries

/**
 * Fixed sheet height; the header takes RefundHeaderHeight of it, which includes the
 * RefundTabBarHeight strip, and the list gets the rest through weight(1f).
 */
private val RefundDialogHeight = 1248.hdp
private val RefundHeaderHeight = 184.hdp
private val RefundTabBarHeight = 88.hdp

/**
 * Both the system dismiss request (outside tap or back) and the close icon inside the content call
 * the same dismiss lambda, so every path hides the sheet first.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TravelNoticeDialog(
    initialTab: TravelNoticeTab = TravelNoticeTab.BookingGuarantee,
    onDismiss: () -> Unit,
) {
    // With partial expansion skipped, the sheet opens straight to its full content height, and a
    // hide goes directly to hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    // Animates the sheet away first and only reports the dismissal once it is hidden.
    val dismiss: () -> Unit = remember(scope, sheetState, onDismiss) {
        {
            // If the hide animation is cancelled, for example by a new drag, the completion
            // handler still runs, but isVisible is then true, so onDismiss is not called and the
            // sheet stays open.
            scope.launch { sheetState.hide() }.invokeOnCompletion {
                if (!sheetState.isVisible) onDismiss()
            }
            Unit
        }
    }

    // dragHandle is null, so no grabber is drawn; the same 32 top corner radius is repeated on the
    // content Column so the white content matches the sheet's shape.
    ModalBottomSheet(
        onDismissRequest = dismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(
            topStart = 32.hdp,
            topEnd = 32.hdp,
        ),
        containerColor = Color.White,
        dragHandle = null,
    ) {
        // The sheet's dismiss lambda is passed as onClose, so the close icon follows the same
        // hide-then-notify order.
        RefundGuaranteeSheetContent(
            initialTab,
            dismiss,
        )
    }
}


/**
 * Owns all tab and scroll state. activeTabIndex drives the header title and the bold tab, and
 * listState is shared by tab taps, the initial-tab jump and the scroll observer.
 */
@Composable
private fun RefundGuaranteeSheetContent(
    initialTab: TravelNoticeTab,
    onClose: () -> Unit,
) {
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // indexOf returns -1 for a value not in the list, and coerceAtLeast(0) turns that into the
    // first tab.
    var activeTabIndex by remember { mutableIntStateOf(TravelNoticeTabs.indexOf(initialTab).coerceAtLeast(0)) }
    // While true, the scroll observer leaves activeTabIndex alone, so an animated jump across
    // several sections does not flicker through the tabs in between.
    var tabClickScrolling by remember { mutableStateOf(false) }
    // Each tab tap takes the next number from this counter; only the coroutine holding the latest
    // number may clear tabClickScrolling.
    var tabClickCount by remember { mutableIntStateOf(0) }
    // Starts empty so the refund section shows its static text before the fetch finishes, and it
    // stays that way if the fetch fails.
    var refundPolicies by remember { mutableStateOf<List<RefundPolicyBean>>(emptyList()) }

    // Keyed on Unit, the fetch runs once each time this content enters composition. Any exception
    // is caught by runCatching and only success replaces refundPolicies, which recomposes
    // RefundRuleSection.
    LaunchedEffect(Unit) {
        runCatching { TravelRepository().getRefundPolicy() }
            .onSuccess { refundPolicies = it }
    }

    // Runs on first composition and again whenever initialTab changes. scrollToItem jumps without
    // animation, and the jump changes firstVisibleItemIndex, which the observer below then also
    // reads.
    LaunchedEffect(initialTab) {
        activeTabIndex = TravelNoticeTabs.indexOf(initialTab).coerceAtLeast(0)
        listState.scrollToItem(activeTabIndex)
    }

    // Follow the first visible section with the active tab, except while a tab click scrolls the list
    LaunchedEffect(listState) {
        // snapshotFlow emits whenever the first visible index changes, and distinctUntilChanged
        // drops repeats. For example, scrolling until the luggage section (item 3) is topmost sets
        // activeTabIndex to 3, and the header title switches with it.
        snapshotFlow { listState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .collect {
                if (!tabClickScrolling) {
                    activeTabIndex = it
                }
            }
    }

    // height comes before navigationBarsPadding, so the navigation-bar inset is taken out of the
    // fixed 1248 height rather than added to it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(RefundDialogHeight)
            .navigationBarsPadding()
            .clip(RoundedCornerShape(topStart = 32.hdp, topEnd = 32.hdp))
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The gradient fades from a peach tint at the top to fully transparent, so the header
        // blends into the white sheet.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(RefundHeaderHeight)
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFFFFE0D0),
                            Color(0x00FFE0D0)
                        )
                    )
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween pushes the title to the start and the close icon to the end of the row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 40.hdp,
                        top = 44.hdp,
                        end = 40.hdp,
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title reads activeTabIndex, so it follows both tab taps and manual
                // scrolling.
                Text(
                    text = TravelNoticeTabs[activeTabIndex].title,
                    color = Color(0xFF111111),
                    fontSize = 36.hsp,
                    fontWeight = FontWeight.SemiBold
                )
                // Tapping the icon calls onClose, which in TravelNoticeDialog is the
                // hide-then-dismiss lambda.
                AsyncImage(
                    model = "https://static.example/capp/travel/detail/close.svg",
                    contentDescription = "关闭",
                    modifier = Modifier
                        .width(30.hdp)
                        .height(32.hdp)
                        .clickable(onClick = onClose),
                    contentScale = ContentScale.Fit
                )
            }
            // background comes after padding, so the gradient fills only the area inside the 20
            // start and 32 top insets. Alignment.Bottom puts the tab labels on the bottom edge of
            // the strip.
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(RefundTabBarHeight)
                    .padding(start = 20.hdp, top = 32.hdp)
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color(0xFFFFF2E9),
                                Color(0x00FFF2E9)
                            )
                        )
                    ),
                horizontalArrangement = Arrangement.spacedBy(0.hdp),
                verticalAlignment = Alignment.Bottom
            ) {
                // Each tab label is bold only when its index equals activeTabIndex, so exactly one
                // tab is bold at a time.
                itemsIndexed(TravelNoticeTabs) { index, item ->
                    Text(
                        text = item.title,
                        fontWeight = if (index == activeTabIndex) FontWeight.SemiBold else FontWeight.Normal,
                        modifier = Modifier
                            .padding(horizontal = 20.hdp)
                            .clickable {
                                // The active index is set before the animation starts, so the tab
                                // and title change at once, and the flag keeps the scroll observer
                                // from changing them back mid-scroll.
                                activeTabIndex = index
                                tabClickScrolling = true
                                // Worked example: tapping tab 2 takes click 1, then tapping tab 4
                                // takes click 2. The first animation is cancelled, its finally
                                // block sees 1 != 2 and leaves the flag set. Only the second
                                // coroutine, on finishing, clears it.
                                val click = ++tabClickCount
                                coroutineScope.launch {
                                    try {
                                        // animateScrollToItem suspends until the list settles, or
                                        // until another scroll on the same state cancels it, such
                                        // as a later tab tap or a user drag; cancellation still
                                        // runs the finally block.
                                        listState.animateScrollToItem(index)
                                    } finally {
                                        // Runs once the animation ends or is cancelled, unless a
                                        // later tab click took over. Until then, scrolling does
                                        // not move the active tab.
                                        if (click == tabClickCount) tabClickScrolling = false
                                    }
                                }
                            }
                    )
                }
            }
        }
        // weight(1f) gives the list all the height the header leaves inside the fixed sheet
        // height, and the list shares listState with the tabs.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(RefundContentBg),
            state = listState
        ) {
            // Items follow TravelNoticeTabs' order: one index both picks a tab and scrolls to a
            // section.
            item { BookingGuaranteeSection() }
            item { BookingNoticeSection() }
            item { PackageDescriptionSection() }
            item { LuggageDescriptionSection() }
            // The only item that depends on fetched data; it recomposes when refundPolicies is
            // replaced.
            item { RefundRuleSection(refundPolicies) }
            item { InvoiceDescriptionSection() }
        }
    }
}


/**
 * Border colour shared by every GuaranteeCard.
 */
private val RefundCardBorder = Color(0xFFEBEEF2)

/**
 * contentModifier is a Modifier applied after border and background, so replacing it changes only
 * the inner padding.
 */
@Composable
private fun GuaranteeCard(
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier.padding(
        horizontal = 28.hdp,
        vertical = 32.hdp
    ),
    content: @Composable () -> Unit
) {
    // Order matters: the outer padding comes before the clip and border, so it sits outside the
    // card as a 20 margin. The clip precedes the background so the white fill gets the rounded
    // corners, and contentModifier comes last so it insets content inside the border.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.hdp, vertical = 20.hdp)
            .clip(RoundedCornerShape(24.hdp))
            .border(
                width = 2.hdp,
                color = RefundCardBorder,
                shape = RoundedCornerShape(24.hdp)
            )
            .background(Color.White)
            .then(contentModifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        content()
    }
}

/**
 * Common section heading style; the caller passes its bottom spacing through modifier.
 */
@Composable
private fun SectionTitle(
    title: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = title,
        modifier = modifier,
        color = Color.Black,
        fontSize = 32.hsp,
        fontWeight = FontWeight.SemiBold
    )
}

/**
 * Each guarantee is drawn as a single Text whose AnnotatedString holds a bold black title and a
 * smaller grey description, so the description continues on the same line and wraps beneath the
 * title.
 */
@Composable
private fun BookingGuaranteeSection() {
    val guarantees = listOf(
        "选不到满意 免费取消" to "支付预估价后，若未选到满意的向导和车辆或合适的报价，可免费取消",
        "当地华人向导" to "通过平台认证，考核上岗的华人提供全程中文驾导服务",
        "全程人车一致" to "选择车辆与向导后，全程不换人、不换车",
        "向导爽约必赔" to "向导接单后，中途或者出行前爽约，最高赔偿订单金额100%"
    )

    GuaranteeCard {
        SectionTitle(
            title = "预定保障",
            modifier = Modifier.padding(bottom = 24.hdp)
        )
        // Rows are 34 apart, and no spacer follows the last row, so the card's bottom padding
        // alone ends the list.
        guarantees.forEachIndexed { index, item ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            SpanStyle(
                                color = Color.Black,
                                fontSize = 32.hsp,
                                fontWeight = FontWeight.Bold
                            )
                        ) {
                            append(item.first)
                        }
                        // A plain space, with no style, separates the title span from the
                        // description span.
                        append(" ")
                        withStyle(
                            SpanStyle(
                                color = Color(0xFF7A818F),
                                fontSize = 28.hsp,
                                fontWeight = FontWeight.Normal
                            )
                        ) {
                            append(item.second)
                        }
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }
            if (index != guarantees.lastIndex) {
                Spacer(modifier = Modifier.height(34.hdp))
            }
        }
    }
}


// Each pair is (title, description); the last row has no bottom spacing.
@Composable
private fun BookingGuaranteeSection(guarantees: List<Pair<String, String>>) {
    GuaranteeCard(
        contentModifier = Modifier,
        content = {
            SectionTitle("预订保障", Modifier.padding(bottom = 36.hdp))
            guarantees.forEachIndexed { index, (title, description) ->
                Row(
                    modifier = Modifier.padding(
                        bottom = if (index == guarantees.lastIndex) 0.hdp else 28.hdp,
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    AsyncImage(
                        model = proxyAliOss("https://static.example/capp/travel/home/check-green.svg"),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 4.hdp, end = 14.hdp)
                            .size(32.hdp),
                    )
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = title,
                            color = RefundGreen,
                            fontSize = 24.hsp,
                            fontWeight = FontWeight.SemiBold,
                        )
                        Text(
                            text = description,
                            modifier = Modifier.padding(top = 4.hdp),
                            color = Color(0xFF757575),
                            fontSize = 22.hsp,
                            lineHeight = 32.hsp,
                        )
                    }
                }
            }
        },
    )
}

// Each pair is (icon url, title).
@Composable
private fun BookingNoticeSection() {
    // Each caption holds a newline, so every step label is drawn as two centred lines under its
    // icon.
    val titles = listOf(
        "https://static.example/capp/travel/home/trip.svg" to "自助规划\n包车行程",
        "https://static.example/capp/travel/home/car.svg" to "选人选车\n选服务",
        "https://static.example/capp/travel/home/price.svg" to "自由比价\n多退少补",
        "https://static.example/capp/travel/home/fast.svg" to "选好向导\n秒拉群",
    )
    // content calls the one-parameter public BookingNoticeSection, so this no-argument version
    // only adds the card and its custom padding around it.
    GuaranteeCard(
        contentModifier = Modifier.padding(
            start = 36.hdp,
            top = 32.hdp,
            end = 24.hdp,
            bottom = 52.hdp,
        ),
        content = {
            BookingNoticeSection(titles)
        },
    )
}


/**
 * Emits its children straight into the caller's layout with no container of its own, so it needs a
 * Column-like parent, here GuaranteeCard's Column, to stack the heading, step row and notice
 * blocks vertically.
 */
@Composable
fun BookingNoticeSection(
    items: List<Pair<String, String>>
) {
    SectionTitle("预订须知", modifier = Modifier.padding(bottom = 20.hdp))
    Text(
        text = "当您使用包车游服务时，请您注意本页面不可带常规的交通出行，在您预订前建议仔细阅读以下的信息。",
        color = Color(0xFF757575),
        fontSize = 22.hsp,
        lineHeight = 32.hsp,
        modifier = Modifier.padding(bottom = 40.hdp)
    )
    Text(
        text = "如何订车",
        fontSize = 28.hsp,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.padding(bottom = 20.hdp)
    )
    // SpaceBetween spreads the step groups across the full width. The inner padding comes after
    // background, so it insets the steps inside the grey rounded box.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(32.hdp))
            .background(Color(0xFFF7F8FA))
            .padding(horizontal = 24.hdp, vertical = 24.hdp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Each step is an icon with a caption; an arrow follows every step but the last.
        items.forEachIndexed { index, item ->
            Row(verticalAlignment = Alignment.Top) {
                // A fixed 144 width per step keeps captions of different lengths centred under
                // their icons at the same spacing.
                Column(
                    modifier = Modifier.width(144.hdp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    AsyncImage(
                        model = proxyAliOss(item.first),
                        contentDescription = null,
                        modifier = Modifier.size(64.hdp)
                    )
                    Text(
                        text = item.second,
                        color = Color(0xFF444444),
                        fontSize = 22.hsp,
                        lineHeight = 28.hsp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(top = 8.hdp)
                    )
                }
                // With the four steps passed in, three arrows are drawn. The 20 top padding lowers
                // each arrow toward the middle of the 64 icon beside it.
                if (index != items.lastIndex) {
                    AsyncImage(
                        model = proxyAliOss("https://fr-static-new.oss-accelerate.aliyuncs.com/capp/travel/home/single-arrow.png"),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 4.hdp, top = 20.hdp)
                            .size(28.hdp)
                    )
                }
            }
        }
    }
    // Each NoticeBlock adds 40 above itself to separate it from the content before.
    NoticeBlock(title = "预估价说明", content = "根据您选择的车辆等级、行程中需要的服务内容，我们将根据最近24天类似行程向导实际接单的价格计算加权平均，并以此作为您的「预估价」。", modifier = Modifier.padding(top = 40.hdp))
    NoticeBlock(title = "向导报价说明", content = "您支付预报价后，向导会在4小时内完成报价（若用车地与国内有时差，则按照北京时间时差顺延）。", modifier = Modifier.padding(top = 40.hdp))
    // SubNoticeBlock has a built-in 60 start indent and 28 top padding, so these three read as
    // sub-points of the guide-quote block above.
    SubNoticeBlock(title = "看评价选向导", content = "向导报价时，您可以根据向导过往服务评价来选择喜欢的向导。")
    SubNoticeBlock(title = "看图选车", content = "向导报价时，您可以看到本次行程的具体车辆图片，提前了解车辆情况，查看行李空间，乘坐区域等")
    SubNoticeBlock(title = "价格自选、多退少补", content = "基于向导的报价，您可以自由选择任意向导，当选择报价高于您已支付的预报价时，您需要补差价。同事，您也可以选择低于预估价的报价，多余费用将自动退回。")
    // Its 60 start padding matches SubNoticeBlock's indent, so this red line lines up with the
    // sub-points.
    Text(
        text = "若未选择到满意的向导，可免费取消",
        color = RefundPrimary,
        fontSize = 22.hsp,
        modifier = Modifier.padding(start = 60.hdp, top = 16.hdp)
    )
    NoticeBlock(title = "向导拉群说明", content = "你可以在选择向导后，将自动为您在APP中建立行程沟通群。您可以立即在群里与向导取得联系。", modifier = Modifier.padding(top = 40.hdp))
    // content is null, so only the heading is drawn; the WarmTipParagraph calls below act as its
    // body.
    NoticeBlock(title = "温馨提示", content = null, modifier = Modifier.padding(top = 40.hdp))
    // middle is left empty and suffix null here, so the paragraph is a light prefix followed by
    // one dark span.
    WarmTipParagraph(
        prefix = "默认情况下",
        highlightStart = "，在出行前向导可能处在服务其它客人、时差中，因此回复消息可能会有一定的延迟，这是正常现象。",
        modifier = Modifier.padding(bottom = 20.hdp)
    )
    // Uses all five parts, so light and dark spans alternate: light, dark, light, dark, light.
    WarmTipParagraph(
        prefix = "请勿使用其它聊天工具与向导沟通行程",
        highlightStart = "（包含不限于其它任何社交软件、线下等），若脱离平台沟通，则相关服务方",
        middle = "服务中，",
        suffix = "无法对行程产生的服务问题作任何保障措施",
        suffixEnd = "。",
        modifier = Modifier.padding(bottom = 20.hdp)
    )
    WarmTipParagraph(
        prefix = "若离开车辆，请自行照顾好人身财产安全",
        highlightStart = "（财产在车内除外），平台及向导等相关服务方无法在乘客离开车后保护乘客安全，",
        middle = "同时，",
        suffix = "请乘客注意安全，遵守当地相关规定，保护好财物",
        suffixEnd = "。",
        modifier = Modifier.padding(end = 32.hdp)
    )
}

/**
 * Builds one AnnotatedString from up to five segments in a fixed order: prefix (light),
 * highlightStart (dark), middle (light), suffix (dark), suffixEnd (light). Only the colour changes
 * between segments; size and line height come from the outer Text.
 */
@Composable
private fun WarmTipParagraph(
    highlightStart: String,
    middle: String = "",
    prefix: String = "",
    suffix: String? = null,
    suffixEnd: String = "",
    modifier: Modifier = Modifier,
) {
    val light = Color(0xFF757575)
    val dark = Color(0xFF1A1A1A)
    val annotatedText = buildAnnotatedString {
        // An empty prefix gets no span. middle and suffixEnd are appended even when empty, which
        // adds no characters.
        if (prefix.isNotEmpty()) {
            withStyle(SpanStyle(color = light)) {
                append(prefix)
            }
        }
        withStyle(SpanStyle(color = dark, fontWeight = FontWeight.Normal)) {
            append(highlightStart)
        }
        withStyle(SpanStyle(color = light)) {
            append(middle)
        }
        // A null suffix leaves out the second dark span, so the light middle runs straight into
        // the light suffixEnd.
        if (suffix != null) {
            withStyle(SpanStyle(color = dark, fontWeight = FontWeight.Normal)) {
                append(suffix)
            }
        }
        withStyle(SpanStyle(color = light)) {
            append(suffixEnd)
        }
    }
    Text(
        text = annotatedText,
        modifier = modifier,
        fontSize = 22.hsp,
        lineHeight = 32.hsp,
    )
}

/**
 * Heading plus optional grey body; the caller supplies outer spacing through modifier, and the
 * title always keeps a 20 gap below it.
 */
@Composable
private fun NoticeBlock(
    title: String,
    content: String?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(bottom = 20.hdp),
            fontSize = 28.hsp,
            fontWeight = FontWeight.SemiBold,
        )
        // With a null content only the title shows, and its 20.hdp bottom padding still applies.
        content?.let {
            Text(
                text = it,
                color = Color(0xFF757575),
                fontSize = 22.hsp,
                lineHeight = 32.hsp,
            )
        }
    }
}

/**
 * Indented sub-item with fixed padding and no modifier parameter, so every use has the same 60
 * indent and 28 top gap.
 */
@Composable
private fun SubNoticeBlock(title: String, content: String) {
    Column(
        modifier = Modifier.padding(start = 60.hdp, top = 28.hdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(bottom = 20.hdp),
            fontSize = 24.hsp,
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            text = content,
            color = Color(0xFF757575),
            fontSize = 22.hsp,
            lineHeight = 32.hsp,
        )
    }
}

/**
 * The first list becomes the left column of included fees and the second list the right column.
 */
@Composable
internal fun PackageDescriptionSection() {
    val costItems = listOf(
        "车辆使用费用",
        "向导全程驾驶服务",
        "向导餐食",
        "路桥费/停车费",
    )
    val safetyItems = listOf(
        "全程24小时监管",
        "燃油费用",
        "含税",
    )
    GuaranteeCard(
        contentModifier = Modifier.padding(horizontal = 36.hdp, vertical = 32.hdp),
    ) {
        PackageDescriptionSectionContent(costItems, safetyItems)
    }
}


// Package description: included fees in two columns, then the excluded fees.
@Composable
internal fun PackageDescriptionSectionContent(
    firstColumnItems: List<String>,
    secondColumnItems: List<String>,
) {
    SectionTitle(title = "套餐说明", modifier = Modifier.padding(bottom = 42.hdp))
    // Header row for the included fees; CenterVertically lines the 32 icon up with the larger
    // label.
    Row(
        modifier = Modifier.padding(bottom = 32.hdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AsyncImage(
            model = proxyAliOss("https://static-assets.example/capp/travel/home/check-circle.svg"),
            contentDescription = null,
            modifier = Modifier.size(32.hdp),
        )
        Text(
            text = "包含基础费用",
            modifier = Modifier.padding(start = 14.hdp),
            fontSize = 28.hsp,
            fontWeight = FontWeight.SemiBold,
        )
    }
    // Both inner columns have weight(1f), so they split the width equally whatever their item
    // counts. With four items on the left and three on the right, Alignment.Top keeps both
    // starting at the top, and the right column ends shorter.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.hdp))
            .background(color = Color(0xFFF7F8FA))
            .padding(horizontal = 20.hdp, vertical = 30.hdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            firstColumnItems.forEach { text ->
                IncludedItem(text = text)
            }
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            secondColumnItems.forEach { text ->
                IncludedItem(text = text)
            }
        }
    }
    Text(
        text = "在每日的行程中，您可以灵活的调整行程。",
        modifier = Modifier.padding(top = 38.hdp),
        color = Color(0xFF888888),
        fontSize = 22.hsp,
    )
    // Header row for the excluded fees, spaced 30 from the text above and 30 from the grey box
    // below.
    Row(
        modifier = Modifier.padding(top = 30.hdp, bottom = 30.hdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        AsyncImage(
            model = proxyAliOss("https://static-assets.example/capp/travel/home/check-red.svg"),
            contentDescription = null,
            modifier = Modifier.size(32.hdp),
        )
        Text(
            text = "不包含的费用",
            modifier = Modifier.padding(start = 14.hdp),
            fontSize = 28.hsp,
            fontWeight = FontWeight.SemiBold,
        )
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.hdp))
            .background(color = Color(0xFFF7F8FA))
            .padding(horizontal = 20.hdp, vertical = 30.hdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The first ExcludedItem has no top padding; the later ones add 28 each through their
        // modifier.
        ExcludedItem(
            title = "超时加班费",
            description = "超出套餐所含时长后，若旅客继续用车需支付超时的加班费用，10分钟为最小计量单位，不足10分钟的不计算费用。",
        )
        ExcludedItem(
            title = "超公里费",
            description = "超出套餐所含公里后，若旅客继续用车需支付超公里费用，不足1公里的不计算费用。",
            modifier = Modifier.padding(top = 28.hdp),
        )
        ExcludedItem(
            title = "停车费、路桥费、门票或投保额",
            description = "一般情况下，向导在原计划行程报价时已包含必要的路桥、停车费用。若行程中旅客要求向导下车陪同、或更换路线、驶入特俗区域等情况产生的停车费、高速费、门票由旅客对导游实报实销。",
            modifier = Modifier.padding(top = 28.hdp),
        )
        // Red closing line inside the grey box, 20 below the last excluded item.
        Text(
            text = "超套餐费用请以实际为准，向导将在变更时发起结算，请线上支付相关费用，避免开票金额不全。",
            modifier = Modifier.padding(top = 20.hdp),
            color = RefundPrimary,
            fontSize = 22.hsp,
            lineHeight = 32.hsp,
        )
    }
}

/**
 * Every item, including the last one in a column, adds 18 below itself, on top of the grey box's
 * 30 vertical padding.
 */
@Composable
private fun IncludedItem(text: String) {
    Row(
        modifier = Modifier.padding(bottom = 18.hdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AsyncImage(
            model = proxyAliOss("https://static.example/capp/travel/home/check-green.svg"),
            contentDescription = null,
            modifier = Modifier.size(32.hdp),
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = 14.hdp),
            color = Color.Black,
            fontSize = 24.hsp,
        )
    }
}

/**
 * Title and grey description stacked; modifier carries the spacing between items.
 */
@Composable
private fun ExcludedItem(title: String, description: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(bottom = 20.hdp),
            fontSize = 24.hsp,
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            text = description,
            color = Color(0xFF757575),
            fontSize = 22.hsp,
            lineHeight = 32.hsp,
        )
    }
}

/**
 * Builds the static luggage table data and passes it to LuggageDescriptionSectionContent under
 * different parameter names: rowHeight becomes blockHeight, labelWidth becomes gap, itemWidth
 * becomes boxWidth, limits becomes rows and headers becomes notes.
 */
@Composable
private fun LuggageDescriptionSection() {
        val rowHeight = 300.hdp
        val labelWidth = 40.hdp
        val itemWidth = 78.hdp
        // Five row labels for the lower block; their order matches the five entries in each size's
        // values list.
        val headers = listOf("高", "加轮子高", "宽", "厚", "容量L")
        // Each pair is a legend label and the end padding between that label and its dashed line;
        // the padding differs per row.
        val limits = listOf(
            "170cm" to 32.hdp,
            "100cm" to 32.hdp,
            "65cm" to 36.hdp,
            "0cm" to 48.hdp,
        )
        // For every size, trunkLeft and valueLeft are equal, so each trunk image sits directly
        // above its value pill, and labelLeft is 10 further right. The sizes step 126 apart: 128,
        // 254, 380, 506. Each imageHeight is slightly shorter than trunkHeight, for example 105
        // inside 110 for the first size.
        val sizes = listOf(
            LuggageSizeUi(
                label = "20寸",
                trunkKey = "20",
                highlight = false,
                values = listOf("49", "55", "34", "22", "36.6"),
                trunkLeft = 128.hdp,
                trunkHeight = 110.hdp,
                imageHeight = 105.0.hdp,
                labelLeft = 138.hdp,
                valueLeft = 128.hdp,
            ),
            LuggageSizeUi(
                label = "24寸",
                trunkKey = "24",
                highlight = true,
                values = listOf("59", "65", "41", "24", "58"),
                trunkLeft = 254.hdp,
                trunkHeight = 142.hdp,
                imageHeight = 137.0.hdp,
                labelLeft = 264.hdp,
                valueLeft = 254.hdp,
            ),
            LuggageSizeUi(
                label = "26寸",
                trunkKey = "26",
                highlight = false,
                values = listOf("64", "70", "44", "27", "76"),
                trunkLeft = 380.hdp,
                trunkHeight = 170.hdp,
                imageHeight = 165.0.hdp,
                labelLeft = 390.hdp,
                valueLeft = 380.hdp,
            ),
            LuggageSizeUi(
                label = "28寸",
                trunkKey = "28",
                highlight = false,
                values = listOf("69", "75", "48", "30", "99"),
                trunkLeft = 506.hdp,
                trunkHeight = 188.hdp,
                imageHeight = 187.0.hdp,
                labelLeft = 516.hdp,
                valueLeft = 506.hdp,
            ),
        )
        GuaranteeCard(
            contentModifier =
                Modifier.padding(
                    start = 28.hdp,
                    top = 32.hdp,
                    end = 32.hdp,
                    bottom = 58.hdp,
                ),
        ) {
            // The first block is 300 tall and split by five labels, so each value row gets 60.
            LuggageDescriptionSectionContent(
                blockHeight = rowHeight,
                sizes = sizes,
                rows = limits,
                gap = labelWidth,
                boxWidth = itemWidth,
                notes = headers,
            )
        }
}


// Luggage description: size legend rows, trunk images, per-size value columns and calculation notes.
@Composable
private fun LuggageDescriptionSectionContent(
    blockHeight: Dp,
    sizes: List<LuggageSizeUi>,
    rows: List<Pair<String, Dp>>,
    gap: Dp,
    boxWidth: Dp,
    notes: List<String>,
) {
    SectionTitle("\u884C\u674E\u8BF4\u660E", Modifier.padding(bottom = 50.hdp))

    // Upper block: a caption row, then a Box that stacks trunk images and size labels over dashed
    // legend lines; the 72 bottom padding separates it from the value block.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 72.hdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.hdp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "\u884C\u674E\u5C3A\u5BF8\u4EC5\u4F9B\u53C2\u8003",
                color = Color(0xFF999999),
                fontSize = 26.hsp,
            )
            Text(
                text = "\u56FE\u6807\u5355\u4F4D\uFF1ACM",
                color = Color(0xFF999999),
                fontSize = 26.hsp,
            )
        }

        // Box children are drawn in order, so the legend lines come first and the trunk images and
        // labels are painted over them.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The first legend row has 30 above it and every later row 70, so the lines sit at
                // fixed steps from the top of the Box.
                rows.forEachIndexed { index, (text, top) ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = (if (index == 0) 30 else 70).hdp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = text,
                            color = Color(0xFF999999),
                            fontSize = 22.hsp,
                            modifier = Modifier.padding(end = top),
                        )
                        DashedDivider(
                            modifier = Modifier.weight(1f)
                        )
                    }
                }
                // Leaves a strip of height gap below the last legend line. The trunks are lifted
                // by the same gap so they stand on that strip, and the size labels sit inside it.
                Spacer(modifier = Modifier.height(gap))
            }

            // Each trunk container is aligned to the Box's bottom start, raised by gap and shifted
            // right by trunkLeft. Its height is trunkHeight, and BottomCenter rests the slightly
            // shorter image on its bottom edge, for example leaving 5 empty above the 105 image in
            // the 110 box for the first size.
            sizes.forEach { size ->
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(bottom = gap)
                        .offset(x = size.trunkLeft)
                        .width(boxWidth)
                        .height(size.trunkHeight),
                    contentAlignment = Alignment.BottomCenter,
                ) {
                    AsyncImage(
                        model = proxyAliOss("https://assets.example/capp/travel/home/trunk_${size.trunkKey}.svg"),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                        modifier = Modifier
                            .width(boxWidth)
                            .height(size.imageHeight),
                    )
                }
                // Labels are also aligned to the bottom start with no bottom padding, so they fall
                // in the gap strip under their trunks; the highlighted size is drawn in
                // RefundPrimary.
                Text(
                    text = size.label,
                    fontSize = 26.hsp,
                    fontWeight = FontWeight.Medium,
                    color = if (size.highlight) RefundPrimary else Color(0xFF1A1A1A),
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .offset(x = size.labelLeft),
                )
            }
        }

        // Lower block of fixed height. The 96-wide label column splits it into five equally
        // weighted cells, so each label is vertically centred in one of five 60-tall bands.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(blockHeight),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(96.hdp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                notes.forEach { note ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        Text(
                            text = note,
                            color = Color(0xFF999999),
                            fontSize = 26.hsp,
                        )
                    }
                }
            }
            // Each size's pill is as tall as the block and uses the same five weight(1f) cells, so
            // its values line up with the label bands; for example, the fourth value sits in the
            // band labelled by the fourth note.
            sizes.forEach { size ->
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .offset(x = size.valueLeft)
                        .width(boxWidth)
                        .height(blockHeight)
                        .clip(RoundedCornerShape(100.hdp))
                        .background(if (size.highlight) Color(0x1AFF4E5A) else Color(0xFFF5F5F5)),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    size.values.forEach { value ->
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = value,
                                color = if (size.highlight) RefundPrimary else Color(0xFF999999),
                                fontSize = 26.hsp,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }
            }
        }
    }

    Text(
        text = "\u884C\u674E\u8BA1\u7B97",
        modifier = Modifier.padding(top = 20.hdp, bottom = 20.hdp),
        fontSize = 28.hsp,
        fontWeight = FontWeight.SemiBold,
    )
    Text(
        text = "\u9ED8\u8BA4\u4EE524\u5BF8\u6807\u51C6\u8BA1\u7B97\u8F66\u5747\u53EF\u653E\u7F6E\u7684\u884C\u674E\u6570\u91CF",
        color = Color(0xFF757575),
        fontSize = 22.hsp,
    )
    Text(
        text = "\u8D85\u8FC724\u5BF8\u7684\u884C\u674E\u7BB1\uFF0C\u8BA1\u4E3A2\u4EF6",
        modifier = Modifier.padding(top = 8.hdp),
        color = Color(0xFF757575),
        fontSize = 22.hsp,
    )
}

/**
 * Draws a single dashed horizontal line across the given width. The stroke width scales with hdp,
 * while the 6-on and 6-off dash intervals are plain pixels.
 */
@Composable
private fun DashedDivider(modifier: Modifier = Modifier) {
    Canvas(
        modifier = modifier
            .height(2.hdp)
    ) {
        drawLine(
            color = Color(0xFFF3F2F2),
            start = Offset(0f, 0f),
            end = Offset(size.width, 0f),
            strokeWidth = 2.hdp.toPx(),
            pathEffect = PathEffect.dashPathEffect(
                floatArrayOf(6f, 6f),
                0f
            )
        )
    }
}

/**
 * Static statement first, then for each fetched policy a heading, a user-side rule table, a
 * guarantee paragraph, a studio-side table and the peak-season clause, and finally a static
 * government-advice block. With an empty list, only the two static blocks are drawn.
 */
@Composable
private fun RefundRuleSection(policyList: List<RefundPolicyBean>) {
    val sidePadding = 28.hdp

    GuaranteeCard(
        contentModifier = Modifier.padding(
            start = sidePadding,
            top = 24.hdp,
            end = sidePadding,
            bottom = 42.hdp
        )
    ) {
        SectionTitle(
            title = "退改规则",
            modifier = Modifier.padding(bottom = 36.hdp)
        )

        RefundTextBlock(
            title = "服务保障声明",
            desc = "示例平台致力于构建共赢、公平、彼此信赖的合作生态，为旅行的用户和目的地服务者的交易、履约提供服务保障，维护双方的合法权益。平台推出“安心订+安心服务”双向保障计划，旨在通过明确的约定，让每一次预订和服务都有据可依，让双方的承诺都有价可循。",
            modifier = Modifier.padding(bottom = 24.hdp),
            titleBottom = 8.hdp
        )

        policyList.forEach { policy ->
            val productName = policy.productTypeName.orEmpty()
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(bottom = 24.hdp)
            ) {
                Text(
                    text = "${productName}退改条款",
                    fontSize = 26.hsp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 32.hsp,
                    color = Color(0xFF262626),
                    modifier = Modifier.padding(bottom = 16.hdp)
                )
                Text(
                    text = "未选择向导前，客户可以随时无责取消；",
                    fontSize = 22.hsp,
                    lineHeight = 32.hsp,
                    color = Color(0xFF595959),
                    modifier = Modifier.padding(bottom = 8.hdp)
                )
                Text(
                    text = "成功选择向导后，客户若取消行程，退改规则如下：",
                    fontSize = 22.hsp,
                    lineHeight = 32.hsp,
                    color = Color(0xFF595959)
                )
            }

            // With isUserTable true, rates are shown as deductions, and holiday rates can add a
            // struck-through line; an empty or null rule list draws nothing here.
            RefundRuleTable(
                rules = policy.userRuleDetails.orEmpty(),
                isUserTable = true
            )

            Text(
                text = "客户成功选定向导后，平台对客户的保障权益生效。如向导取消订单，平台将优先保障顺利出行。若平台未能安排同等或更高等级的车型和向导服务，平台全额退款并赔付订单金额的10%-100%。",
                fontSize = 22.hsp,
                lineHeight = 32.hsp,
                color = Color(0xFF595959),
                modifier = Modifier.padding(top = 32.hdp, bottom = 24.hdp)
            )

            // With isUserTable false, rates are shown as refund-plus-compensation pairs, except
            // for a 100 rate.
            RefundRuleTable(
                rules = policy.studioRuleDetails.orEmpty(),
                isUserTable = false
            )

            SeasonPeakClauseText(
                modifier = Modifier.padding(top = 32.hdp, bottom = 24.hdp)
            )
        }

        RefundTextBlock(
            title = "政府提示出行风险规则",
            desc = "目的地涉及由国家文旅部、外交部（仅限以上2个行政机构）正式书面公告不建议出行时，预订方可申请免费取消（若涉及海外酒店、航班代订，则退改规则以实际提供方为准，若发生实际损失仍需扣除）。",
            titleBottom = 8.hdp
        )
    }
}

/**
 * Grey clause text followed by one link span; tapping the link passes its URL to
 * openRefundPolicyOfflinePage.
 */
@Composable
private fun SeasonPeakClauseText(
    modifier: Modifier = Modifier,
) {
    // The URL gets the current epoch milliseconds as its t parameter, so its value is built again
    // on each composition.
    val refundPolicyUrl =
        "https://static.example/codexOutUpload/2026-06-09/season-calendar-pages/customer-season-calendar.html?from=home&t=${Clock.System.now().toEpochMilliseconds()}"
    val linkStyle = TextLinkStyles(
        style = SpanStyle(
            color = RefundLinkBlue,
            fontSize = 22.hsp,
        ),
    )
    // The listener is remembered across recompositions. The cast to LinkAnnotation.Url holds
    // because the only link this Text attaches is a LinkAnnotation.Url.
    val linkInteractionListener = remember {
        LinkInteractionListener { link ->
            openRefundPolicyOfflinePage((link as LinkAnnotation.Url).url)
        }
    }

    Text(
        modifier = modifier,
        text = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = Color(0xFF595959),
                    fontSize = 22.hsp,
                ),
            ) {
                append(
                    "峰季条款：向导取消在峰季日的，平台优先保出行，若平台未能安排同等或更高级别车型和向导服务，额外补偿订单金额的30%，最高补偿订单金额的130%。",
                )
            }
            // Only the text appended inside withLink is clickable and styled by linkStyle; the
            // clause text before it is not.
            withLink(
                LinkAnnotation.Url(
                    url = refundPolicyUrl,
                    styles = linkStyle,
                    linkInteractionListener = linkInteractionListener,
                ),
            ) {
                append("查看峰季时间")
            }
        },
        lineHeight = 32.hsp,
    )
}

/**
 * Bold title over grey body text; titleBottom sets the gap between the two, and modifier sets the
 * outer spacing.
 */
@Composable
private fun RefundTextBlock(
    title: String,
    desc: String,
    modifier: Modifier = Modifier,
    titleBottom: Dp = 8.hdp,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier.padding(bottom = titleBottom),
            text = title,
            color = Color(0xFF262626),
            fontSize = 26.hsp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 32.hsp,
        )
        Text(
            text = desc,
            color = Color(0xFF595959),
            fontSize = 22.hsp,
            lineHeight = 32.hsp,
        )
    }
}




// Draws the refund rule table, one row per rule.
@Composable
private fun RefundRuleTable(rules: List<RefundRuleDetailBean>, isUserTable: Boolean) {
	// An empty list returns before anything is drawn, so not even the header row appears.
	if (rules.isEmpty()) return
	// One column holds a grey header row followed by one row per rule, each followed by a divider.
	Column(modifier = Modifier.fillMaxWidth().padding(top = 24.hdp).clip(RoundedCornerShape(4.hdp)).background(Color.White), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
		Row(modifier = Modifier.fillMaxWidth().background(Color(0xFFF5F5F5)), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
			// The time column has a fixed width of 424 in both the header and every rule row, so
			// the columns line up; the policy column takes the remaining width through weight.
			Text(text = "时间区间", modifier = Modifier.width(424.hdp).padding(24.hdp), color = Color(0xFF262626), fontSize = 24.hsp, fontWeight = FontWeight.Normal, lineHeight = 32.hsp)
			Text(text = "政策说明", modifier = Modifier.weight(1f).padding(24.hdp), color = Color(0xFF262626), fontSize = 24.hsp, fontWeight = FontWeight.Normal, lineHeight = 32.hsp)
		}
		rules.forEach { bean ->
			val stage = bean.cancelStage ?: 2
			// Stage 0 is drawn grey, stage 1 in RefundPrimary, and any other value in near-black;
			// the rate text is grey only for stage 0.
			val rowTextColor = when (stage) { 0 -> Color(0xFF8F8F8F); 1 -> RefundPrimary; else -> Color(0xFF262626) }
			val percentColor = if (stage == 0) Color(0xFF8F8F8F) else Color(0xFF595959)
			Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
				// Right-hand separator; the current stage also gets a left bar with an arrow.
				val timeColModifier = remember(stage) {
					// drawBehind is applied before the 24 padding, so the separator and the
					// stage-1 bar span the cell's full padded height. size is read at draw time,
					// so the remembered modifier still follows the row's current height.
					Modifier.drawBehind {
						drawLine(Color(0xFFF0F0F0), Offset(size.width, 0f), Offset(size.width, size.height), 1.0.hdp.toPx())
						if (stage == 1) {
							drawLine(RefundPrimary, Offset(0f, 0f), Offset(0f, size.height), 1.4.hdp.toPx())
							val arrowSize = 8.hdp.toPx()
							val arrowOffset = 12.hdp.toPx()
							// The arrow is a triangle pointing right from the left edge, centred
							// at 30% of the row height. For a 200 px row with an arrow size of s
							// px, the base runs from y = 60 - s to 60 + s on the left edge, and
							// the tip sits arrowOffset px to the right at y = 60.
							val path = Path().apply { moveTo(0f, size.height * 0.3f - arrowSize); lineTo(arrowOffset, size.height * 0.3f); lineTo(0f, size.height * 0.3f + arrowSize); close() }
							drawPath(path, RefundPrimary)
						}
					}
				}
				// timeColModifier sits between width and padding, so it draws over the full
				// 424-wide cell while the text stays inset by 24.
				Column(modifier = Modifier.width(424.hdp).then(timeColModifier).padding(24.hdp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
					Text(text = bean.cancelRuleDes ?: "", color = rowTextColor, fontSize = 24.hsp, lineHeight = 32.hsp)
					// A null or blank local start time adds no line.
					bean.startTimeLocal?.takeIf { it.isNotBlank() }?.let { Text(text = it, modifier = Modifier.padding(top = 8.hdp), color = Color(0xFF595959), fontSize = 22.hsp, lineHeight = 32.hsp) }
					// The holiday note appears only for stages 0 and 1 when containHolidays is
					// true, in a stronger red for stage 1 and a pale red for stage 0.
					if (bean.containHolidays == true && stage < 2) {
						Text(text = "行程涉及节假日、目的地特殊节日", modifier = Modifier.padding(top = 8.hdp), color = if (stage == 1) Color(0xFFFF6970) else Color(0xFFFFC7CA), fontSize = 22.hsp, lineHeight = 32.hsp)
					}
				}
				Column(modifier = Modifier.weight(1f).padding(24.hdp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
					// Every line after the first gets 4 above it; studio rows can produce two
					// lines, user rows produce one.
					formatRefundRateLines(bean.deductionRate, isUserTable).forEachIndexed { index, rateLine -> Text(text = rateLine, modifier = Modifier.then(if (index > 0) Modifier.padding(top = 4.hdp) else Modifier), color = percentColor, fontSize = 24.hsp, lineHeight = 32.hsp) }
					// Only user tables show the holiday rate, struck through. A null holidayRate
					// becomes null from ?.toString(), which normalizes to "0" and is shown as
					// "免费取消".
					if (isUserTable && bean.containHolidays == true) { Text(text = formatRefundRate(bean.holidayRate?.toString(), isUserTable), modifier = Modifier.padding(top = 8.hdp), color = Color(0xFF8C8C8C), fontSize = 22.hsp, textDecoration = TextDecoration.LineThrough, lineHeight = 32.hsp) }
				}
			}
			// The divider follows every row, including the last one.
			HorizontalDivider(thickness = 1.0.hdp, color = Color(0xFFF0F0F0))
		}
	}
}

/**
 * Removes every % sign and trims. A blank or null input and the free-cancellation words all become
 * "0". For example "30%" gives "30", " 免费 " gives "0", and null gives "0".
 */
private fun normalizeRefundRate(rate: String?): String {
    val v = (rate ?: "").replace("%", "").trim()
    if (v.isBlank() || v == "免费" || v == "免费取消" || v == "无补偿") return "0"
    return v
}

/**
 * Turns a raw rate into the lines shown in the policy column. The result depends on the table side
 * and on whether the normalized rate is 0 or 100.
 */
private fun formatRefundRateLines(rate: String?, isUserTable: Boolean): List<String> {
    val normalizedRate = normalizeRefundRate(rate)
    return if (isUserTable) {
        val isFreeTail = normalizedRate == "0" ||
            runCatching { normalizedRate.toDouble() == 0.0 }.getOrDefault(false)
        listOf(if (isFreeTail) "免费取消" else "扣除${normalizedRate}%")
    } else {
        // "100" and numeric forms such as "100.0" both count as full; a non-numeric rate falls
        // through to the two-line form.
        val isFullTail = normalizedRate == "100" ||
            runCatching { normalizedRate.toDouble() == 100.0 }.getOrDefault(false)
        if (isFullTail) {
            listOf("扣除100%")
        } else {
            // Any other studio rate is shown as a full refund plus compensation, for example "20"
            // gives the lines "全额退款" and "20%赔付", and "0" gives "全额退款" and "0%赔付".
            listOf("全额退款", "${normalizedRate}%赔付")
        }
    }
}

/**
 * Joins the lines with no separator. For user tables there is always exactly one line, so the
 * result is that line unchanged.
 */
private fun formatRefundRate(rate: String?, isUserTable: Boolean): String =
    formatRefundRateLines(rate, isUserTable).joinToString("")


/**
 * Static invoice section: an intro, a two-column grid of the invoiceable items, and two closing
 * notes.
 */
@Composable
private fun InvoiceDescriptionSection() {
    val items = listOf("代订用车费", "旅游服务费", "商旅用车费")
    GuaranteeCard(
        contentModifier = Modifier
            .padding(start = 36.hdp, end = 36.hdp, top = 32.hdp, bottom = 52.hdp)
    ) {
        SectionTitle("发票说明", Modifier.padding(bottom = 32.hdp))
        Text(
            "行程结束后，您可以在APP内申请自助开具发票，根据税法及相关规定，全球包车游可开具项目如下：",
            modifier = Modifier.padding(bottom = 42.hdp),
            color = Color(0xFF757575),
            fontSize = 22.hsp,
            lineHeight = 32.hsp,
        )

        // spacedBy(18) puts 18 between grid rows, and the inner padding insets the grid inside the
        // grey rounded box.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(24.hdp))
                .background(Color(0xFFF5F7FA))
                .padding(horizontal = 20.hdp, vertical = 30.hdp),
            verticalArrangement = Arrangement.spacedBy(18.hdp),
            horizontalAlignment = Alignment.Start
        ) {
            // Two items per row; a lone last item is padded with an empty weighted spacer
            items.chunked(2).forEach { rowItems ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Each item has weight(1f), so two items split a row evenly. With the three
                    // items here, chunked(2) gives rows of two and one, and the lone third item
                    // keeps half the width because of the spacer below.
                    rowItems.forEach { item ->
                        Row(
                            modifier = Modifier.weight(1f),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            AsyncImage(
                                model = proxyAliOss("https://assets.example/capp/travel/detail/check.svg"),
                                contentDescription = null,
                                modifier = Modifier.size(32.hdp)
                            )
                            Text(
                                item,
                                modifier = Modifier.padding(start = 14.hdp),
                                color = Color.Black,
                                fontSize = 24.hsp
                            )
                        }
                    }
                    if (rowItems.size == 1) {
                        Spacer(Modifier.weight(1f))
                    }
                }
            }
        }

        Text(
            "发票由服务方「示例出游服务集团」开具，超出基础包车费用的额外费用(超时加班费、超公里费、夜间服务费等)由于实际收款方井非平台，暂无法开具。",
            modifier = Modifier.padding(top = 52.hdp),
            color = Color(0xFF757575),
            fontSize = 22.hsp,
            lineHeight = 32.hsp,
        )
        Text(
            "行程结束后60天可开具发票，超时将无法补开发票。",
            modifier = Modifier.padding(top = 32.hdp),
            color = Color(0xFF757575),
            fontSize = 22.hsp,
            lineHeight = 32.hsp,
        )
    }
}
