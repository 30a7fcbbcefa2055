package com.brimeria.kmp.capp.pages.diyroute

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Loading placeholder (skeleton) views for POI search items and the POI
 * recommendation list.
 */
@Composable
private fun PoiSearchItemSkeleton(
    showCheck: Boolean,
    showDivider: Boolean,
) {
    val skeletonColor = Color(0xFFF2F5FA)
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().heightIn(min = 40.dp),
            verticalAlignment = Alignment.Top
        ) {
            Box(Modifier.size(20.dp).clip(RoundedCornerShape(4.dp)).background(skeletonColor))
            Spacer(Modifier.width(8.dp))
            // weight(1f) gives the text column all the width left over, so the check placeholder
            // always sits at the far end; the 0.62 and 0.78 fractions are of that column's width.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Box(Modifier.fillMaxWidth(0.62f).height(20.dp).clip(RoundedCornerShape(4.dp)).background(skeletonColor))
                Box(Modifier.fillMaxWidth(0.78f).height(16.dp).clip(RoundedCornerShape(4.dp)).background(skeletonColor))
            }
            if (showCheck) {
                Spacer(Modifier.width(12.dp))
                // Radius 10dp on a 20dp box makes a circle; it is centred on the row while the
                // rest of the row is top-aligned.
                Box(Modifier.size(20.dp).align(Alignment.CenterVertically).clip(RoundedCornerShape(10.dp)).background(skeletonColor))
            }
        }

        // When shown, the divider block adds 40.5dp of height: 20dp + 0.5dp + 20dp.
        if (showDivider) {
            Spacer(Modifier.height(20.dp))
            HorizontalDivider(thickness = 0.5.dp, color = Color(0xFFF2F5FA))
            Spacer(Modifier.height(20.dp))
        }
    }
}

@Composable
private fun PoiRecommendListSkeleton(
    showCheck: Boolean,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(bottom = 16.dp),
    ) {
        // Always six placeholder rows, however many results the real list later holds.
        items(6) {
            PoiRecommendItemSkeleton(showCheck)
        }
    }
}
