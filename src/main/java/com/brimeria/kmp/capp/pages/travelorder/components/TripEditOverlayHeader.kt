/*
 * Draws a one-row overlay header for trip editing: a back icon, a centered single-line title, and
 * either a close icon or an empty slot of the same size. The caller passes in the status bar
 * height so the row sits below it. Taps on the icons call onBackClick or onCloseClick without a
 * ripple.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.zIndex
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.theme.hsp
import coil3.compose.AsyncImage

/**
 * When showClose is false, the close icon is not drawn, so onCloseClick is never called, even
 * though the caller must still pass it.
 */
@Composable
fun TripEditOverlayHeader(
    title: String,
    statusBarHeight: Dp,
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
    showClose: Boolean = true,
) {
    // Modifiers apply in order. The status bar inset comes first, then the horizontal padding.
    // zIndex 20 draws the header above siblings with a lower zIndex in the same parent.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .zIndex(20f)
            .padding(top = statusBarHeight)
            .padding(horizontal = TripEditHeaderUiSpec.HorizontalPadding),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(TripEditHeaderUiSpec.ContentHeight),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(
                model = "https://static.example/capp/btnBack.png",
                contentDescription = "返回",
                modifier = Modifier
                    .size(TripEditHeaderUiSpec.IconSize)
                    .noRippleClickable(onBackClick)
            )

            // weight(1f) gives the title all the width left after the two fixed icon slots.
            // Centering it in that space also centers it on the row, because both slots are equal.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
                fontSize = 32.hsp,
                lineHeight = 44.hsp,
                fontWeight = FontWeight.SemiBold,
                color = Color(0xFF1A1A1A),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            if (showClose) {
                AsyncImage(
                    model = "https://static.example/capp/btnClose.png",
                    contentDescription = "关闭",
                    modifier = Modifier
                        .size(TripEditHeaderUiSpec.IconSize)
                        .noRippleClickable(onCloseClick)
                )
            } else {
                // This spacer is the same size as the close icon, so the title stays centered when
                // the close icon is hidden.
                Spacer(modifier = Modifier.size(TripEditHeaderUiSpec.IconSize))
            }
        }
    }
}
