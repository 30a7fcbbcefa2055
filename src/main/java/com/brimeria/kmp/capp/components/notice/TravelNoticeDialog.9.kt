package com.brimeria.kmp.capp.components.notice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import cn.dalneza.kmp.base.net.proxyAliOss
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import coil3.compose.AsyncImage

/**
 * Marks the highlighted size in its label, values and column tint.
 */
private val RefundPrimary = Color(0xFFFF4E5A)

// Luggage description: size legend rows, trunk images, per-size value columns and calculation notes.
@Composable
private fun LuggageDescriptionSectionContent(
    blockHeight: Dp,
    sizes: List<LuggageSizeUi>,
    rows: List<Pair<String, Dp>>,
    gap: Dp,
    boxWidth: Dp,
    notes: List<String>,
) {
    SectionTitle("\u884C\u674E\u8BF4\u660E", Modifier.padding(bottom = 50.hdp))

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 72.hdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.hdp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "\u884C\u674E\u5C3A\u5BF8\u4EC5\u4F9B\u53C2\u8003",
                color = Color(0xFF999999),
                fontSize = 26.hsp,
            )
            Text(
                text = "\u56FE\u6807\u5355\u4F4D\uFF1ACM",
                color = Color(0xFF999999),
                fontSize = 26.hsp,
            )
        }

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The Dp in each pair is applied as end padding on the label, so it sets the gap
                // before the dashed line starts, not a top offset. The first row gets 30 of top
                // padding and later rows 70, which fixes the spacing between legend lines.
                rows.forEachIndexed { index, (text, top) ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = (if (index == 0) 30 else 70).hdp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = text,
                            color = Color(0xFF999999),
                            fontSize = 22.hsp,
                            modifier = Modifier.padding(end = top),
                        )
                        DashedDivider(
                            modifier = Modifier.weight(1f)
                        )
                    }
                }
                // This spacer matches the bottom padding of the trunk boxes, so trunks rest on the
                // top of the spacer. Labels aligned BottomStart without that padding fall inside
                // this strip.
                Spacer(modifier = Modifier.height(gap))
            }

            // Trunks and labels are drawn over the legend column in the same Box. Their bottoms
            // are anchored, so a trunk taller than the column makes the Box grow rather than
            // clipping.
            sizes.forEach { size ->
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(bottom = gap)
                        .offset(x = size.trunkLeft)
                        .width(boxWidth)
                        .height(size.trunkHeight),
                    contentAlignment = Alignment.BottomCenter,
                ) {
                    // The image is bottom-centred in a box of trunkHeight, so an imageHeight
                    // smaller than trunkHeight leaves empty space above it.
                    AsyncImage(
                        model = proxyAliOss("https://assets.example/capp/travel/home/trunk_${size.trunkKey}.svg"),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                        modifier = Modifier
                            .width(boxWidth)
                            .height(size.imageHeight),
                    )
                }
                Text(
                    text = size.label,
                    fontSize = 26.hsp,
                    fontWeight = FontWeight.Medium,
                    color = if (size.highlight) RefundPrimary else Color(0xFF1A1A1A),
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .offset(x = size.labelLeft),
                )
            }
        }

        // A fixed blockHeight lets the note column and every value column divide the same height
        // with weight(1f). Note rows and value cells line up only when notes and each size's
        // values have the same count.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(blockHeight),
            contentAlignment = Alignment.TopStart,
        ) {
            // Notes take a fixed width of 96, so valueLeft offsets must start past it to avoid
            // overlapping the notes.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(96.hdp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                notes.forEach { note ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        Text(
                            text = note,
                            color = Color(0xFF999999),
                            fontSize = 26.hsp,
                        )
                    }
                }
            }
            sizes.forEach { size ->
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .offset(x = size.valueLeft)
                        .width(boxWidth)
                        .height(blockHeight)
                        .clip(RoundedCornerShape(100.hdp))
                        .background(if (size.highlight) Color(0x1AFF4E5A) else Color(0xFFF5F5F5)),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    size.values.forEach { value ->
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = value,
                                color = if (size.highlight) RefundPrimary else Color(0xFF999999),
                                fontSize = 26.hsp,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }
            }
        }
    }

    Text(
        text = "\u884C\u674E\u8BA1\u7B97",
        modifier = Modifier.padding(top = 20.hdp, bottom = 20.hdp),
        fontSize = 28.hsp,
        fontWeight = FontWeight.SemiBold,
    )
    Text(
        text = "\u9ED8\u8BA4\u4EE524\u5BF8\u6807\u51C6\u8BA1\u7B97\u8F66\u5747\u53EF\u653E\u7F6E\u7684\u884C\u674E\u6570\u91CF",
        color = Color(0xFF757575),
        fontSize = 22.hsp,
    )
    Text(
        text = "\u8D85\u8FC724\u5BF8\u7684\u884C\u674E\u7BB1\uFF0C\u8BA1\u4E3A2\u4EF6",
        modifier = Modifier.padding(top = 8.hdp),
        color = Color(0xFF757575),
        fontSize = 22.hsp,
    )
}
