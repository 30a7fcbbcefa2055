package com.brimeria.kmp.capp.pages.diyroute

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.data.bean.HbcPoiItem
import coil3.compose.AsyncImage

// Draws a single POI search result row: a type badge, the highlighted name
// and meta line, and optional check and divider elements. Without the check
// mark the whole row is clickable; with it only the check mark is.
@Composable
fun PoiSearchItemView(
    item: HbcPoiItem,
    isChecked: Boolean,
    searchKey: String,
    showCheck: Boolean = true,
    showDivider: Boolean,
    onClick: () -> Unit
) {
    // The whole-row click is only attached when there is no check mark, so a tap never has two
    // handlers that both call onClick.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (!showCheck) Modifier.noRippleClickable(onClick) else Modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The 40dp minimum keeps short rows from collapsing when the name and meta lines are
        // small.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 40.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Badge with border
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .background(Color(0xFFF5F7F8), RoundedCornerShape(4.dp))
                    .border(0.5.dp, Color(0xFFE1E6EF), RoundedCornerShape(4.dp)),
                contentAlignment = Alignment.Center
            ) {
                // The 14sp line height keeps the 11sp label inside the 20dp badge.
                Text(
                    text = item.typeBadge(),
                    color = Color(0xFF444444),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 14.sp)
            }
            Spacer(modifier = Modifier.width(8.dp))
            // 中间区域，中间划分
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Name, falling back to the English or airport name for the second part
                val poiName = item.poiName ?: ""
                // A blank English name counts as missing, so the airport name is used instead; if
                // both are blank, null is passed and no second part is shown.
                val nameEn = item.nameEn?.takeIf { it.isNotBlank() } ?: item.airportName?.takeIf { it.isNotBlank() }
                // A null poiName becomes an empty string, so highlighting still runs; long names
                // stop at two lines with an ellipsis.
                Text(
                    text = buildHighlightedText(
                        text = poiName,
                        query = searchKey,
                        nameEn = nameEn
                    ),
                    lineHeight = 20.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                PoiSearchMetaRow(item)
            }
            // The row is top-aligned so the badge lines up with the first name line, while the
            // check mark is centred vertically on its own.
            if (showCheck) {
                Spacer(modifier = Modifier.width(12.dp))
                // Check toggle
                AsyncImage(
                    model = if (isChecked) {
                        "https://static.example/capp/travel/diyRoute/check-y.svg"
                    } else {
                        "https://static.example/capp/travel/diyRoute/check-n.svg"
                    },
                    contentDescription = if (isChecked) "取消选择" else "选择",
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.CenterVertically)
                        .noRippleClickable(onClick),
                    contentScale = ContentScale.Fit
                )
            }
        }
        // The divider adds 20dp above and below, so each item with a divider is 40.5dp taller.
        if (showDivider) {
            Spacer(modifier = Modifier.height(20.dp))
            HorizontalDivider(
                thickness = 0.5.dp,
                color = Color(0xFFF2F5FA))
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}
