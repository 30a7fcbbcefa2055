package com.brimeria.kmp.capp.pages.diyroute

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage

// Empty-state view shown when the point-of-interest list has no entries.
@Composable
private fun PoiListEmptyState(modifier: Modifier = Modifier) {
    // Content is pinned to the top and offset by 53dp rather than centered vertically, so its
    // position stays the same whatever height the parent gives.
    Box(
        modifier = modifier.padding(top = 53.dp),
        contentAlignment = Alignment.TopCenter,
    ) {
        // The fixed 176dp width caps the text, which wraps and centers within it; the 125dp image
        // is centered inside the same column.
        Column(
            modifier = Modifier.width(176.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val emptyStateImageModel = "https://static-assets.example/codexOutUpload/2026-07-16/codex-poi-empty/poi-empty-state.png"

            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it and read the text below.
            AsyncImage(
                model = emptyStateImageModel,
                contentDescription = null,
                modifier = Modifier.size(125.dp),
                contentScale = ContentScale.Fit,
            )
            Spacer(modifier = Modifier.height(21.dp))
            // The color is a packed 0xAARRGGBB Long.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = "\u6682\u65e0\u6570\u636e",
                color = Color(4288256409L),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp,
            )
        }
    }
}
