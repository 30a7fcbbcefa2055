/*
 * Composable placeholders for a travel-order service list: ServiceSkeleton draws grey cards to
 * stand in while content is absent, and EmptyService shows a centered grey message in a
 * fixed-height box. AssistantPopup is private and wraps a dark rounded list of an assistant's
 * sub-category names in Item.Alert. The functions share no state, and each takes only a modifier
 * or callback from its caller.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

@Composable
fun ServiceSkeleton(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 32.hdp),
        verticalArrangement = Arrangement.spacedBy(24.hdp)
    ) {
        // Three cards at 264 height with 24 spacing give a fixed stack of 3 × 264 + 2 × 24 = 840
        // units of height, whatever data arrives later.
        repeat(3) {
            // clip comes before background so the grey fill takes the rounded shape instead of
            // drawing a square.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(264.hdp)
                    .clip(RoundedCornerShape(36.hdp))
                    .background(Color(0xFFEDEFF2))
            )
        }
    }
}

@Composable
fun EmptyService(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(480.hdp),
        contentAlignment = Alignment.Center
    ) {
        // The message is a fixed literal, not a parameter, so every caller shows the same text.
        Text(
            text = "暂无可选服务",
            color = Color(0xFF999999),
            fontSize = 28.hsp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * The popup is shown whenever it is composed, because visible is passed as a constant true.
 */
@Composable
private fun AssistantPopup(
    assistant: TravelOrderAssistant,
    onDismissRequest: () -> Unit
) {
    // onDismissRequest runs only when the callback reports false, so a change to true does nothing
    // here.
    Item.Alert(
        animDuration = 0,
        isPure = true,
        enabledBackgroundInteraction = true,
        visible = true,
        onVisibilityChange = { visible -> if (!visible) onDismissRequest() }
    ) {
        LazyColumn(
            modifier = Modifier
                .clip(RoundedCornerShape(24.hdp))
                .background(Color(0xFF2B2E38))
                .padding(horizontal = 18.hdp, vertical = 16.hdp),
            contentPadding = PaddingValues(horizontal = 0.hdp, vertical = 0.hdp),
            verticalArrangement = Arrangement.spacedBy(18.hdp)
        ) {
            // One row per sub-category, in list order. An empty list gives an empty dark panel.
            itemsIndexed(assistant.subProductCategory) { index, item ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // maxLines = 1 keeps each row to a single line, so long names do not wrap.
                    Text(
                        text = item.subCategoryName,
                        color = Color(0xFFFFFFFF),
                        fontSize = 20.hsp,
                        maxLines = 1
                    )
                }
            }
        }
    }
}
