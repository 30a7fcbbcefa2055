package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.base.platform.keepKeyboardOnTap
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.model.DemandTag
import coil3.compose.AsyncImage

// "More demand" card: either the header with tag chips in rows of three,
// or the switchable reference example, followed by the story card.
@Composable
fun MoreDemandCard(
    showStory: Boolean,
    title: String,
    focusRequester: FocusRequester,
    onStoryAction: (String) -> Unit,
    onStoryDismiss: (Boolean) -> Unit,
    onStoryTap: (String) -> Unit,
    onPrimary: () -> Unit,
    onAsk: () -> Unit,
    demandTags: List<DemandTag>,
    selectedTags: List<DemandTag>,
    onTagSelected: (DemandTag) -> Unit,
    state: MutableState<Boolean>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.hdp, vertical = 48.hdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Without the story, this shows the header, the tag chips and an untitled story card. With
        // the story, it shows the reference example box and a titled story card. Both branches
        // pass the same callbacks and focus state.
        if (!showStory) {
            Text(
                text = "更多的需求",
                color = Color(0xFF0A0A0A),
                fontSize = 48.hsp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 64.hsp
            )
            Spacer(modifier = Modifier.height(8.hdp))
            Text(
                text = "告诉向导您的期待，旅途也许更有趣、更贴心.",
                color = Color(0xFF757575),
                fontSize = 24.hsp,
                lineHeight = 40.hsp
            )
            Spacer(modifier = Modifier.height(32.hdp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.hdp),
                horizontalAlignment = Alignment.Start
            ) {
                // Tags are laid out three per row. For example, 7 tags give rows of 3, 3 and 1,
                // and the last row gets two padding spacers. An empty tag list renders no rows,
                // but the surrounding spacers still take up their height.
                demandTags.chunked(3).forEach { rowTags ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(16.hdp),
                        verticalAlignment = Alignment.Top
                    ) {
                        rowTags.forEach { tag ->
                            val selected = selectedTags.any { it.travelDemandKey() == tag.travelDemandKey() }
                            MoreDemandTagChip(
                                text = tag.travelDemandLabel(),
                                selected = selected,
                                modifier = Modifier.weight(1f),
                                onClick = { onTagSelected(tag) }
                            )
                        }
                        // Pad short rows so every chip keeps a third of the width.
                        if (rowTags.size < 3) {
                            repeat(3 - rowTags.size) {
                                Spacer(modifier = Modifier.weight(1f))
                            }
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(32.hdp))
            // focused reads state.value here, so a change to the shared state recomposes this
            // card.
            MoreDemandStoryCard(
                title = title,
                showTitle = false,
                focused = state.value,
                focusRequester = focusRequester,
                onAction = onStoryAction,
                onDismiss = onStoryDismiss,
                onStoryTap = onStoryTap,
                onPrimary = onPrimary
            )
            // The underlined prompt is clickable without a ripple and only calls onAsk.
            Text(
                text = "这些需求会被满足吗?",
                color = Color(0xFF757575),
                fontSize = 24.hsp,
                fontWeight = FontWeight.Medium,
                textDecoration = TextDecoration.Underline,
                lineHeight = 36.hsp,
                modifier = Modifier
                    .padding(top = 28.hdp)
                    .align(Alignment.Start)
                    .noRippleClickable(onAsk)
            )
        } else {
            // Remembered inside this branch only, so the chosen example resets to the first one
            // whenever showStory turns false and back to true.
            var exampleIndex by remember { mutableStateOf(0) }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(24.hdp))
                    .background(Color(0xFFF5F7F8))
                    .padding(horizontal = 24.hdp, vertical = 26.hdp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = "参考示例",
                        color = Color(0xFF1A1A1A),
                        fontSize = 24.hsp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // Each tap advances the example and wraps after the last one. With 3 examples
                    // the index runs 0, 1, 2, 0. The list must not be empty, since both the modulo
                    // here and the lookup below would fail on zero entries.
                    AsyncImage(
                        model = "https://cdn.example/codexOutUpload/2026-05-22/codex-select-service-icons/more-demand-switch-icon.png",
                        contentDescription = "切换参考示例",
                        modifier = Modifier
                            .keepKeyboardOnTap()
                            .noRippleClickable { exampleIndex = (exampleIndex + 1) % defaultMoreDemandExamples.size }
                            .size(32.hdp),
                        contentScale = ContentScale.Fit
                    )
                }
                Spacer(modifier = Modifier.height(8.hdp))
                Text(
                    text = defaultMoreDemandExamples[exampleIndex],
                    color = Color(0xFF444444),
                    fontSize = 24.hsp,
                    lineHeight = 36.hsp
                )
            }
            Spacer(modifier = Modifier.height(32.hdp))
            MoreDemandStoryCard(
                title = title,
                showTitle = true,
                focused = state.value,
                focusRequester = focusRequester,
                onAction = onStoryAction,
                onDismiss = onStoryDismiss,
                onStoryTap = onStoryTap,
                onPrimary = onPrimary
            )
        }
    }
}
