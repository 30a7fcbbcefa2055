/*
 * Shows the gift entry as a full-width image whose background URL comes from the view model's
 * coupon state config.
 */
package com.brimeria.kmp.capp.pages.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import cn.dalneza.kmp.base.net.proxyAliOss
import cn.dalneza.kmp.theme.hdp

/**
 * 运营礼包入口
 * - 背景图使用 couponState.config.bakImgUrl
 */
@Composable
fun HomeOperationGiftView(viewModel: HomeViewModel) {
    val cfg = viewModel.couponState.value.config
    // A null config or bakImgUrl leaves url null and skips proxyAliOss, so the image gets a null
    // model.
    val url = cfg?.bakImgUrl?.let { proxyAliOss(it) }

    // FillWidth scales the image to the full width, so its height follows the aspect ratio.
    coil3.compose.AsyncImage(
        model = url,
        contentDescription = null,
        contentScale = ContentScale.FillWidth,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 36.hdp)
    )
}
