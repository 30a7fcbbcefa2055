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
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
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
            .clip(RoundedCornerShape(40.hdp))
            .background(
                Brush.verticalGradient(
                    listOf(Color(0xFFE7EDFF), Color(0xFFF7F9FF))
                )
            )
            .padding(32.hdp)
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
                    .width(110.hdp)
                    .height(124.hdp)
            )
            // The 20-unit start padding separates the text column from the 110-unit-wide artwork.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(start = 20.hdp)
            ) {
                Text(
                    text = "1对1顾问·帮您定制 一价全包行程",
                    style = TextStyle(
                        color = Color(0xFF1A1A1A),
                        fontSize = 28.hsp,
                        fontWeight = FontWeight(600),
                        lineHeight = 40.hsp,
                    )
                )
                Spacer(modifier = Modifier.height(12.hdp))
                Text(
                    text = "45分钟 帮您‘一站式搞定’一套方案",
                    style = TextStyle(
                        color = Color(0xFF444444),
                        fontSize = 24.hsp,
                        fontWeight = FontWeight(400),
                        lineHeight = 32.hsp,
                    )
                )
                Spacer(modifier = Modifier.height(16.hdp))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // All five tags share this one style, so changing it restyles every label.
                    val tagTextStyle = TextStyle(
                        color = Color(0xFF444444),
                        fontSize = 24.hsp,
                        fontWeight = FontWeight(400),
                        lineHeight = 32.hsp,
                    )
                    // The end padding comes before background, so the 8-unit gap falls outside the
                    // white pill. The inner padding comes after, so the pill surrounds the text.
                    // softWrap = false and maxLines = 1 keep each label on one line.
                    Text(
                        text = "行程路线",
                        modifier = Modifier
                            .padding(end = 8.hdp)
                            .background(
                                color = Color(0xB2FFFFFF),
                                RoundedCornerShape(16.hdp)
                            )
                            .padding(horizontal = 12.hdp, vertical = 8.hdp),
                        softWrap = false,
                        maxLines = 1,
                        style = tagTextStyle
                    )
                    Text(
                        text = "机票",
                        modifier = Modifier
                            .padding(end = 8.hdp)
                            .background(
                                color = Color(0xB2FFFFFF),
                                RoundedCornerShape(16.hdp)
                            )
                            .padding(horizontal = 12.hdp, vertical = 8.hdp),
                        softWrap = false,
                        maxLines = 1,
                        style = tagTextStyle
                    )
                    Text(
                        text = "酒店",
                        modifier = Modifier
                            .padding(end = 8.hdp)
                            .background(
                                color = Color(0xB2FFFFFF),
                                RoundedCornerShape(16.hdp)
                            )
                            .padding(horizontal = 12.hdp, vertical = 8.hdp),
                        softWrap = false,
                        maxLines = 1,
                        style = tagTextStyle
                    )
                    Text(
                        text = "用车",
                        modifier = Modifier
                            .padding(end = 8.hdp)
                            .background(
                                color = Color(0xB2FFFFFF),
                                RoundedCornerShape(16.hdp)
                            )
                            .padding(horizontal = 12.hdp, vertical = 8.hdp),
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
                                RoundedCornerShape(16.hdp)
                            )
                            .padding(horizontal = 12.hdp, vertical = 8.hdp),
                        softWrap = false,
                        maxLines = 1,
                        style = tagTextStyle
                    )
                }

            }
        }
        // This spacer separates the upper content from the full-width button.
        Spacer(modifier = Modifier.height(24.hdp))
        // 下方按钮区
        Box(
            modifier = Modifier
                .border(
                    width = 2.hdp,
                    color = Color(0xFF5C86FF),
                    shape = RoundedCornerShape(50.hdp)
                )
                .fillMaxWidth()
                .background(
                    color = Color(0x145C86FF),
                    RoundedCornerShape(50.hdp)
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
                .padding(start = 24.hdp, top = 20.hdp, end = 24.hdp, bottom = 20.hdp),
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
                        .padding(end = 8.hdp)
                        .size(40.hdp)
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
                        fontSize = 28.hsp,
                        fontWeight = FontWeight(500),
                        lineHeight = 40.hsp,
                    )
                )
            }
        }
    }
}
