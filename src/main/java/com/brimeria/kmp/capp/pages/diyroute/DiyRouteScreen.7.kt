package com.brimeria.kmp.capp.pages.diyroute

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.data.bean.HbcPoiItem
import coil3.compose.AsyncImage

// Draws one point-of-interest row with its picture, name, address, score,
// type and an optional check mark.
@Composable
private fun PoiItemCard(
    poi: HbcPoiItem,
    isChecked: Boolean,
    showCheck: Boolean,
    onClick: () -> Unit
) {
    // The fixed 94dp height minus 24dp of vertical padding leaves 70dp for the text column. Extra
    // lines must fit or they are clipped.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(94.dp)
            .noRippleClickable(onClick)
            .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp)
    ) {
        // Only the first picture is used. A null list, an empty list or a blank first entry all
        // show the fallback icon.
        val imageUrl = poi.poiPics?.firstOrNull()
        if (!imageUrl.isNullOrBlank()) {
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(52.dp)
                    .offset(y = 2.dp)
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop
            )
        } else {
            // Fallback icon when the POI has no picture
            AsyncImage(
                model = "https://cdn.example/capp/images/pick-up-location.svg",
                contentDescription = null,
                modifier = Modifier
                    .size(52.dp)
                    .offset(y = 2.dp)
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop
            )
        }
        Spacer(Modifier.width(12.dp))
        // The weight keeps the check icon pinned at the end and gives the texts a bounded width,
        // so the ellipsis can work.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = poi.poiName ?: "",
                color = Color(0xFF444444),
                fontSize = 16.sp,
                fontWeight = FontWeight(500),
                lineHeight = 20.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Prefer the English address, fall back to the Chinese one
            val address = poi.addressEn?.takeIf { it.isNotBlank() } ?: poi.addressCn
            if (!address.isNullOrBlank()) {
                Spacer(Modifier.height(2.dp))
                Text(
                    text = address,
                    color = Color(0xFF999999),
                    fontSize = 10.sp,
                    lineHeight = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(Modifier.height(5.dp))
            }
            // Only a score that parses as a number gets a rating row, but the raw string is shown,
            // so "4.50" stays "4.50". Unparseable text hides the whole row.
            val score = poi.score?.toDoubleOrNull()
            if (score != null) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = poi.score ?: "",
                        color = Color(0xFF07C160),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 12.sp
                    )
                    Spacer(Modifier.width(4.dp))
                    // Rating label derived from the numeric score
                    Text(
                        text = if (score > 4.0) "非常棒！" else if (score > 3.0) "棒！" else "一般",
                        color = Color(0xFF1A1A1A),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 12.sp
                    )
                }
                Spacer(Modifier.height(5.dp))
            }
            Text(
                text = poi.typeName ?: "景点",
                color = Color(0xFF999999),
                fontSize = 10.sp,
                lineHeight = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // isChecked has no effect unless showCheck is true.
        if (showCheck) {
            Spacer(Modifier.width(12.dp))
            AsyncImage(
                model = if (isChecked) "https://cdn.example/capp/travel/diyRoute/check-y.svg"
                else "https://cdn.example/capp/travel/diyRoute/check-n.svg",
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.CenterVertically),
                contentScale = ContentScale.Fit
            )
        }
    }
}
