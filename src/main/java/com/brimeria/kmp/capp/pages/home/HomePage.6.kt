package com.brimeria.kmp.capp.pages.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

import capp.shared.generated.resources.Res
import capp.shared.generated.resources.alibaba_PuHuiTi_Medium
import capp.shared.generated.resources.ic_home_vector
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

import org.jetbrains.compose.resources.Font
import org.jetbrains.compose.resources.painterResource

private val TextMainColor = Color(0xFF1A1A1A)

// Home page strip advertising the free trial, with a button that starts planning
@Composable
private fun HomeFreeExperienceStrip(
    onPlanClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Vertical padding sits outside the fixed height, so the strip takes 12 + 80 + 12 = 104 hdp.
    // Horizontal padding comes after the height and insets the content only.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 12.hdp)
            .height(80.hdp)
            .padding(horizontal = 16.hdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Clip comes before the background so the gradient follows the 12 hdp corners. Padding
        // comes after it, so the padding area is also filled.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(12.hdp))
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(Color(0xFFFF4E5A), Color(0xFFFF4E8F))
                    )
                )
                .padding(horizontal = 8.hdp, vertical = 4.hdp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically

        ) {
            // Decorative only: the text beside it carries the meaning.
            Image(
                painter = painterResource(Res.drawable.ic_home_vector),
                contentDescription = null,
                modifier = Modifier
                    .height(20.hdp)
                    .width(12.hdp)
            )
            Spacer(modifier = Modifier.width(4.hdp))
            val fontStyle = FontFamily(
                Font(resource = Res.font.alibaba_PuHuiTi_Medium)
            )
            Text(
                text = "免费体验",
                style = TextStyle(
                    color = Color(0xFFFFFFFF),
                    fontSize = 22.hsp,
                    fontWeight = FontWeight(700),
                    fontFamily = fontStyle,
                    lineHeight = 28.hsp
                ),
            )
        }
        Spacer(modifier = Modifier.width(8.hdp))
        // weight(1f) gives this text whatever width the badge and button leave, which keeps the
        // button at the end. With no wrapping and one line, overlong text is cut off instead of
        // growing the row.
        Text(

            text = buildAnnotatedString {
                append("仅需 ")
                // The highlight uses the same red as the gradient start and the button.
                withStyle(style = SpanStyle(color = Color(0xFFFF4E5A), fontWeight = FontWeight.W600)) {
                    append("30分钟 2套")
                }
                append(" 行程路线！")
            },
            modifier = Modifier.weight(1f),
            color = TextMainColor,
            fontSize = 26.hsp,
            softWrap = false,
            maxLines = 1,
        )
        // A 26 hdp radius on a 52 hdp height rounds the ends fully. Clip precedes clickable so the
        // touch ripple stays inside the pill, and clickable precedes padding so the padded area
        // also responds.
        Box(
            modifier = Modifier
                .height(52.hdp)
                .clip(RoundedCornerShape(26.hdp))
                .background(Color(0xFFFF4E5A))
                .clickable(onClick = onPlanClick)
                .padding(horizontal = 20.hdp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "立即规划",
                color = Color.White,
                fontSize = 24.hsp,
                fontWeight = FontWeight.Bold,
                softWrap = false,
                maxLines = 1,
            )
        }
    }
}
