package com.brimeria.kmp.capp.components.notice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.base.net.proxyAliOss
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import coil3.compose.AsyncImage

/**
 * Color for each guarantee title.
 */
private val RefundGreen = Color(0xFF07C160)

// Each pair is (title, description); the last row has no bottom spacing.
@Composable
private fun BookingGuaranteeSection(guarantees: List<Pair<String, String>>) {
    // Passes a bare Modifier, so unlike the notice card no padding is added here.
    GuaranteeCard(
        modifier1 = Modifier,
        content = {
            SectionTitle("预订保障", Modifier.padding(bottom = 36.hdp))
            guarantees.forEachIndexed { index, (title, description) ->
                Row(
                    modifier = Modifier.padding(
                        bottom = if (index == guarantees.lastIndex) 0.hdp else 28.hdp,
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Same check icon for every row and decorative, so it has no content
                    // description. The 4 top padding lowers it toward the title's first line.
                    AsyncImage(
                        model = proxyAliOss("https://static.example/capp/travel/home/check-green.svg"),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 4.hdp, end = 14.hdp)
                            .size(32.hdp),
                    )
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = title,
                            color = RefundGreen,
                            fontSize = 24.hsp,
                            fontWeight = FontWeight.SemiBold,
                        )
                        // Line height 32 only matters when a description wraps onto more lines.
                        Text(
                            text = description,
                            modifier = Modifier.padding(top = 4.hdp),
                            color = Color(0xFF757575),
                            fontSize = 22.hsp,
                            lineHeight = 32.hsp,
                        )
                    }
                }
            }
        },
    )
}

// Each pair is (icon url, title).
@Composable
private fun BookingNoticeSection() {
    // Each "\n" forces its label onto two lines.
    val titles = listOf(
        "https://static.example/capp/travel/home/trip.svg" to "自助规划\n包车行程",
        "https://static.example/capp/travel/home/car.svg" to "选人选车\n选服务",
        "https://static.example/capp/travel/home/price.svg" to "自由比价\n多退少补",
        "https://static.example/capp/travel/home/fast.svg" to "选好向导\n秒拉群",
    )
    GuaranteeCard(
        modifier1 = Modifier.padding(
            start = 36.hdp,
            top = 32.hdp,
            end = 24.hdp,
            bottom = 52.hdp,
        ),
        content = {
            Row {
                // The Row has no arrangement or weights, so the four columns sit side by side from
                // the start edge with no spacing between them.
                titles.forEach { (icon, title) ->
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // Has no size modifier, so the icon keeps whatever size it loads at.
                        AsyncImage(
                            model = proxyAliOss(icon),
                            contentDescription = null,
                        )
                        Text(text = title)
                    }
                }
            }
        },
    )
}
