package com.brimeria.kmp.capp.pages.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import capp.shared.generated.resources.Res
import capp.shared.generated.resources.ic_home_ai_person
import capp.shared.generated.resources.ic_home_message_dots_circle
import cn.dalneza.kmp.theme.getHdp
import cn.dalneza.kmp.theme.getHsp
import org.jetbrains.compose.resources.painterResource

// Consultant card: artwork, title, service labels and the free-consultation
// button, which runs the custom click action.

@Composable
private fun HomeConsultantCard(
    onCustomClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here. clip comes before background so the gradient follows the
    // 40-unit rounded corners. padding comes last so the gradient fills the whole card and only
    // the content is inset.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(getHdp(40)))
            .background(
                Brush.verticalGradient(
                    listOf(Color(0xFFE7EDFF), Color(0xFFF7F9FF))
                )
            )
            .padding(getHdp(32))
    ) {
        // 上方内容区
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A null contentDescription marks the artwork as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(Res.drawable.ic_home_ai_person),
                contentDescription = null,
                modifier = Modifier
                    .width(getHdp(110))
                    .height(getHdp(124))
            )
            // The 20-unit start padding separates the text column from the 110-unit-wide artwork.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(start = getHdp(20))
            ) {
                Text(
                    text = "1对1顾问·帮您定制 一价全包行程",
                    style = TextStyle(
                        color = Color(0xFF1A1A1A),
                        fontSize = getHsp(28),
                        fontWeight = FontWeight(600),
                        lineHeight = getHsp(40),
                    )
                )
                Spacer(modifier = Modifier.height(getHdp(12)))
                Text(
                    text = "45分钟 帮您‘一站式搞定’一套方案",
                    style = TextStyle(
                        color = Color(0xFF444444),
                        fontSize = getHsp(24),
                        fontWeight = FontWeight(400),
                        lineHeight = getHsp(32),
                    )
                )
                Spacer(modifier = Modifier.height(getHdp(16)))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // All five tags share this one style, so changing it restyles every label.
                    val tagTextStyle = TextStyle(
                        color = Color(0xFF444444),
                        fontSize = getHsp(24),
                        fontWeight = FontWeight(400),
                        lineHeight = getHsp(32),
                    )
                    // The end padding comes before background, so the 8-unit gap falls outside the
                    // white pill. The inner padding comes after, so the pill surrounds the text.
                    // softWrap = false and maxLines = 1 keep each label on one line.
                    Text(
                        text = "行程路线",
                        modifier = Modifier
                            .padding(end = getHdp(8))
                            .background(
                                color = Color(0xB2FFFFFF),
                                RoundedCornerShape(getHdp(16))
                            )
                            .padding(horizontal = getHdp(12), vertical = getHdp(8)),
                        softWrap = false,
                        maxLines = 1,
                        style = tagTextStyle
                    )
                    Text(
                        text = "机票",
                        modifier = Modifier
                            .padding(end = getHdp(8))
                            .background(
                                color = Color(0xB2FFFFFF),
                                RoundedCornerShape(getHdp(16))
                            )
                            .padding(horizontal = getHdp(12), vertical = getHdp(8)),
                        softWrap = false,
                        maxLines = 1,
                        style = tagTextStyle
                    )
                    Text(
                        text = "酒店",
                        modifier = Modifier
                            .padding(end = getHdp(8))
                            .background(
                                color = Color(0xB2FFFFFF),
                                RoundedCornerShape(getHdp(16))
                            )
                            .padding(horizontal = getHdp(12), vertical = getHdp(8)),
                        softWrap = false,
                        maxLines = 1,
                        style = tagTextStyle
                    )
                    Text(
                        text = "用车",
                        modifier = Modifier
                            .padding(end = getHdp(8))
                            .background(
                                color = Color(0xB2FFFFFF),
                                RoundedCornerShape(getHdp(16))
                            )
                            .padding(horizontal = getHdp(12), vertical = getHdp(8)),
                        softWrap = false,
                        maxLines = 1,
                        style = tagTextStyle
                    )
                    // The last tag has no end padding, so no gap is left after the final pill.
                    Text(
                        text = "玩乐",
                        modifier = Modifier
                            .background(
                                color = Color(0xB2FFFFFF),
                                RoundedCornerShape(getHdp(16))
                            )
                            .padding(horizontal = getHdp(12), vertical = getHdp(8)),
                        softWrap = false,
                        maxLines = 1,
                        style = tagTextStyle
                    )
                }

            }
        }
        // This spacer separates the upper content from the full-width button.
        Spacer(modifier = Modifier.height(getHdp(24)))
        // 下方按钮区
        Box(
            modifier = Modifier
                .border(
                    width = getHdp(2),
                    color = Color(0xFF5C86FF),
                    shape = RoundedCornerShape(getHdp(50))
                )
                .fillMaxWidth()
                .background(
                    color = Color(0x145C86FF),
                    RoundedCornerShape(getHdp(50))
                )
                // Click without ripple indication
                .composed {
                    // remember inside composed gives each element its own MutableInteractionSource
                    // that survives recomposition. Passing indication = null turns off the ripple
                    // while clicks still go to onCustomClick.
                    val interactionSource = remember { MutableInteractionSource() }
                    clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { onCustomClick() }
                    )
                }
                .padding(start = getHdp(24), top = getHdp(20), end = getHdp(24), bottom = getHdp(20)),
            contentAlignment = Alignment.TopStart
        ) {
            // The Box uses TopStart alignment, but this Row overrides it with Center, so the icon
            // and label sit together in the middle of the button.
            Row(
                modifier = Modifier.align(Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This icon is also decorative; the label that follows carries the meaning.
                Image(
                    painter = painterResource(Res.drawable.ic_home_message_dots_circle),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = getHdp(8))
                        .size(getHdp(40))
                )
                // Setting brush instead of color paints the glyphs with a gradient. With default
                // offsets, linearGradient runs from the top-left to the bottom-right of the text
                // bounds.
                Text(
                    text = "免费咨询定制",
                    style = TextStyle(
                        brush = Brush.linearGradient(
                            colors = listOf(
                                Color(0xFF3C69EC), // #3C69EC
                                Color(0xFFB662FF)  // #B662FF
                            )
                        ),
                        fontSize = getHsp(28),
                        fontWeight = FontWeight(500),
                        lineHeight = getHsp(40),
                    )
                )
            }
        }
    }
}
