/*
 * Shows system messages in three swipeable tabs (order, trip, and review/feedback reminders), with
 * a title bar and a bottom button for contacting customer service. onCreate hands the launch
 * extras to HMsgViewModel, sets the Compose content, and observes showCustomerLiveData so that a
 * groupId opens a chat through HIM.openChat. HOrderMsgMain builds the scaffold, and
 * HMsgScreenTravel links the tab row and pager through one PagerState whose first page comes from
 * showType. HMsgScreenMsg then draws one of three StateFlow lists per page. Tapping a message
 * sends it and its page index back to the view model through changeSysMsgRead.
 */
package com.garravex.im.ui.msg

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garravex.im.HIM
import com.garravex.im.R
import com.garravex.im.data.bean.HSysMsgBean
import com.garravex.im.ui.theme.Capp_kmpTheme
import com.garravex.im.ui.theme.HIMBg
import com.garravex.im.ui.theme.HIMTabIndicator
import com.garravex.im.ui.theme.HIMTabTitleNormal
import com.garravex.im.ui.theme.HIMTabTitleSelected
import com.garravex.im.ui.theme.HIMTitleBar
import com.cyverix.devkit.ext.toDateFormat
import kotlinx.coroutines.launch

const val PARAMS_KEY_SCREEN_TYPE = "screenType"

/**
 * The composables are member functions so they can call finish() and read the viewModel field
 * directly. viewModels() creates the view model on first access and keeps it for the activity's
 * lifetime, including across configuration changes.
 */
class HOrderMsgActivity : ComponentActivity() {

    val viewModel: HMsgViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // init runs before setContent, so whatever it derives from the launch extras (which may be
        // null) is in place before the first composition reads showType for the pager's initial
        // page.
        viewModel.init(intent.extras)
        setContent {
            HOrderMsgMain(viewModel)
        }

