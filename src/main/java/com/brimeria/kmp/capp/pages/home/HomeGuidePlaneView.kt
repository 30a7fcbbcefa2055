/*
 * Draws a home page card holding three tappable images that are fetched from remote URLs. The card
 * is white, rounded and 320 tall. One image fills the left half, and the other two are stacked in
 * the right half. Each image sends its taps to its own callback. All three callbacks default to
 * doing nothing, so the preview can call the view with no arguments.
 */
package com.brimeria.kmp.capp.pages.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.theme.hdp
import coil3.compose.AsyncImage
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Each URL is passed as the model of a coil AsyncImage, which loads the image by that address when
 * it is drawn.
 */
private const val NEW_GUIDE_URL = "https://static.example/capp/travel/common/new-1.svg"
private const val BOOKING_NOTICE_URL = "https://static.example/capp/travel/common/new-2.svg"
private const val FAQ_URL = "https://static.example/capp/travel/common/new-3.svg"

@Composable
fun HomeGuidePlaneView(
    onNewbieGuideClick: () -> Unit = {},
    onBookingNoticeClick: () -> Unit = {},
    onFaqClick: () -> Unit = {},
) {
    // The outer padding comes before height, clip and background, so it forms a margin outside the
    // white rounded card. The later padding of 24 insets the content, which leaves 320 minus 48,
    // or 272, of height for the images.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 32.hdp,
                top = 20.hdp,
                end = 32.hdp,
            )
            .height(320.hdp)
            .clip(RoundedCornerShape(32.hdp)).background(Color.White)
            .padding(24.hdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The image and the column both have weight 1, so they split the row width evenly. This
        // end padding of 8 and the column's start padding of 8 make a gap of 16. FillBounds
        // stretches each image to its box, without keeping its aspect ratio.
        AsyncImage(
            model = NEW_GUIDE_URL,
            contentDescription = "新手指引",
            modifier = Modifier.fillMaxWidth().weight(1f).padding(end = 8.hdp)
                .clip(RoundedCornerShape(16.hdp))
                .noRippleClickable(onNewbieGuideClick),
            contentScale = ContentScale.FillBounds
        )
        Column(
            modifier = Modifier
                .padding(start = 8.hdp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Weight with fill set to false caps each stacked image at half of the column height,
            // and fillMaxHeight makes it take that whole half. Each padding comes before its clip,
            // so the 8 plus 8 gap lies outside the rounded, clickable area.
            AsyncImage(
                model = BOOKING_NOTICE_URL,
                contentDescription = "预订须知",
                modifier = Modifier.fillMaxWidth().fillMaxHeight().padding(bottom = 8.hdp)
                    .weight(1f, false)
                    .clip(RoundedCornerShape(16.hdp))
                    .noRippleClickable(onBookingNoticeClick),
                contentScale = ContentScale.FillBounds
            )
            AsyncImage(
                model = FAQ_URL,
                contentDescription = "常见问题",
                modifier = Modifier.fillMaxWidth().fillMaxHeight().weight(1f, false).padding(top = 8.hdp)
                    .clip(RoundedCornerShape(16.hdp))
                    .noRippleClickable(onFaqClick),
                contentScale = ContentScale.FillBounds
            )
        }
    }
}

/**
 * The preview relies on the default no-op callbacks.
 */
@Preview
@Composable
fun HomeGuidePlaneViewPreview() {
    HomeGuidePlaneView()
}
