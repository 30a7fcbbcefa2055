package com.brimeria.kmp.capp.components.notice

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.data.bean.RefundPolicyBean
import cn.dalneza.kmp.data.repository.TravelRepository
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import coil3.compose.AsyncImage
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

private val RefundContentBg = Color(0xFFF3F6F9)
private val RefundDialogHeight = 1248.hdp
private val RefundHeaderHeight = 184.hdp
private val RefundTabBarHeight = 88.hdp

@Composable
private fun RefundGuaranteeSheetContent(
    initialTab: TravelNoticeTab,
    onClose: () -> Unit,
) {
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // indexOf gives -1 for a tab missing from TravelNoticeTabs, so it falls back to the first tab.
    var activeTabIndex by remember { mutableIntStateOf(TravelNoticeTabs.indexOf(initialTab).coerceAtLeast(0)) }
    var tabClickScrolling by remember { mutableStateOf(false) }
    var refundPolicies by remember { mutableStateOf<List<RefundPolicyBean>>(emptyList()) }

    // A failed request is swallowed, and refundPolicies stays empty. RefundRuleSection then gets
    // an empty list.
    LaunchedEffect(Unit) {
        runCatching { TravelRepository().getRefundPolicy() }
            .onSuccess { refundPolicies = it }
    }

    // Runs again whenever initialTab changes, so the highlight and the list jump to the requested
    // section without animation.
    LaunchedEffect(initialTab) {
        activeTabIndex = TravelNoticeTabs.indexOf(initialTab).coerceAtLeast(0)
        listState.scrollToItem(activeTabIndex)
    }

    // Follow the first visible section with the active tab, except while a tab click scrolls the list
    LaunchedEffect(listState) {
        // With distinctUntilChanged, activeTabIndex is written only when the top section changes,
        // not on every scroll pixel.
        snapshotFlow { listState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .collect {
                if (!tabClickScrolling) {
                    activeTabIndex = it
                }
            }
    }

    // navigationBarsPadding comes after height, so the system bar inset is taken out of the 1248
    // hdp. The clip and white background then apply only to the area above the inset.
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
                // activeTabIndex is either a tab index or a first visible item index. Both index
                // TravelNoticeTabs, so the title follows the section on screen.
                Text(
                    text = TravelNoticeTabs[activeTabIndex].title,
                    color = Color(0xFF111111),
                    fontSize = 36.hsp,
                    fontWeight = FontWeight.SemiBold
                )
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
            // The padding comes before the background, so the gradient fills only the area inside
            // the 20 hdp start and 32 hdp top insets.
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
                itemsIndexed(TravelNoticeTabs) { index, item ->
                    Text(
                        text = item.title,
                        fontWeight = if (index == activeTabIndex) FontWeight.SemiBold else FontWeight.Normal,
                        modifier = Modifier
                            .padding(horizontal = 20.hdp)
                            .clickable {
                                activeTabIndex = index
                                // Set before the scroll starts so the collector below ignores the
                                // sections passed during the animation. Otherwise the highlight
                                // would flicker through them.
                                tabClickScrolling = true
                                coroutineScope.launch {
                                    listState.animateScrollToItem(index)
                                    // Runs only after the animation ends. Until then, scrolling
                                    // does not move the active tab.
                                    tabClickScrolling = false
                                }
                            }
                    )
                }
            }
        }
        // weight(1f) gives the list whatever height the fixed header leaves inside the fixed
        // dialog height.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(RefundContentBg),
            state = listState
        ) {
            item { NoticeSection1() }
            item { NoticeSection2() }
            item { NoticeSection3() }
            item { NoticeSection4() }
            item { RefundRuleSection(refundPolicies) }
            item { NoticeSection5() }
            item { NoticeSection6() }
            item { NoticeSection7() }
        }
    }
}

/**
 * Entry order sets each tab's index. The LazyColumn items must follow the same order, because one
 * index both picks a tab and scrolls to a section.
 */
internal val TravelNoticeTabs = TravelNoticeTab.entries