        // The observer is tied to this activity's lifecycle, so it fires only while the screen is
        // started; a null bean or a null groupId opens nothing.
        viewModel.showCustomerLiveData.observe(this) { bean ->
            bean?.groupId?.let { HIM.openChat(this, true, it) }
        }
    }

    /**
     * The back icon finishes the activity. The bottom button only calls callHBCCustomer, and any
     * chat then opens through the showCustomerLiveData observer set up in onCreate.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun HOrderMsgMain(viewModel: HMsgViewModel, modifier: Modifier = Modifier) {
        val showType by viewModel.showType.collectAsState()
        // innerPadding carries the heights of the top and bottom bars; passing it into
        // HMsgScreenTravel keeps the tabs and lists from drawing under them.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                TopAppBar(
                    title = ComposableSingletonsHOrderMsgActivityKt.titleText,
                    navigationIcon = {
                        IconButton(onClick = { finish() }, content = ComposableSingletonsHOrderMsgActivityKt.backIcon)
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = HIMTitleBar
                    )
                )
            },
            bottomBar = {
                Box(
                    modifier = Modifier
                        .padding(bottom = 24.dp)
                        .background(Color.White)
                ) {
                    // The Box's 24dp bottom padding comes before its white background, so that
                    // strip shows the scaffold's HIMBg colour, not white.
                    TextButton(
                        onClick = { viewModel.callHBCCustomer() },
                        colors = ButtonDefaults.textButtonColors(
                            containerColor = Color(0xFFFF4E5A)
                        ),
                        modifier = Modifier
                            .padding(horizontal = 20.dp, vertical = 6.dp)
                            .fillMaxWidth(),
                        content = ComposableSingletonsHOrderMsgActivityKt.contactServiceLabel
                    )

                    HorizontalDivider(
                        thickness = 0.5.dp,
                        color = Color(0xFFF2F5FA)
                    )
                }
            },
            containerColor = HIMBg
        ) { innerPadding ->
            HMsgScreenTravel(viewModel, Modifier.padding(innerPadding))
        }
    }

    /**
     * Shown in place of a list when a page's messages are null or empty: a picture 80dp below the
     * top, then a grey label meaning no data, both centred.
     */
    @Composable
    fun HOrderMsgEmptyView() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Image(
                painter = painterResource(R.drawable.h_im_system_message_empty),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 80.dp)
                    .align(Alignment.CenterHorizontally)
            )
            Text(
                text = "暂无数据",
                color = Color(0xFF999999),
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
        }
    }

    /**
     * Footer added after the last message of a non-empty list. The two 39dp lines use mirrored
     * gradients, light to dark on the left and dark to light on the right, so both fade away from
     * the centred text; the 60dp bottom padding leaves room below the final card.
     */
    @Composable
    fun HOrderMsgNoMore() {
        Row(
            modifier = Modifier
                .padding(top = 15.dp, bottom = 60.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .background(
                        Brush.linearGradient(listOf(Color(0xFFF5F5F5), Color(0xFFD9D9D9))),
                        RoundedCornerShape(100.dp)
                    )
                    .height(2.dp)
                    .width(39.dp)
            )
            Text(
                text = "没有更多内容了",
                color = Color(0xFF999999),
                fontSize = 12.sp,
                fontWeight = FontWeight.W400,
                modifier = Modifier.padding(horizontal = 10.dp)
            )
            Box(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .background(
                        Brush.linearGradient(listOf(Color(0xFFD9D9D9), Color(0xFFF5F5F5))),
                        RoundedCornerShape(100.dp)
                    )
                    .height(2.dp)
                    .width(39.dp)
            )

        }
    }


    /**
     * Builds a fresh HMsgViewModel without calling init, so the preview shows the view model's
     * starting state.
     */
    @Preview(showBackground = true)
    @Composable
    fun GreetingPreview() {
        Capp_kmpTheme {
            HOrderMsgMain(HMsgViewModel())
        }
    }

    /**
     * Ties the tab row and the pager to one PagerState, so a swipe moves the tab highlight and a
     * tab tap moves the pager.
     */
    @Composable
    fun HMsgScreenTravel(viewModel: HMsgViewModel, modifier: Modifier) {
        val showType by viewModel.showType.collectAsState()
        // initialPage is read only when the state is first remembered, so later changes to
        // showType do not move the pager.
        val pageState = rememberPagerState(initialPage = showType) {
            // The page count must match the three tab titles and the three pages handled in
            // HMsgScreenMsg; with a fourth page, swiping to it would index tabPositions past its
            // end in the indicator.
            3
        }
        val tabTitles = listOf("订单提醒", "行程提醒", "评价/反馈")
        val coroutineScope = rememberCoroutineScope()
        Column(modifier = modifier.fillMaxSize()) {
            // The indicator is a 24dp by 2dp bar placed on the tab of the current page, and the
            // empty divider lambda removes the default line under the row.
            ScrollableTabRow(
                selectedTabIndex = pageState.currentPage,
                modifier = Modifier.align(Alignment.Start),
                containerColor = Color.White,
                contentColor = Color.White,
                edgePadding = 0.dp,
                indicator = { tabPositions ->
                    TabRowDefaults.PrimaryIndicator(
                        modifier = Modifier
                            .tabIndicatorOffset(tabPositions[pageState.currentPage])
                            .padding(bottom = 2.dp),
                        width = 24.dp,
                        height = 2.dp,
                        color = HIMTabIndicator,
                        shape = RoundedCornerShape(15.dp)
                    )
                },
                divider = {}
            ) {
                // remember inside the loop is keyed by call position, which stays stable because
                // the title list is fixed.
                tabTitles.forEachIndexed { index, title ->
                    val interactionSource = remember { MutableInteractionSource() }
                    Tab(
                        selected = pageState.currentPage == index,
                        onClick = {
                            coroutineScope.launch {
                                // Jumps to the page without animation. The call suspends, so it
                                // runs in the scope remembered above, which is cancelled when this
                                // composable leaves the composition.
                                pageState.scrollToPage(index)
                            }
                        },
                        text = {
                            Text(
                                text = title,
                                color = if (pageState.currentPage == index) HIMTabTitleSelected
                                else HIMTabTitleNormal,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        },
                        interactionSource = interactionSource
                    )
                }
            }
            // Each page fills the full width. beyondViewportPageCount = 1 keeps one extra page
            // composed on each side of the visible one, so the neighbour's list is already built
            // when a swipe starts.
            HorizontalPager(
                state = pageState,
                modifier = Modifier.fillMaxSize(),
                pageSize = PageSize.Fill,
                beyondViewportPageCount = 1,
                pageSpacing = 0.dp,
                pageContent = { HMsgScreenMsg(viewModel, it, Modifier.fillMaxSize()) }
            )
        }
    }

    @Composable
    fun HMsgScreenMsg(viewModel: HMsgViewModel, page: Int, modifier: Modifier) {
        // Each branch collects only its own list, so the three pages follow separate flows; any
        // page outside 0 to 2 draws nothing.
        when (page) {
            0 -> {
                val hSysMsgOrder by viewModel.hSysMsgOrder.collectAsState()
                Box(
                    modifier = modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    // A delegated value cannot be smart-cast, so the safe call below is still
                    // needed after the null-or-empty check.
                    if (!hSysMsgOrder.isNullOrEmpty()) {
                        // Each message becomes its own unkeyed item, identified by position, and
                        // the footer follows the last one.
                        LazyColumn {
                            hSysMsgOrder?.forEach {
                                item {
                                    HOrderMsgItem(it, page)
                                }
                            }
                            item { HOrderMsgNoMore() }
                        }
                    } else {
                        HOrderMsgEmptyView()
                    }
                }
            }

            // Same layout as page 0, driven by hSysMsgTravel.
            1 -> {
                val hSysMsgTravel by viewModel.hSysMsgTravel.collectAsState()
                Box(
                    modifier = modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    if (!hSysMsgTravel.isNullOrEmpty()) {
                        LazyColumn {
                            hSysMsgTravel?.forEach {
                                item {
                                    HOrderMsgItem(it, page)
                                }
                            }
                            item { HOrderMsgNoMore() }
                        }
                    } else {
                        HOrderMsgEmptyView()
                    }
                }
            }

            // Same layout as page 0, driven by hSysMsgFeedback.
            2 -> {
                val hSysMsgFeedback by viewModel.hSysMsgFeedback.collectAsState()
                Box(
                    modifier = modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    if (!hSysMsgFeedback.isNullOrEmpty()) {
                        LazyColumn {
                            hSysMsgFeedback?.forEach {
                                item {
                                    HOrderMsgItem(it, page)
                                }
                            }
                            item { HOrderMsgNoMore() }
                        }
                    } else {
                        HOrderMsgEmptyView()
                    }
                }
            }
        }
    }

    /**
     * Draws one message card. The outer padding has no bottom, so cards are spaced by the next
     * card's 12dp top padding. clickable comes after the inner 12dp padding, so only the content
     * area inside it takes taps.
     */
    @Composable
    fun HOrderMsgItem(bean: HSysMsgBean, page: Int) {
        Column(
            modifier = Modifier
                .padding(start = 12.dp, top = 12.dp, end = 12.dp)
                .background(Color.White, RoundedCornerShape(8.dp))
                .padding(12.dp)
                .clickable {
                    // Passes the page index with the bean, matching the list it was taken from in
                    // HMsgScreenMsg.
                    viewModel.changeSysMsgRead(bean, page)
                }
        ) {
            Row {
                // The Row measures the unweighted red dot first, then splits the remaining width
                // 100 to 1 between the title and the spacer. With 303dp left, the title gets 300dp
                // and the spacer 3dp; a longer title is cut to one line with an ellipsis.
                Text(
                    text = bean.title.orEmpty(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(100f),
                    color = Color(0xFF262626),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W500,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
                // The red dot shows only when readStatus is exactly 0; any other value hides it.
                if (bean.readStatus == 0) {
                    Image(
                        painter = painterResource(R.drawable.h_im_msg_item_redpoint),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = 16.dp)
                    )
                }
            }
            // Formats createTime as a four-digit year, month and day separated by slashes, plus
            // 24-hour time. A null time or a null formatting result gives an empty line.
            Text(
                text = bean.createTime?.toDateFormat("yyyy/MM/dd HH:mm")?.toString() ?: "",
                modifier = Modifier,
                color = Color(0xFF999999),
                fontSize = 12.sp,
                fontWeight = FontWeight.W400
            )
            // The order number line appears only when orderNo is non-empty.
            if (!bean.orderNo.isNullOrEmpty()) {
                Text(
                    text = "订单号：${bean.orderNo}",
                    modifier = Modifier.padding(top = 12.dp),
                    color = Color(0xFF262626),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W500
                )
            }
            Text(
                text = bean.msgContent.orEmpty(),
                modifier = Modifier.padding(top = 12.dp),
                color = Color(0xFF666666),
                fontSize = 12.sp
            )
            // The detail section appears only when linkUrl is non-empty. Its row has its own
            // clickable inside the card's clickable, and the inner one takes the tap, so
            // changeSysMsgRead runs once; linkUrl itself is not opened here.
            if (!bean.linkUrl.isNullOrEmpty()) {
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = Color(0xFFF2F5FA),
                    modifier = Modifier.padding(top = 14.dp, bottom = 12.dp)
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { viewModel.changeSysMsgRead(bean, page) },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "查看详情",
                        color = Color(0xFFFF4E5A),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W400
                    )
                    // The weighted spacer pushes the arrow to the right edge.
                    Spacer(modifier = Modifier.weight(1f))
                    Image(
                        painter = painterResource(R.drawable.h_im_msg_item_arrow),
                        contentDescription = null
                    )
                }
            }
        }
    }

}
