/*
 * Stateless Compose building blocks for a home screen: a promo banner with an action button, a
 * tappable departure-date row, and a card for entering where to charter a car, plus a function
 * that stacks all three. None holds state; each draws from its string parameters and reports taps
 * through the lambdas it is given, so the caller owns the values and updates them. Sizes use the
 * hdp and hsp extensions, and colours come from the file-private constants at the end.
 */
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
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

@Composable
fun HomeFreeExperienceView(
    onPlanClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Modifier order matters here: clip comes before background so the pink fill is rounded, and
    // padding comes last so it only insets the content. A radius of 40 on a height of 80 makes
    // both ends fully round.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(80.hdp)
            .clip(RoundedCornerShape(40.hdp))
            .background(LightPinkBg)
            .padding(horizontal = 32.hdp),
        contentAlignment = Alignment.CenterStart
    ) {
        // The message text takes weight(1f), so it absorbs all width left after the 40 icon, the
        // 12 spacer and the button, which pushes the button to the right edge. The button sets no
        // width or side padding, so its width is just that of its label.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 品牌图标占位
            Box(
                modifier = Modifier
                    .size(40.hdp)
                    .clip(RoundedCornerShape(20.hdp))
                    .background(PrimaryOrange),
                contentAlignment = Alignment.Center
            ) {
                Text("⚡", fontSize = 22.hsp)
            }

            Spacer(Modifier.width(12.hdp))

            // 广告说明
            Text(
                text = "免费体验 仅需30分钟 2套行程路线！",
                modifier = Modifier.weight(1f),
                color = TextMainColor,
                fontSize = 26.hsp,
                fontWeight = FontWeight.Medium
            )

            // 立即规划按钮
            Box(
                modifier = Modifier
                    .height(48.hdp)
                    .clip(RoundedCornerShape(24.hdp))
                    .background(PrimaryOrange)
                    .clickable(onClick = onPlanClick),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "立即规划",
                    color = Color.White,
                    fontSize = 22.hsp,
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
    // clickable comes after padding, so only the inner area reacts to taps, not the 32 strip on
    // each side. The Row sets no height, so it is as tall as its tallest text.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.hdp))
            .background(Color.White)
            .padding(horizontal = 32.hdp)
            .clickable(onClick = onDateClick),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With SpaceBetween the three texts sit at the start, the middle and the end, so the month
        // floats between the two fixed words.
        Text(text = "预计", color = TextHelperColor, fontSize = 28.hsp)

        Text(
            text = monthText,
            color = TextAccentColor,
            fontSize = 32.hsp,
            fontWeight = FontWeight.Bold
        )

        Text(text = "出发", color = TextHelperColor, fontSize = 28.hsp)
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
    // Padding comes after background, so the white card keeps its full size and the 32 only spaces
    // the content inward.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(32.hdp))
            .background(Color.White)
            .padding(32.hdp)
    ) {
        // 在哪里包车
        Row(verticalAlignment = Alignment.CenterVertically,modifier = Modifier.fillMaxWidth()) {
            Text(text = "•", color = Color.Black, fontSize = 40.hsp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.width(16.hdp))
            // The title and the input box both take weight(1f), so they split the width equally
            // once the bullet, the two 16 spacers and the 64 button are subtracted.
            Text(
                text = "在哪里包车",
                modifier = Modifier.weight(1f),
                color = TextMainColor,
                fontSize = 32.hsp,
                fontWeight = FontWeight.Bold
            )

            // Here clickable comes before padding, so the whole box, including its 24 side insets,
            // is tappable.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(72.hdp)
                    .clip(RoundedCornerShape(16.hdp))
                    .background(Color(0xFFF7F8FA))
                    .clickable(onClick = onStartClick)
                    .padding(horizontal = 24.hdp),
                contentAlignment = Alignment.CenterStart
            ) {
                // An empty startLocation shows the placeholder "选目的地" in grey (0xFF999999); any
                // other value is shown as is in the main text colour.
                Text(
                    text = startLocation.ifEmpty { "选目的地" },
                    color = if (startLocation.isEmpty()) Color(0xFF999999) else TextMainColor,
                    fontSize = 28.hsp)
            }

            Spacer(Modifier.width(16.hdp))

            // A 64 box with radius 32 is a full circle; tapping it calls onEndClick, not
            // onStartClick.
            Box(
                modifier = Modifier
                    .size(64.hdp)
                    .clip(RoundedCornerShape(32.hdp))
                    .background(Color(0xFFF5F6FA))
                    .clickable(onClick = onEndClick),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "+",
                    color = PrimaryOrange,
                    fontSize = 36.hsp,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        // With no end location this adds to the 32 bottom padding, so the gap below the row is 24 + 32 = 56.
        Spacer(Modifier.height(24.hdp))

        // The end location is drawn under the row only when it is not empty; otherwise the card
        // ends after the spacer.
        if (endLocation.isNotEmpty()) {
            Text(
                text = endLocation,
                color = TextMainColor,
                fontSize = 28.hsp
            )
        }

    }
}

// 使用预览
@Composable
fun HomeFreeExperienceViewPreview() {
    // Every call uses default arguments, so the date row shows "3月中旬" and the location card shows
    // its placeholder, separated by 32 gaps.
    Column {
        HomeFreeExperienceView(onPlanClick = { })
        Spacer(Modifier.height(32.hdp))
        HomeDatePickerView()
        Spacer(Modifier.height(32.hdp))
        HomeLocationInputView()
    }
}
// 定义色值
private val PrimaryOrange = Color(0xFFFF6B2C)
/**
 * These colours are private to this file and are shared by all the composables above.
 */
private val TextMainColor = Color(0xFF333333)
private val TextHelperColor = Color(0xFF666666)
private val TextAccentColor = Color(0xFF1A875E)
private val CardWhite = Color.White
private val LightPinkBg = Color(0xFFFDF2F2)
