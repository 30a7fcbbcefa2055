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
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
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
                .clip(RoundedCornerShape(40.hdp))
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
            Spacer(Modifier.height(104.hdp))
            Box(
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .clip(RoundedCornerShape(32.hdp))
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
                            elevation = 24.hdp,
                            ambientColor = Color(0x80FFDDEE),
                            spotColor = Color(0x80FFDDEE)
                        )
                        .padding(horizontal = 32.hdp, vertical = 16.hdp)
                ) {
                    // Clip comes before background and clickable, so both the fill and the press
                    // ripple stay inside the rounded corners.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(24.hdp))
                            .background(Color.White)
                            .clickable(onClick = onDateClick)
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = 24.hdp,
                                    vertical = 16.hdp
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Same green as the month text that follows.
                            Box(
                                Modifier
                                    .size(14.hdp)
                                    .background(Color(0xFF24D180), shape = androidx.compose.foundation.shape.CircleShape)
                            )

                            Text(
                                modifier = Modifier
                                    .padding(start = 22.hdp),
                                text = "预计",
                                color = TextSecondaryColor,
                                fontSize = 28.hsp
                            )

                            Spacer(Modifier.width(16.hdp))

                            Text(
                                text = selectedMonth,
                                style = TextStyle(
                                    color = Color(0xFF24D180),
                                    fontSize = 28.hsp,
                                    fontWeight = FontWeight(500),
                                    lineHeight = 40.hsp,
                                )
                            )

                            Spacer(Modifier.width(16.hdp))

                            Text(
                                text = "出发",
                                color = TextSecondaryColor,
                                fontSize = 28.hsp
                            )

                            Image(
                                modifier = Modifier
                                    .padding(start = 8.hdp)
                                    .size(32.hdp),
                                painter = painterResource(Res.drawable.ic_home_from_arrow),
                                contentDescription = null
                            )
                        }
                    }

                    Spacer(Modifier.height(28.hdp))

                    Box(
                        Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(24.hdp))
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
                                    horizontal = 24.hdp,
                                    vertical = 24.hdp
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Padding comes before size, so the dot stays 14 wide and the 16 gap
                            // sits outside it. The background is applied after size, so only the
                            // dot itself is coloured.
                            Box(
                                Modifier
                                    .padding(
                                        end = 16.hdp
                                    )
                                    .size(14.hdp)
                                    .background(Color(0xFFFF4E5A), shape = androidx.compose.foundation.shape.CircleShape)
                            )

                            Text(
                                text = destinationText,
                                color = TextMainColor,
                                fontSize = 32.hsp,
                                fontWeight = FontWeight.Bold
                            )

                            // This chip has no click handler of its own, so a tap on it is handled
                            // by onEndClick on the enclosing Box. The start padding comes before
                            // clip and background, so it acts as an outer gap. The horizontal
                            // padding comes after them and lands inside the white chip.
                            Row(
                                modifier = Modifier
                                    .padding(start = 32.hdp)
                                    .height(64.hdp)
                                    .clip(RoundedCornerShape(16.hdp))
                                    .background(CardBg)
                                    .padding(horizontal = 24.hdp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    modifier = Modifier.size(32.hdp),
                                    painter = painterResource(Res.drawable.ic_home_from_dest_add),
                                    contentDescription = null
                                )
                                Text(
                                    modifier = Modifier
                                        .padding(start = 6.hdp),
                                    text = "选目的地",
                                    color = TextMainColor,
                                    fontSize = 26.hsp
                                )
                            }
                        }
                    }

                    Spacer(Modifier.height(28.hdp))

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
