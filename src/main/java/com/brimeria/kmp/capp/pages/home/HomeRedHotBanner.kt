/*
 * Shows the view model's redHotBanners as a horizontally scrolling row of rounded images loaded
 * asynchronously with Coil, with each URL first passed through proxyAliOss.
 */
package com.brimeria.kmp.capp.pages.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color

import cn.dalneza.kmp.base.net.proxyAliOss
import cn.dalneza.kmp.theme.hdp

import coil3.compose.AsyncImage

@Composable
fun HomeRedHotBanner(viewModel: HomeViewModel) {
    LazyRow(
        modifier = Modifier
            .background(Color.Transparent)
            .padding(start = 24.hdp),
    ) {
        // A null bannerUrl gives a null model, so nothing loads for that item; the images carry no
        // content description and no click handling.
        items(viewModel.redHotBanners) { item ->
            AsyncImage(
                model = item.bannerUrl?.proxyAliOss(),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 8.hdp)
                    .clip(RoundedCornerShape(13)),
            )
        }
    }
}
