package com.brimeria.kmp.capp.pages.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.theme.getHdp
import cn.dalneza.kmp.theme.getHsp

@Composable
fun HomeFreeExperienceView(
    onPlanClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Modifier order matters: clip before background rounds the fill, and padding after background
    // keeps the 32 inset inside the tinted area. Height 80 with radius 40 gives fully round ends.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(getHdp(80))
            .clip(RoundedCornerShape(getHdp(40)))
            .background(LightPinkBg)
            .padding(horizontal = getHdp(32)),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 品牌图标占位
            Box(
                modifier = Modifier
                    .size(getHdp(40))
                    .clip(RoundedCornerShape(getHdp(20)))
                    .background(PrimaryOrange),
                contentAlignment = Alignment.Center
            ) {
                Text("⚡", fontSize = getHsp(22))
            }

            // The following text takes weight(1f), which pushes the button to the row's end; long
            // text wraps instead of squeezing the button.
            Spacer(Modifier.width(getHdp(12)))

            // 广告说明
            Text(
                text = "免费体验 仅需30分钟 2套行程路线！",
                modifier = Modifier.weight(1f),
                color = TextMainColor,
                fontSize = getHsp(26),
                fontWeight = FontWeight.Medium
            )

            // 立即规划按钮
            Box(
                modifier = Modifier
                    .height(getHdp(48))
                    .clip(RoundedCornerShape(getHdp(24)))
                    .background(PrimaryOrange)
                    .clickable(onClick = onPlanClick),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "立即规划",
                    color = Color.White,
                    fontSize = getHsp(22),
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

// 日期选择模块
@Composable
fun HomeDatePickerView(
    monthText: String = "3月中旬",
    onDateClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // clickable comes after padding, so only the content area responds to taps and the 32
    // horizontal inset on each side does not.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(getHdp(24)))
            .background(Color.White)
            .padding(horizontal = getHdp(32))
            .clickable(onClick = onDateClick),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With SpaceBetween the month sits centred only while both side labels are equally wide.
        Text(text = "预计", color = TextHelperColor, fontSize = getHsp(28))

        Text(
            text = monthText,
            color = TextAccentColor,
            fontSize = getHsp(32),
            fontWeight = FontWeight.Bold
        )

        Text(text = "出发", color = TextHelperColor, fontSize = getHsp(28))
    }
}

@Composable
fun HomeLocationInputView(
    startLocation: String = "",
    endLocation: String = "",
    onStartClick: () -> Unit = {},
    onEndClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(getHdp(32)))
            .background(Color.White)
            .padding(getHdp(32))
    ) {
        // 在哪里包车
        Row(verticalAlignment = Alignment.CenterVertically,modifier = Modifier.fillMaxWidth()) {
            Text(text = "•", color = Color.Black, fontSize = getHsp(40), fontWeight = FontWeight.Bold)
            Spacer(Modifier.width(getHdp(16)))
            Text(
                text = "在哪里包车",
                modifier = Modifier.weight(1f),
                color = TextMainColor,
                fontSize = getHsp(32),
                fontWeight = FontWeight.Bold
            )

            // This box and the title both use weight(1f), so they split evenly whatever width is
            // left after the bullet, the spacers and the 64 button. clickable comes before
            // padding, so the whole box, including its 24 inset, is tappable.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(getHdp(72))
                    .clip(RoundedCornerShape(getHdp(16)))
                    .background(Color(0xFFF7F8FA))
                    .clickable(onClick = onStartClick)
                    .padding(horizontal = getHdp(24)),
                contentAlignment = Alignment.CenterStart
            ) {
                // An empty startLocation shows the grey placeholder; any other value is shown as
                // given in the main text colour.
                Text(
                    text = startLocation.ifEmpty { "选目的地" },
                    color = if (startLocation.isEmpty()) Color(0xFF999999) else TextMainColor,
                    fontSize = getHsp(28))
            }

            Spacer(Modifier.width(getHdp(16)))

            // Size 64 with radius 32 makes a circle; it calls onEndClick rather than onStartClick.
            Box(
                modifier = Modifier
                    .size(getHdp(64))
                    .clip(RoundedCornerShape(getHdp(32)))
                    .background(Color(0xFFF5F6FA))
                    .clickable(onClick = onEndClick),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "+",
                    color = PrimaryOrange,
                    fontSize = getHsp(36),
                    fontWeight = FontWeight.Bold
                )
            }
        }

        // This adds to the 32 bottom padding, so the gap below the row is 24 + 32 = 56.
        Spacer(Modifier.height(getHdp(24)))

    }
}

// 使用预览
@Composable
fun HomeFreeExperienceViewPreview() {
    Column {
        HomeFreeExperienceView(onPlanClick = { })
        Spacer(Modifier.height(getHdp(32)))
        HomeDatePickerView()
        Spacer(Modifier.height(getHdp(32)))
        HomeLocationInputView()
    }
}
// 定义色值
private val PrimaryOrange = Color(0xFFFF6B2C)
/**
 * These colours are private to this file.
 */
private val TextMainColor = Color(0xFF333333)
private val TextHelperColor = Color(0xFF666666)
private val TextAccentColor = Color(0xFF1A875E)
private val CardWhite = Color.White
private val LightPinkBg = Color(0xFFFDF2F2)
