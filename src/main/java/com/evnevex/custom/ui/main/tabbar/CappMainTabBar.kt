/*
 * Draws one equal-width cell per HNavigation entry, each stacking an icon over a title, and marks
 * a cell selected when its index equals selectedIndex. A tap on any cell, the current one
 * included, passes that index to onSelected. The bar keeps no state, so the caller must pass the
 * new selectedIndex back for the highlight to move.
 */
package com.evnevex.custom.ui.main.tabbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.dalneza.kmp.base.widget.HNavigation
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Content of the main tab bar that [CappMainTabBarHost] draws over its blur layers: one cell per
 * [HNavigation] entry, in entry order, so a cell's index is the index the tab host selects. The
 * unread badge sits on the message tab.
 */
@Composable
internal fun CappMainTabBar(
    selectedIndex: Int,
    unreadCount: Int,
    onSelected: (Int) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An out-of-range selectedIndex, such as -1, leaves every cell unselected.
        HNavigation.entries.forEachIndexed { index, tab ->
            val selected = index == selectedIndex
            // weight(1f) on every column gives each cell an equal share of the row's width, so
            // SpaceEvenly adds no extra gaps.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable { onSelected(index) },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The Box is sized by the 24dp icon, so the badge, aligned to its top-end corner
                // and offset 10dp right and 4dp up, overhangs the icon.
                Box {
                    Image(
                        painter = painterResource(if (selected) tab.selectedIcon else tab.unSelectedIcon),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                    )
                    // Only the MessagePage tab shows a badge, and only for counts above zero, so a
                    // count of 0 or below shows none.
                    if (tab == HNavigation.MessagePage && unreadCount > 0) {
                        // Counts over 99 are capped: 5 shows "5", 99 shows "99" and 120 shows
                        // "99+".
                        Text(
                            text = if (unreadCount > 99) "99+" else unreadCount.toString(),
                            color = Color.White,
                            fontSize = 9.sp,
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .offset(x = 10.dp, y = (-4).dp)
                                .background(Color(0xFFFF4E5A), RoundedCornerShape(8.dp))
                                .padding(horizontal = 4.dp),
                        )
                    }
                }
                // The title's colour follows the same selected flag as the icon.
                Text(
                    text = stringResource(tab.title),
                    color = if (selected) Color(0xFF111111) else Color(0xFF8A8A8A),
                    fontSize = 10.sp,
                )
            }
        }
    }
}
