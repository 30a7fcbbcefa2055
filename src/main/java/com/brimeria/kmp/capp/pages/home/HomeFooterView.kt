/*
 * Renders the home page footer, which is a tips banner image above a centered row of three
 * icon-and-label links. Each label sends taps to its own callback without a ripple. All three
 * callbacks default to no-ops, so a caller that omits one gets a label that does nothing when
 * tapped. Sizes come from the theme's hdp and hsp units.
 */
package com.brimeria.kmp.capp.pages.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import capp.shared.generated.resources.Res
import capp.shared.generated.resources.ic_home_bottom_tips
import capp.shared.generated.resources.ic_home_foot_bubble_chat
import capp.shared.generated.resources.ic_home_foot_task_award
import capp.shared.generated.resources.ic_home_foot_task_done
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * 首页尾部视图
 */
@Composable
fun HomeFooterView(
    onBookingNoticeClick: () -> Unit = {},
    onQualificationClick: () -> Unit = {},
    onContactClick: () -> Unit = {},
) {
    // The Column fills the width and centers its children horizontally. The 80 bottom padding
    // leaves empty space under the links.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.hdp, bottom = 80.hdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Tips 图片
        Image(
            painter = painterResource(Res.drawable.ic_home_bottom_tips),
            contentDescription = null,
            modifier = Modifier
                .height(52.hdp)
                .width(354.hdp),
        )

        // 底部操作区
        Spacer(modifier = Modifier.height(20.hdp))
        // The Row has no width modifier, so it wraps its content and is centered by the parent
        // Column. Because of that, Arrangement.Center has no spare width to distribute.
        Row (
            modifier = Modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(Res.drawable.ic_home_foot_task_done),
                contentDescription = null,
                modifier = Modifier.size(28.hdp),
            )
            // Padding is applied before noRippleClickable, so the 6 start gap between icon and
            // label is outside the tap area. Only the label text itself is clickable; the icon is
            // not.
            Text(
                text = "预订须知",
                modifier = Modifier
                    .padding(start = 6.hdp)
                    .noRippleClickable(onBookingNoticeClick),
                color = Color(0xFF999999),
                fontSize = 24.hsp,
            )
            // Width and thickness are both 2, and the horizontal padding adds 16 on each side.
            // Each divider therefore takes 16 + 2 + 16 = 34 of the row's width.
            VerticalDivider(
                modifier = Modifier
                    .padding(horizontal = 16.hdp)
                    .width(2.hdp)
                    .height(24.hdp),
                thickness = 2.hdp,
                color = Color(0xFFCCCCCC)
            )

            // The second group follows the same icon, label and divider pattern as the first.
            Image(
                painter = painterResource(Res.drawable.ic_home_foot_task_award),
                contentDescription = null,
                modifier = Modifier.size(28.hdp),
            )
            // The label forwards taps to onQualificationClick.
            Text(
                text = "资质信息",
                modifier = Modifier
                    .padding(start = 6.hdp)
                    .noRippleClickable(onQualificationClick),
                color = Color(0xFF999999),
                fontSize = 24.hsp,
            )
            VerticalDivider(
                modifier = Modifier
                    .padding(horizontal = 16.hdp)
                    .width(2.hdp)
                    .height(24.hdp),
                thickness = 2.hdp,
                color = Color(0xFFCCCCCC)
            )

            // The third group is last, so no divider follows it.
            Image(
                painter = painterResource(Res.drawable.ic_home_foot_bubble_chat),
                contentDescription = null,
                modifier = Modifier.size(28.hdp),
            )
            // The label forwards taps to onContactClick.
            Text(
                text = "联系客服",
                modifier = Modifier
                    .padding(start = 6.hdp)
                    .noRippleClickable(onContactClick),
                color = Color(0xFF999999),
                fontSize = 24.hsp,
            )
        }
    }
}

/**
 * The preview calls the footer with the default no-op callbacks only.
 */
@Preview
@Composable
fun HomeFooterViewPreview() {
    HomeFooterView()
}
