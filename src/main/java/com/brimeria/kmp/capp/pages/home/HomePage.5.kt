package com.brimeria.kmp.capp.pages.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import capp.shared.generated.resources.Res
import capp.shared.generated.resources.ic_home_from_arrow
import capp.shared.generated.resources.ic_home_from_dest_add
import cn.dalneza.kmp.theme.getHdp
import cn.dalneza.kmp.theme.getHsp
import org.jetbrains.compose.resources.painterResource

private val TextMainColor = Color(0xFF1A1A1A)

private val TextSecondaryColor = Color(0xFF666666)

private val CardBg = Color.White

/**
 * Order card for the home page. It shows the departure month row, the destination row and the
 * feature entries on top of a gradient background. Only the background layer takes part in the
 * shared-bounds transition. When hideSharedContent is true the foreground is made invisible but
 * still keeps its space.
 */
@Composable
private fun HomeOrderCard(
    selectedMonth: String,
    destinationName: String?,
    onDateClick: () -> Unit,
    onEndClick: () -> Unit,
    onPlanClick: () -> Unit,
    onAIClick: () -> Unit,
    onOverseasClick: () -> Unit,
    onSingleClick: () -> Unit,
    onGuideClick: () -> Unit,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    hideSharedContent: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Two stacked layers. The second Column alone sets this Box's size, because matchParentSize
    // does not take part in measuring. The first layer is then stretched to whatever height the
    // content ends up with.
    Box(modifier.fillMaxWidth()) {
        // Background layer stretched to the size of the content below
        Column(
            modifier = Modifier
                .matchParentSize()
                .homeTravelOrderSourceSharedBounds(sharedTransitionScope, animatedVisibilityScope)
                .clip(RoundedCornerShape(getHdp(40)))
                .background(
                    Brush.linearGradient(
                        listOf(
                            Color(0xFFFFF0F6),
                            Color(0xFFFFF7F5)
                        )
                    )
                )
        ) {
            // Keeps the top 104 of the gradient visible behind the free-experience strip. The
            // white panel below takes whatever height is left through weight(1f), so its top edge
            // always sits 104 below the card top.
            Spacer(Modifier.height(getHdp(104)))
            Box(
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .clip(RoundedCornerShape(getHdp(32)))
                    .background(Color.White)
            )
        }

        // Alpha only hides the content. It is still measured, so the background layer keeps its
        // size while the shared-bounds transition is running. Clicks still reach these children.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(if (hideSharedContent) 0f else 1f)
        ) {
            HomeFreeExperienceStrip(
                onPlanClick
            )


            Box(Modifier.fillMaxWidth()) {
                // The shadow comes before padding, so it is drawn around the full padded area and
                // not just around the inner rows.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .shadow(
                            elevation = getHdp(24),
                            ambientColor = Color(0x80FFDDEE),
                            spotColor = Color(0x80FFDDEE)
                        )
                        .padding(horizontal = getHdp(32), vertical = getHdp(16))
                ) {
                    // Clip comes before background and clickable, so both the fill and the press
                    // ripple stay inside the rounded corners.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(getHdp(24)))
                            .background(Color.White)
                            .clickable(onClick = onDateClick)
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = getHdp(24),
                                    vertical = getHdp(16)
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Same green as the month text that follows.
                            Box(
                                Modifier
                                    .size(getHdp(14))
                                    .background(Color(0xFF24D180), shape = androidx.compose.foundation.shape.CircleShape)
                            )

                            Text(
                                modifier = Modifier
                                    .padding(start = getHdp(22)),
                                text = "预计",
                                color = TextSecondaryColor,
                                fontSize = getHsp(28)
                            )

                            Spacer(Modifier.width(getHdp(16)))

                            Text(
                                text = selectedMonth,
                                style = TextStyle(
                                    color = Color(0xFF24D180),
                                    fontSize = getHsp(28),
                                    fontWeight = FontWeight(500),
                                    lineHeight = getHsp(40),
                                )
                            )

                            Spacer(Modifier.width(getHdp(16)))

                            Text(
                                text = "出发",
                                color = TextSecondaryColor,
                                fontSize = getHsp(28)
                            )

                            Image(
                                modifier = Modifier
                                    .padding(start = getHdp(8))
                                    .size(getHdp(32)),
                                painter = painterResource(Res.drawable.ic_home_from_arrow),
                                contentDescription = null
                            )
                        }
                    }

                    Spacer(Modifier.height(getHdp(28)))

                    Box(
                        Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(getHdp(24)))
                            .background(Color(0xFFF7F8FA))
                            .clickable(onClick = onEndClick)
                    ) {
                        // A null, empty or whitespace-only name falls back to the placeholder
                        // prompt.
                        val destinationText = destinationName?.takeIf { it.isNotBlank() }
                            ?: "在哪里包车"

                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = getHdp(24),
                                    vertical = getHdp(24)
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Padding comes before size, so the dot stays 14 wide and the 16 gap
                            // sits outside it. The background is applied after size, so only the
                            // dot itself is coloured.
                            Box(
                                Modifier
                                    .padding(
                                        end = getHdp(16)
                                    )
                                    .size(getHdp(14))
                                    .background(Color(0xFFFF4E5A), shape = androidx.compose.foundation.shape.CircleShape)
                            )

                            Text(
                                text = destinationText,
                                color = TextMainColor,
                                fontSize = getHsp(32),
                                fontWeight = FontWeight.Bold
                            )

                            // This chip has no click handler of its own, so a tap on it is handled
                            // by onEndClick on the enclosing Box. The start padding comes before
                            // clip and background, so it acts as an outer gap. The horizontal
                            // padding comes after them and lands inside the white chip.
                            Row(
                                modifier = Modifier
                                    .padding(start = getHdp(32))
                                    .height(getHdp(64))
                                    .clip(RoundedCornerShape(getHdp(16)))
                                    .background(CardBg)
                                    .padding(horizontal = getHdp(24)),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    modifier = Modifier.size(getHdp(32)),
                                    painter = painterResource(Res.drawable.ic_home_from_dest_add),
                                    contentDescription = null
                                )
                                Text(
                                    modifier = Modifier
                                        .padding(start = getHdp(6)),
                                    text = "选目的地",
                                    color = TextMainColor,
                                    fontSize = getHsp(26)
                                )
                            }
                        }
                    }

                    Spacer(Modifier.height(getHdp(28)))

                    HomeFeatureEntryView(
                        onAIClick,
                        onOverseasClick,
                        onSingleClick,
                        onGuideClick
                    )
                }
            }
        }
    }
}
