package com.brimeria.kmp.capp.pages.diyroute

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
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
import androidx.compose.runtime.MutableState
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

private val SearchMetaScoreColor = Color(0xFFFF4E5A)
private val SearchMetaGrayColor = Color(0xFF757575)
private val SearchMetaVerticalDividerColor = Color(0xFFE1E6EF)

private const val CAPP_STATIC_BASE_URL_FOR_ROUTE = "https://static.example/capp"
private const val STAR_ICON_URL = "$CAPP_STATIC_BASE_URL_FOR_ROUTE/travel/recommendRoute/star.svg"

// Score, review count and address of a search result; hidden when all are empty.
@Composable
private fun PoiSearchMetaRow(item: HbcPoiItem) {
    val score = item.formattedScore()
    // Trimming makes whitespace-only values count as empty, and null becomes "", so both hide
    // their text just like a missing value.
    val reviewCount = item.numReview?.trim().orEmpty()
    val address = item.addressCn?.trim().orEmpty()

    // The star icon shows whenever there is a score or a review count, so a review count alone
    // still gets a star.
    val hasScoreGroup = score != null || reviewCount.isNotEmpty()
    if (!hasScoreGroup && address.isEmpty()) return

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (hasScoreGroup) {
            AsyncImage(
                model = STAR_ICON_URL,
                contentDescription = null,
                modifier = Modifier.size(10.dp),
                contentScale = ContentScale.Fit,
            )
            // Each 2dp spacer sits inside its condition, so an absent score or review count leaves
            // no gap after the star.
            if (score != null) {
                Spacer(modifier = Modifier.width(2.dp))
                Text(
                    text = score,
                    color = SearchMetaScoreColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 16.sp,
                )
            }
            if (reviewCount.isNotEmpty()) {
                Spacer(modifier = Modifier.width(2.dp))
                Text(
                    text = reviewCount,
                    color = SearchMetaGrayColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 16.sp,
                )
            }
        }

        // The divider and its 6dp gaps appear only when both the score group and the address are
        // shown, so the row never starts or ends with a stray divider.
        if (hasScoreGroup && address.isNotEmpty()) {
            Spacer(modifier = Modifier.width(6.dp))
            Box(
                modifier = Modifier
                    .width(1.dp)
                    .height(8.dp)
                    .background(SearchMetaVerticalDividerColor),
            )
            Spacer(modifier = Modifier.width(6.dp))
        }

        if (address.isNotEmpty()) {
            // The address is kept to one line and ellipsized, so a long address never wraps the
            // row.
            Text(
                text = address,
                color = SearchMetaGrayColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 16.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

@Composable
private fun PoiRecommendItemView(
    item: HbcPoiItem,
    isChecked: Boolean,
    showCheck: Boolean = true,
    onClick: () -> Unit,
) {
    // Arguments are passed by position, so their order must match PoiItemCard's parameters.
    PoiItemCard(
        item,
        isChecked,
        showCheck,
        onClick,
    )
}

@Composable
private fun SelectedPoiChip(
    name: String,
    onDelete: () -> Unit,
) {
    Row(
        modifier = Modifier
            .background(
                color = Color(0xFFF5F7F8),
                shape = RoundedCornerShape(4.dp),
            )
            .padding(5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = name,
            color = Color(0xFF444444),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 16.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Spacer(modifier = Modifier.width(4.dp))
        // Only the 11dp close icon handles taps, so delete fires from the icon and not from the
        // whole chip.
        AsyncImage(
            model = "$CAPP_STATIC_BASE_URL_FOR_ROUTE/cappStatic/images/common-close.svg",
            contentDescription = "删除",
            modifier = Modifier
                .size(11.dp)
                .noRippleClickable(onDelete),
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * Each of these overwrites the state's value with s, replacing whatever it held.
 */
private fun diyRouteScreenLambda5(state: MutableState<String>, s: String) { state.value = s }
private fun diyRouteScreenLambda8(state: MutableState<String>, s: String) { state.value = s }
private fun diyRouteScreenLambda11(state: MutableState<String>, s: String) { state.value = s }
private fun diyRouteScreenLambda14(state: MutableState<String>, s: String) { state.value = s }
